/*
 * Rebuilds the interface combo box on the UT selection screen whenever a brand is selected, and
 * records the chosen brand and interface indexes in StartupManager. Index 0 of the brand combo
 * counts as no brand and yields only the select-interface label; any other brand gets one entry
 * per interface from SelectUTScreen. The shared static label map is reloaded from the
 * NeutralProfileScreen resources on every selection, before items are added.
 */
package com.weldazo.startup.event;

import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.SelectUTScreen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

public class BrandNameComboBoxListener implements ItemListener
{
    private SelectUTScreen selectUTScreen = SelectUTScreen.getSelectUTScreen();
    
    private static Map mapping = new HashMap();
    
    public void itemStateChanged(ItemEvent e) 
    {
    	
       // 1 is ItemEvent.SELECTED, so the deselection event for the previous item is ignored and
       // the combo is rebuilt once per change.
       if (e.getStateChange() == 1){
 
        JComboBox comboBox = (JComboBox) e.getSource();
        // Shifts past the leading entry: picking index 2 stores brand index 1, and picking index 0
        // gives -1.
        int brandIndex = comboBox.getSelectedIndex()-1;
        
        StartupManager.getStartupManager().setSelectedUTBrandIndex(brandIndex);
        
        System.out.println("BrandNameComboBoxListener.itemStateChanged()  strBrandName : " + 
        		(String) comboBox.getSelectedItem());
        
        List<String> lstInterfaceList = new ArrayList<String>();

        if(brandIndex == -1)
        {
            lstInterfaceList.add(selectUTScreen.getMappingforSelectInterfaceLabel());
        }
        else
        {
            lstInterfaceList = SelectUTScreen.getInterfaceListForSelectedBrandName((String)comboBox.getSelectedItem());
        }

        this.selectUTScreen.getInterfaceCombo().removeAllItems();
        
        loadScreenMap();
        if(brandIndex == -1)
        {
        	selectUTScreen.getInterfaceCombo().addItem(selectUTScreen.getMappingforSelectInterfaceLabel());
        }
        else{
        	for(String strInterface:lstInterfaceList)
            {
                // Every non-USB interface shows the same connName label, so a brand with two such
                // interfaces lists that label twice.
                if(!strInterface.equalsIgnoreCase("USB") )
                {
                    // Non-USB interfaces are listed under the connection name label
                    this.selectUTScreen.getInterfaceCombo().addItem((String)mapping.get("connName"));
                }
                else
                {
                    this.selectUTScreen.getInterfaceCombo().addItem("USB");
                }
            }
        }

        // The first interface is preselected and index 0 is stored, so StartupManager matches what
        // the combo shows.
        this.selectUTScreen.getInterfaceCombo().setSelectedIndex(0);
        StartupManager.getStartupManager().setSelectedInterfaceIndex(0);

      }
    }
    
    /**
     * load screen resource screen map depending on the screen to be displayed
     *
     */
    private static void  loadScreenMap()
    {
        try {
			mapping = ScreenResourceManager.getScreenElements("NeutralProfileScreen");
		} catch (FileNotFoundException e1) {
			// If the resource file is not found, the previously loaded map stays in use.
			e1.printStackTrace();
		}
    }


}
