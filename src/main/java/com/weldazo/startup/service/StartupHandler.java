/*
 * Runs the startup commands against the UT and reports their outcome to the user. Each command
 * method creates a new StartupServiceProcessor and passes it a command name and an info object (or
 * null). It then either shows the UTResponse error through MessageHandler or reads the response.
 * Every processor exception those methods catch is shown as a message rather than thrown, so
 * callers see no failure. initMMIConfigInfo loads configuration into the SecurityManager
 * singleton, which getEdition and setPower read later. setPower also draws the battery icon and
 * text into LaunchPad's status zone.
 */
package com.weldazo.startup.service;

import com.weldazo.cif.bo.SleepMode;
import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.bo.CBCInfo;
import com.weldazo.startup.bo.CGEREPInfo;
import com.weldazo.startup.bo.CGREGInfo;
import com.weldazo.startup.bo.CMEEInfo;
import com.weldazo.startup.bo.CREGInfo;
import com.weldazo.startup.bo.ISIGInfo;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.startup.ui.StatusZone;

import java.io.FileNotFoundException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * This class StartupHandler is used to execute
 * the startup commands and to report their errors to the GUI.
 */
public class StartupHandler {
  /**
   * Class loader used by setPower to resolve the battery image paths as classpath resources.
   */
  private ClassLoader classLoader = (this.getClass()).getClassLoader();

  public StartupHandler() {
  }
  
  /**
   * Loads system info and then session info into the SecurityManager singleton. Any failure shows
   * a modal error dialog with no parent window and ends the JVM. Nothing is returned, so a caller
   * that gets control back knows both loads succeeded.
   */
  public void initMMIConfigInfo()
  {
    SecurityManager securityManager = SecurityManager.getSecurityManager();
    try
    {
      securityManager.initMMISysInfo();
      // Runs only if the system info load above did not throw, because the first exception jumps
      // straight to a catch block.
      securityManager.initSessionInfo();
    }
    catch(FileNotFoundException fileNotFoundException)
    {
      String strMsg = "Error Code: SEC_0001\n LaunchPad configuration file(s) are Missing from\n Inmarsat/LaunchPad/com/weldazo/configfiles folder.\nLaunchPad can not work without these files.\nPlease contact your service provider.";  
      JOptionPane.showMessageDialog(null,strMsg,"Fatal Error",JOptionPane.ERROR_MESSAGE);
      // Exit status is 0 even on this fatal path, so a launching script cannot tell it from a
      // normal exit.
      System.exit(0);
    }
    catch (NullPointerException npEx)
    {
      // A NullPointerException from either load is reported as configuration files that lack
      // required values, not as missing files.
      String strMsg = "Error Code: SEC_0003\n LaunchPad configuration file(s) found inside folder\nInmarsat/LaunchPad/com/weldazo/configfiles does not provide\nnecessary configuration information required for running\nLaunchPad. Please contact your service provider.";  
      JOptionPane.showMessageDialog(null,strMsg,"Fatal Error",JOptionPane.ERROR_MESSAGE);
      System.exit(0);      
    }
    catch (Exception ex)
    {
      // Catches everything else that escapes the two loads; it sits after the more specific
      // catches so that they still take precedence.
      String strMsg = "Error Code: SEC_0002\n LaunchPad configuration file(s) found inside folderInmarsat/LaunchPad/com/weldazo/configfiles are corrupted.\nLaunchPad can not work with corrupted  files.\nPlease contact your service provider.";
      JOptionPane.showMessageDialog(null,strMsg,"Fatal Error",JOptionPane.ERROR_MESSAGE);
      System.exit(0);      
    }    
  }
  
  /**
   * Reads the edition from the SecurityManager singleton, so it depends on what initMMIConfigInfo
   * loaded.
   */
  public String getEdition()
  {
    SecurityManager securityManager = SecurityManager.getSecurityManager();
    return securityManager.getEdition();    
  }
  
  /**
  * This method executes the CGEREP command, displays any error
  * and returns its response
  *
  * @return String
  */
  public String cgerepExecute()
  {
    // Sends CGEREP and is the only command method that returns the UT's answer. It returns an
    // empty string when the UT reports an error or any caught exception occurs, so callers cannot
    // tell a failure from an empty reply.
    UTResponse utResponse = null;
    String strResponse="";
    StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
    try
    {
      utResponse = (UTResponse) startupServiceProcessor.process("CGEREP",new CGEREPInfo("2","0"));
      if(utResponse.hasErrors())
      {
        String strError=(String)utResponse.getError();
        MessageHandler.displayMessage(strError);
      }
      else
      {
        strResponse=(String)utResponse.getResponse();
      }
   }
   catch(UTStateErrorException utseEx)
   {
      MessageHandler.displayMessage(utseEx.getMessage());
   }
   catch(UTStateFatalException utsfEx)
   {
      MessageHandler.displayMessage(utsfEx.getMessage());
   }
   catch(TimeOutException toEx)
   {
      // Timeout and connection messages here pass "event" as a second argument to MessageHandler;
      // the other command methods call the one-argument form for every exception.
      MessageHandler.displayMessage(toEx.getMessage(),"event");
   }
   catch(ConnectionException cEx)
   {
      MessageHandler.displayMessage(cEx.getMessage(),"event");
   }
   catch(BusinessException bEx)
   {
      MessageHandler.displayMessage(bEx.getMessage());
   }
   return strResponse;   
  }
  
