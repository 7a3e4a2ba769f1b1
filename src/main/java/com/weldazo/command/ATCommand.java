package com.weldazo.command;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.cif.service.connection.UTConnection;

import java.util.List;

/**
 * Base of the AT command classes. execute() builds the command text for the mode and sends it
 * (the reply then reaches ResponseProcessor); processResponse() parses the reply.
 * Modes: "exec" AT&lt;name&gt;, "read" AT&lt;name&gt;?, "test" AT&lt;name&gt;=?,
 * "set" AT&lt;name&gt;=&lt;params of info&gt;; "" is "set" with an info object and
 * emptyMode() (read, or exec for action commands) without.
 * Params: a String as is, a List as quoted strings, any other info object by its toString()
 * (the startup.bo value objects give their parameter list, e.g. ResetBO("1","1") -> "1,1").
 */
public abstract class ATCommand {

	private String m_strSent = "";

	/** The command name after "AT", e.g. "+CBC", "_ISIG". */
	protected abstract String getName();

	/** Mode used for "" without info. */
	protected String emptyMode() {
		return "read";
	}

	protected String params(Object info) {
		if (info instanceof List) {
			StringBuilder sb = new StringBuilder();
			for (Object o : (List) info) {
				sb.append(sb.length() > 0 ? "," : "").append('"').append(o).append('"');
			}
			return sb.toString();
		}
		return info == null ? "" : info.toString();
	}

	/** The AT text for a mode. */
	public String build(String mode, Object info) {
		if (mode == null || mode.length() == 0) {
			mode = info == null ? emptyMode() : "set";
		}
		if (mode.equals("read")) {
			return "AT" + getName() + "?";
		}
		if (mode.equals("test")) {
			return "AT" + getName() + "=?";
		}
		if (mode.equals("set")) {
			return "AT" + getName() + "=" + params(info);
		}
		return "AT" + getName();
	}

	/** Sends the command; the caller holds the send right (state IDLE from UTContext). */
	public void execute(String mode, Object info, UTState state) throws ConnectionException {
		m_strSent = build(mode, info);
		UTConnection connection = UTContext.getConnection();
		if (connection == null) {
			UTContext.notify("IDLE");
			throw new ConnectionException("CIF_0010");
		}
		connection.sendForProcessor(m_strSent);
	}

	/** The text last sent. */
	public String getSentCommand() {
		return m_strSent;
	}

	/** Parses the reply: error id, or the information text ("OK" when there is none). */
	public Response processResponse(String reply) {
		return Response.parse(reply, m_strSent, getName());
	}
}
