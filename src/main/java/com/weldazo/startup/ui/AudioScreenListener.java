/*
 * Handles every command from AudioScreen's buttons, and each event first copies the radio
 * selection into m_AudioStatus. "ok" sends a CSIL request through PDPRequestProcessor to the UT
 * named in the session when the listener was built, with "0" for On and "1" for Off. It reports
 * any error and disposes the dialog. "cancel" changes the radio selection and disposes the dialog
 * without sending anything. "help" opens help under this listener's alias.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.startup.bo.CSILInfo;
import com.weldazo.startup.service.PDPRequestProcessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Listener for the AudioScreen UserTerminal
 */

public class AudioScreenListener implements ActionListener {

	// screen this listener belongs to
	private AudioScreen m_audioScreen = null;

	private boolean m_AudioStatus = false;

	UTResponse utResponse = null;

	private PDPRequestProcessor m_pdpRequestProcessor;

	String m_strUTName = "";
	private String m_smyAliasName = "AudioScreenListener";

	// Constructor for AudioScreenListener
	public AudioScreenListener(AudioScreen audioScreen) {

		super();
		m_pdpRequestProcessor = new PDPRequestProcessor();

		m_audioScreen = audioScreen;

		// get the UT name
		m_strUTName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo()
				.getUTName();

	}

	// Performs Action Event
	public void actionPerformed(ActionEvent ae) {

		// The radios are read on every event, so OK sends whatever is selected at the moment it is
		// pressed. The "off" command needs no branch of its own because this step already clears
		// the flag.
		if (m_audioScreen.m_onRadioButton.isSelected()) {

			m_AudioStatus = true;
		} else if (m_audioScreen.m_offRadioButton.isSelected()) {
			m_AudioStatus = false;
		}

		if (ae.getActionCommand().equals("on")) {
			m_AudioStatus = true;
		} else if (ae.getActionCommand().equals("ok")) {
			if (m_AudioStatus) {

				CSILInfo csilInfo = new CSILInfo("0");

				try {

					utResponse = m_pdpRequestProcessor.processRequest(
							m_strUTName, "CSIL", csilInfo);
					// An error in the response is shown using its error value as the message. A
					// fatal UT state shows MMI_9011 and a timeout shows MMI_9012. Connection or
					// business failures show the exception's message. The dialog is disposed in
					// every case.
					if (utResponse.hasErrors()) {
						MessageHandler.displayMessage((String) utResponse
								.getError());
					}

				} catch (UTStateFatalException ufe) {

					MessageHandler.displayMessage("MMI_9011");
				} catch (TimeOutException toe) {
					MessageHandler.displayMessage("MMI_9012");
				} catch (ConnectionException ce) {
					MessageHandler.displayMessage(ce.getMessage());
				} catch (BusinessException be) {
					MessageHandler.displayMessage(be.getMessage());
				}
				m_AudioStatus = false;

			} else {

				CSILInfo csilInfo = new CSILInfo("1");

				try {

					utResponse = m_pdpRequestProcessor.processRequest(
							m_strUTName, "CSIL", csilInfo);
					if (utResponse.hasErrors()) {
						MessageHandler.displayMessage((String) utResponse
								.getError());
					}

				} catch (UTStateFatalException ufe) {
					MessageHandler.displayMessage("MMI_9011");
				} catch (TimeOutException toe) {
					MessageHandler.displayMessage("MMI_9012");
				} catch (ConnectionException ce) {
					MessageHandler.displayMessage(ce.getMessage());
				} catch (BusinessException be) {
					MessageHandler.displayMessage(be.getMessage());
				}
				m_AudioStatus = false;
			}
			m_audioScreen.m_audioDialog.dispose();
		} else if (ae.getActionCommand().equals("cancel")) {
			// Cancel inverts the selection: with On selected it selects Off, otherwise it selects
			// On. No request reaches the UT.
			if (m_AudioStatus) {

				m_audioScreen.m_onRadioButton.setSelected(false);
				m_audioScreen.m_offRadioButton.setSelected(true);
				m_AudioStatus = false;
			} else {
				m_audioScreen.m_offRadioButton.setSelected(false);
				m_audioScreen.m_onRadioButton.setSelected(true);
				m_AudioStatus = false;
			}
			m_audioScreen.m_audioDialog.dispose();
		} 
		else 
		
		if (ae.getActionCommand().equals("help")) {
			
					IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow(null, m_smyAliasName);
			
		}
	}

}
