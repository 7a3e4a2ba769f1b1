package com.weldazo.commonlib;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Flat button with a rounded border, used in the status zone (search terminal, cancel, help).
 */
public class RoundButton extends JButton {

	public RoundButton(String text) {
		super(text);
		init();
	}

	public RoundButton(Action action) {
		super(action);
		init();
	}

	/** Button bound to an action, showing the given text instead of the action's name. */
	public RoundButton(String text, Action action) {
		super(action);
		setText(text);
		init();
	}

	private void init() {
		setBackground(new Color(237, 237, 237));
		setFocusPainted(false);
		setBorder(new RoundBorder(2, 8, 2, 8, 10));
	}
}