  /**
  * This method executes the AT+CMEE=1 command and displays any error
  */
  public void setErrorMode()
  { 
     // Sends CMEE with "1" and shows any error; a successful response is read but not kept.
     UTResponse utResponse=null; 
     StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
     try
     { 
        utResponse=(UTResponse)startupServiceProcessor.process("CMEE",new CMEEInfo("1"));
        if(utResponse.hasErrors())
        {
           String strError=(String)utResponse.getError();
           MessageHandler.displayMessage(strError); 
        }
        else
        {
           String strResponse=(String)utResponse.getResponse();
        }
      }    
      catch(UTStateErrorException utseEx)
      {
         MessageHandler.displayMessage(utseEx.getMessage());
      }
      catch(UTStateFatalException utsfEx)
      {
         MessageHandler.displayMessage(utsfEx.getMessage());
      }
      catch(TimeOutException toEx)
      {
         MessageHandler.displayMessage(toEx.getMessage());
      }
      catch(ConnectionException cEx)
      {
         MessageHandler.displayMessage(cEx.getMessage());
      }
      catch(BusinessException bEx)
      {
         MessageHandler.displayMessage(bEx.getMessage());
      }      
  }
  
  /**
  * This method executes the ISIG command and displays any error
  */
  public void setSignal()
  {
    // Sends ISIG with "1"; a success changes nothing here, and only errors reach the user.
    UTResponse utResponse=null;
    StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
    try
    { 
       utResponse=(UTResponse)startupServiceProcessor.process("ISIG",new ISIGInfo("1"));
       if(utResponse.hasErrors())
       {
         String strError=(String)utResponse.getError();
         MessageHandler.displayMessage(strError); 
       }
       else
       {
         String strResponse=(String)utResponse.getResponse();
       }   
    }
    catch(UTStateErrorException utseEx)
    {
      MessageHandler.displayMessage(utseEx.getMessage());
    }
    catch(UTStateFatalException utsfEx)
    {
      MessageHandler.displayMessage(utsfEx.getMessage());
    }
    catch(TimeOutException toEx)
    {
      MessageHandler.displayMessage(toEx.getMessage());
    }
    catch(ConnectionException cEx)
    {
      MessageHandler.displayMessage(cEx.getMessage());
    }
    catch(BusinessException bEx)
    {
      MessageHandler.displayMessage(bEx.getMessage());
    }    
    
  }  
  
