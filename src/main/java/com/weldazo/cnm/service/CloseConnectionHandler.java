/*
 * Reads the active context ids from the terminal and sends a deactivate command for each, then
 * clears the model and icons. A command that throws stops the loop, and the clearing step is not
 * reached.
 */
package com.weldazo.cnm.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;

import java.util.ArrayList;
import java.util.List;

/**
 * Closes the data connections the terminal has open (AT+CGACT=0,&lt;cid&gt; for each).
 */
public class CloseConnectionHandler {

	public void closeMMIConnections() throws UTStateFatalException, TimeOutException,
			ConnectionException, BusinessException {
		List<Object> cids = new ArrayList<Object>(ConnectionManager.newInstance().getOpenPDPContexts().keySet());
		for (Object cid : cids) {
			String reply = ConnectionManager.sendCommand("AT+CGACT=0," + cid, "CGACT");
			ConnectionManager.log("Closing context " + cid + ": " + reply.trim());
		}
		ConnectionManager.newInstance().notifyAllConnectionsClosed();
	}
}
