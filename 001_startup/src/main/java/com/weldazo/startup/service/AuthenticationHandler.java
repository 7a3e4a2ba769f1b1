package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.connection.ConnectionHandler;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.PINAuthenticationScreen;
import com.weldazo.startup.ui.PINCancelScreen;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * This class handles the PIN Authentication process
 */
public class AuthenticationHandler {
	
	/**
	 * Loads the status image in authenticatePIN, whereas showPinAuthScreen uses the system class
	 * loader.
	 */
	private ClassLoader classLoader = getClass().getClassLoader();
	/** Instance variable declarations */
	
	private static PINAuthenticationScreen s_stpinAuthScreen;
	/**
	 * This field is per instance. It is set by cancelPIN and read by isDisconnectToUT.
	 */
	private boolean s_stbDisconnectToUT = false;
	/**
	 * Reset to true by authenticate, showPinAuthScreen and authenticatePIN. Only cancelPIN sets it
	 * false.
	 */
	public static boolean authenticated = true;
	
	/**
	 * 
	 * This method is for authenticating the PIN according to the SIM PIN status of the terminal
	 */
	public static String authenticate() {
		/** Fetching the SIM PIN Status */
		String strPINRequest = "";
		authenticated = true;
		// Returns "" for an empty status or READY, "true" after the wrong-SIM dialog closed the
		// connection, and "pinRequest" when the status contains "PIN".
		String strPinStatus = getSimPinStatus().trim();
		System.out.println("In authentication handler in authenticate method the simpinstatus is"+strPinStatus);
		// The status is empty after any error in getSimPinStatus or after IGNORE on the wrong-SIM
		// dialog. No screen is shown then.
		if (strPinStatus.equals("") || strPinStatus.length() == 0) {
			return "";
		} else {
			// "true" is not a PIN status. It is the marker getSimPinStatus returns after choosing
			// OK on the wrong-SIM dialog.
			if (strPinStatus.equals("true")) {
				return strPinStatus;
			} else {
				
				if (!strPinStatus.equalsIgnoreCase("READY")) {
					// Any status other than READY opens or updates the PIN screen with that status
					// text.
					showPinAuthScreen(strPinStatus);
				}
				/**
				 * If authentication screen is already on,close Pin Authentication
				 * Screen
				 */
				if (strPinStatus.equalsIgnoreCase("READY")
						&& s_stpinAuthScreen != null) {
					// Once READY, a screen left open from an earlier prompt is closed and
					// forgotten, so the next prompt builds a new one.
					s_stpinAuthScreen.dispose();
					s_stpinAuthScreen = null;
				}
				// "SIM PIN" yields "pinRequest", but "SIM PUK" yields "" even though the screen
				// was still shown.
				if (strPinStatus.contains("PIN"))
					strPINRequest = "pinRequest";
			}
		}
		return strPINRequest;
	}
	
	/**
	 * @param strResponse
	 * 
	 * This method is for displaying the PIN Authentication Screen.
	 */
	public static void showPinAuthScreen(String strResponse){
		
		// The status line is the response, a space, and the "authenticateStatus" text from the
		// screen map.
		String strState = strResponse+" "+(String)LaunchPad.s_stScreenMap.get("authenticateStatus");
		ImageIcon icon = new ImageIcon(ClassLoader.getSystemClassLoader()
				.getResource(
						"com/weldazo/startup/resource/images/Alert.gif"));
		authenticated = true;
		if (LaunchPad.getStatusZone() != null)
			LaunchPad.getStatusZone().setStatusInfo(icon, strState);
		// The native look and feel is active only while the PIN screen is created or shown. The
		// launchpad look and feel is restored afterwards.
		setNativeLookAndFeel();
		LogController.getLogController().addLogMsg(
				"debug",
				"info",
				AuthenticationHandler.class.getName()
						+ ":"
						+

						"In showPinAuthScreen " + strResponse);
		// Only the first prompt creates the screen; later prompts reuse it.
		if (s_stpinAuthScreen == null) {			
			s_stpinAuthScreen = new PINAuthenticationScreen(strResponse);
			s_stpinAuthScreen.setVisible(true);
		} else {
			s_stpinAuthScreen.showPinAuthenticationScreen(strResponse);
		}
		setLookAndFeel(StartupManager.LAUNCHPAD_LOOKANDFEEL);
	}
	
