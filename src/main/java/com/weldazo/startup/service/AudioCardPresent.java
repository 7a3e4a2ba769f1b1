/*
 * Keeps one static, process-wide audio-card flag, true until setAudioCardFlag changes it; the
 * setter also prints the value.
 */
package com.weldazo.startup.service;

public class AudioCardPresent {

	private static boolean m_bAudioCardFlag = true;

	public static void setAudioCardFlag(boolean audioFlag) {
		m_bAudioCardFlag = audioFlag;
		System.out.println("the audio card is not available" + m_bAudioCardFlag);
	}

	public static boolean getAudioCardFlag() {
		return m_bAudioCardFlag;
	}
}
