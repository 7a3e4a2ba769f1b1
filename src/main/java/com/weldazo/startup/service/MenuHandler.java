package com.weldazo.startup.service;

import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.MenuResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to retrieve menu list from resource manager
 *
 */

public class MenuHandler {

    /**
	 * Holds list of all corresponding menu list
	 */
	List m_menuList = new ArrayList();



	/**
	 * This method is used to store the list of menu details from MenuResourceManager
	 */
    public MenuHandler() {
    	MenuResourceManager menuRM = new MenuResourceManager();
    	this.m_menuList = menuRM.getMenuList();
    	// A null or empty list ends the whole process with exit status 0, after a console message
    	// and a log entry.
    	if (m_menuList == null || m_menuList.isEmpty()) {
			// we cannot continue with empty menu list
			try {
				System.out.println("Menu List provided by MenuResourceManager is Empty: LaunchPad cannot continue with empty menu list");
				LogController m_logController = LogController.getLogController();
				m_logController.addLogMsg("event","error","Menu List provided by MenuResourceManager is Empty: LaunchPad cannot continue with empty menu list");
			} catch (Exception ex) {
				// If logging fails, the exception text is logged at debug level instead, and the
				// exit still follows.
				LogController m_logController = LogController.getLogController();
				m_logController.addLogMsg("debug","info",getClass().getName()+":"+ex.getMessage());
			}
			System.exit(0);
		}
    }

    /**
	 * This method is used to retrieve the MenuList
	 *
	 * @return List of menus provided by the MenuResourceManager
	 */
    public List getMenuList() {
		return m_menuList;
	}

}
