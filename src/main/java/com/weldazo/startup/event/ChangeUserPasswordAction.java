/*
 * Each trigger builds and initialises a fresh ProfileUI with the value USER, the counterpart of
 * the admin password action.
 */
package com.weldazo.startup.event;

import com.weldazo.startup.ui.ProfileUI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ChangeUserPasswordAction extends AbstractAction {

	private static final long serialVersionUID = 6731793383386185736L;

	private final String admin = "USER";
	public void actionPerformed(ActionEvent e) {
		new ProfileUI(admin).init();
	}
}
