package com.weldazo.telephony.ui;

import javax.swing.JButton;

/**
 * Headset dialling uses the telephony tab's call button; the _IASYNCH events enable and disable
 * it through this name.
 */
public class HeadsetDiallingPanel {

	public static JButton m_btnCall = TelephoneCallUI.m_callButton;
}
