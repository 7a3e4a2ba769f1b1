/*
 * Handles OK and Cancel on the LP settings dialog for NAT. On OK it reads the NAT radio button,
 * writes natEnabled into UTConnection.properties through the ResourceManager, calls
 * Whois.pingIPAddress, refreshes the active connection table with the open PDP contexts from
 * ConnectionManager, and closes the dialog. Cancel only closes it. setIPAddress writes an
 * IPAddress entry into NatSettings.properties by the same read, change, write steps.
 */
package com.weldazo.startup.event;

import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.cnm.ui.ActiveConnectionStatusPanel;
import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.startup.ui.LPSettingsUI;
import com.weldazo.util.service.Whois;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class LPSettingsNATUIListener implements ActionListener
{

    /**
     * The no-argument constructor leaves this null, so an instance made that way can use only the
     * file-writing methods.
     */
    LPSettingsUI m_LPSettingsUI = null;
    /**
     * Replaced by a new Properties on each write call and shared by both writers.
     */
    private Properties properties = null;
    private String strPDPId = "1";

    public LPSettingsNATUIListener(LPSettingsUI objLPSettingsUI)
    {
        m_LPSettingsUI = objLPSettingsUI;

    }

    public LPSettingsNATUIListener()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        // Commands other than exactly "OK" or "Cancel" do nothing.
        if (e.getActionCommand().equals("OK"))
        {
            boolean bNatEnabled = (m_LPSettingsUI.getRbNatEnabled().isSelected());
            // The file is written before the table refresh, and the dialog is disposed last.
            UpdateNatSettingsFile(bNatEnabled);

            Whois objWhois  = new Whois();
            objWhois.pingIPAddress("");

            UpdateDataTable();
            m_LPSettingsUI.dispose();
        }
        else if (e.getActionCommand().equals("Cancel"))
        {
            System.out
                    .println("LPSettingsUIListener.actionPerformed()---> Cancel");
            m_LPSettingsUI.dispose();
        }
    }

    public void UpdateNatSettingsFile(boolean bNatEnabled)
    {
        String natStatus = "";

        properties = new Properties();
        String connectionPropFilePath = "com/weldazo/cnm/resource/UTConnection.properties";
        
        InputStream objInputStream = ResourceManager.getResourceManager()
                .getResourceStream(
                        connectionPropFilePath);

        // Boolean.toString gives "true" or "false", which is the text stored for natEnabled.
        natStatus = Boolean.toString(bNatEnabled);

        // When the resource cannot be opened, nothing is written and no error is shown.
        if (objInputStream != null)
        {
            try
            {
                // Loading the existing entries first means the write keeps every other key; only
                // natEnabled changes.
                properties.load(objInputStream);

                // NAT status stored in UTConnection.properties
                properties.setProperty("natEnabled", natStatus);

                ResourceManager.getResourceManager()
                        .writePropFile(
                                connectionPropFilePath,
                                properties);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    // Closing in finally releases the stream even when load or write fails.
                    objInputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public String setIPAddress(String IPAddress) {

        properties = new Properties();
        String natSettingPropFilePath = "com/weldazo/config/NatSettings.properties";
        InputStream objInputStream = ResourceManager.getResourceManager().getResourceStream(
                natSettingPropFilePath);
        

        System.out.println("NAT SETTING FILR PATH :: --------- "+natSettingPropFilePath);
        System.out.println("========================================================================");
        if (objInputStream != null) {
            try {
                // Existing entries are loaded so that only IPAddress changes when the file is
                // written back.
                properties.load(objInputStream);

                // File NatSettings.properties updated
                properties.setProperty("IPAddress", IPAddress);
                ResourceManager.getResourceManager().writePropFile(
                        natSettingPropFilePath,
                        properties);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    objInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the argument unchanged whether or not the file was written.
        return IPAddress;
    }

    private void UpdateDataTable()
    {
        System.out.println("LPSettingsUIListener.UpdateDataTable()");
        ConnectionManager m_connectionManager = null;
        Map remaining_openPDPCtxs = null;
        ActiveConnectionStatusPanel m_activeConnectionStatusPanel = null;
        m_connectionManager = ConnectionManager.newInstance();
        remaining_openPDPCtxs = m_connectionManager.getOpenPDPContexts();
        m_activeConnectionStatusPanel = LaunchTab.getLaunchTab()
                .getActiveConnectionStatusPanel();

        // The open PDP contexts are fetched even when there is no panel; without a panel the table
        // is not refreshed.
        if (m_activeConnectionStatusPanel != null)
        {
            System.err
                    .println("LPSettingsUIListener.UpdateDataTable()>>> remaining_openPDPCtxs.size()--->"
                            + remaining_openPDPCtxs.size());
            System.out
                    .println("LPSettingsUIListener.UpdateDataTable()>>> RefreshTable");
            m_activeConnectionStatusPanel.refreshTable(remaining_openPDPCtxs);
        }

    }

}
