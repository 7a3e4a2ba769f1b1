package com.weldazo.cnm.model;

import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.commonlib.ActionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of the connection manager: the user profile's connections, the APNs, and the PDP
 * contexts last found open on the terminal.
 */
public class CNMDataModel {

	private static final CNMDataModel s_instance = new CNMDataModel();

	private List<Object> m_uiInfoList = new ArrayList<Object>();
	private List<String> m_apnList = new ArrayList<String>();
	private Map<String, String> m_openPDPContexts = new LinkedHashMap<String, String>();

	private CNMDataModel() {
	}

	public static CNMDataModel getCNMDataModelInstance() {
		return s_instance;
	}

	/** The user profile's connection list (resourcemgt.ConnectionInfo objects). */
	public synchronized void setUiInfoList(Object uiInfoList) {
		m_uiInfoList = new ArrayList<Object>();
		if (uiInfoList instanceof List) {
			m_uiInfoList.addAll((List<?>) uiInfoList);
		}
	}

	public synchronized List<Object> getUiInfoList() {
		return new ArrayList<Object>(m_uiInfoList);
	}

	public synchronized void setAPNList(List<String> apnList) {
		m_apnList = new ArrayList<String>(apnList);
	}

	public synchronized List<String> getAPNList() {
		return new ArrayList<String>(m_apnList);
	}

	/** Open PDP contexts: context id to PDP address ("" when unknown). */
	public synchronized void setOpenPDPContexts(Map<String, String> contexts) {
		m_openPDPContexts = new LinkedHashMap<String, String>(contexts);
	}

	public synchronized Map<String, String> getOpenPDPContexts() {
		return Collections.unmodifiableMap(new LinkedHashMap<String, String>(m_openPDPContexts));
	}

	/**
	 * Usage mode from the reply of the last "Read_Terminal_Usage_Mode" action (first field of
	 * its information line), or "" when there is none.
	 */
	public String getTerminalUsageMode() {
		String mode = StringUtilities.firstResponseField(
				ActionManager.getActionManager().getLastResponse("Read_Terminal_Usage_Mode"));
		return mode == null ? "" : mode;
	}
}
