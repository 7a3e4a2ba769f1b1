package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;

/**
 * ITSGLUSERRequestProcessor sends single user mode (AT_ITSGLUSER, "1" on), from 001 ITSGLUSERHandler, through the function handler of the session's
 * terminal family (see StartupServiceProcessor).
 */
public class ITSGLUSERRequestProcessor
{
	/**
	 * @param strFunction the function name ("ITSGLUSER")
	 * @throws ClassNotFoundException ("MMI_9002") when the terminal family has no handler for it
	 */
	public UTResponse process(String strFunction, String info) throws ConnectionException,
			BusinessException, TimeOutException, UTStateFatalException, ClassNotFoundException
	{
		return StartupServiceProcessor.run(StartupServiceProcessor.getUTName(), strFunction, info);
	}
}
