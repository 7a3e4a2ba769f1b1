package com.weldazo.menu;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MenuItemListener;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.MenuItem;
import com.weldazo.resourcemgt.MenuResourceManager;
import com.weldazo.resourcemgt.User;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.sht.service.ShutdownManager;
import com.weldazo.userprofiles.bo.UserProfile;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Menu bar of the launch pad, built from the menu list of MenuResourceManager. Every createMenubar
 * builds a new bar for the given connection state and refills {@link #menus} (menu name -&gt;
 * JMenu / JMenuItem), which the rest of the program uses to enable and disable single items.
 */
public class MenuZoneUI {

	/** Menus and menu items of the last menu bar built, keyed by menu name (not display name). */
	public static Map menus = new HashMap();

	/** Dropped in the Personal edition (as in the first launch pad). */
	private static final String[] CORPORATE_ONLY = { "Export User Profile", "Change Password",
			"Change Admin Password" };

	private final List m_menuList = new MenuResourceManager().getMenuList();

	/**
	 * @param bConnected true when a terminal is connected: items marked conn-required are enabled
	 */
	public JMenuBar createMenubar(boolean bConnected) {
		JMenuBar menuBar = new JMenuBar();
		Map newMenus = new HashMap();
		if (m_menuList == null) {
			log("no menu list: empty menu bar");
			menus = newMenus;
			return menuBar;
		}
		String strEdition = SecurityManager.getSecurityManager().getEdition();
		boolean bPersonal = !"Corporate".equalsIgnoreCase(strEdition);
		for (int i = 0; i < m_menuList.size(); i++) {
			MenuItem item = (MenuItem) m_menuList.get(i);
			if (item.isUTSpecific() && !bConnected) {
				continue;
			}
			if (bPersonal && isCorporateOnly(item.getMenuName())) {
				continue;
			}
			JMenuItem menuItem = item.isLeaf() ? createItem(item) : new JMenu(item.getDisplayName());
			setHotkey(menuItem, item);
			if (ConstantClass.T3FONT != null) {
				menuItem.setFont(ConstantClass.T3FONT);
			}
			if ("menu-zone".equals(item.getParent())) {
				menuBar.add((JMenu) menuItem);
			} else if (newMenus.get(item.getParent()) instanceof JMenu) {
				((JMenu) newMenus.get(item.getParent())).add(menuItem);
			} else {
				log("menu " + item.getMenuName() + ": unknown parent " + item.getParent());
				continue;
			}
			newMenus.put(item.getMenuName(), menuItem);
			if (item.isLeaf()) {
				if (item.isConnRequired() && !bConnected) {
					menuItem.setEnabled(false);
				}
				if (!bPersonal && isRestricted(item.getRestrictionLevel())) {
					menuItem.setEnabled(false);
				}
			}
		}
		// a menu without items (e.g. "Plug Ins" while disconnected) is not shown
		for (int i = menuBar.getMenuCount() - 1; i >= 0; i--) {
			if (menuBar.getMenu(i).getItemCount() == 0) {
				menuBar.remove(i);
			}
		}
		menus = newMenus;
		return menuBar;
	}

