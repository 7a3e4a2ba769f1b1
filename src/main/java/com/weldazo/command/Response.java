package com.weldazo.command;

import com.weldazo.cif.service.connection.UTConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one AT command: the value (text of the information lines without the command
 * prefix, "OK" when there is none, or a value object) or the error id. Terminal errors become
 * message ids: "+CME ERROR: n" and "+CMS ERROR: n" give "MMI_n", a plain ERROR gives "MMI_100"
 * (unknown error).
 */
public class Response {

	private final Object m_response;
	private final String m_strError;

	public Response(Object response, String error) {
		m_response = response;
		m_strError = error;
	}

	public Object getResponse() {
		return m_response;
	}

	public String getError() {
		return m_strError;
	}

	public boolean hasErrors() {
		return m_strError != null;
	}

	/** Message id of a final result line, or null when it is OK. */
	public static String errorOf(String finalLine) {
		if (finalLine == null) {
			return "MMI_9012";
		}
		if (finalLine.equals("OK")) {
			return null;
		}
		if (finalLine.startsWith("+CME ERROR") || finalLine.startsWith("+CMS ERROR")) {
			return "MMI_" + finalLine.substring(finalLine.indexOf(':') + 1).trim();
		}
		return finalLine.equals("ERROR") ? "MMI_100" : "MMI_" + finalLine;
	}

	/** The lines of a reply without framing, echo and final line. */
	public static List<String> infoLines(String reply, String command) {
		List<String> lines = new ArrayList<String>();
		if (reply == null) {
			return lines;
		}
		for (String line : reply.split("[\r\n]+")) {
			line = line.trim();
			if (line.length() > 0 && !line.equalsIgnoreCase(command) && !UTConnection.isFinal(line)) {
				lines.add(line);
			}
		}
		return lines;
	}

	/** The final result line of a reply, or null. */
	public static String finalLine(String reply) {
		String result = null;
		if (reply != null) {
			for (String line : reply.split("[\r\n]+")) {
				if (UTConnection.isFinal(line.trim())) {
					result = line.trim();
				}
			}
		}
		return result;
	}

	/** Removes "prefix:" (e.g. "+CGMI: ") from an information line. */
	public static String stripPrefix(String line, String prefix) {
		if (prefix != null && line.toUpperCase().startsWith(prefix.toUpperCase() + ":")) {
			return line.substring(prefix.length() + 1).trim();
		}
		return line;
	}

	/**
	 * Parses a reply: the error of its final line, or the information lines with the prefix
	 * removed, joined by "\n" ("OK" when the reply has none).
	 */
	public static Response parse(String reply, String command, String prefix) {
		String error = errorOf(finalLine(reply));
		if (error != null) {
			return new Response(null, error);
		}
		StringBuilder text = new StringBuilder();
		for (String line : infoLines(reply, command)) {
			text.append(text.length() > 0 ? "\n" : "").append(stripPrefix(line, prefix));
		}
		return new Response(text.length() > 0 ? text.toString() : "OK", null);
	}
}
