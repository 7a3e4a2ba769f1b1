package com.weldazo.startup.ui;

import com.weldazo.cnm.ui.DataConnectTabUIHandler;
import com.weldazo.cnm.ui.DataTabUIHandler;
import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.contacts.ui.ContactsUIHandler;
import com.weldazo.gps.ui.HomeTabPointingUIHandler;
import com.weldazo.gps.ui.SignalStrengthUIHandler;
import com.weldazo.sms.ui.SMSTabUIHandler;
import com.weldazo.telephony.ui.TelephonyUIHandler;
import com.weldazo.util.ui.ServiceUIHandler;
import com.weldazo.util.ui.SupportUIHandler;

/**
 * The ControlHandlers is a singleton Class
 * which will have the UIControl handler
 * object/references
 *
 */
public class ControlHandlers {

    /**
     * Field initializers run top to bottom when the single instance is built, so every handler
     * getter below is first called from inside getControlHandlers.
     */
    private ComponentUIHandler m_homeCompUIHandler = HomeTabPointingUIHandler.getHomeTabPointingUIHandler();
    private ComponentUIHandler m_dataCompUIHandler = DataTabUIHandler.getDataTabUIHandler();
    /**
     * Despite its name, this holds the Data Connect handler, which
     * getDataConnectComponentUIHandler returns; m_dataCompUIHandler is the Data tab one.
     */
    private ComponentUIHandler m_dataTabCompUIHandler = DataConnectTabUIHandler.getDataConnectTabUIHandler();
    private ComponentUIHandler m_telephonyCompUIHandler = TelephonyUIHandler.getTelephonyUIHandler();
    private ComponentUIHandler m_servicesCompUIHandler = ServiceUIHandler.getServiceUIHandler();
    private ComponentUIHandler m_supportCompUIHandler = SupportUIHandler.getSupportUIHandler();
    private ComponentUIHandler m_smsCompUIHandler = SMSTabUIHandler.getSMSTabUIHandler();
    private ComponentUIHandler m_contactsCompUIHandler = ContactsUIHandler.getContactsUIHandler();

    private static ControlHandlers m_controlHandlers;
    /**
     * Must stay below m_homeCompUIHandler, since it reads that field by simple name and a forward
     * reference would not compile. Home is the active handler until setActiveComponentUIHandler is
     * called.
     */
    private ComponentUIHandler m_activeCompUIHandler = m_homeCompUIHandler;
    private ComponentUIHandler m_signalstrengthCompUIHandler = SignalStrengthUIHandler.getSignalStrengthUIHandler();
    private ControlHandlers()
    {
    }

    public static ControlHandlers getControlHandlers()
    {
        // Built on the first call only. Later calls return the same instance and the same handler
        // references.
        if(m_controlHandlers == null) {
            m_controlHandlers =  new ControlHandlers();
        }
        return m_controlHandlers;
    }

    /**
     * Method which returns Home tab UIHandler interface object
     * 
     */
    public ComponentUIHandler getHomeComponentUIHandler()
    {
        return m_homeCompUIHandler;
    }

    /**
     * Method which returns Data tab UIHandler interface object
     * 
     */
    public ComponentUIHandler getDataComponentUIHandler()
    {
        return m_dataCompUIHandler;
    }

    /**
     * Method which returns Data Connect tab UIHandler interface object
     * 
     */
    public ComponentUIHandler getDataConnectComponentUIHandler()
    {
        return m_dataTabCompUIHandler;
    }

    /**
     * Method which returns Telephony tab UIHandler interface object
     * 
     */
    public ComponentUIHandler getTelephonyComponentUIHandler()
    {
        return m_telephonyCompUIHandler;
    }

    /**
     * Method which returns Services tab UIHandler interface object
     * 
     */
    public ComponentUIHandler getServicesComponentUIHandler()
    {
        return m_servicesCompUIHandler;
    }

    /**
     * Method which returns Support tab UIHandler interface object
     * 
     */
    public ComponentUIHandler getSupportComponentUIHandler()
    {
        return m_supportCompUIHandler;
    }

    /**
     * Method which returns a UIHandler interface object
     * for SMS Component.
     */
    public ComponentUIHandler getSmsComponentUIHandler()
    {
         return m_smsCompUIHandler;
    }

    /**
     * Method which returns Active ComponentUIHandler interface object
     * 
     */
    public ComponentUIHandler getActiveComponentUIHandler()
    {
        return m_activeCompUIHandler;
    }

    /**
     * Sets the Active Component for each tab selection
     */
    public void setActiveComponentUIHandler(ComponentUIHandler compUIHandler)
    {
        // Stores the argument as given, with no check against the handlers held here.
        // getActiveComponentUIHandler then returns exactly that value, null included.
        m_activeCompUIHandler =  compUIHandler;
    }

    /**
     * Method which returns a UIHandler interface object
     * for Contacts Component.
     */
    public ComponentUIHandler getContactsUIHandler()
    {
         return m_contactsCompUIHandler;
    }

    public ComponentUIHandler getSignalStrengthUIHandler()
    {
        return m_signalstrengthCompUIHandler;
    }
}
