/*
 * Reacts to a choice in the neutral profile screen's interface combo box by reading the selected
 * interface name and storing it through the static ConnectionHelper.setSelectedInter. A null
 * selection changes nothing.
 */
package com.weldazo.startup.event;

import com.weldazo.startup.service.ConnectionHelper;
import com.weldazo.startup.ui.NeutralProfileScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InterfaceNameComboBoxListener implements ActionListener {
	
	NeutralProfileScreen m_neutralprofilescreen=null;
	ConnectionHelper connectionhelper= ConnectionHelper.getInstance();

	
	
	String intername="";
	
	public InterfaceNameComboBoxListener(NeutralProfileScreen neutralscreen){
  	m_neutralprofilescreen=neutralscreen;

	}
	public void actionPerformed(ActionEvent e)
	{
   intername= (String)(m_neutralprofilescreen.interfaceCombo.getSelectedItem());
   System.out.println("the interface name in the interface combo action listener is UUUUUUUUUUUUUUUUUUUUUUUUUUUU "+intername);
   if(intername!=null)
   {          

     // Stored through a static method, so the chosen name is shared beyond this listener instance.
     ConnectionHelper.setSelectedInter(intername);

   }
		
	}
}
