package com.weldazo.cif.service;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.commonlib.ActionManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Terminal configuration requests of the CIF layer (IASETMODE, IHINIT, IHIPADDR, LAN details).
 * Each request runs a named action (see the sequence files) and parses its reply.
 */
public class CIFManager {

	private static final String NAT_SETTINGS = "com/weldazo/config/NatSettings.properties";

	private static CIFManager s_objCIFManager = null;

	private String[] m_inputData = null;

	private CIFManager() {
	}

	public static synchronized CIFManager getCIFManager() {
		if (s_objCIFManager == null) {
			s_objCIFManager = new CIFManager();
		}
		return s_objCIFManager;
	}

	/** Values for the next set request, filled into its ${input.n} markers. */
	public void setInputData(String[] inputData) {
		m_inputData = inputData == null ? null : (String[]) inputData.clone();
	}

	public String[] getInputData() {
		return m_inputData;
	}

	/** Sends IASETMODE with the input data (mode, auto context). */
	public boolean setIASETMODEDetailes() {
		boolean ok = ActionManager.getActionManager().performAction("set_iasetmode");
		if (ok && m_inputData != null && m_inputData.length > 1) {
			EthernetConfigHelper.s_naddValueUtMode = Integer.parseInt(m_inputData[0].trim());
			EthernetConfigHelper.s_nAutoContextValue = Integer.parseInt(m_inputData[1].trim());
		}
		return ok;
	}

	/**
	 * The fields of the _IASETMODE reply of the last query_IPRenewal_Status action (mode first).
	 * When there was no such reply the list holds one empty string, so index 0 is always there.
	 */
	public List getIASETMODEresponse() {
		for (String line : ActionManager.getActionManager().getLastResponseLines("query_IPRenewal_Status")) {
			if (line.startsWith("_IASETMODE")) {
				return fields(line);
			}
		}
		List<String> none = new ArrayList<String>();
		none.add("");
		return none;
	}

	/** Sends IHINIT with the input data (parameter name, value). */
	public boolean sendIHINITDetails() {
		return ActionManager.getActionManager().performAction("ihinit_set");
	}

	/** The parameters (CSA, PSA, ACA ...) of the last ihinit_read reply. */
	public HashMap<String, String> getIHINITStatus() {
		return keyValues(ActionManager.getActionManager().getLastResponseLines("ihinit_read"));
	}

	/**
	 * Reads the terminal's IP address. Sets ConstantClass.bIsIHIPADDRSupported from the result; when
	 * supported the address goes to the response map (key IHIPADDR) and to the NAT settings file.
	 */
	public boolean readIHIPADDR() {
		boolean ok = ActionManager.getActionManager().performAction("read_ihipaddr");
		ConstantClass.bIsIHIPADDRSupported = ok;
		if (ok) {
			String ip = "";
			for (String line : ActionManager.getActionManager().getLastResponseLines("read_ihipaddr")) {
				List<String> f = fields(line);
				if (!f.isEmpty()) {
					ip = f.get(0);
				}
			}
			CIFDataModelBO.getCIFDataModelBO().getResponseMap().put("IHIPADDR", ip);
			try {
				Properties nat = new Properties();
				InputStream in = ResourceManager.getResourceManager().getResourceAsStream(NAT_SETTINGS);
				if (in != null) {
					nat.load(in);
					in.close();
				}
				nat.setProperty("IPAddress", ip);
				ResourceManager.getResourceManager().writePropFile(NAT_SETTINGS, nat);
			} catch (Exception e) {
				log("cannot update " + NAT_SETTINGS + ": " + e);
			}
		}
		return ok;
	}

	/** Reads the LAN settings; the values (UNITIP ...) go to CIFDataModelBO.getResponseMap(). */
	public boolean readLanDetails() {
		boolean ok = ActionManager.getActionManager().performAction("read_lan_details");
		CIFDataModelBO.getCIFDataModelBO().getResponseMap().putAll(
				keyValues(ActionManager.getActionManager().getLastResponseLines("read_lan_details")));
		return ok;
	}

	/** Fields after the "PREFIX:" of a reply line, unquoted and trimmed. */
	public static List<String> fields(String line) {
		List<String> list = new ArrayList<String>();
		String body = line.indexOf(':') >= 0 ? line.substring(line.indexOf(':') + 1) : line;
		for (String f : body.split(",", -1)) {
			list.add(f.trim().replace("\"", ""));
		}
		return list;
	}

	/**
	 * Parameters of reply lines, written either as KEY=value,KEY=value or as "KEY",value pairs
	 * (several lines may each carry one pair).
	 */
	public static HashMap<String, String> keyValues(List<String> lines) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String line : lines) {
			List<String> f = fields(line);
			if (line.indexOf('=') >= 0) {
				for (String kv : f) {
					int eq = kv.indexOf('=');
					if (eq > 0) {
						map.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
					}
				}
			} else {
				for (int i = 0; i + 1 < f.size(); i += 2) {
					map.put(f.get(i), f.get(i + 1));
				}
			}
		}
		return map;
	}

	private void log(String msg) {
		try {
			LogController.addLogMsg("debug", "info", getClass().getName() + ":" + msg);
		} catch (Exception e) {
			// logging must not stop the request
		}
	}
}
