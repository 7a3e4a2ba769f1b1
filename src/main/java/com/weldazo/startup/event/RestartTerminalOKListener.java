/*
 * Confirms a terminal restart: it closes the restart dialog, stores a ResetBO built from fixed
 * parameters in the CIF data model, then asks the StartupManager to reboot the UT.
 */
package com.weldazo.startup.event;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.startup.bo.ResetBO;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.RestartTerminalUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RestartTerminalOKListener implements ActionListener {

    public void actionPerformed(ActionEvent ae) {
    	ResetBO objResetBO = null;

        RestartTerminalUI.getRestartDialog().dispose();
        // Both ResetBO arguments are the fixed value "1", and the log lines below print them back.
        objResetBO=new ResetBO("1","1");
        System.err.println("<<<<<<<<<<<<-- RestartTerminalOKListener.actionPerformed() --->>>>>>>>>>>>>>");
        System.err.println("--Functionality : "+objResetBO.getFunctionality());
        System.err.println("--RESET params : "+objResetBO.getResetParameter());
        CIFDataModelBO.getCIFDataModelBO().setRebootUTParams(objResetBO);
        StartupManager.getStartupManager().rebootUT();
    }

}
