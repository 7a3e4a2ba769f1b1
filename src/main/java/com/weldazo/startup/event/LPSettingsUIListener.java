/*
 * Handles OK and Cancel on the LP settings dialog for single-user mode. On OK, when the
 * single-user radio button differs from ConstantClass.singleUser, it rewrites singleUser in
 * UTConnection.properties, updates the static flag, and enables the "Close all satellite
 * connections" menu item only in single-user mode. It then refreshes the active connection table
 * with the open PDP contexts from ConnectionManager and closes the dialog. Cancel only closes the
 * dialog.
 */
package com.weldazo.startup.event;

import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.cnm.ui.ActiveConnectionStatusPanel;
import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.menu.MenuZoneUI;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.startup.ui.LPSettingsUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.swing.JMenuItem;

public class LPSettingsUIListener implements ActionListener
{

    /**
     * Dialog whose radio button is read on OK and which is disposed on either command.
     */
    LPSettingsUI m_LPSettingsUI;

    public LPSettingsUIListener(LPSettingsUI objLPSettingsUI)
    {
        m_LPSettingsUI = objLPSettingsUI;
    }

    public void actionPerformed(ActionEvent e)
    {
        System.out
                .println("LPSettingsUIListener.actionPerformed()===> "
                        + e.getActionCommand());
        if (e.getActionCommand().equals("OK"))
        {
            System.out.println("LPSettingsUIListener.actionPerformed()---> OK");
            // The file and flag are updated before the table refresh, and the dialog is disposed
            // last.
            UpdateUTConnectionsFile();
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

    private void UpdateUTConnectionsFile()
    {
        boolean bUserSingleMode = false;

        bUserSingleMode = m_LPSettingsUI.getRbSingleUser().isSelected();
        // When the selection equals the current flag, the file is not opened or written.
        if (bUserSingleMode != ConstantClass.singleUser)
        {
            System.out
                    .println("LPSettingsUIListener.UpdateUTConnectionsFile() == UPDATE");
            Properties properties = new Properties();
            String connectionPropFilePath = "com/weldazo/cnm/resource/UTConnection.properties";

            InputStream fileInputStream = ResourceManager.getResourceManager()
                    .getResourceStream(
                            connectionPropFilePath);

            // When the resource cannot be opened, neither the file nor the flag nor the menu item
            // changes.
            if (fileInputStream != null)
            {
                try
                {
                    // All existing entries are loaded so the write keeps every key other than
                    // singleUser.
                    properties.load(fileInputStream);

                    // Read the single user mode currently stored in UTConnection.properties
                    ConstantClass.singleUser = Boolean.parseBoolean(properties
                            .get("singleUser").toString());

                    System.out
                            .println("UpdateUTConnectionsFile() ---->Existing Single User ="
                                    + ConstantClass.singleUser);
                    properties.setProperty(
                            "singleUser",
                            String.valueOf(bUserSingleMode));
                    // The flag takes the new value before the write, so it holds the selection
                    // even if writePropFile throws IOException.
                    ConstantClass.singleUser = bUserSingleMode;
                    System.out
                            .println("UpdateUTConnectionsFile() ---->New Single User ="
                                    + ConstantClass.singleUser);
                    System.out
                            .println("UpdateUTConnectionsFile() ----> Property file Updated");

                    // After the write, the "Close all satellite connections" menu item is enabled
                    // only in single-user mode; the cast expects MenuZoneUI.menus to hold a
                    // JMenuItem under that label.
                    ResourceManager.getResourceManager().writePropFile(
                            connectionPropFilePath,
                            properties);

                    ((JMenuItem) MenuZoneUI.menus.get("Close all satellite connections"))
                            .setEnabled(ConstantClass.singleUser);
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
                        fileInputStream.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        }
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

        // The contexts are fetched even when the launch tab has no panel; without a panel the
        // table is not refreshed.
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
