/*
 * Singleton for the contacts tab; TabUIHandler gets its panel from buildPanel, which passes the
 * availability flag on to NewContactsUI, where false disables Add and skips the phonebook read.
 */
package com.weldazo.contacts.ui;

import javax.swing.JPanel;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.contacts.ui.screen.NewContactsUI;
import com.weldazo.util.ui.TabUIHandler;

/**
 * The "Contacts" tab: the SIM phonebook.
 */
public class ContactsUIHandler extends TabUIHandler {

	private static final ContactsUIHandler s_instance = new ContactsUIHandler();

	private ContactsUIHandler() {
		super("Contacts", true);
	}

	public static ComponentUIHandler getContactsUIHandler() {
		return s_instance;
	}

	protected JPanel buildPanel(boolean available) {
		return NewContactsUI.getContactUI().createPanel(available);
	}
}
