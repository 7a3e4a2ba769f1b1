package com.weldazo.startup.exception;

import com.weldazo.exception.BusinessException;

/**
 * InterruptedException is a startup specific business exception carrying an error code.
 */
public class InterruptedException extends BusinessException {
    private static final long serialVersionUID = -1508717469900520601L;

    /**
     * Constructor of InterruptedException accepts error code 
     * @param s_errorCode
     */
    public InterruptedException(final String s_errorCode) {
        
        super(s_errorCode);
    }
}
