package com.weldazo.gps.service;

import java.util.List;

import javax.swing.SwingUtilities;

import com.weldazo.commonlib.ActionManager;
import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.gps.model.GPSDataModel.GpsStatus;
import com.weldazo.gps.model.GPSDataModel.GpsType;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.startup.event.AttemptingRegistrationThread;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.ut.UTDetails;
import com.weldazo.util.service.ATCommand;

/**
 * Network registration (+CREG), network attach, GPS position and antenna pointing of the terminal.
 * <ul>
 * <li>AT+CREG=1 / AT+CREG? ("+CREG: n,stat"); unsolicited "+CREG: stat" (see CREGEventHandler)</li>
 * <li>AT+COPS=0: automatic network selection, which makes the terminal register</li>
 * <li>AT_IGPS? gives "_IGPS: status,fix,latitude,longitude" with status 0 allowed, 1 undetermined,
 * 2 barred; fix 0 acquiring, 2 2D, 3 3D; latitude and longitude in signed decimal degrees</li>
 * <li>AT_IPOINT? gives "_IPOINT: n", 0 while the terminal is in pointing mode, 1 once it has left it;
 * AT_IPOINT=1 leaves pointing mode</li>
 * </ul>
 */
public class GPSManager {

	private static final GPSManager s_manager = new GPSManager();
	private final GPSDataModel m_model = GPSDataModel.getGPSDataModel();
	private volatile boolean m_registered;
	/** 0 while the terminal is in pointing mode, 1 after it has left pointing mode. */
	private volatile int m_exitPointingStatus;

	public static GPSManager getManager() {
		return s_manager;
	}

	/** Asks the terminal to report registration changes as unsolicited +CREG lines. */
	public void enableUnsolicsForNetworkRegistration() {
		ATCommand.send("AT+CREG=1", "CREG");
	}

	/**
	 * Reads the registration state (AT+CREG?) into the model and the registered flag; a terminal
	 * found registered, or one with pointing mode in any state, is shown so in the status zone, as
	 * a +CREG line would show it (an unregistered pointing terminal gets the pointing home and the
	 * Register button).
	 */
	public void getCREGStatus() {
		String value = ATCommand.value(ATCommand.send("AT+CREG?", "CREG"), "+CREG:");
		if (value != null) {
			setCREG(value);
			if (m_registered || UTDetails.getDetails().isPointingModeSupport()) {
				showCREG();
			}
		}
	}

	/**
	 * Stores the state of a "+CREG:" line: the read reply "n,stat[,lac,ci]" or the unsolicited
	 * "stat[,lac,ci]". Stat 1 (home) and 5 (roaming) mean registered.
	 */
	public void setCREG(String value) {
		String[] f = ATCommand.fields(value);
		try {
			int status = Integer.parseInt(f[f.length == 2 || f.length == 4 ? 1 : 0]);
			m_model.setCREGStatus(status);
			setRegistered(status == 1 || status == 5);
		} catch (NumberFormatException e) {
			ATCommand.log("GPSManager: bad +CREG value " + value);
		}
	}

	/** Stores the state of a "+CREG:" line and updates the status zone for it on the event thread. */
	public void updateForCREG(String value) {
		setCREG(value);
		showCREG();
	}