  /**
  * This method executes the CBC command and shows the battery
  * state in the status zone
  */
  public void setPower()
  {
    // Sends CBC with no info object and turns the reply into a battery icon plus text in the
    // status zone. The branches depend on the level field and on the UT name held in the session
    // info.
    UTResponse utResponse=null;
    // Both defaults are "0", so a null CBCInfo response is handled like level "0" with status 0
    // and shows the lowest battery icon.
    String parseStatus = "0";
    String parseLevel = "0";
    String battInter = "";
    StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
    try
    { 
       utResponse=(UTResponse)startupServiceProcessor.process("CBC",null);
       if(utResponse.hasErrors())
       {
        String strError=(String)utResponse.getError();
        MessageHandler.displayMessage(strError); 
       }
       else
       {
        CBCInfo response=(CBCInfo)utResponse.getResponse();
        // The status zone may not exist yet. Each write to it below is guarded by a null check, so
        // the command still runs without a visible window.
        StatusZone statusZone=null;
        if(LaunchPad.getStatusZone() != null)
        {
          statusZone=LaunchPad.getStatusZone();
        }
        int nStatus = 0;
        ImageIcon icon=null;
        String strIconPath="com/weldazo/startup/resource/images/";
        if(response!=null)
        {
          parseLevel = (response.getLevel()).trim();
          parseStatus = (response.getStatus()).trim();
        }
        try
        {
          // A non-numeric status leaves nStatus at 0, so the lowest icon is chosen; the parse
          // failure is logged at debug level.
          nStatus = Integer.parseInt(parseStatus);
        }
        catch (NumberFormatException nfex)
        {
          LogController logController = LogController.getLogController();
          logController.addLogMsg("debug", "info", this.getClass().getName() + ":" + nfex.getMessage());
        }
    
        // Level "0" treats the status as a percentage and picks one of five icons. For example, 20
        // gives Bat_0_20, 21 gives Bat_21-40, 80 gives Bat_61_80, and anything above 80, including
        // values over 100, gives Bat_81_100. Negative values fall into the first bucket.
        if(parseLevel.equals("0"))
        {
          if(nStatus < 21)
          {
            strIconPath=strIconPath + "Bat_0_20.gif";
          }
          else if((20 < nStatus) && (nStatus < 41))
          {
            strIconPath=strIconPath + "Bat_21-40.gif";   
          }
          else if((40 < nStatus) && (nStatus < 61))
          {
            strIconPath=strIconPath + "Bat_41-60.gif";
          }
          else if((60 < nStatus) && (nStatus < 81))
          {
            strIconPath=strIconPath + "Bat_61_80.gif";
          }
          else
          {
            strIconPath=strIconPath + "Bat_81_100.gif";
          }
          // strIconPath now holds the chosen file, so later branches only append when level is not
          // "0". The status text becomes, for example, "45%".
          icon=new ImageIcon(classLoader.getResource(strIconPath.trim()));
          if(statusZone != null)
            statusZone.setBatteryInfo(nStatus + "%");
        }

        // The UT name is compared case-insensitively. Only for this UT is the battery interface
        // text set, and levels "1" and "2" both show the mains icon.
        if(SecurityManager.getSecurityManager().getSessionInfo().
           getUTName().equalsIgnoreCase("AddValue"))
        {
          if (response!=null)
            battInter = response.getInterface();
          // Level "2" shows the mains icon and clears both the percentage and the interface text.
          if(parseLevel.equals("2"))
          {
            strIconPath=strIconPath + "Bat_mains.gif"; 
            icon=new ImageIcon(classLoader.getResource(strIconPath.trim()));
            parseStatus = "";
            battInter = "";
            if(statusZone != null)
              statusZone.setBatteryInfo(parseStatus);
          }
          else if(parseLevel.equals("1"))
          {
            // Level "1" also shows the mains icon and clears the percentage. The interface label
            // is replaced by the screen-map "internal" text, but only when a status zone exists.
            strIconPath=strIconPath + "Bat_mains.gif"; 
            icon=new ImageIcon(classLoader.getResource(strIconPath.trim()));
            parseStatus = "";
            if(statusZone != null)
              battInter = (String) LaunchPad.s_stScreenMap.get("internal");
            if(statusZone != null)
              statusZone.setBatteryInfo(parseStatus);
          }
          // For level "0", interface code "0" maps to the screen-map "internal" text and "1" to
          // "external". Any other code is passed to the status zone unchanged.
          if(parseLevel.equals("0") && statusZone != null)
          {
            if (battInter.equalsIgnoreCase("0"))
              battInter = (String) LaunchPad.s_stScreenMap.get("internal");
            else if (battInter.equalsIgnoreCase("1"))
              battInter = (String) LaunchPad.s_stScreenMap.get("external");
          }
          if(statusZone != null)
            statusZone.setBatteryInterface(battInter);
        }
        else
        {
          // For other UT names, level "1" shows charging, "2" mains and "3" warning. Any level
          // other than 0 to 3 leaves icon null.
          if(parseLevel.equals("1"))
          {
            strIconPath=strIconPath + "Bat_charging.gif";
            icon=new ImageIcon(classLoader.getResource(strIconPath.trim())); 
          }
          else if(parseLevel.equals("2"))
          {
            strIconPath=strIconPath + "Bat_mains.gif"; 
            icon=new ImageIcon(classLoader.getResource(strIconPath.trim()));
          }
          else if(parseLevel.equals("3"))
          {
            strIconPath=strIconPath + "Bat_warning.gif"; 
            icon=new ImageIcon(classLoader.getResource(strIconPath.trim()));
          }
        }

        // Rechecks LaunchPad rather than the local variable. The icon passed may be null when no
        // level matched, so the status zone receives whatever was built above.
        if(LaunchPad.getStatusZone() != null)
        {
          statusZone.setBatteryIcon(icon);
        }
       } 
    }
    catch(UTStateErrorException utseEx)
    {
      MessageHandler.displayMessage(utseEx.getMessage());
    }
    catch(UTStateFatalException utsfEx)
    {
      MessageHandler.displayMessage(utsfEx.getMessage());
    }
    catch(TimeOutException toEx)
    {
      MessageHandler.displayMessage(toEx.getMessage());
    }
    catch(ConnectionException cEx)
    {
      MessageHandler.displayMessage(cEx.getMessage());
    }
    catch(BusinessException bEx)
    {
      MessageHandler.displayMessage(bEx.getMessage());
    }    
    
  }   
  
