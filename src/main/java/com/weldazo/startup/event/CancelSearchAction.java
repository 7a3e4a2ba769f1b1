package com.weldazo.startup.event;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CancelSearchAction extends AbstractAction
{

	private static final long serialVersionUID = 1L;

	private boolean m_bUTSearchCancelled = false;

	/**
	 * Created eagerly, and the private constructor keeps this the only instance.
	 */
	private static CancelSearchAction m_objCancelSearchAction = new CancelSearchAction();

	private CancelSearchAction()
	{
		//nothing to do
	}

	/**
	 * Cancels the UT search and disables the action.
	 *
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{

		this.setEnabled(false);
		System.out.println("CancelSearchAction.actionPerformed() UT search cancelled.....");
		m_bUTSearchCancelled = true;
	}

	/**
	 * Getter method to get the cancel search action
	 * @return the cancel search action
	 */
	public static CancelSearchAction getCancelSearchAction()
	{
		return m_objCancelSearchAction;
	}

	/**
	 * Getter method to be used to check if UT Search has been cancelled
	 * @return true if UT Search has been cancelled
	 * 		   false otherwise
	 */
	public boolean isUTSearchCancelled()
	{
		return m_bUTSearchCancelled;
	}

	/**
	 * Setter method to be used to set the status of UT Search (or pN Search) cancellation
	 * @param cancelUTSearch the new cancellation status
	 */
	public void setUTSearchCancelled(boolean cancelUTSearch)
	{
		// Re-enables while the search is not cancelled or when it is being reset. The requested
		// value is written last, so it overrides what setEnabled has just set.
		if (!m_bUTSearchCancelled || !cancelUTSearch)
		{
			this.setEnabled(true);
		}
		m_bUTSearchCancelled = cancelUTSearch;
	}

	/**
	 * Enables or disables the action.
	 * @param enabled - true to enable, false to disable.
	 */
	public void setEnabled(boolean enabled)
	{
		// Keeps the cancelled flag as the inverse of enabled: disabling marks the search
		// cancelled, and enabling clears it.
		super.setEnabled(enabled);
		m_bUTSearchCancelled = !enabled;
	}
}
