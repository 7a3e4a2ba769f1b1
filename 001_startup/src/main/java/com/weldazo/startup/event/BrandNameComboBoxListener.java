package com.weldazo.startup.event;

import com.weldazo.cif.bo.UTInterface;
import com.weldazo.log.service.LogController;
import com.weldazo.startup.service.ConnectionHelper;
import com.weldazo.startup.ui.NeutralProfileScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
*	 This class represents the Action Listener for the BrandName combo box.
* 
*  <p><b> Description: </b>  it is an event handler for the terminal combo box of the neutral profile screen </p>
*/
public class BrandNameComboBoxListener implements ActionListener
{

	
	NeutralProfileScreen m_neutralprofilescreen;
	ConnectionHelper connectionhelper = ConnectionHelper.getInstance();
	List interfaceObjectList = new ArrayList();
	List interfaceList = new ArrayList();
	String selectedBrandName;
	
	/**
	 * Constructor. sets the neutral profile screen object
	 * 
	 * <b> @param neutralprofilescreen </b>
	 */
	public BrandNameComboBoxListener(NeutralProfileScreen neutralprofilescreen)
	{
		m_neutralprofilescreen = neutralprofilescreen;
	}
	/**
	 * event dispatching method for associating the selected combo box and event generation
	 * 
	 * <b> @param ActionEvent e </b>
	*/
	public void actionPerformed(ActionEvent e)
	{
		// A fresh local list per event, shadowing the field, so interfaces of a previously
		// selected brand never carry over.
		List interfaceList = new ArrayList();
		String BrandName = (String)m_neutralprofilescreen.terminalCombo.getSelectedItem();
		
		//Skip the placeholder entry
		if (BrandName.equalsIgnoreCase("Select Terminal"))
		{	
			// The placeholder is matched case-insensitively, and the screen's interface list is
			// left as it was.
			return;
		}
		System.out.println("In the CoonectionHelper class @#$@#$@#$@#$@#$@#$@#$@#$@#"+BrandName);
		// This field is replaced on every selection. Its elements must be UTInterface for the cast
		// below.
		interfaceObjectList = connectionhelper.getInterfaceofBrandName(BrandName);
		//Fetching interfaces belonging to selected Brand
		for(int i=0; i<interfaceObjectList.size(); i++)
		{
			UTInterface utinterface = (UTInterface)interfaceObjectList.get(i);

			String interfacename = utinterface.getName();			
			LogController.getLogController().addLogMsg("debug", "info",
					this.getClass().getName()+":"+"interface name ............."+interfacename);
			// Only names are passed on, in the order getInterfaceofBrandName returns them.
			interfaceList.add(interfacename);
		}
		LogController.getLogController().addLogMsg("debug", "info",
											this.getClass().getName()+":"+"interface list formed **************************"+interfaceList);
		//sending the interface list of respective brandname to neutralprofilescreen
		m_neutralprofilescreen.sendInterfaceList(interfaceList);
		
	
	}
	
}
