/*
 * Builds the application's Swing menu bar from the ordered MenuItem records that MenuHandler
 * supplies, then keeps each item's enabled state in step with the connection state, the edition
 * and the current user's restriction level. createMenubar walks the list once: non-leaf records
 * become JMenus, stored by name, and leaf records go through addMenuItem, which finds its parent
 * menu by name. A parent record therefore has to appear before its children. The two name maps and
 * m_menuList are filled by createMenubar, so refreshMenuItems, enableMenus, getMenuItem and
 * getMenuActionClassName depend on it having run first.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.MenuItem;
import com.weldazo.resourcemgt.ProfileResourceManager;
import com.weldazo.resourcemgt.User;
import com.weldazo.startup.event.LanguageSelectonHandler;
import com.weldazo.startup.service.MenuHandler;
import com.weldazo.startup.service.StartupHandler;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MenuZone 
{
	/**
	 * Submenus keyed by menu name; getParent resolves parent names through this map.
	 */
	private HashMap m_menuHashMap =new HashMap();
	/**
	 * Leaf items keyed by menu name; holds only items that were actually attached to a parent
	 * menu.
	 */
	private HashMap m_menuItemsHashMap =new HashMap();
	/**
	 * Item names the connected interface supports; assigned only when createMenubar runs with a
	 * connection, otherwise it stays null.
	 */
	private List m_utSupportedMenuList;
	private List m_menuList;
	private LaunchPadMenuItemListener launchPadMenuItemListener = new LaunchPadMenuItemListener();
	
	private User m_user = null;
	
	/**
	 * Menu names dropped in the Personal edition, compared case-insensitively in addMenuItem.
	 */
	private String[] m_arrStrCorporateMenu = {"Export User Profile",
											"Change Password",
											"Change Admin Password"};
	
	public Map mapping = null;
	public Map map = null;
	
	public MenuZone()
	{
		ProfileResourceManager profileResourceManager = new ProfileResourceManager();
		m_user = profileResourceManager.getCurrentUser();
		try{
			// Supplies the conversionON key that addMenuItem reads.
			map = LanguageSelectonHandler.LoadPropertiesFile("LanguageConversion");
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}
	}
	
	
	public JMenuBar createMenubar(boolean isUTConnected)
	{
		JMenuBar jMenuBar = new JMenuBar();
		MenuHandler menuHandler =new MenuHandler();
		m_menuList = menuHandler.getMenuList();
		if(m_menuList != null)
		{
			if(isUTConnected)
			{
				InterfaceManager interfaceManager = InterfaceManager.getInstance();
				m_utSupportedMenuList=interfaceManager.getSupportedMenuList();
			}
			for (int i = 0; i < m_menuList.size(); i++) {
	
				MenuItem menuItemObj = (MenuItem) m_menuList.get(i);
				if(menuItemObj.isLeaf())
				{
					addMenuItem(isUTConnected,menuItemObj);
				}
				else
				{
					JMenu menu =createMenu(menuItemObj);
					menu.setFont(ConstantClass.T3FONT);
					m_menuHashMap.put(menuItemObj.getMenuName(),menu);
					// A parent of "menu-zone" marks a top-level menu placed directly on the bar.
					if(menuItemObj.getParent().equals("menu-zone"))
					{
						jMenuBar.add(menu);
					}		
					else
					{
						JMenu parenMenu = getParent(menuItemObj.getParent());	
						parenMenu.add(menu);
					}
				}
			}
			
			// This item always starts disabled, whatever its record says.
			getMenuItem("Close all satellite connections").setEnabled(false);
			
			// Remove the "Plug Ins" menu if no items were added to it
						JMenu plugInMenu = (JMenu)m_menuHashMap.get("Plug Ins");
						LogController.getLogController();
						LogController.addLogMsg("debug", "info",getClass().getName()+":"+"plugInMenu.getItemCount() = "+plugInMenu.getItemCount());
						// The Plug Ins menu is taken off the bar when no item was added to it.
						if(plugInMenu.getItemCount() == 0)
						{
							jMenuBar.remove(plugInMenu);
						}
		}
		return jMenuBar;
	}


	public void addMenuItem(boolean bConnectionAvailable,MenuItem menuItemObj)
	{
		JMenuItem menuitem =null;
		String strMenuName = menuItemObj.getDisplayName();
		
		if(menuItemObj.isCheckbosEnabled())
		{
			menuitem= new JCheckBoxMenuItem(strMenuName,true);
			menuitem.setFont(ConstantClass.T3FONT);
		}
		else
		{
			menuitem = new JMenuItem(strMenuName);
			menuitem.setFont(ConstantClass.T3FONT);
		}
		// The action command is the display name, the same key that getMenuActionClassName
		// searches by.
		menuitem.setActionCommand(menuItemObj.getDisplayName());
		String strHotKeyType = (menuItemObj.getHotkeyType()).trim();
		String strHotKeyValue = (menuItemObj.getHotkeyValue()).trim();
		// Any hotkey type other than Mnemonics is treated as an accelerator string.
		if(strHotKeyType.equalsIgnoreCase("Mnemonics"))
		{
			menuitem.setMnemonic(strHotKeyValue.charAt(0));
		}
		else
			setAccelerator(menuitem,strHotKeyValue);
		
		boolean bUTSpecific = menuItemObj.isUTSpecific();
		boolean bAdd=true;
		
		// When conversion is off, the "Error Message" item is left out.
		boolean bConversion = Boolean.parseBoolean(map.get("conversionON").toString());
		if(!bConversion )
		{
			if(menuItemObj.getMenuName().equalsIgnoreCase("Error Message"))
				bAdd = false;
		}
		// The UT-specific rule assigns bAdd outright instead of only clearing it, so its result
		// replaces the conversion check. A UT-specific item is kept only while connected and
		// listed in m_utSupportedMenuList.
		if(bUTSpecific)
		{
			if(bConnectionAvailable)
			{
				if(m_utSupportedMenuList != null)
				{
					bAdd = m_utSupportedMenuList.contains(menuItemObj.getMenuName());
				}
				else bAdd=false;
			}
			else bAdd = false;
		}

		if(com.weldazo.security.service.SecurityManager.getSecurityManager().getEdition().equalsIgnoreCase("Personal"))
		{
			//Disabling corporate-only menu items in the personal edition
			for (int i =0;i < m_arrStrCorporateMenu.length; i++) {
				String menuName = menuItemObj.getMenuName();
				if(menuName.equalsIgnoreCase(m_arrStrCorporateMenu[i]))
					bAdd = false;
			}
		}

		if(bAdd)
		{
			JMenu parentMenu=getParent(menuItemObj.getParent());
			// Without a parent menu, the item is neither shown nor stored in the map, but the
			// listener and enabled state below are still applied.
			if(parentMenu!=null)
			{
				m_menuItemsHashMap.put(menuItemObj.getMenuName(),menuitem);
				parentMenu.add(menuitem);
			}
			menuitem.addActionListener(launchPadMenuItemListener); 

			// This runs before the restriction check. For a connection-required item, the
			// connection state sets the enabled flag, and the restriction may then disable it.
			if(menuItemObj.isConnRequired())
				menuitem.setEnabled(bConnectionAvailable);
			if(com.weldazo.security.service.SecurityManager.getSecurityManager().getEdition().equalsIgnoreCase("Corporate"))
			{
				//Now check for Restriction Level.
				applyRestrictionLebel(menuitem,menuItemObj.getRestrictionLevel());
			}	

		}
	}

	public JMenu createMenu(MenuItem menuObj) 
	{

		JMenu menu= new JMenu(menuObj.getDisplayName());
		String strMnemonic = (menuObj.getHotkeyValue()).trim();
		menu.setMnemonic(strMnemonic.charAt(0));
		return menu;
	}

	public JMenu getParent(String parentname) {

		JMenu menu = (JMenu)m_menuHashMap.get(parentname);
		return menu;
	}

	/**
	 * Only ever disables, and admins are left untouched. A PMed user loses items marked PMed. A
	 * PMax user loses every item not marked None, so for a PMax user an item marked PMed is
	 * disabled and one marked None is left as it was.
	 */
	public void applyRestrictionLebel(JMenuItem menuItem,String strMenuRestriction)
	{
		
		String strRestrictionLevel = m_user.getSetting();
		
		//1. Check if Admin or not.If Admin, activate all menu items.
		boolean bAdmin = m_user.isAdmin();
		
		if(!bAdmin)
		{
			//1. If current user is PMed then desable only the itam selected form PMed menu. 
			if(strRestrictionLevel.equalsIgnoreCase("PMed"))
			{
				if(strMenuRestriction.equalsIgnoreCase("PMed"))
				{
				//menu item should be desibled.
					LogController.getLogController();
					LogController.addLogMsg("debug", "info",getClass().getName()+":"+ "Restriction applied on PMax menu item = "+menuItem.getText());
					menuItem.setEnabled(false);
				}
			}
		//2. If current user is PMax then desable only the itam selected form PMax +PMed menu. 
			
			if(strRestrictionLevel.equalsIgnoreCase("PMax"))
				{
				if(!strMenuRestriction.equalsIgnoreCase("None"))
					{
					//menu item should be desibled.
						LogController.getLogController();
						LogController.addLogMsg("debug", "info",getClass().getName()+":"+ "Restriction applied on PMax & PMed menu item = "+menuItem.getText());
						menuItem.setEnabled(false);
					}
				}
		
		}
	}
	
	/**
	 * Recomputes the enabled state of every stored leaf item. Items that are neither supported nor
	 * connection-required keep their current state. The edition here comes from StartupHandler,
	 * not SecurityManager.
	 */
	public void refreshMenuItems(boolean bConnectionAvailable)
	{
		for (int i = 0; i < m_menuList.size(); i++) {
			
			MenuItem menuItemObj = (MenuItem) m_menuList.get(i);
			if(menuItemObj.isLeaf())
			{
				if(m_menuItemsHashMap.containsKey(menuItemObj.getMenuName()))
				{
					// Starts as the connection-required flag and is replaced by list membership
					// whenever a supported list exists.
					boolean bUTSpecific = menuItemObj.isConnRequired(); 

					if(m_utSupportedMenuList != null)
					{
						bUTSpecific = m_utSupportedMenuList.contains(menuItemObj.getMenuName());
					}

					JMenuItem jMenuItem = (JMenuItem)m_menuItemsHashMap.get(menuItemObj.getMenuName());
					if(bUTSpecific)
						jMenuItem.setEnabled(bConnectionAvailable);
					if(menuItemObj.isConnRequired())
						jMenuItem.setEnabled(bConnectionAvailable);
					//Now check for Restriction Level.
					String strEdition = (new StartupHandler()).getEdition();
					if(strEdition.equalsIgnoreCase("Corporate"))
						applyRestrictionLebel(jMenuItem,menuItemObj.getRestrictionLevel());
				}
			}
		}
	}
	
	/**
	 * A null class name or the literal "null" attaches nothing. Otherwise the class is loaded and
	 * built through its no-argument constructor; any failure prints the stack trace and returns
	 * without adding a listener.
	 */
	public void addListener(String className,JMenuItem menuItem)
	{
		boolean bNull = false;
		
		if(className == null)
			bNull = true;
		else if(className.equals("null"))
			bNull = true;
		if(!bNull)
				
		{
			
			
			ActionListener actionListener = null;
			try {
				Class listenerClass = Class.forName(className);
				actionListener =(ActionListener)   listenerClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			menuItem.addActionListener(actionListener);
		}
	}

	
	/**
	 * Linear, case-insensitive search on display name that returns the first match's class name,
	 * or null when none matches.
	 */
	public String getMenuActionClassName(String strMenuItemName)
	{
		Iterator iterator = m_menuList.iterator();

        while (iterator.hasNext()) {
            MenuItem menuItem = (MenuItem) iterator.next();
         
            String strName = menuItem.getDisplayName();
             
            if(strName.equalsIgnoreCase(strMenuItemName))
            {
            	LogController.getLogController();
            	LogController.addLogMsg("debug", "info",getClass().getName()+":"+ "The menuClass from menuList is : "+menuItem.getMenuClass());
            	return menuItem.getMenuClass();
            }
            
        }
		return null;
	}
	
	/**
	 * Modifier words are found by substring and the last character is the key. For example,
	 * "Ctrl+Shift+S" gives CTRL_MASK + SHIFT_MASK and 'S'. The masks are distinct bits, so summing
	 * them equals OR-ing them.
	 */
	public void setAccelerator(JMenuItem menuItem, String accelerator) 
	{   
		//accelerator key Ctrl,Shift ,Alt
		int nCtrl = 0 ,nAlt=0,nShift=0;

		// Strings shorter than five characters, including empty ones, set no accelerator.
		if (accelerator.length() < 5) 
		{
			return;
		}
		
		if( accelerator.indexOf("Ctrl")!= -1 )
		{
			nCtrl = KeyEvent.CTRL_MASK;
		}
		if( accelerator.indexOf("Alt")!= -1 )
		{
			nAlt=InputEvent.ALT_MASK;
		}
		if( accelerator.indexOf("Shift")!= -1 )
		{
			nShift = KeyEvent.SHIFT_MASK;
		}

		//Getting an accelerator character
		char ch=accelerator.charAt(accelerator.length() - 1);

		int nModifier = nCtrl + nAlt + nShift ;

		// The char widens to the int keyCode overload, so the character code is used as the
		// virtual key, which matches VK codes for uppercase letters and digits.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(ch, nModifier);

		menuItem.setAccelerator(keyStroke);
	}	
	
	public JMenuItem getMenuItem( String strKey)
	{
		return (JMenuItem)m_menuItemsHashMap.get( strKey);
	}
	
	/**
	 * Enables or disables every top-level menu of the launch pad frame's bar. refreshMenuItems
	 * runs once per menu, so it is repeated for each menu on the bar.
	 */
	public void enableMenus(boolean bEnable)
	{
		JMenuBar jMenuBar =LaunchPad.getLaunchPadFrame().getJMenuBar();
		int nMenuCount =  jMenuBar.getMenuCount();
		for (int i=0;i<nMenuCount;i++) {
			jMenuBar.getMenu(i).setEnabled(bEnable);
			refreshMenuItems(bEnable);
		}
	}

}
