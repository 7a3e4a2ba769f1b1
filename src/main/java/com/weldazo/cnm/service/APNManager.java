/*
 * Loads the APN list from a properties file into CNMDataModel, ordered by numeric key. The TreeMap
 * orders keys as integers, so 2 comes before 10. Keys that are not integers are logged and
 * skipped. A missing file or a read error gives an empty list, which still replaces the model's
 * list.
 */
package com.weldazo.cnm.service;

import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.resourcemgt.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The access point names (APNs) offered for data connections.
 */
public class APNManager {

	public static final String APN_FILE = "com/weldazo/cnm/resource/APN.properties";

	/**
	 * Reads APN.properties (numeric keys, e.g. 1=satellite.internet; working copy first, then
	 * classpath) into CNMDataModel, in key order.
	 */
	public void createAPNDetailsList() {
		TreeMap<Integer, String> sorted = new TreeMap<Integer, String>();
		InputStream in = ResourceManager.getResourceManager().getResourceStream(APN_FILE);
		if (in != null) {
			try {
				Properties p = new Properties();
				p.load(in);
				in.close();
				for (String key : p.stringPropertyNames()) {
					try {
						// Keys such as "1" and " 1" trim to the same integer, so only one of their
						// values is kept.
						sorted.put(Integer.valueOf(key.trim()), p.getProperty(key).trim());
					} catch (NumberFormatException e) {
						ConnectionManager.log("Ignoring APN key " + key);
					}
				}
			} catch (IOException e) {
				ConnectionManager.log("Cannot read " + APN_FILE + ": " + e);
			}
		}
		List<String> apns = new ArrayList<String>(sorted.values());
		CNMDataModel.getCNMDataModelInstance().setAPNList(apns);
		ConnectionManager.log("APNs: " + apns);
	}
}
