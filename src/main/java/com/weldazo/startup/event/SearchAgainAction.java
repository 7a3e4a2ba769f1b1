/*
 * Starts a new search for the UT, either from the last connection stored in the session or from
 * the brand and interface picked in the startup UI. One shared instance is handed out through
 * getSearchAgainAction, and the static autoInvoke flag, set by setAutoSearch, decides which path
 * actionPerformed takes. The session path connects through ConnectionHandler and loads the
 * matching profile on success. It falls back to the manual SelectUTScreen when there is no
 * session, a blank address or a failed connection. The UI path hands searchUT and the profile load
 * to a SwingWorker.
 */
package com.weldazo.startup.event;

import com.weldazo.cif.service.connection.ConnectionHandler;
import com.weldazo.cnm.service.ConnectionConfigurationManager;
import com.weldazo.cnm.service.utility.SwingWorker;
import com.weldazo.model.KeyValuePair;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.startup.ui.SelectUTScreen;
import com.weldazo.ut.EthernetConnectionDetails;
import com.weldazo.ut.SerialConnectionDetails;
import com.weldazo.ut.UTDetails;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Search again action which searches for the UT.
 */
public class SearchAgainAction extends AbstractAction {

	/**
	 * Created when the class loads. The private constructor keeps it the only instance.
	 */
	private static SearchAgainAction searchAgainAction = new SearchAgainAction();
	/**
	 * Shared by all callers and left as it is until setAutoSearch changes it, so one call switches
	 * every later search.
	 */
	private static boolean autoInvoke = false;
	private static final long serialVersionUID = -7678606140422722908L;

	private SearchAgainAction() {

	}

	public void actionPerformed(ActionEvent event) {
		System.out.println("SearchAgainAction.actionPerformed()");

		LaunchPadUI launchPadUI = LaunchPadUI.getLaunchPadUI();
		// The wait cursor is set before either path. The early return for an unselected brand puts
		// the default cursor back itself.
		launchPadUI.getMainFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		final StartupManager startupManager = StartupManager.getStartupManager();
		int selectedBrandIndex = -1;
		int selectedInterfaceIndex = -1;
		String selectedUTBrand = "";
		String selectedInterface = "";

		if (autoInvoke) {
			System.out.println(" autoInvoke " + autoInvoke);
			final SessionInfo info = com.weldazo.security.service.SecurityManager.getSecurityManager()
					.getSessionInfo();
			if (info == null) {
				final SelectUTScreen manualConnectionScreen = SelectUTScreen
						.getSelectUTScreen();
				manualConnectionScreen.show();
			} else {
				System.out
						.println("SearchAgainAction.actionPerformed()---> Read all the information from session");
				selectedUTBrand = info.getBrandName();
				selectedInterface = info.getInterfaceType();

				boolean bConnectionStatus = false;
				// Any interface other than ethernet, matched in any letter case, is handled as
				// serial.
				if (selectedInterface.equalsIgnoreCase("ethernet")) {
					// read from session ethernet information
					final String strIP = info.getLastIP();
					final String strPort = info.getLastIPPort();
					EthernetConnectionDetails ethernetConnectionDetails = new EthernetConnectionDetails(
							"Ethernet", strIP, strPort);
					// The connection details are recorded before the blank check, so UTDetails
					// holds the session values even when no connection is tried.
					UTDetails.getDetails().setConnectionDetail(
							ethernetConnectionDetails);
					// A blank IP or port skips connectToUT and leaves the status false, so the
					// manual screen is shown below.
					if (strIP.equalsIgnoreCase("")
							|| strPort.equalsIgnoreCase("")) {
						bConnectionStatus = false;
					} else {
						System.out
								.println("SearchAgainAction.actionPerformed()== updateForUTSearching = ETH");
						launchPadUI.updateForUTSearching();
						bConnectionStatus = ConnectionHandler.connectToUT(
								"Ethernet", strIP, strPort);
					}
				} else {
					final String strPort = info.getLastSerialPort();
					SerialConnectionDetails serialConnectionDetails = new SerialConnectionDetails(
							"Serial", strPort);
					UTDetails.getDetails().setConnectionDetail(
							serialConnectionDetails);
					if (strPort.equalsIgnoreCase("")) {
						bConnectionStatus = false;
					} else {
						System.out
								.println("SearchAgainAction.actionPerformed()== updateForUTSearching-- Serial");
						launchPadUI.updateForUTSearching();
						// Serial connections pass null in place of an IP.
						bConnectionStatus = ConnectionHandler.connectToUT(
								"Serial", null, strPort);
					}
				}
				if (bConnectionStatus) {
					StartupManager.getStartupManager().loadMatchingProfile();
				} else {
					launchPadUI.updateForUTDisconnection();
					final SelectUTScreen manualConnectionScreen = SelectUTScreen
							.getSelectUTScreen();
					manualConnectionScreen.show();
				}
			}

		} else {

			selectedBrandIndex = startupManager.getSelectedBrandIndexFromUI();
			System.out
					.println("SearchAgainAction.actionPerformed() selectedBrandIndex="
							+ selectedBrandIndex);
			// An index of -1 means no brand is selected, so the search stops before the UI is
			// switched to searching.
			if (selectedBrandIndex == -1) {
				launchPadUI.getMainFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			launchPadUI.updateForUTSearching();
			selectedInterfaceIndex = startupManager
					.getSelectedInterfaceIndexFromUI();

			// For example, brand 2 chosen with interface index -1 leaves both names empty, and the
			// empty interface then becomes Ethernet below.
			if (selectedBrandIndex != -1 && selectedInterfaceIndex != -1) {
				selectedUTBrand = ((KeyValuePair) startupManager.getBrandList()
						.get(selectedBrandIndex)).getValue();
				selectedInterface = (String) startupManager.getInterfaceList()
						.get(selectedInterfaceIndex);
			}

			System.out.println("INT = " + selectedInterface);
			// Only USB keeps its name, and every other choice, including an empty one, is searched
			// as Ethernet.
			if (!selectedInterface.equalsIgnoreCase("USB")) {
				selectedInterface = "Ethernet";
			}

			// Closes the manual selection dialog if it is open, so it does not stay up during the
			// search.
			if (SelectUTScreen.getJDialog() != null){
				SelectUTScreen.dispose();
			}

			// These final copies let the anonymous SwingWorker capture the chosen values.
			final String Brand = selectedUTBrand;
			final String Interface = selectedInterface;
			System.out.println("Brand =" + Brand + " Interface = " + Interface);
			final SwingWorker swingWorker = new SwingWorker() {
				@Override
				protected Object construct() throws Exception {

					/**
					 * Searches for the UT in the background, then loads the
					 * matching profile.
					 */
					ConnectionHandler.searchUT(Brand, Interface);
					StartupManager.getStartupManager().loadMatchingProfile();
					return null;
				}
			};
			swingWorker.start();

		}

		System.out
				.println("SearchAgainAction.actionPerformed() "
						+ LaunchPadModel.getLaunchPadModel()
								.isConnectedToUT());
		// This runs after either path, including the cases on the session path where the manual
		// screen was opened.
		ConnectionConfigurationManager.initializeJDUN_Vista();
		

	}

	public static SearchAgainAction getSearchAgainAction() {
		return searchAgainAction;
	}

	public static void setAutoSearch(boolean b) {
		autoInvoke = b;
	}

}
