/*
 * Sends the IBNOTIFY command to the terminal and waits for its reply, all within one time budget
 * read from InterfaceManager for "IBNOTIFY". processRequest first polls UTContext until the
 * terminal is idle, then registers with ResponseProcessor, executes the command and polls for the
 * reply. Finally it wraps the parsed result or error in a UTResponse. Both waits draw on the same
 * m_nTimeOut counter, so time spent waiting to send shortens the wait for the reply.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.inmarsat.IBNOTIFY;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

public class AddValueIBNOTIFYFunctionHandler implements FunctionHandler {
	InterfaceManager interfaceManager = InterfaceManager.getInstance();

	private int m_nTimeOut = 0;
	/**
	 * Poll interval, read once when the handler is built; each waiting pass subtracts it from
	 * m_nTimeOut, so a 1000 budget with a 100 interval allows at most ten decrements across both
	 * loops.
	 */
	private int m_nSleepPeriod = interfaceManager.getWaitPeriod();
	private static LogController m_logController = getLogger();

	private static LogController getLogger() {
		LogController logCont = null;
		logCont = LogController.getLogController();
		return logCont;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.weldazo.commonlib.FunctionHandler#processRequest(java.lang.Object)
	 */
	public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException,
			TimeOutException, ConnectionException {
		UTResponse utResponse = null;

		IBNOTIFY cmdIBNOTIFY = new IBNOTIFY();

		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;
		String mode = "";

		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("IBNOTIFY");

		while (m_nTimeOut > 0) {
			UTState state = UTContext.requestToSend();

			// Only a busy terminal causes a pause; asleep, error and fatal states end the call
			// with an exception, and any other non-idle state just decrements the budget without
			// sleeping.
			if (!state.isIdle()) {
				if (state.isBusy()) {
					try {
						Thread.sleep(m_nSleepPeriod);
					} catch (InterruptedException ie) {
						m_logController.addLogMsg("event", "error", ie.getMessage());
					}
				}
				
				if (state.isAsleep()) {
					throw new UTStateErrorException("MMI_9010");
				} 
				if (state.isError()) {
					throw new UTStateErrorException("MMI_9010");
				} 
				if (state.isFatal()) {
					throw new UTStateFatalException("MMI_9011");
				}
				
				m_nTimeOut = m_nTimeOut - m_nSleepPeriod;

			} else {
				if (info != null) {
					// With info present the command runs in "set" mode; otherwise mode stays
					// empty.
					mode = "set";
				}
				ResponseProcessor.register("_IBNOTIFY");
				cmdIBNOTIFY.execute(mode, info, state);
				dataSent = true;

				break;
			}
		}

		if (!dataSent) {
			throw new TimeOutException("MMI_9012");
		}

		while (m_nTimeOut > 0) {
			boolean hasResponseCome = ResponseProcessor.hasResponseCome();

			if (!hasResponseCome) {
				try {
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					m_logController.addLogMsg("event", "error", ie.getMessage());
				}
			}

			if (hasResponseCome) {
				receivedData = ResponseProcessor.getResponse();
				responseArrived = true;

				break;
			}

			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;
		}

		// Timing out after the command went out reports IDLE to UTContext and flags the timeout on
		// ResponseProcessor before throwing "MMI_9012".
		if (!responseArrived) {
			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}

		// process the response from the modem
		response = cmdIBNOTIFY.processResponse(receivedData);
		if (response.hasErrors()) {
			utResponse = new UTResponse(null,(String) response.getError());
		}else {
			utResponse = new UTResponse(response.getResponse(), null);
		}

		return utResponse;
	}
}
