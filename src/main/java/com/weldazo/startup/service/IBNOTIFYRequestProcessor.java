package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.startup.bo.IBNOTIFYInfo;

/**
 * IBNOTIFYRequestProcessor sends one unsolicited code on or off (AT_IBNOTIFY), from 001 IBNOTIFYHandler, through the function handler of the session's
 * terminal family (see StartupServiceProcessor).
 */
public class IBNOTIFYRequestProcessor
{
	/**
	 * @param strFunction the function name ("IBNOTIFY")
	 * @throws ClassNotFoundException ("MMI_9002") when the terminal family has no handler for it
	 */
	public UTResponse process(String strFunction, IBNOTIFYInfo info) throws ConnectionException,
			BusinessException, TimeOutException, UTStateFatalException, ClassNotFoundException
	{
		return StartupServiceProcessor.run(StartupServiceProcessor.getUTName(), strFunction, info);
	}
}
