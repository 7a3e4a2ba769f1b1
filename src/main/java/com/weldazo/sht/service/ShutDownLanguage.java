package com.weldazo.sht.service;

/**
 * Shut down after a language change in the first launch pad (001 LanguageSelectonHandler): the
 * chosen ConstantClass.strlanguageCode is saved in the session and the program restarts.
 */
public class ShutDownLanguage {

	public void shutDown() {
		ShutdownManager.getShutdownManager().shutDown(true);
	}
}
