/*
 * Each trigger builds and initialises a fresh ProfileUI with the value ADMIN instead of reusing an
 * earlier screen.
 */
package com.weldazo.startup.event;

import com.weldazo.startup.ui.ProfileUI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ChangeUserAdminPasswordAction extends AbstractAction {

	private static final long serialVersionUID = 8733544698262109157L;

	private final String admin = "ADMIN";
	public void actionPerformed(ActionEvent e) {
		new ProfileUI(admin).init();
	}
}
