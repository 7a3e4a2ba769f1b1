package com.weldazo.command.at3gpp;

import com.weldazo.command.ATCommand;
import com.weldazo.command.Response;
import com.weldazo.startup.bo.CSILInfo;

/**
 * AT_CSIL: audio (silent) mode. read (AT_CSIL?) gives a CSILInfo with the status
 * ("0" audio on, "1" off); set with CSILInfo("0"/"1") sends AT_CSIL=0/1.
 */
public class CSIL extends ATCommand {

	protected String getName() {
		return "_CSIL";
	}

	public Response processResponse(String reply) {
		Response response = super.processResponse(reply);
		if (response.hasErrors() || !getSentCommand().endsWith("?")) {
			return response;
		}
		// the reply may use either prefix
		String status = Response.stripPrefix(String.valueOf(response.getResponse()), "+CSIL");
		return new Response(new CSILInfo(status.trim()), null);
	}
}
