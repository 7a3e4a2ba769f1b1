package com.weldazo.startup.event;

import com.weldazo.cif.bo.UTGeneral;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.startup.service.AudioCardPresent;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.AudioSignal;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.SignalGraph;
import com.weldazo.startup.ui.StatusZone;
import com.weldazo.util.service.StringUtilities;

import java.util.Vector;

/**
 * Handles the _ISIG event.
 * On arrival of _ISIG event processEvent method is responsible to update the
 * signal strength of the status bar.
 * 
 */
public class ISIGEventHandler implements EventHandler {

	/**
	 * m_strReceivedData is the data received from the application
	 */
	private String m_strReceivedData;

	/**
	 * m_strParsedResponse is the string after removal of prefix and postfix
	 * characters
	 */
	private String m_strParsedResponse;

	private String parseStatus = " ";

	private String bearer = " ";

	private String signalQuality = " ";

	/**
	 * This variable is for the vector of _ISIG list
	 */
	private Vector vectorListISIG = null;

	/**
	 * Used for updating the audio signal 
	 */
	private static float sampleRate = 0.0f;
	
	/**
	 * Read once when the class loads; later audio card changes are not seen.
	 */
	private static boolean m_baudioFlag = AudioCardPresent.getAudioCardFlag(); 

	/**
	 * Get the instance of the LogController class
	 */
	static LogController m_logController=getLogger();

/**
 * Returns null if getting the controller throws; the message goes only to standard output.
 */
public static LogController getLogger()
	{
	
		LogController logCont=null;
		//Initialize the logger
			try
			{
			logCont =LogController.getLogController();
		}
		catch (Exception ioe)
		{
			System.out.println(ioe.getMessage());
		}
		return logCont;
	}
	
	/**
	 * This is the overridden method of class EventHandler on arrival of _ISIG
	 * event processEvent method is responsible to update the signal strength of
	 * the status bar
	 * 
	 * @param Object
	 *            obj corresponding to the received object
	 */
	public void processEvent(Object obj) {
		int normalisedSignal = 0;
		m_strReceivedData = (String) obj;

		m_strParsedResponse = StringUtilities
				.removeBeginNewLine(m_strReceivedData);
		m_strParsedResponse = m_strReceivedData;
		m_strParsedResponse = StringUtilities
				.removeEndNewLine(m_strParsedResponse);
		m_strParsedResponse = m_strParsedResponse.trim();

		// The test allows "_ISIG:" without the space. The keyword below then gives -1, and the cut
		// starts at 6, just past the colon.
		if (m_strParsedResponse.startsWith("_ISIG:")) {

			final String SIGNAL_KEYWORD = "_ISIG: ";

			int nSignalKeywordIndex = m_strParsedResponse.indexOf(SIGNAL_KEYWORD);
			double nStatus = 0d,sigMax=0,sigMin=0;

			m_strParsedResponse = m_strParsedResponse
					.substring(nSignalKeywordIndex + SIGNAL_KEYWORD.length());

			/*
			 * Parse the _ISIG message into its grouped fields
			 */

			vectorListISIG = StringUtilities
					.getGroupedList(m_strParsedResponse);

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "The size of the vectorListGPS"
							+ vectorListISIG.size());
			
			parseStatus = (String) vectorListISIG.get(0);

			parseStatus = parseStatus.trim();

			parseStatus = StringUtilities.removeDoubleQuotes(parseStatus);

			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":"
							+ "The parseStatus of the vectorListGPS :"
							+ parseStatus);

			// With three or more fields, field 2 is the raw value and skips normalisation; with
			// one or two, field 0 is scaled against the terminal's minimum and maximum.
			if (vectorListISIG.size() > 1) {

				bearer = (String) vectorListISIG.get(1);

				bearer = bearer.trim();

				bearer = StringUtilities.removeDoubleQuotes(bearer);

				System.out.println("The bearer of the vectorListGPS :"
						+ bearer);

				if (vectorListISIG.size() > 2) {

					signalQuality = (String) vectorListISIG.get(2);

					signalQuality = signalQuality.trim();

					signalQuality = StringUtilities
							.removeDoubleQuotes(signalQuality);

					System.out.println("The signalQuality of the vectorListGPS :"
							+ signalQuality);
					
					parseStatus = signalQuality;
					// A non-numeric third field shows the error message and leaves the value at 0.
					try {
						nStatus = Double.parseDouble(parseStatus);
					} catch (NumberFormatException nfex) {
						MessageHandler.displayMessage("MMI_9999");
					}
				}
			}

			try {
				if(vectorListISIG.size()<=2){
				 nStatus = Double.parseDouble(parseStatus);
				
				//To get the max and min signal from UTGeneral screen
				 InterfaceManager interfaceManager=InterfaceManager.getInstance();
				 UTGeneral utGeneral=interfaceManager.getUTGeneral();
				 
				 String signalMax = utGeneral.getMaxSignal();
				 
				 try{
					 sigMax = Double.parseDouble(signalMax);
				 }catch(NumberFormatException nfe){
					 sigMax = 0d;
				 }
				 
				 String signalMin = utGeneral.getMinSignal();
				 
				 try{
					 sigMin = Double.parseDouble(signalMin);
				 }catch(NumberFormatException nfe){
					 sigMin = 0d;
				 }
				
				 //To normalise the signal value
				 double dbStrength = 100 * (nStatus - sigMin) / (sigMax - sigMin);
				 System.out.println("dbStrength<<<<<<<<<<<<<<<<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>="+dbStrength);
				 // With max equal to min this value is not finite; the branch keeps it at 0.
				 if(nStatus == sigMin || sigMax == sigMin) //The minimum signal is shown as zero
					 normalisedSignal = 0;
				 else
					 normalisedSignal = (int)dbStrength;
				}else{
					normalisedSignal = (int) nStatus;
				}
				 
			} catch (NumberFormatException nfex) {

				// After a parse failure the bar still gets 0 and the graph still gets the raw
				// string.
				MessageHandler.displayMessage("MMI_9999");
			}

			// Updates the signal strength in the status zone
			StatusZone statusZone = LaunchPad.getStatusZone();
			
			if (LaunchPad.getStatusZone() != null) {
				/*
				 * status zone should display signal value as 0 if disconnected from a device
				 */
			if( StartupManager.isConnectionAvailable())
				statusZone.setSignalValue(normalisedSignal);
			else
				statusZone.setSignalValue(0);
			}
			
			// The graph gets the raw string, field 0 or field 2, not the normalised value.
			SignalGraph.addList(parseStatus);
			
			
			if(m_baudioFlag){
				try{
					// Scales the raw value, not the normalised one; 50 gives 3.0. Any exception
					// here is ignored.
					sampleRate = 0.06f * (float)nStatus;
					LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName() + ":" + "Sample rate is " + sampleRate);
					AudioSignal.sampleControl.setValue(sampleRate);
					AudioSignal.nValue = sampleRate;
					}catch(Exception npe){
					}
				}
			}
		}

	/**
	 * Static, so this is the last rate set by any instance; it is 0 until the first audio update.
	 */
	public static float getSampleRate(){
		return sampleRate;
	}
	}
