package com.weldazo.resourcemgt;

/**
 * One entry of the launch pad menu list (see MenuResourceManager): a menu (isLeaf() false) or a
 * menu item (isLeaf() true).
 */
public class MenuItem {

	private final String m_strMenuName;
	private final String m_strDisplayName;
	private final String m_strParent;
	private final String m_strMenuClass;
	private final String m_strHotkeyType;
	private final String m_strHotkeyValue;
	private final String m_strRestrictionLevel;
	private final boolean m_bCheckbox;
	private final boolean m_bConnRequired;
	private final boolean m_bLeaf;
	private final boolean m_bUTSpecific;

	public MenuItem(String menuName, String displayName, String parent, String menuClass,
			String hotkeyType, String hotkeyValue, String restrictionLevel, boolean checkbox,
			boolean connRequired, boolean leaf, boolean utSpecific) {
		m_strMenuName = menuName;
		m_strDisplayName = displayName;
		m_strParent = parent;
		m_strMenuClass = menuClass;
		m_strHotkeyType = hotkeyType;
		m_strHotkeyValue = hotkeyValue;
		m_strRestrictionLevel = restrictionLevel;
		m_bCheckbox = checkbox;
		m_bConnRequired = connRequired;
		m_bLeaf = leaf;
		m_bUTSpecific = utSpecific;
	}

	/** Language-independent name; menus and items are looked up by it. */
	public String getMenuName() { return m_strMenuName; }

	/** Text shown in the current language. */
	public String getDisplayName() { return m_strDisplayName; }

	/** Name of the parent menu, or "menu-zone" for a menu on the menu bar. */
	public String getParent() { return m_strParent; }

	/** Class run by the item (MenuItemListener, ActionListener or Action), or "null". */
	public String getMenuClass() { return m_strMenuClass; }

	/** "Mnemonics" or "Accelerator". */
	public String getHotkeyType() { return m_strHotkeyType; }

	/** Mnemonic character, or accelerator text such as "Ctrl+Shift+S"; may be empty. */
	public String getHotkeyValue() { return m_strHotkeyValue; }

	/** "None", "PMed" or "PMax": lowest corporate user level for which the item is disabled. */
	public String getRestrictionLevel() { return m_strRestrictionLevel; }

	public boolean isCheckbosEnabled() { return m_bCheckbox; }

	public boolean isConnRequired() { return m_bConnRequired; }

	public boolean isLeaf() { return m_bLeaf; }

	public boolean isUTSpecific() { return m_bUTSpecific; }
}
