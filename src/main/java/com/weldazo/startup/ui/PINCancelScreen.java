/*
 * Modal dialog that asks why PIN entry is being cancelled and records whether the chosen reason
 * means disconnecting. The constructor loads the texts, builds the layout and shows the dialog.
 * Because the dialog is modal, the constructor returns only after the dialog closes, and the
 * caller then reads isDisconnectionState. OK and closing the window both set that state from the
 * selected radio button.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class PINCancelScreen extends JDialog implements ActionListener {
	
	private String m_strPINType;
	private Map m_screenMap;
	private JRadioButton m_rb1 ;
	private JRadioButton m_rb2 ;
	
	/**
	 * False when the first option is chosen and true for the second. It also stays false if the
	 * resources fail to load, because the constructor then returns before building or showing
	 * anything.
	 */
	private boolean m_bDisconnectionState;
	
	public PINCancelScreen(JDialog parent, String strPINType) {
		super(parent);
		setModal(true);
		setSize(380, 200);
		setLocationRelativeTo(parent);
		setResizable(false);
		m_strPINType = strPINType;
		
		try {
			new ScreenResourceManager();
			m_screenMap = ScreenResourceManager.
			getScreenElements("CancelPINAuthentication");
		} catch (FileNotFoundException e) {
			MessageHandler.displayMessage(e.getMessage(),"CancelPINAuthentication_en.properties");
			return;
		}
		
		String strTitleA = (String)m_screenMap.get("title1");
		String strTitleB = (String)m_screenMap.get("title2");
		
		// The PIN type sits between two resource fragments, e.g. title1 + " SIM PIN " + title2.
		String strTitle = strTitleA + " " + m_strPINType + " " + strTitleB;
		setTitle(strTitle);

		createGUI();

		// Closing the window records the same choice as OK; the default close operation then hides
		// the dialog, which ends the modal wait in the constructor.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowEvent) {
				if(m_rb1.isSelected()){
					
					m_bDisconnectionState = false;
				}else{
					m_bDisconnectionState = true;
				}
					
			}
		});
		
		setVisible(true);
	}

	private void createGUI() {
		Container contentPane = getContentPane();

		
		Box verticalBox = Box.createVerticalBox();
		
		String strLabelA = (String)m_screenMap.get("label1");
		String strLabelB = (String)m_screenMap.get("label2");
		
		String strLabel1 = strLabelA + " " + m_strPINType + " " + strLabelB;

		Box messageRow = Box.createHorizontalBox();
		messageRow.add(Box.createHorizontalStrut(20));
		
		// Wrapping the text in html tags makes JLabel lay it out as HTML, which lets the long
		// message wrap within the fixed-size dialog.
		JLabel messageLabel = new JLabel("<html>" + strLabel1 + "</html>");
		messageRow.add(messageLabel);
		messageRow.add(Box.createHorizontalStrut(10));
		messageRow.add(Box.createHorizontalGlue());

		String strLabel2 = (String)m_screenMap.get("label3");

		Box reasonRow = Box.createHorizontalBox();
		reasonRow.add(Box.createHorizontalStrut(20));
		
		JLabel reasonLabel = new JLabel(strLabel2);
		reasonRow.add(reasonLabel);
		reasonRow.add(Box.createHorizontalGlue());

		String strRB1 = (String)m_screenMap.get("rb1");

		Box radioRow1 = Box.createHorizontalBox();
		radioRow1.add(Box.createHorizontalStrut(30));
		
		m_rb1 = new JRadioButton(strRB1);
		radioRow1.add(m_rb1);
		radioRow1.add(Box.createHorizontalGlue());

		String strRB2 = (String)m_screenMap.get("rb2");
		strRB2 = "<html>"+strRB2+"</html>";

		Box radioRow2 = Box.createHorizontalBox();
		radioRow2.add(Box.createHorizontalStrut(30));
		
		m_rb2 = new JRadioButton(strRB2);
		radioRow2.add(m_rb2);
		radioRow2.add(Box.createHorizontalGlue());

		
		
		// The group keeps exactly one option selected, and rb1 is preselected, so the default
		// outcome is no disconnection.
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_rb1);
		bg.add(m_rb2);
		
		m_rb1.setSelected(true);

		String strOk = (String)m_screenMap.get("btnok");
		
		Box buttonRow = Box.createHorizontalBox();
		JButton okButton = new JButton(strOk);
		okButton.setMnemonic('O');
		okButton.setFont(ConstantClass.T3FONT);
		okButton.addActionListener(this);
		
		buttonRow.add(Box.createHorizontalGlue());
		buttonRow.add(okButton);
		buttonRow.add(Box.createHorizontalStrut(20));
		
		verticalBox.add(Box.createVerticalStrut(10));
		verticalBox.add(messageRow);
		verticalBox.add(reasonRow);
		verticalBox.add(Box.createVerticalStrut(10));
		verticalBox.add(radioRow1);
		verticalBox.add(radioRow2);
		verticalBox.add(Box.createVerticalGlue());
		verticalBox.add(buttonRow);
		verticalBox.add(Box.createVerticalStrut(10));
		
		contentPane.add(verticalBox);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		if(m_rb1.isSelected()){
			m_bDisconnectionState = false;
		}else{
			m_bDisconnectionState = true;
		}
		// Disposing ends the modal wait in the constructor; the state set above can still be read
		// afterwards.
		dispose();
	}

	/**
	 * @return the bDisconnectionState
	 */
	public boolean isDisconnectionState() {
		return m_bDisconnectionState;
	}
	
	
}