  /**
  * This method executes the CGREG command and displays any error
  */
  public void setNetworkStatus()
  {
    // Sends CGREG with "1"; the response is fetched and discarded, so only errors have a visible
    // effect.
    UTResponse utResponse=null; 
    StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
    try
    { 
       utResponse=(UTResponse)startupServiceProcessor.process("CGREG",new CGREGInfo("1"));
       if(utResponse.hasErrors())
       {
         String strError=(String)utResponse.getError();
         MessageHandler.displayMessage(strError); 
       }
       else
       {
         utResponse.getResponse();
       }
     }  
     catch(UTStateErrorException utseEx)
     {
        MessageHandler.displayMessage(utseEx.getMessage());
     }
     catch(UTStateFatalException utsfEx)
     {
       MessageHandler.displayMessage(utsfEx.getMessage());
     }
     catch(TimeOutException toEx)
     {
        MessageHandler.displayMessage(toEx.getMessage());
     }
     catch(ConnectionException cEx)
     {
        MessageHandler.displayMessage(cEx.getMessage());
     }
     catch(BusinessException bEx)
     {
        MessageHandler.displayMessage(bEx.getMessage());
     }       
  }

  /**
  * This method executes the IBALARM command and displays any error
  */
  public void setAlarmStatus()
  {
    // Sends IBALARM with no info object; a successful reply is fetched and dropped, and only
    // errors are shown.
    UTResponse utResponse=null;
    StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
    try
    { 
       utResponse=(UTResponse)startupServiceProcessor.process("IBALARM",null);
       if(utResponse.hasErrors())
       {
         String strError=(String)utResponse.getError();
         MessageHandler.displayMessage(strError); 
       }
       else
       {
         utResponse.getResponse();
       }   
    } 
    catch(UTStateErrorException utseEx)
    {
      MessageHandler.displayMessage(utseEx.getMessage());
    }
    catch(UTStateFatalException utsfEx)
    {
      MessageHandler.displayMessage(utsfEx.getMessage());
    }
    catch(TimeOutException toEx)
    {
      MessageHandler.displayMessage(toEx.getMessage());
    }
    catch(ConnectionException cEx)
    {
      MessageHandler.displayMessage(cEx.getMessage());
    }
    catch(BusinessException bEx)
    {
      MessageHandler.displayMessage(bEx.getMessage());
    }    
    
  }  
  
  /**
  * This method executes the ISLEEP command and displays any error
  */
  public void setSleepStatus()
  {
    // Sends ISLEEP with a SleepMode built from "1" and two empty strings. Only an error or caught
    // exception produces a message.
    UTResponse utResponse=null;
    StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
    try
    { 
       utResponse=(UTResponse)startupServiceProcessor.process("ISLEEP",new SleepMode("1","",""));
       if(utResponse.hasErrors())
       {
         String strError=(String)utResponse.getError();
         MessageHandler.displayMessage(strError); 
       }
       else
       {
         utResponse.getResponse();
       } 
    }  
    catch(UTStateErrorException utseEx)
    {
      MessageHandler.displayMessage(utseEx.getMessage());
    }
    catch(UTStateFatalException utsfEx)
    {
      MessageHandler.displayMessage(utsfEx.getMessage());
    }
    catch(TimeOutException toEx)
    {
      MessageHandler.displayMessage(toEx.getMessage());
    }
    catch(ConnectionException cEx)
    {
      MessageHandler.displayMessage(cEx.getMessage());
    }
    catch(BusinessException bEx)
    {
      MessageHandler.displayMessage(bEx.getMessage());
    }    
  }  
  
  /**
  * This method executes the CREG command to enable unsolicited
  * network registration messages and displays any error
  */
  public void enableNetworkRegUnsolic()
  {
    // Sends CREG with "1". Any error is shown through MessageHandler, and the successful response
    // is not used.
    UTResponse utResponse=null;
    StartupServiceProcessor startupServiceProcessor = new StartupServiceProcessor();
    try
    {
       utResponse=(UTResponse)startupServiceProcessor.process("CREG",new CREGInfo("1"));
       if(utResponse.hasErrors())
       {
         String strError=(String)utResponse.getError();
         MessageHandler.displayMessage(strError); 
       }
       else
       {
         utResponse.getResponse();
       }
    }  
    catch(UTStateErrorException utseEx)
    {
      MessageHandler.displayMessage(utseEx.getMessage());
    }
    catch(UTStateFatalException utsfEx)
    {
      MessageHandler.displayMessage(utsfEx.getMessage());
    }
    catch(TimeOutException toEx)
    {
      MessageHandler.displayMessage(toEx.getMessage());
    }
    catch(ConnectionException cEx)
    {
       MessageHandler.displayMessage(cEx.getMessage());          
    }
    catch(BusinessException bEx)
    {
      MessageHandler.displayMessage(bEx.getMessage());
    }  
    
  }    
  
  
}
