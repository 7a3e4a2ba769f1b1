/*
 * Supplies one lazily created instance of a placeholder GPS action.
 */
package com.weldazo.startup.event;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action for the extended GPS info; it starts disabled and does nothing.
 * 
 */
public class ExtendedGPSInfoAction extends AbstractAction
{

  private static final long serialVersionUID = -5023662100991259495L;

  private static ExtendedGPSInfoAction extendedGPSInfoAction = null;

  private ExtendedGPSInfoAction()
  {    
    this.setEnabled(false);
  }

  public void actionPerformed(ActionEvent e)
  {

  }

  /**
   * Callers get the shared instance typed as the Swing Action interface; the first call creates
   * it, and later calls return the same object.
   */
  public static Action getExtendedGPSInfoAction()
  {

    if(extendedGPSInfoAction == null)
    {
      extendedGPSInfoAction = new ExtendedGPSInfoAction();       
    }
    return extendedGPSInfoAction;
  }

}