	/** Updates the status zone for the stored registration state, on the event thread. */
	private void showCREG() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				StatusZoneUI.updateStatusForCREG();
			}
		});
	}

	public boolean getRegistrationStatus() {
		return m_registered;
	}

	public boolean isRegistered() {
		return m_registered;
	}

	public void setRegistered(boolean registered) {
		m_registered = registered;
	}

	/**
	 * Starts the registration watchdog and, on a thread of its own (registration can take long),
	 * asks the terminal to register. The outcome arrives as unsolicited +CREG; it is also read once
	 * more at the end, and shown when registered.
	 */
	public void initiateNetworkAttach() {
		AttemptingRegistrationThread.getInstance().initialize();
		Thread attach = new Thread("NetworkAttach") {
			public void run() {
				ATCommand.send("AT+COPS=0", "COPS");
				getCREGStatus();
				if (m_registered) {
					showCREG();
				}
			}
		};
		attach.setDaemon(true);
		attach.start();
	}

	/**
	 * Takes the GPS state from the reply of the last "get_gps_info" action (AT_IGPS?, run just
	 * before by the start-up) into the model and returns it as display text.
	 */
	public String getGPSInformation() {
		List<String> replies = ActionManager.getActionManager().getLastResponse("get_gps_info");
		String value = replies.isEmpty() ? null : ATCommand.value(replies.get(0), "_IGPS:");
		if (value != null) {
			String[] f = ATCommand.fields(value);
			try {
				int status = Integer.parseInt(f[0]);
				int fix = Integer.parseInt(f[1]);
				m_model.setGpsStatus(status == 2 ? GpsStatus.BARRED : status == 1 ? GpsStatus.UNDETERMINED
						: GpsStatus.ALLOWED);
				m_model.setGpsType(fix >= 3 ? GpsType.FIX_3D : fix == 2 ? GpsType.FIX_2D : GpsType.ACQUIRING);
				m_model.setLatitude(f[2]);
				m_model.setLongitude(f[3]);
			} catch (RuntimeException e) {
				ATCommand.log("GPSManager: bad _IGPS reply " + value);
			}
		}
		return m_model.getGpsType() == GpsType.ACQUIRING ? "Acquiring GPS fix" : "GPS " + getLatLongInfo();
	}

	public GpsStatus getGpsStatus() {
		return m_model.getGpsStatus();
	}

	/**
	 * The GPS fix type. A GPS-free terminal may register without a fix, so it is never reported
	 * as ACQUIRING.
	 */
	public GpsType getGpsType() {
		GpsType type = m_model.getGpsType();
		return type == GpsType.ACQUIRING && m_model.isGpsFree() ? GpsType.UNKNOWN : type;
	}

	/** E.g. "55.6761 N, 12.5683 E"; "position unknown" before the first fix. */
	public String getLatLongInfo() {
		try {
			double lat = Double.parseDouble(m_model.getLatitude());
			double lon = Double.parseDouble(m_model.getLongitude());
			if (lat == 0 && lon == 0) {
				return "position unknown";
			}
			return Math.abs(lat) + (lat < 0 ? " S, " : " N, ") + Math.abs(lon) + (lon < 0 ? " W" : " E");
		} catch (NumberFormatException e) {
			return "position unknown";
		}
	}

	public int getExitPointingStatus() {
		return m_exitPointingStatus;
	}

	public void setExitPointinStatus(int status) {
		m_exitPointingStatus = status;
		MapHandler.setIsExitPointingFlag(status == 1);
	}

	/** Reads whether the terminal is still in pointing mode (AT_IPOINT?) and updates the UI. */
	public void updateStatusForIPOINT() {
		String value = ATCommand.value(ATCommand.send("AT_IPOINT?", "IPOINT"), "_IPOINT:");
		if (value != null) {
			setExitPointinStatus("1".equals(ATCommand.fields(value)[0]) ? 1 : 0);
		}
		updateUIForIPoint();
	}

	/** Shows the pointing state on the home tab and, while pointing, in the status zone. */
	public void updateUIForIPoint() {
		if (m_exitPointingStatus == 0) {
			setPointingModeUIStatus();
		}
		PointingMainUI.refresh();
	}

	/** Status zone: "pointing mode" with the pointing icon. */
	public void setPointingModeUIStatus() {
		StatusZoneUI.getStatusZoneUI().updateUIForStatusChange("com/weldazo/startup/resource/images/Point.gif",
				LaunchPadUI.getLaunchPadUI().getLabelForLaunchpad("stspointingmode"));
	}

	/**
	 * Leaves pointing mode (terminals that support it) and registers with the network. The exit
	 * pointing status follows what the terminal reports on the next AT_IPOINT? read.
	 */
	public void registerWithNetwork(boolean pointingSupported) {
		if (pointingSupported) {
			ATCommand.send("AT_IPOINT=1", "IPOINT");
		}
		initiateNetworkAttach();
	}
}
