/*
 * Reads and writes the SIM phonebook through ATCommand and builds its panel. getContacts reads the
 * index range and then the entries, caching them, and addContact writes an entry and drops the
 * cache. Both lock the singleton, and the panel runs them through TabUIHandler.fill.
 */
package com.weldazo.contacts.ui.screen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.weldazo.util.service.ATCommand;
import com.weldazo.util.ui.TabUIHandler;

/**
 * The SIM phonebook: lists the entries (AT+CPBR) and adds new ones (AT+CPBW). The entries read
 * are cached until clearObject().
 */
public class NewContactsUI {

	private static final NewContactsUI s_instance = new NewContactsUI();
	/**
	 * Null means not read yet or invalidated; it is set only after a range reply was parsed.
	 */
	private List<String> m_contacts;

	public static NewContactsUI getContactUI() {
		return s_instance;
	}

	/** Drops the cached entries (the terminal brand changed). */
	public synchronized void clearObject() {
		m_contacts = null;
	}

	/** The entries as "name: number", read from the SIM phonebook unless cached. */
	public synchronized List<String> getContacts() {
		if (m_contacts == null) {
			List<String> contacts = new ArrayList<String>();
			ATCommand.send("AT+CPBS=\"SM\"", "CPBS");
			// "+CPBR: (1-250),40,18" gives the index range
			String range = ATCommand.value(ATCommand.send("AT+CPBR=?", "CPBR"), "+CPBR:");
			// Example: range "(1-250),40,18" matches, the text in brackets is "1-250", and the
			// request becomes AT+CPBR=1,250. A range that does not match returns an empty list
			// without caching, so the next call asks again.
			if (range != null && range.matches("\\(\\d+-\\d+\\).*")) {
				String reply = ATCommand.send("AT+CPBR=" + range.substring(1, range.indexOf(')')).replace('-', ','), "CPBR");
				for (String entry : ATCommand.values(reply, "+CPBR:")) {
					String[] f = ATCommand.fields(entry);
					// Entry fields 1 and 3 become number and name; a shorter entry gives empty
					// text for the missing part.
					contacts.add((f.length > 3 ? f[3] : "") + ": " + (f.length > 1 ? f[1] : ""));
				}
				m_contacts = contacts;
			}
			return contacts;
		}
		return m_contacts;
	}

	/** Writes a new entry to the first free place of the SIM phonebook. */
	public synchronized boolean addContact(String name, String number) {
		// The empty index lets the terminal pick the place; type 145 is sent for numbers starting
		// with '+', 129 otherwise, and double quotes are removed from the name.
		boolean ok = ATCommand.isOK(ATCommand.send("AT+CPBW=,\"" + number + "\"," + (number.startsWith("+") ? 145 : 129)
				+ ",\"" + name.replace("\"", "") + "\"", "CPBW"));
		// Dropped even on failure, so the list shown after adding is read again.
		m_contacts = null;
		return ok;
	}

	/** The phonebook panel of the contacts tab. */
	public JPanel createPanel(boolean available) {
		final JTextArea list = TabUIHandler.textArea();
		final JTextField name = new JTextField(12);
		final JTextField number = new JTextField(12);
		JButton add = new JButton("Add");
		add.setEnabled(available);
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final String n = name.getText().trim();
				// Keeps only digits and '+', so "+49 (30) 123" becomes "+4930123"; an empty name
				// or number leaves the form unchanged.
				final String nr = number.getText().replaceAll("[^0-9+]", "");
				if (n.length() > 0 && nr.length() > 0) {
					list.setText("Saving...");
					TabUIHandler.fill(list, new Callable<String>() {
						public String call() {
							String result = addContact(n, nr) ? "" : "The terminal did not store the entry.\n";
							return result + String.join("\n", getContacts());
						}
					});
				}
			}
		});
		if (available) {
			TabUIHandler.fill(list, new Callable<String>() {
				public String call() {
					List<String> contacts = getContacts();
					return contacts.isEmpty() ? "No entries in the SIM phonebook." : String.join("\n", contacts);
				}
			});
		} else {
			list.setText("No terminal connection.");
		}
		JPanel form = new JPanel(new FlowLayout(FlowLayout.LEADING));
		form.add(new JLabel("Name:"));
		form.add(name);
		form.add(new JLabel("Number:"));
		form.add(number);
		form.add(add);
		JPanel panel = TabUIHandler.titled("Contacts", TabUIHandler.scroll(list));
		panel.add(form, BorderLayout.SOUTH);
		return panel;
	}
}
