package com.weldazo.util.service;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.weldazo.resourcemgt.ResourceManager;

/**
 * Reads SIM elementary files with AT+CRSM (READ BINARY): the service provider name (EF-SPN,
 * 6F46), which names the support logo, and the APN control list (EF-ACL, 6F57, 3GPP TS 31.102).
 */
public class CRSMHandler {

	private static final int READ_BINARY = 176;
	private static final int EF_SPN = 0x6F46;
	private static final int EF_ACL = 0x6F57;
	/** Where the SIM's APNs are written for the data-connection settings (keys APN1, APN2, ...). */
	public static final String SIM_APN_FILE = "com/weldazo/cnm/resource/SIMAPN.properties";

	private static CRSMHandler s_instance;

	public static synchronized CRSMHandler getCRSMHandlerInstance() {
		if (s_instance == null) {
			s_instance = new CRSMHandler();
		}
		return s_instance;
	}

	/** The content of a transparent SIM file, or null when the terminal or SIM refuses the read. */
	private byte[] readBinary(int fileId, int length) {
		String value = ATCommand.value(ATCommand.send("AT+CRSM=" + READ_BINARY + "," + fileId + ",0,0,"
				+ length, "CRSM"), "+CRSM:");
		if (value == null) {
			return null;
		}
		String[] f = ATCommand.fields(value);
		// sw1 144 (normal end) or 145 (ends with extra information) means the read worked
		if (f.length < 3 || !(f[0].equals("144") || f[0].equals("145"))) {
			ATCommand.log("CRSM read of " + Integer.toHexString(fileId) + " refused: " + value);
			return null;
		}
		byte[] data = new byte[f[2].length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(f[2].substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}

	/** The service provider name stored on the SIM, or "" when there is none. */
	public String getSPName() {
		byte[] spn = readBinary(EF_SPN, 17);
		StringBuilder name = new StringBuilder();
		// byte 0 is the display condition; the name is padded with FF
		for (int i = 1; spn != null && i < spn.length && spn[i] != (byte) 0xFF; i++) {
			name.append((char) (spn[i] & 0x7F));
		}
		return name.toString().trim();
	}

	/**
	 * The support logo name: the service provider name with everything but letters and digits
	 * removed ("" when the SIM names no provider, which gives the generic logo).
	 */
	public String getSPLogo() {
		return getSPName().replaceAll("[^A-Za-z0-9]", "");
	}

	/** The APNs of the SIM's APN control list, in order; empty when the SIM has none. */
	public List<String> getAPN() {
		List<String> apns = new ArrayList<String>();
		byte[] acl = readBinary(EF_ACL, 0);
		// byte 0 is the count; then TLVs with tag DD whose value is the APN in DNS label form
		for (int i = 1; acl != null && i + 1 < acl.length && acl[i] == (byte) 0xDD; ) {
			int end = Math.min(acl.length, i + 2 + (acl[i + 1] & 0xFF));
			ByteArrayOutputStream apn = new ByteArrayOutputStream();
			for (int j = i + 2; j < end; ) {
				int label = acl[j] & 0xFF;
				if (apn.size() > 0) {
					apn.write('.');
				}
				apn.write(acl, j + 1, Math.min(label, end - j - 1));
				j += label + 1;
			}
			if (apn.size() > 0) {
				apns.add(apn.toString());
			}
			i = end;
		}
		return apns;
	}

	/** Writes the SIM's APNs to SIM_APN_FILE when the SIM lists any. */
	public void updateAPNInConfigFiles() {
		List<String> apns = getAPN();
		if (apns.isEmpty()) {
			return;
		}
		Properties properties = new Properties();
		for (int i = 0; i < apns.size(); i++) {
			properties.setProperty("APN" + (i + 1), apns.get(i));
		}
		try {
			ResourceManager.getResourceManager().writePropFile(SIM_APN_FILE, properties);
		} catch (Exception e) {
			ATCommand.log("Cannot write " + SIM_APN_FILE + ": " + e);
		}
	}
}
