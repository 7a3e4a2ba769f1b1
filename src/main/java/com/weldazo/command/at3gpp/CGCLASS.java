/*
 * Wraps set parameters in double quotes and removes quotes from successful replies, so callers
 * pass and get the bare class text.
 */
package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;
import com.weldazo.command.Response;

/** AT+CGCLASS: GPRS mobile class; set sends AT+CGCLASS="&lt;class&gt;", read gives the class. */
public class CGCLASS extends ATCommand {

	protected String getName() {
		return "+CGCLASS";
	}

	protected String params(Object info) {
		String value = super.params(info);
		// Text already starting with a quote (e.g. from a List) is kept; "B" becomes "\"B\"".
		return value.startsWith("\"") ? value : "\"" + value + "\"";
	}

	public Response processResponse(String reply) {
		Response response = super.processResponse(reply);
		// Errors pass unchanged; a read reply +CGCLASS: "B" yields B.
		return response.hasErrors() ? response
				: new Response(String.valueOf(response.getResponse()).replace("\"", ""), null);
	}
}
