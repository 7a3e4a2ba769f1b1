package com.weldazo.startup.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.startup.bo.CSILInfo;

/**
 * PDPRequestProcessor runs a function for a named terminal family (001 audio screen: CSIL read
 * with no info, CSIL set with a CSILInfo) through FunctionHandlerFactory. A missing handler ends
 * in a BusinessException("MMI_9002").
 */
public class PDPRequestProcessor
{
	public UTResponse processRequest(String strUTName, String strFunction) throws ConnectionException,
			BusinessException, TimeOutException, UTStateFatalException
	{
		return processRequest(strUTName, strFunction, null);
	}

	public UTResponse processRequest(String strUTName, String strFunction, CSILInfo info)
			throws ConnectionException, BusinessException, TimeOutException, UTStateFatalException
	{
		try
		{
			return StartupServiceProcessor.run(strUTName, strFunction, info);
		}
		catch (ClassNotFoundException cnfe)
		{
			throw new BusinessException(cnfe.getMessage());
		}
	}
}
