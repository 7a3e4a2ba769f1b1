/*
 * Routes clicks on the launch pad toolbar buttons to the matching component UI handler, which
 * builds its view inside the shared control panel and becomes the active handler in
 * ControlHandlers. One eagerly created instance is shared, and static fields track the highlighted
 * button and whether a heavy screen was opened. Opening telephony, services, support, sms or
 * Contacts sets m_actionStarted and a wait cursor, and later clicks are ignored until
 * resetActionStarted clears it. resetSelectedButton and setDataButtonSelected let other code
 * adjust the highlighted button outside a click.
 */
package com.weldazo.startup.event;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.ui.SignalStrengthUIHandler;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.ControlHandlers;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.toolbar.ui.ToolbarButton;
import com.weldazo.toolbar.ui.ToolbarZoneUI;
import com.weldazo.ut.UTDetails;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ControlButtonsListener implements ActionListener {
	/**
	 * The button currently shown as active; it goes back to available when another button takes
	 * over.
	 */
	private static ToolbarButton s_selectedButton = null;
	private boolean m_actionStarted;
	private static ControlButtonsListener m_objControlButtonsListener;
	/**
	 * Set when telephony, services, support, sms or Contacts is opened; the next register click on
	 * a UT with pointing mode support rebuilds the home view once and clears it.
	 */
	private static boolean bCloseAction = false;

	static {
		m_objControlButtonsListener = new ControlButtonsListener();
	}

	private ControlButtonsListener() {
		//Nothing to do
	}

	public static ControlButtonsListener getControlButtonsListener() {
		return m_objControlButtonsListener;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		ToolbarButton button = (ToolbarButton) actionEvent.getSource();
		Action action = button.getAction();
		if (!action.isEnabled()) {
			return;
		}
		// Blocks clicks while a screen opened earlier is still loading: after sms is opened, a
		// second click returns here until resetActionStarted runs.
		if (m_actionStarted) {
			return;
		}

		StatusZoneUI.m_moreButton
				.setIcon(new ImageIcon(ResourceManager.getResourceManager()
						.getResourceURL("com/weldazo/startup/resource/images/More_info.gif")));
		if (s_selectedButton != null) {
			ToolbarButton selectedButton = s_selectedButton;
			selectedButton.setIconState("available");
		}

		s_selectedButton = (ToolbarButton) actionEvent.getSource();
		s_selectedButton.setIconState("active");

		JPanel controlPanel = LaunchPadUI.getControlPanel();

		ControlHandlers controlHandlers = ControlHandlers.getControlHandlers();
		// Captured before any switch, so the duplicate-click check below compares against the
		// handler that was active when the click arrived.
		ComponentUIHandler activeHandler = controlHandlers
				.getActiveComponentUIHandler();

		if (activeHandler instanceof SignalStrengthUIHandler) {
			activeHandler.setShowUI(false);
		}

		String actionCommand = actionEvent.getActionCommand();

		System.out.println("ControlButtonsListener.actionPerformed() action command = "
				+ activeHandler.getActionCommand());

		System.out.println("ControlButtonsListener.actionPerformed() mycommand = "
				+ actionCommand);

		ComponentUIHandler compUIHandler = null;

		// Data and connect build their view and return at once, so they skip the duplicate check
		// and the final revalidate and repaint.
		if (actionCommand.equals("data")) {
			ConstantClass.REG_CLICKED = false;
			compUIHandler = controlHandlers.getDataComponentUIHandler();
			controlHandlers.setActiveComponentUIHandler(compUIHandler);
			compUIHandler.createCompUI(controlPanel,
					LaunchPadModel.getLaunchPadModel().isConnectionAvailable());

			s_selectedButton.setIconState("active");
			return;
		} else if (actionCommand
				.equals("connect")) {
			ConstantClass.REG_CLICKED = false;
			compUIHandler = controlHandlers.getDataConnectComponentUIHandler();
			controlHandlers.setActiveComponentUIHandler(compUIHandler);
			compUIHandler.createCompUI(controlPanel,
					LaunchPadModel.getLaunchPadModel().isConnectionAvailable());

			s_selectedButton.setIconState("active");
			return;
		} else if (actionCommand
				.equals("register")) {
			ConstantClass.REG_CLICKED = true;
			// Home is rebuilt and shown only if a heavy screen was opened since the last register
			// click; without pointing mode support, the home handler is made active but not
			// rebuilt here.
			if (true==(UTDetails.getDetails()).isPointingModeSupport())
			{


				if (bCloseAction) {
					bCloseAction = false;
					compUIHandler = controlHandlers
							.getHomeComponentUIHandler();
					controlHandlers.setActiveComponentUIHandler(compUIHandler);
					compUIHandler.createCompUI(controlPanel,
							LaunchPadModel.getLaunchPadModel()
									.isConnectionAvailable());
					compUIHandler.setShowUI(true);

				}
			}
			else
			{

				compUIHandler = controlHandlers.getHomeComponentUIHandler();
				controlHandlers.setActiveComponentUIHandler(compUIHandler);
			}

		}

		// Reopening the view that is already active stops here; clicking services again while
		// services is active, once resetActionStarted has run, changes only the icons.
		if (actionCommand.equalsIgnoreCase(activeHandler.getActionCommand())) {
			return;
		}

		if (actionCommand
				.equals("telephony")) {
			// disabling the import export menu option in the file menu
			StartupManager.getStartupManager()
					.disableImportExportMenuOption();

			bCloseAction = true;
			m_actionStarted = true;
			LaunchPadUI.getLaunchPadUI().getMainFrame()
					.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			compUIHandler = controlHandlers.getTelephonyComponentUIHandler();
			controlHandlers.setActiveComponentUIHandler(compUIHandler);
			compUIHandler.createCompUI(controlPanel,
					LaunchPadModel.getLaunchPadModel().isConnectionAvailable());
		}

		if (actionCommand
				.equals("services")) {
			// disabling the import export menu option in the file menu
			StartupManager.getStartupManager()
					.disableImportExportMenuOption();

			bCloseAction = true;
			m_actionStarted = true;
			LaunchPadUI.getLaunchPadUI().getMainFrame()
					.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			compUIHandler = controlHandlers.getServicesComponentUIHandler();
			controlHandlers.setActiveComponentUIHandler(compUIHandler);
			compUIHandler.createCompUI(controlPanel,
					LaunchPadModel.getLaunchPadModel().isConnectionAvailable());
		}


		if (actionCommand
				.equals("support")) {
			// disabling the import export menu option in the file menu
			StartupManager.getStartupManager()
					.disableImportExportMenuOption();

			bCloseAction = true;
			m_actionStarted = true;
			LaunchPadUI.getLaunchPadUI().getMainFrame()
					.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			compUIHandler = controlHandlers.getSupportComponentUIHandler();
			controlHandlers.setActiveComponentUIHandler(compUIHandler);
			// Unlike the other views, support is always built with the connection flag false.
			compUIHandler.createCompUI(LaunchPadUI.getControlPanel(), false);
		}

		// The sms branch leaves the import and export menu option as it is.
		if (actionCommand.equals("sms")) {
			bCloseAction = true;
			m_actionStarted = true;
			LaunchPadUI.getLaunchPadUI().getMainFrame()
					.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			compUIHandler = controlHandlers.getSmsComponentUIHandler();
			controlHandlers.setActiveComponentUIHandler(compUIHandler);
			compUIHandler.createCompUI(controlPanel,
					LaunchPadModel.getLaunchPadModel().isConnectionAvailable());
		}

		if (actionCommand
				.equals("Contacts")) {
			// disabling the import export menu option in the file menu
			StartupManager.getStartupManager()
					.disableImportExportMenuOption();

			bCloseAction = true;
			m_actionStarted = true;
			LaunchPadUI.getLaunchPadUI().getMainFrame()
					.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			compUIHandler = controlHandlers.getContactsUIHandler();
			controlHandlers.setActiveComponentUIHandler(compUIHandler);
			compUIHandler.createCompUI(controlPanel,
					LaunchPadModel.getLaunchPadModel().isConnectionAvailable());
		}

		// Register and any unmatched command also reach this point, so the panel is laid out and
		// painted again after the changes above.
		controlPanel.revalidate();
		controlPanel.repaint();
	}

	/**
	 * REG_CLICKED is set to true even when no button is highlighted.
	 */
	public static void resetSelectedButton() {
		ConstantClass.REG_CLICKED = true;
		if (s_selectedButton != null) {
			
			s_selectedButton.setIconState("available");
			s_selectedButton = null;
		}
	}

	/**
	 * Must follow any click that set m_actionStarted; until it runs, every toolbar click is
	 * ignored.
	 */
	public void resetActionStarted() {
		LaunchPadUI.getLaunchPadUI().getMainFrame()
				.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		m_actionStarted = false;
	}

	/**
	 * Records the data button as highlighted without changing its icon, so the next click sets it
	 * back to available.
	 */
	public static void setDataButtonSelected() {
		s_selectedButton = ToolbarZoneUI.getToolbarZoneUI().getDataButton();
	}

	/**
	 * Gives the data button the registration icon set while unregistered; once registered it gets
	 * the data icons and the connect-data button is shown. Each set has five paths, one per icon
	 * state.
	 */
	private void setDataOrRegisterIcons() {
		if (!GPSManager.getManager().isRegistered()) {
			ToolbarZoneUI
					.getToolbarZoneUI()
					.getDataButton()
					.setIconsPath("com/weldazo/startup/resource/images/Reg_unsel.gif",
							"com/weldazo/startup/resource/images/Reg_roll.gif",
							"com/weldazo/startup/resource/images/Reg_active.gif",
							"com/weldazo/startup/resource/images/Reg_active_roll.gif",
							"com/weldazo/startup/resource/images/Reg_unavail.gif");
		} else {
			ToolbarZoneUI
					.getToolbarZoneUI()
					.getDataButton()
					.setIconsPath("com/weldazo/startup/resource/images/Data_unsel.gif",
							"com/weldazo/startup/resource/images/Data_roll.gif",
							"com/weldazo/startup/resource/images/Data_active.gif",
							"com/weldazo/startup/resource/images/Data_active_roll.gif",
							"com/weldazo/startup/resource/images/Data_unavail.gif");

			ToolbarZoneUI.getToolbarZoneUI().showConnectDataButton(true);
		}
	}
}
