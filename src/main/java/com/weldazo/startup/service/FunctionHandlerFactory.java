/*
 * Creates the FunctionHandler for a terminal type and command by reflection. It builds a class
 * name in this package from utName, function and "FunctionHandler", then calls its no-argument
 * constructor.
 */
package com.weldazo.startup.service;

import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.security.service.SecurityManager;

public class FunctionHandlerFactory
 {
  public FunctionHandler getFunctionHandler(String utName , String function)  throws ClassNotFoundException
  {
    FunctionHandler m_functionHandler = null;

    String strBrandName = SecurityManager.getSecurityManager().getSessionInfo().getBrandName();

    // If the session brand matches one of these three names, ignoring case, the given utName is
    // replaced, so those brands load the same handlers whatever utName was passed.
    if ( strBrandName.equalsIgnoreCase( "Viasat" ) ||
     strBrandName.equalsIgnoreCase( "EXPLORER 100" ) ||
     strBrandName.equalsIgnoreCase("EXPLORER 110"))
    {
      utName = "Nera";
    }
    try
    {
      LogController.getLogController().addLogMsg("debug", "info",getClass().getName()+":"+"The utName is "+utName);

      // For example, utName "HNS" with function "CBC" loads
      // com.weldazo.startup.service.HNSCBCFunctionHandler.
      String m_strClassName = "com.weldazo.startup.service." + utName + function
                         + "FunctionHandler";
      LogController.getLogController().addLogMsg("debug", "info",getClass().getName()+":"+"the class name is "+m_strClassName);
      m_functionHandler = (FunctionHandler) Class.forName(m_strClassName).newInstance();
    }
    catch(ClassNotFoundException cnfe )
    {
      // All lookup and instantiation failures reach the caller as ClassNotFoundException with the
      // message key MMI_9002.
      throw new ClassNotFoundException( "MMI_9002" );
    }
    catch( InstantiationException ie)
    {
      throw new ClassNotFoundException( "MMI_9002" );
    }
    catch( IllegalAccessException iae)
    {
      throw new ClassNotFoundException( "MMI_9002" );
    }
 return m_functionHandler;
  }

 }
