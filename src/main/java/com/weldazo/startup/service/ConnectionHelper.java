package com.weldazo.startup.service;

import com.weldazo.cif.bo.UTGeneral;
import com.weldazo.cif.bo.UTInterface;
import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ConnectionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The purpose of this class provides the brandname list and Interfacelist and
 * Brand to interface map.
 * Loading the data by loadData();which gets the BrandName ,interface name and
 * profile list and store the values in ConnectionHelper class accessed by getters.
 * 
 */
public class ConnectionHelper {

	/**
	 * Created on the first getInstance call. That method is not synchronized.
	 */
	private static ConnectionHelper connectionhelper = null;

	/**
	 * The selected brand and interface are static, so all callers share one value.
	 */
	private static String m_strBrandName = "";

	private static String m_strInterName = "";

	List brandList = new ArrayList();

	List utList = new ArrayList();

	List interfaceList = new ArrayList();

	List brandinterfacelist = new ArrayList();

	private static List interfaceofBrandNamelist = new ArrayList();

	String m_strCurrentUT;

	String brandName;

	/**
	 * Static, and reused across loadData calls. After loadData, brandInterfaceMap refers to this
	 * same map object, so getBrandtoInterfaceMap returns a live map that the next loadData clears
	 * and refills.
	 */
	private static Map brandtoInterfaceMap = new HashMap();

	public Map brandInterfaceMap = new HashMap();

	public Map brandtoProfileMap = new HashMap();

	public Map brandProfileMap = new HashMap();
	InterfaceManager s_InterfaceManager = InterfaceManager.getInstance();

	UTGeneral utgeneral = null;
	
	ConnectionInfo connectioninfo;
	
	Object connectionobject;
	
	/**
	 * ConnectionHelper object is initialized.
	 */

	private ConnectionHelper() {
	}

	/**
	 * 
	 * @return the ConnectionHelper object.
	 */

	public static ConnectionHelper getInstance() {
		if (connectionhelper == null) {
			connectionhelper = new ConnectionHelper();
		}
		return connectionhelper;
	}
	
	/**
	 * Add the list of brands to brand list and the profile name with brand
	 * name, in brandtoInterfaceMap,
	 */
	public void loadData() {
		// brandList is cleared so that add(utCtr, ...) below always inserts at the end. With a
		// stale list the indexes would shift.
		brandList.clear();
		interfaceList.clear();
		brandtoInterfaceMap.clear();
		brandProfileMap.clear();
		try {
			// If getAllUT throws, utList keeps its previous contents, so the loop runs over the
			// last loaded list, or over nothing on the first call.
			utList = s_InterfaceManager.getAllUT();

		} catch (ProfileNotFoundException pnfe) {
			pnfe.printStackTrace();
		}
		for (int utCtr = 0; utCtr < utList.size(); utCtr++) {
			m_strCurrentUT = (String) utList.get(utCtr);

			try {
				// The Neutral profile is never passed to init.
				if (!m_strCurrentUT.equalsIgnoreCase("Neutral")) {
					s_InterfaceManager.init(m_strCurrentUT);
				}

			} catch (ProfileNotFoundException pf) {
				pf.printStackTrace();
			}

			utgeneral = s_InterfaceManager.getUTGeneral();

			brandName = utgeneral.getBrandName();
			// Entries are added in the same order as utList. If two UTs report the same brand
			// name, the later one replaces the earlier one in both maps, while brandList keeps
			// both entries.
			brandList.add(utCtr, brandName);

			interfaceList = s_InterfaceManager.getUTInterfaces();

			brandtoInterfaceMap.put((String) brandList.get(utCtr),
					interfaceList);

			// Called on every pass. It points the public instance map at the shared static map.
			setBrandtoInterfaceMap(brandtoInterfaceMap);

			brandProfileMap.put((String) brandList.get(utCtr), m_strCurrentUT);

			setBrandtoProfileMap(brandProfileMap);
		}

	}

	/**
	 * This method provides the List of BrandName
	 * 
	 * @return brandList
	 */
	public List getBrandNames() {
		return brandList;
	}

	/**
	 * This method provides the Map with brandName and InterfaceList
	 * 
	 * @return brandInterfaceMap
	 */

