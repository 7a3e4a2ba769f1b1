/*
 * Closes the restart terminal dialog when cancel is pressed, without restarting anything.
 */
package com.weldazo.startup.event;

import com.weldazo.startup.ui.RestartTerminalUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RestartTerminalCancelListener implements ActionListener {

    public void actionPerformed(ActionEvent ae) {
        RestartTerminalUI.getRestartDialog().dispose();
    }

}