	/**
	 * @return Fetches the PIN status of SIM card.
	 */	
	private static String getSimPinStatus() {
		
		UTResponse utResponse = null;
		String strResponse = "";
		int errorIndex = 0;
		int selection = 0;
		String message = "Wrong SIM, please replace your SIM card and \n reconnect to LaunchPad.";
		StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
		try {
			// With no argument list, the CPinLogin response is taken as the current PIN status.
			utResponse = startupServiceProcessor.process("CPinLogin", null);
			if (utResponse.hasErrors()) {
				String strError = (String) utResponse.getError();
				// Any error text containing "15" anywhere takes the wrong-SIM path.
				errorIndex = strError.indexOf("15");
				if(errorIndex != -1)
				{
					Object[] options = { "OK", "IGNORE" };
					selection = JOptionPane.showOptionDialog(LaunchPad.getLaunchPadFrame(), message,"Warning",
							JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,null, options, options[0]);
					// Index 0 is OK: it closes the connection, refreshes the launchpad and returns
					// "true". IGNORE, or closing the dialog, leaves the result empty.
					if (selection == 0)
					{
						ConnectionHandler.closeConnection();
						strResponse = "true";
						StartupManager.refresh(false); 
					}
				}
				else
				{
					MessageHandler.displayMessage(strError);
				}	
					
			} else {
				strResponse = (String) utResponse.getResponse();
			}
		} catch (UTStateFatalException utsfEx) {
			MessageHandler.displayMessage(utsfEx.getMessage());
		} catch (TimeOutException toEx) {
			MessageHandler.displayMessage(toEx.getMessage());
		} catch (ConnectionException cEx) {
			MessageHandler.displayMessage(cEx.getMessage());
		} catch(BusinessException bEx){
			MessageHandler.displayMessage(bEx.getMessage());
			
		}
		// Empty on any error or exception.
		return strResponse;
	}
	
	/** 
	 * This method authenticates the SIM PIN
	 */
	public void authenticatePIN() {
		
		List argList = new ArrayList();
		// Requires the PIN screen to exist, so this runs only after showPinAuthScreen.
		String strPin = s_stpinAuthScreen.getPin();
		String strReplPin = s_stpinAuthScreen.getReplacementPin();
		String strResponse = "";
		argList.add(strPin);
		// The list holds one or two entries: [pin] or [pin, replacement].
		if (strReplPin != null) {
			argList.add(strReplPin);
		}
		strResponse = sendPINToTerminal(argList);
		authenticated = true;
		// "OK" anywhere in the response counts as success. Both branches re-run authenticate so
		// the screen follows the new status.
		if (strResponse.indexOf("OK") != -1) {
			/** If the response does not contain error */					
			/***
			 * Displaying the status screen with Retrieving status till next request
			 * is complete.
			 */
			if (LaunchPad.getStatusZone() != null) {
				// "Retrieving status" is shown only after a successful entry.
				LaunchPad.getStatusZone().setStatusInfo(new ImageIcon(classLoader
						.getResource(
								"com/weldazo/startup/resource/images/Retrieving_Status.gif")),
								(String) LaunchPad.s_stScreenMap.get("retrievingstatus"));
			}
			authenticate();					
		} else { 
			authenticate();
		}		

	}
	
	/**
	 * @param pinList
	 * This method sends PIN Data to Terminal through AT_CPIN
	 */
	private String sendPINToTerminal(List pinList) {
		
		UTResponse utResponse = null;
		String strResponse = "";
		StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();		
		try {
			utResponse = startupServiceProcessor.process("CPinLogin", pinList);
			// On error the message is displayed and "" is returned, which authenticatePIN treats
			// as failure.
			if (!utResponse.hasErrors()) {
				strResponse = (String) utResponse.getResponse();
			} else {
				String strError = (String) utResponse.getError();
				MessageHandler.displayMessage(strError);
			}
		} catch (UTStateErrorException utseEx) {
			MessageHandler.displayMessage(utseEx.getMessage());
		} catch (UTStateFatalException utsfEx) {
			MessageHandler.displayMessage(utsfEx.getMessage());
		} catch (TimeOutException toEx) {
			MessageHandler.displayMessage(toEx.getMessage());
		} catch (ConnectionException cEx) {
			MessageHandler.displayMessage(cEx.getMessage());
		} catch (BusinessException bEx) {
			MessageHandler.displayMessage(bEx.getMessage());
		
		}
		return strResponse;
	}
	