	public Map getBrandtoInterfaceMap() {
		return brandInterfaceMap;
	}

	/**
	 * This method provides the Map with brandName and ProfileName
	 * 
	 * @return brandtoProfileMap
	 */

	public Map getBrandtoProfileMap() {
		return brandtoProfileMap;
	}

	
	/**
	 * The argument is ignored. This returns whatever setConnectioninfo stored last, or null.
	 */
	public Object getConnectioninfo(Object connection) {
		return connectionobject;
	}
	
	/**
	 * Finds the UTInterface with the given name
	 * 
	 * @param a_strInterfaceName
	 * @return the UTInterface
	 */
	public UTInterface getInterface(String a_strInterfaceName) {
		// Returns the first interface whose name matches case-insensitively, in key-set order.
		// When nothing matches, null is returned. a_strInterfaceName must not be null.
		Set s = brandInterfaceMap.keySet();
		Iterator i = s.iterator();
		boolean bbreakoutofwhileloop = false;
		UTInterface utinterface = null;
		String keyName = "";
		String interfacename = "";
		while (i.hasNext() && !bbreakoutofwhileloop) {
			keyName = (String) i.next();

			List l = (List) brandInterfaceMap.get(keyName);
			for (int j = 0; j < l.size(); j++) {
				utinterface = (UTInterface) l.get(j);
				interfacename = utinterface.getName();
				if (a_strInterfaceName.equalsIgnoreCase(interfacename)) {
					bbreakoutofwhileloop = true;
					break;
				}

			}
		}
		return bbreakoutofwhileloop ? utinterface : null;

	}
	
	public List getInterfaceofBrandName(String brandname) {
		// Returns null for an unknown brand. The shared static field is also overwritten on every
		// call.
		interfaceofBrandNamelist = (List) (brandtoInterfaceMap.get(brandname));
		return interfaceofBrandNamelist;

	}
	
	/**
	 * To Set BrandtoProfileMap
	 * 
	 * @param brandProfileMap
	 */

	private void setBrandtoProfileMap(Map brandProfileMap) {
		this.brandtoProfileMap = brandProfileMap;
	}

	public void setConnectioninfo(Object connection) {
		connectionobject = connection;
	}
	
	/**
	 * To set BrandtoInterfaceMap
	 * 
	 * @param BrandtoInterfaceMap
	 */

	private void setBrandtoInterfaceMap(Map BrandtoInterfaceMap) {
		this.brandInterfaceMap = BrandtoInterfaceMap;
	}

	/**
	 * This method will return the List of UTInterfaces
	 * 
	 * @return the List of UTInterfaces
	 */
	public List UTInterfaces() {
		// Replaces interfaceList with the interfaces of the profile the InterfaceManager holds at
		// call time.
		interfaceList = s_InterfaceManager.getUTInterfaces();
		return interfaceList;

	}
	
	/**
	 * Return the BrandName.
	 * 
	 * @return the BrandName
	 */
	public static String getSelectedBrand() {
		return m_strBrandName;
	}

	/**
	 * To Set BrandName
	 * 
	 * @param strBrand
	 */
	public static void setSelectedBrand(String strBrand) {
		LogController.getLogController();
		LogController.addLogMsg("debug", "info", ConnectionHelper.class.getName()
				+ ":" + "In the ConnectionHelper class in the set method"
				+ strBrand);
		m_strBrandName = strBrand;
	}

	/**
	 * To Set the Interface
	 * 
	 * @param strInter
	 */

	public static void setSelectedInter(String strInter) {

		LogController.getLogController();
		LogController.addLogMsg("debug", "info", ConnectionHelper.class.getName()
				+ ":" + "the selected Interface in the ConnectionHelper"
				+ strInter);

		// "all interfaces", in any case, is stored as "Ethernet". Null is stored unchanged.
		if (strInter != null && strInter.equalsIgnoreCase("all interfaces")) {
			m_strInterName = "Ethernet";
		} else {
			m_strInterName = strInter;
		}
	}

	public static String getSelectedInterface() {

		LogController.getLogController();
		LogController.addLogMsg("debug", "info", ConnectionHelper.class.getName()
				+ ":" + "The returned interface in the ConnectionHelper" + m_strInterName);
		return m_strInterName;
	}
}
