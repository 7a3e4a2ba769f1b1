package com.weldazo.startup.service;

import com.weldazo.security.ui.SimPinAuthenticationUI;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.startup.ui.StatusZoneUI;

/**
 * An authentication handler class which maps the various SIM authentication
 * error codes to PIN types and shows the respective status in the status zone.
 * 
 */
public class AuthenticationHandler {
	public static boolean authenticated = true;
	/**
	 * Builds the status text as "<PIN type> <launchpad label>", for example "SIM PUK" followed by
	 * the label stored under authenticateStatus. It sets authenticated to true on every call.
	 */
	public static void showPinAuthScreen(String strResponse) {

		String strState = strResponse + " "
				+ LaunchPadUI.getLaunchPadUI().getLabelForLaunchpad("authenticateStatus");
		System.out.println("MSG = " + strState);
		authenticated = true;
		// The status zone may not exist yet. In that case the status is only printed to the
		// console.
		if(StatusZoneUI.getStatusZoneUI()!=null) {
			StatusZoneUI.getStatusZoneUI().updateUIForStatusChange(
				"com/weldazo/startup/resource/images/Alert.gif", strState);
		}
		System.out.println("In showPinAuthScreen " + strResponse);
	}
	private static void getSimPinStatus() {
		(StartupManager.getStartupManager()).authenticate();
	 }
	
	/*** This function will use by SIM authentication to handle CME 
	 Error 5 - PH-SIM PIN required */
	public static void handleCMEError5() {
		String strPINType = "PH-SIM PIN";
		showPinAuthScreen(strPINType);
	}
	/*** This function will use by SIM authentication to handle CME 
	 Error 11- SIM PIN required (UT PIN for the AddValue UT) */
	public static void handleCMEError11() {
		String strPINType = null;
		strPINType = "SIM PIN";
		// The match against "AddValue" ignores case. getUTName() must not return null here, or
		// this call throws.
		if(com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("AddValue")) {
			strPINType = "UT PIN";
		}
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CME 
	 Error 12- SIM PUK required
	 Closes the authentication UI before showing the status. */
	public static void handleCMEError12() {
		String strPINType = "SIM PUK";
		SimPinAuthenticationUI.getAuthenticationUI().dispose();
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CME 
	 Error 6- PH-FSIM PIN required */
	public static void handleCMEError6() {
		String strPINType = "PH-FSIM PIN";
		showPinAuthScreen(strPINType);
		
	}
	
	/*** This function will use by SIM authentication to handle CME 
	  Error 7- PH-FSIM PUK required */
	public static void handleCMEError7() {
		String strPINType = "PH-FSIM PUK";
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CME 
        Error 16	incorrect password error.*/
	public static void handleCMEError16() {
		// Error 16 only closes the PIN entry UI. It shows no status and leaves authenticated
		// unchanged.
		SimPinAuthenticationUI.getAuthenticationUI().dispose();
	}
	
	
	/*** This function will use by SIM authentication to handle CME 
         Error 17-SIM PIN2 required*/
	public static void handleCMEError17() {
		String strPINType = "SIM PIN2";
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CME 
       Error 18-SIM PUK2 required*/
	public static void handleCMEError18() {
		String strPINType = "SIM PUK2";
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CME 
     Error 40-     Network Personalization PIN required*/
	public static void handleCMEError40() {
		String strPINType = "PH-NET PIN";
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CME 
	 Error 41-    Network Personalization PUK required*/
	public static void handleCMEError41() {
		String strPINType = "PH-NET PUK";
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CME 
	 Error 42-    Network Subset Personalization PIN required*/
	public static void handleCMEError42() {
		String strPINType = "PH-NETSUB PIN";
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CME 
	 Error 43-      Network Subset Personalization PUK required*/
	public static void handleCMEError43() {
		String strPINType = "PH-NETSUB PUK";
		showPinAuthScreen(strPINType);
	}
	/*** This function will use by SIM authentication to handle CME 
	 Error 44- Service Provider Personalization PIN required*/
	public static void handleCMEError44() {
		String strPINType = "PH-SP PIN";
		showPinAuthScreen(strPINType);
	}
	/*** This function will use by SIM authentication to handle CME 
Error 45-  Service Provider Personalization PUK required*/
	public static void handleCMEError45() {
		String strPINType = "PH-SP PUK";
		showPinAuthScreen(strPINType);
	}
	/*** This function will use by SIM authentication to handle CME 
	 Error 46-  Corporate Personalization PIN required*/
	public static void handleCMEError46() {
		String strPINType = "PH-CORP PIN";
		showPinAuthScreen(strPINType);
	}
	/*** This function will use by SIM authentication to handle CME 
	Error 47-  Corporate Personalization PUK required*/
	public static void handleCMEError47() {
		String strPINType = "PH-CORP PUK";
		showPinAuthScreen(strPINType);
	}
	
	/*** This function will use by SIM authentication to handle CMS 
     Error 311-SIM PIN required*/
		public static void handleCMSError311() {
			// Same PIN type as CME error 11, but without the AddValue check, so this always
			// reports "SIM PIN".
			String strPINType = "SIM PIN";
			showPinAuthScreen(strPINType);
		
		}
		
	/*** This function will use by SIM authentication to handle CMS 
	     Error 312-PH-SIM PIN required*/
		public static void handleCMSError312() {
			// Same PIN type as CME error 5.
			String strPINType = "PH-SIM PIN";
			showPinAuthScreen(strPINType);
		}
	
	
	/*** This function will use by SIM authentication to handle CMS 
     Error 316-SIM PUK required*/
	public static void handleCMSError316() {
		
		// Same PIN type as CME error 12, but here the authentication UI is left open.
		String strPINType = "SIM PUK";
        showPinAuthScreen(strPINType);
		
	}
	
	/*** This function will use by SIM authentication to handle CMS 
     Error 317-SIM PIN2 required*/
	public static void handleCMSError317() {
		
		// Same PIN type as CME error 17.
		String strPINType = "SIM PIN2";
        showPinAuthScreen(strPINType);
		
	}
	
	/*** This function will use by SIM authentication to handle CMS 
     Error 318- SIM PUK2 required*/
	public static void handleCMSError318() {
		
		// Same PIN type as CME error 18.
		String strPINType = "SIM PUK2";
        showPinAuthScreen(strPINType);
		
	}
	
}
