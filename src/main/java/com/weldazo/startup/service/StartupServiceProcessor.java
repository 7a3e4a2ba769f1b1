package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.security.service.SecurityManager;

/**
 * StartupServiceProcessor runs one terminal function (CBC, CFUN, CGMI, CPinLogin, ...) for the
 * connected terminal: FunctionHandlerFactory picks the handler of the session's UT name
 * (e.g. NeraCBCFunctionHandler), which sends the AT command and returns the parsed reply.
 * A function the terminal family has no handler for ends in a BusinessException("MMI_9002").
 * The other 001 request processors share run().
 */
public class StartupServiceProcessor
{
	public UTResponse process(String strFunction, Object info) throws ConnectionException,
			BusinessException, TimeOutException, UTStateErrorException, UTStateFatalException
	{
		try
		{
			return run(getUTName(), strFunction, info);
		}
		catch (ClassNotFoundException cnfe)
		{
			throw new BusinessException(cnfe.getMessage());
		}
	}

	/** Returns the UT name of the session (the handler family), "" when there is none. */
	static String getUTName()
	{
		String strUTName = SecurityManager.getSecurityManager().getSessionInfo().getUTName();
		return strUTName == null ? "" : strUTName;
	}

	/**
	 * Runs strFunction through the handler of strUTName's family.
	 * @throws ClassNotFoundException ("MMI_9002") when the family has no handler for it
	 */
	static UTResponse run(String strUTName, String strFunction, Object info)
			throws ClassNotFoundException, ConnectionException, BusinessException,
			TimeOutException, UTStateErrorException, UTStateFatalException
	{
		LogController.getLogController().addLogMsg("debug", "info", StartupServiceProcessor.class.getName()
				+ ":" + strFunction + " for " + strUTName); // info is not logged: CPinLogin carries the PIN
		return new FunctionHandlerFactory().getFunctionHandler(strUTName, strFunction).processRequest(info);
	}
}
