package com.weldazo.startup.event;

import com.weldazo.startup.service.ExportProfileHandler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Export-profile action of the newer UI. It is the same job as 001 ExportProfileHandler, which
 * does the work: performing the action opens the export dialog (ExportProfileHandler.init) and
 * exportProfile copies com/weldazo/userprofiles/&lt;profile&gt;.xml into the chosen folder.
 */
public class ExportProfileAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	private static ExportProfileAction s_exportProfileAction = new ExportProfileAction();

	private final ExportProfileHandler m_exportProfileHandler = new ExportProfileHandler();

	private ExportProfileAction()
	{
	}

	public static ExportProfileAction getExportProfileAction()
	{
		return s_exportProfileAction;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		m_exportProfileHandler.init(actionEvent);
	}

	/**
	 * Copies the profile to strNewFilePath; true when it was copied (failures are shown as
	 * messages MMI_9001 / MMI_9006).
	 */
	public boolean exportProfile(String strProfileFile, String strNewFilePath)
	{
		return m_exportProfileHandler.exportProfile(strProfileFile, strNewFilePath);
	}
}
