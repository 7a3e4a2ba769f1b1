/*
 * Turns a "+CBC:" battery response into the battery icon, percentage text and power-interface
 * label of the LaunchPad status zone. The text is stripped of leading and trailing new lines and a
 * trailing OK, then split on commas into a charge level, a percentage and an optional interface
 * code. A session whose terminal name is "AddValue" gets mains icons and interface labels from
 * LaunchPad's screen map. Other terminals get charging, mains or warning icons by level.
 */
package com.weldazo.startup.event;

import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.commonlib.EventHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.StatusZone;

import javax.swing.ImageIcon;

/**
 * <p>
 * Description: CBC event handler .
 * </p>
 */
public class CBCEventHandler implements EventHandler
{
	private String m_strReceivedData;
	private String m_strParsedResponse;

	/**
	 * Resolves the battery images as class-path resources.
	 */
	private ClassLoader classLoader = this.getClass().getClassLoader();

	/**
	 * Processes CBC event.<br>
	 * 
	 * @param objReceivedData Incoming data which is to be processed.
	 */
	public void processEvent(Object objReceivedData)
	{
		// These defaults stand in for missing fields: level "0" and status "0" select the lowest
		// battery image when the battery is supported.
		int nStartIndex = 0;
		String strMainBatStatus = "0";
		String strbatchLevel = "0";
		String strStatusInterface = "";

		m_strReceivedData = (String) objReceivedData;
		m_strParsedResponse = StringUtilities.removeBeginNewLine(m_strReceivedData);
		m_strParsedResponse = StringUtilities.removeEndNewLine(m_strParsedResponse);
		m_strParsedResponse = StringUtilities.removeEndOK(m_strParsedResponse);

		LogController.getLogController().addLogMsg("debug", "info",
				this.getClass().getName() + ":" + "before going in the +CBC if loop*********" + m_strParsedResponse);

		// Responses without this prefix update nothing.
		if (m_strParsedResponse.startsWith("+CBC:"))
		{
			// The search needs a space after the colon; "+CBC:50" gives -1, and the defaults are
			// kept.
			nStartIndex = m_strParsedResponse.indexOf("+CBC: ");

			if (nStartIndex != -1)
			{
				m_strParsedResponse = m_strParsedResponse.substring(nStartIndex 
											+ "+CBC: ".length());
				m_strParsedResponse = m_strParsedResponse.trim();

				String[] arrTemp = StringUtilities.split(m_strParsedResponse, ",");

				if (arrTemp.length != 0)
				{
					LogController.getLogController().addLogMsg("debug", "info",
							this.getClass().getName() + ":" + "Inside parsing.................");

					// Example: "+CBC: 0,75,1" gives level "0", status "75" and interface "1". Any
					// field count other than two or three keeps the defaults.
					if (arrTemp.length == 2)
					{
						strbatchLevel = arrTemp[0].trim();
						strMainBatStatus = arrTemp[1].trim();
					}
					else if (arrTemp.length == 3)
					{
						strbatchLevel = arrTemp[0].trim();
						strMainBatStatus = arrTemp[1].trim();
						strStatusInterface = arrTemp[2].trim();
					}
								
				}
			}
			
			StatusZone statuszone = LaunchPad.getStatusZone();
			if (statuszone == null)
			{
				// Without a status zone there is nothing to update.
				return;
			}
			
			int btrStatus = 0;

			ImageIcon battIcon = null;

			String strBatteryImg = "com/weldazo/startup/resource/images/";
			
			/*
			 * Parsing a String value to an Int value
			 */
			try
			{
				btrStatus = Integer.parseInt(strMainBatStatus);
			}
			catch (NumberFormatException nfex)
			{
				// An unparsable percentage leaves btrStatus at 0, the lowest image band.
				LogController.getLogController().addLogMsg("debug", "info", 
										(this.getClass().getName() + ":" + nfex.getMessage()));
			}
		
			if (strbatchLevel.equals("0") && InterfaceManager.getInstance().getUTGeneral().isBatterySupported())
			{
				// Bands by percentage: 75 fails below 21, 41 and 61 but passes below 81, giving
				// Bat_61_80.gif and the text "75%".
				if (btrStatus < 21)
				{
					strBatteryImg = strBatteryImg + "Bat_0_20.gif";
				}
				else if (btrStatus < 41)
				{
					strBatteryImg = strBatteryImg + "Bat_21-40.gif";
				}
				else if (btrStatus < 61)
				{
					strBatteryImg = strBatteryImg + "Bat_41-60.gif";
				}
				else if (btrStatus < 81)
				{
					strBatteryImg = strBatteryImg + "Bat_61_80.gif";
				}
				else
				{
					strBatteryImg = strBatteryImg + "Bat_81_100.gif";
				}
				battIcon = new ImageIcon(classLoader.getResource(strBatteryImg.trim()));

				statuszone.setBatteryInfo(strMainBatStatus + "%");
			}
			if (com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("AddValue"))
			{
				// For levels 2 and 1 the mains icon is shown and the percentage text is blanked.
				// Level 1 also labels the interface with the screen map's "internal" entry.
				if (strbatchLevel.equals("2"))
				{
					strBatteryImg = strBatteryImg + "Bat_mains.gif";
					battIcon = new ImageIcon(classLoader.getResource(strBatteryImg.trim()));

					strMainBatStatus = "";
					strStatusInterface = "";
					statuszone.setBatteryInfo(strMainBatStatus);
				}
				else if (strbatchLevel.equals("1"))
				{
					strBatteryImg = strBatteryImg + "Bat_mains.gif";
					battIcon = new ImageIcon(classLoader.getResource(strBatteryImg.trim()));

					strMainBatStatus = "";
					strStatusInterface = (String) LaunchPad.s_stScreenMap.get("internal");
					statuszone.setBatteryInfo(strMainBatStatus);
				}

				// for internal and external
				if (strbatchLevel.equals("0"))
				{
					// Interface code "0" maps to the internal label and "1" to the external one.
					// With only two fields the code stays "", and an empty label is sent.
					if (strStatusInterface.equalsIgnoreCase("0"))
					{
						strStatusInterface = (String) LaunchPad.s_stScreenMap.get("internal");
					}
					else if (strStatusInterface.equalsIgnoreCase("1"))
					{
						strStatusInterface = (String) LaunchPad.s_stScreenMap.get("external");

					}
				}

				statuszone.setBatteryInterface(strStatusInterface);
			}
			else
			{
				// Level 0 keeps whatever icon the percentage bands chose above.
				if (strbatchLevel.equals("1"))
				{
					strBatteryImg = strBatteryImg + "Bat_charging.gif";
					battIcon = new ImageIcon(classLoader.getResource(strBatteryImg.trim()));

				}
				else if (strbatchLevel.equals("2"))
				{
					strBatteryImg = strBatteryImg + "Bat_mains.gif";
					battIcon = new ImageIcon(classLoader.getResource(strBatteryImg.trim()));

				}
				else if (strbatchLevel.equals("3"))
				{
					strBatteryImg = strBatteryImg + "Bat_warning.gif";
					battIcon = new ImageIcon(classLoader.getResource(strBatteryImg.trim()));

				}
			}

			if (LaunchPad.getStatusZone() != null)
			{
				// battIcon is still null when no branch chose an image, such as level "0" without
				// battery support.
				statuszone.setBatteryIcon(battIcon);
			}
			
		}

	}
}