	private JMenuItem createItem(final MenuItem item) {
		final JMenuItem menuItem = item.isCheckbosEnabled() ? new JCheckBoxMenuItem() : new JMenuItem();
		Object singleton = singleton(item.getMenuClass());
		if (singleton instanceof Action) {
			// the item follows the enabled (and selected) state of the shared action
			menuItem.setAction((Action) singleton);
		} else {
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					runItem(item, e);
				}
			});
		}
		menuItem.setText(item.getDisplayName());
		menuItem.setActionCommand(item.getDisplayName());
		return menuItem;
	}

	/** Runs the class of a menu item on each selection (a new instance each time). */
	private void runItem(MenuItem item, ActionEvent e) {
		String strClass = item.getMenuClass();
		try {
			if (strClass == null || "null".equals(strClass)) {
				showNotAvailable(item, e);
				return;
			}
			Object target = singleton(strClass);
			if (target == null) {
				Constructor ctor = Class.forName(strClass).getDeclaredConstructor();
				ctor.setAccessible(true);
				target = ctor.newInstance();
			}
			if (target instanceof MenuItemListener) {
				((MenuItemListener) target).init(e);
			} else if (target instanceof ActionListener) {
				((ActionListener) target).actionPerformed(e);
			} else {
				log("menu class " + strClass + " is neither a MenuItemListener nor an ActionListener");
			}
		} catch (Exception ex) {
			log("menu " + item.getMenuName() + " failed: " + ex);
			ex.printStackTrace();
		}
	}

	/**
	 * @return the shared instance of the class when it has a public static no-argument getter
	 *         returning its own type (getXxx()), else null
	 */
	private static Object singleton(String strClass) {
		if (strClass == null || "null".equals(strClass)) {
			return null;
		}
		try {
			Class clazz = Class.forName(strClass);
			Method[] methods = clazz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method m = methods[i];
				if (Modifier.isStatic(m.getModifiers()) && m.getParameterTypes().length == 0
						&& m.getName().startsWith("get") && m.getReturnType() != Object.class
						&& m.getReturnType().isAssignableFrom(clazz)) {
					return m.invoke(null);
				}
			}
		} catch (Exception e) {
			log("menu class " + strClass + ": " + e);
		}
		return null;
	}

	/** An item whose function is not part of this program says so. */
	private void showNotAvailable(MenuItem item, ActionEvent e) {
		JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
				"\"" + item.getDisplayName() + "\" is not available in this version.");
	}

	private static boolean isCorporateOnly(String strName) {
		for (int i = 0; i < CORPORATE_ONLY.length; i++) {
			if (CORPORATE_ONLY[i].equalsIgnoreCase(strName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Corporate restriction as in the first launch pad: admins keep everything, a "PMed" user loses
	 * items marked "PMed", a "PMax" user loses every item not marked "None".
	 */
	private static boolean isRestricted(String strItemLevel) {
		try {
			User user = UserProfile.getUserProfile().getUser();
			if (user == null || user.isAdmin()) {
				return false;
			}
			String strUserLevel = user.getSetting();
			if ("PMed".equalsIgnoreCase(strUserLevel)) {
				return "PMed".equalsIgnoreCase(strItemLevel);
			}
			if ("PMax".equalsIgnoreCase(strUserLevel)) {
				return !"None".equalsIgnoreCase(strItemLevel);
			}
		} catch (Exception e) {
			log("restriction level unknown: " + e);
		}
		return false;
	}

	/** Mnemonic ("F") or accelerator ("Ctrl+Shift+S", "F1"). */
	private static void setHotkey(JMenuItem menuItem, MenuItem item) {
		String strValue = item.getHotkeyValue() == null ? "" : item.getHotkeyValue().trim();
		if (strValue.length() == 0) {
			return;
		}
		if ("Mnemonics".equalsIgnoreCase(item.getHotkeyType())) {
			menuItem.setMnemonic(Character.toUpperCase(strValue.charAt(0)));
		} else if (!(menuItem instanceof JMenu)) {
			String[] parts = strValue.split("\\+");
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < parts.length - 1; i++) {
				sb.append(parts[i].trim().toLowerCase().replace("ctrl", "control")).append(' ');
			}
			sb.append(parts[parts.length - 1].trim().toUpperCase());
			KeyStroke keyStroke = KeyStroke.getKeyStroke(sb.toString());
			if (keyStroke != null) {
				menuItem.setAccelerator(keyStroke);
			}
		}
	}

	private static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", "MenuZoneUI:" + msg);
		} catch (Exception e) {
			System.out.println("MenuZoneUI:" + msg);
		}
	}

	/** Menu "Exit": saves the session, closes the terminal link and ends the program. */
	public static class ExitAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			ShutdownManager.getShutdownManager().shutDown();
		}
	}

	/** Menu "Help Contents": opens the help main page. */
	public static class HelpAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow("");
		}
	}
}
