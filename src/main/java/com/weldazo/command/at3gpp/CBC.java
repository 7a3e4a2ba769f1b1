package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;
import com.weldazo.command.Response;
import com.weldazo.startup.bo.CBCInfo;

/**
 * AT+CBC: battery charge. The reply "+CBC: &lt;bcs&gt;,&lt;bcl&gt;[,&lt;type&gt;]" becomes
 * CBCInfo(bcl, bcs, type): status = charge in percent, level = connection status.
 */
public class CBC extends ATCommand {

	protected String getName() {
		return "+CBC";
	}

	protected String emptyMode() {
		return "exec";
	}

	public Response processResponse(String reply) {
		Response response = super.processResponse(reply);
		if (response.hasErrors()) {
			return response;
		}
		String[] fields = String.valueOf(response.getResponse()).split("\n")[0].split(",");
		if (fields.length < 2) {
			return new Response(null, "MMI_100");
		}
		return new Response(new CBCInfo(fields[1].trim(), fields[0].trim(),
				fields.length > 2 ? fields[2].trim() : ""), null);
	}
}
