package com.weldazo.cif.ui;

import javax.swing.JDialog;

/**
 * Holds the pairing-request dialog while it is open, so the _IAERROR handler can close it when
 * the terminal reports the pairing outcome (error 1081).
 */
public class PairingRequestScreen {

	public static JDialog s_JDialog = null;

	private PairingRequestScreen() {
	}
}
