package com.weldazo.commonlib;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;

/**
 * Sends one AT request for a terminal brand and turns the reply into a UTResponse.
 */
public interface FunctionHandler {
    UTResponse processRequest(Object info) throws ConnectionException, BusinessException, TimeOutException,
            UTStateErrorException, UTStateFatalException;
}