	/** This method is used to display CancelPINScreen when user clicks on Cancel button of
	 *  PINAuthenticationScreen.
	 */
	public boolean cancelPIN(String strPINType) {
		
		// The public IP flag is also cleared below, and it stays false until something else sets
		// it.
		authenticated = false;
		LogController.getLogController()
						.addLogMsg(
								"debug",
								"info",
								this.getClass().getName()
										+ ":"
										+ " Handle Cancel Pin Scenario");
	
		if (LaunchPad.getStatusZone() != null) {
				LaunchPad.getStatusZone().setStatusInfo(null, "");
			}
		setNativeLookAndFeel();
		ConstantClass.PUBLIC_IP_ASSIGNED = false;
		PINCancelScreen pinCancelScreen = new PINCancelScreen(s_stpinAuthScreen,strPINType);
		// The disconnect choice is read from the cancel screen. The connection is closed only when
		// it is true.
		s_stbDisconnectToUT = pinCancelScreen.isDisconnectionState();
		setLookAndFeel(StartupManager.LAUNCHPAD_LOOKANDFEEL);
		if (s_stbDisconnectToUT) {
			ConnectionHandler.closeConnection();
		}		
		return s_stbDisconnectToUT;		
	}
	
	/**
	 * returns status whether to disconnect to UT or not
	 */
	public boolean isDisconnectToUT(){
		return s_stbDisconnectToUT;
	}
	
	/**
	 * sets the LookAndFeel passed given
	 * 
	 * @param lookAndFeel
	 */
	private static void setLookAndFeel(LookAndFeel lookAndFeel) {
		// Failures are ignored, so the current look and feel remains.
		try {
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (Exception ex) {

		}
	}
	
	private static void setNativeLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			
		}
	}
	
	
	/**
	 * This method helps to handle the CME error 5.
	 */
  public static void handleCMEError5(){
  	String strPINType = "PH-SIM PIN";
		
  }
  
  /**
   * This method helps to handle the CME Error 6.
   */
public static void handleCMEError6() {
	
	String strPINType = "PH-FSIM PIN";
		
	}

/**
 * This method helps to handle the CME Error7.
 */
public static void handleCMEError7() {
		
		String strPINType = "PH-FSIM PUK";
	} 

/**
 * This method helps to handle the CME Error11.
 */
public static void handleCMEError11() {
		String strPINType =null;
		strPINType = "SIM PIN";
		if(com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("AddValue"))
		strPINType = "UT PIN";
				
	}  

/**
 * This method helps to handle the CME error 12.
 */
public static void handleCMEError12() {
		
	String strPINType = "SIM PUK";
	}
		 
/**
 * This method helps to handle the CME error 17.
 */
public static void handleCMEError17() {
		String strPINType = "SIM PIN2";
				
	}  

/**
 * This method helps to handle the CME error 18.
 */
public static void handleCMEError18() {
		String strPINType = "SIM PUK2";
}
/**
 * This method helps to handle the CME ERROR 40.
 */
public static void handleCMEError40() {
	
	String strPINType = "PH-NET PIN";
		
}
/**
 * This method helps to handle the CME Error 41.
 */
public static void handleCMEError41() {
	
	String strPINType = "PH-NET PUK";
}
/**
 * 
 * This method helps to handle the CME Error 42.
 */
public static void handleCMEError42() {
	
	String strPINType = "PH-NETSUB PIN";
}

/**
 * This method helps to handle the CME Error 43.
 */
public static void handleCMEError43() {
	
	String strPINType = "PH-NETSUB PUK"; 
}

/**
 * This method helps to handle the CME error 44.
 */
public static void handleCMEError44(){
	
	String strPINType = "PH-SP PIN"; // SP-SERVICEPROVIDER
}

/**
 * This method helps to handle the CME error 45.
 */
public static void handleCMEError45() {

	String strPINType = "PH-SP PUK";
}

/**
 * This method helps to handle the CME error 46.
 */
public static void handleCMEError46() {
	
	String strPINType = "PH-CORP PIN";
}

/**
 * This method helps to handle the CME error 47.
 */
public static void handleCMEError47() {
	
	String strPINType = "PH-CORP PUK";
}

/**
 * This method helps to handle the CME error 16.
 */
public static void handleCMEError16() {
	// Re-reads the SIM status and shows the PIN screen when needed.
	authenticate();
}

/**
 * This method helps to handle the CMS error 311.
 */
public static void handleCMSError311() {
	
	String strPINType = "SIM PIN";
			
}

/**
 * This method helps to handle the CMS ERROR 312.
 */
public static void handleCMSError312() {
		
	String strPINType = "PH-SIM PIN";
}

/**
 * This method helps handle the CMS error 316.
 */
public static void handleCMSError316() {
		
	String strPINType = "SIM PUK";
	}
/**
 * This method helps to hande the CMS error 317.
 */
public static void handleCMSError317() {
		
	String strPINType = "SIM PIN2";
	}  

/**
 * This method helps to handle the CMS error 318.
 */
public static void handleCMSError318() {
		
	String strPINType = "SIM PUK2";
}
  

}
