/*
 * Fills the neutral profile screen's interface list when a terminal brand is picked. It reads the
 * selected brand, returns early on the Select Terminal placeholder, asks ConnectionHelper for that
 * brand's UTInterface objects and passes their names, in the returned order, to sendInterfaceList.
 */
package com.weldazo.startup.event;

import com.weldazo.cif.bo.UTInterface;
import com.weldazo.log.service.LogController;
import com.weldazo.startup.service.ConnectionHelper;
import com.weldazo.startup.ui.NeutralProfileScreen;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class LanguageNameComboBoxListener{
	NeutralProfileScreen m_neutralprofilescreen;
	
	ConnectionHelper connectionhelper = ConnectionHelper.getInstance();
	List interfaceObjectList = new ArrayList();
	List interfaceList = new ArrayList();
    String selectedBrandName;
	public void actionPerformed(ActionEvent e) 
	{ 
	   // A fresh local list on each call keeps names from earlier selections from piling up.
	   List interfaceList= new ArrayList();
	   String BrandName=(String)(m_neutralprofilescreen.terminalCombo.getSelectedItem());
	  
	   // The placeholder is matched without regard to case.
	   if(BrandName.equalsIgnoreCase("Select Terminal"))return;
	   System.out.println("In the CoonectionHelper class @#$@#$@#$@#$@#$@#$@#$@#$@#"+BrandName); 
	   
	   // The field is replaced on each call, and every element must be a UTInterface for the cast
	   // below.
	   interfaceObjectList=connectionhelper.getInterfaceofBrandName(BrandName);
	    for(int i=0;i<interfaceObjectList.size();i++)
	    {
	    	UTInterface utinterface= (UTInterface)interfaceObjectList.get(i);
			String interfacename= utinterface.getName();
			
      LogController.getLogController().addLogMsg("debug", "info",
				this.getClass().getName() + ":" +
						"interface name ............." + interfacename);
	      // Adding the interfacename into the arraylist
				interfaceList.add(interfacename);
	    }
		LogController.getLogController().addLogMsg("debug", "info",
				this.getClass().getName() + ":"+
				"interface list formed **************************"+interfaceList);

	   m_neutralprofilescreen.sendInterfaceList(interfaceList);
	   
	   
	    }
}
