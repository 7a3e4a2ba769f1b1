package com.weldazo.cif.bo;

import com.weldazo.startup.bo.ResetBO;

import java.util.HashMap;

/**
 * Data shared by the CIF requests: values parsed from terminal replies (e.g. UNITIP of the LAN
 * details, IHIPADDR) and the CFUN parameters of the next terminal restart.
 */
public class CIFDataModelBO {

	private static CIFDataModelBO s_objCIFDataModelBO = null;

	private final HashMap<String, String> m_responseMap = new HashMap<String, String>();

	private ResetBO m_rebootUTParams = null;

	private CIFDataModelBO() {
	}

	public static synchronized CIFDataModelBO getCIFDataModelBO() {
		if (s_objCIFDataModelBO == null) {
			s_objCIFDataModelBO = new CIFDataModelBO();
		}
		return s_objCIFDataModelBO;
	}

	/** The live map of reply values (keys as the terminal names them). */
	public HashMap<String, String> getResponseMap() {
		return m_responseMap;
	}

	public void setRebootUTParams(ResetBO resetBO) {
		m_rebootUTParams = resetBO;
	}

	public ResetBO getRebootUTParams() {
		return m_rebootUTParams;
	}
}
