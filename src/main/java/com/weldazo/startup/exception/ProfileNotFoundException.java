package com.weldazo.startup.exception;

import com.weldazo.exception.BusinessException;

/**
 * ProfileNotFoundException is a startup specific business exception carrying an error code.
 */

public class ProfileNotFoundException extends BusinessException {

    private static final long serialVersionUID = -7466483882850785956L;

    /**
     * Constructor of ProfileNotFoundException accepts error code
     * @param s_errorCode
     */
    
    public ProfileNotFoundException(final String s_errorCode) {
        
        super(s_errorCode);
    }
}
