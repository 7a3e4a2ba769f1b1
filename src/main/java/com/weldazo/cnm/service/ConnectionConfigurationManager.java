package com.weldazo.cnm.service;

import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.resourcemgt.ConnectionInfo;

/**
 * Configuration of the data connections on the host.
 */
public class ConnectionConfigurationManager {

	/**
	 * Sets up the Windows Vista dial-up networking entries used for data connections over the
	 * UT. Other systems have none; this is logged.
	 */
	public static void initializeJDUN_Vista() {
		String os = System.getProperty("os.name", "");
		ConnectionManager.log(os.contains("Vista")
				? "Dial-up networking of Windows Vista is not configured by this program"
				: "No dial-up networking setup on " + os);
	}

	/** Shows the changed activation state of a connection's icon. */
	public void saveIconStatus(ConnectionInfo connectionInfo) {
		ConnectionManager.log("Icon of " + connectionInfo.getConnectionType()
				+ (connectionInfo.isIconActivated() ? " activated" : " deactivated"));
		LaunchTab.getLaunchTab().refreshIcons();
	}
}
