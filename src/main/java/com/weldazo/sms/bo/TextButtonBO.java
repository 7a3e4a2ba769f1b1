package com.weldazo.sms.bo;

import com.weldazo.cif.service.UTContext;
import com.weldazo.util.service.ATCommand;

/**
 * Whether the connected terminal supports text messages: it accepts text mode (AT+CMGF=1).
 * Asked once per connection.
 */
public class TextButtonBO {

	private static final TextButtonBO s_instance = new TextButtonBO();
	private Object m_checkedConnection;
	private boolean m_supported;

	public static TextButtonBO getInstance() {
		return s_instance;
	}

	public synchronized boolean isSupported() {
		Object connection = UTContext.getConnection();
		if (connection == null) {
			return false;
		}
		if (connection != m_checkedConnection) {
			m_supported = ATCommand.isOK(ATCommand.send("AT+CMGF=1", "CMGF"));
			m_checkedConnection = connection;
		}
		return m_supported;
	}
}
