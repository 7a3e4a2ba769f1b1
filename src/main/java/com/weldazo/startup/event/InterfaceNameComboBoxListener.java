/*
 * Copies the interface index selected on the SelectUTScreen singleton into the StartupManager
 * singleton each time the combo box reports an item state change.
 */
package com.weldazo.startup.event;

import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.SelectUTScreen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class InterfaceNameComboBoxListener implements ItemListener
{
    private SelectUTScreen selectUTScreen = null;

    public InterfaceNameComboBoxListener()
    {
        selectUTScreen = SelectUTScreen.getSelectUTScreen();
    }

    public void itemStateChanged(ItemEvent e)
    {
        int interfaceIndex = selectUTScreen.getSelectedInterfaceIndex();
        StartupManager.getStartupManager().setSelectedInterfaceIndex(
                interfaceIndex);
    }
}
