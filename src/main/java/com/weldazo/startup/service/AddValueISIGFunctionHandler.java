/*
 * Sends the ISIG command to the terminal and returns its parsed reply through two polling phases.
 * processRequest loops on UTContext.requestToSend until the terminal reports idle, registers the
 * "_ISIG" tag with ResponseProcessor and executes the command. It then polls ResponseProcessor
 * until a reply arrives. The timeout for "ISIG" comes from InterfaceManager and is counted down by
 * the wait period across both phases.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Response;
import com.weldazo.command.inmarsat.ISIG;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

public class AddValueISIGFunctionHandler implements FunctionHandler {

	InterfaceManager interfaceManager = InterfaceManager.getInstance();

	private int m_nTimeOut = 0;
	/**
	 * Sleep between polls, taken from InterfaceManager's wait period; a 500 timeout with a 100
	 * wait leaves room for five decrements in total before the call times out.
	 */
	private int m_nSleepPeriod = interfaceManager.getWaitPeriod();

	private static LogController m_logController = getLogger();

	// gets the log controller
	private static LogController getLogger() {
		LogController logCont = null;
		logCont = LogController.getLogController();

		return logCont;
	}

	public UTResponse processRequest(Object info) throws UTStateErrorException, UTStateFatalException,
			TimeOutException, ConnectionException {

		/* local variable declarations */
		UTResponse utResponse = null;
		ISIG cmdISIG = new ISIG();
		boolean dataSent = false;
		boolean responseArrived = false;
		String receivedData = "";
		Response response = null;

		String mode = "";
		m_nTimeOut = InterfaceManager.getInstance().getTimeOutPeriod("ISIG");

		/* Send the command and parameters */

		while (m_nTimeOut > 0) {
			UTState state = UTContext.requestToSend();

			// A non-idle terminal is handled by its state: busy waits one period and retries,
			// asleep or error throws UTStateErrorException "MMI_9010", and fatal throws
			// UTStateFatalException "MMI_9011".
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

					mode = "set";
				}

				// Registering the "_ISIG" tag comes before execute, so ResponseProcessor is set up
				// for this command before it is sent.
				ResponseProcessor.register("_ISIG");
				cmdISIG.execute(mode, info, state);
				dataSent = true;

				break;
			}

		}

		// Reaching here without sending means the budget ran out while the terminal never went
		// idle.
		if (!dataSent) {

			/* FAIL */

			throw new TimeOutException("MMI_9012");
		}

		/* Receive the response */

		while (m_nTimeOut > 0) {

			boolean hasResponseCome = ResponseProcessor.hasResponseCome();
			if (!hasResponseCome) {

				try {
					Thread.sleep(m_nSleepPeriod);
				} catch (InterruptedException ie) {
					m_logController.addLogMsg("event", "error", ie.getMessage());
				}

			}

			/*
			 * If data has come break out of the loop else set the system to
			 * sleep and check for data
			 */
			if (hasResponseCome) {
				receivedData = ResponseProcessor.getResponse();
				responseArrived = true;
				break;
			}

			m_nTimeOut = m_nTimeOut - m_nSleepPeriod;

		}// end while

		if (!responseArrived) {

			/* FAIL */

			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException("MMI_9012");
		}

		/* process the response from the modem */
		response = cmdISIG.processResponse(receivedData);
		// if response does not have errors process the response for required data
		if (response.hasErrors()) {
			// An error from processResponse yields a UTResponse with only the error set; otherwise
			// only the response is set.
			utResponse = new UTResponse(null,(String) response.getError());
		}else {
			utResponse = new UTResponse(response.getResponse(), null);
		}
		return utResponse;
	}

}
