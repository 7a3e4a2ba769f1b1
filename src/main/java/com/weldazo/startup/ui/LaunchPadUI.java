/*
 * Builds and drives the application's main window: one shared frame holding the menu bar, a
 * rounded panel with the toolbar and an optional control panel, and the status bar. The frame,
 * zones and panels live in static fields that are filled once, on the first getLaunchPadUI call.
 * That call must come before show, updateUI or any update method, since each of them dereferences
 * those fields. The constructor also starts a background thread that every five seconds pushes a
 * signal-strength sample into the graph model and repaints the shared chart. The connection,
 * search and disconnection methods rebuild the menu bar, toggle toolbar buttons and swap status
 * icons and text. notifyErrorOccured and notifyDisconnect are callbacks for the error and
 * disconnect notifiers.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.service.DisconnectNotification;
import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.commonlib.BackgroundPanel;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.RoundPanelUI;
import com.weldazo.exception.ErrorActor;
import com.weldazo.exception.ErrorMessageHolder;
import com.weldazo.exception.ErrorMessageNotifier;
import com.weldazo.exception.ErrorObject;
import com.weldazo.log.service.LogMessageDisplay;
import com.weldazo.menu.MenuZoneUI;
import com.weldazo.plugin.ui.ATCommandTestScreen;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.sht.service.ShutdownManager;
import com.weldazo.startup.bo.SignalStrengthInfo;
import com.weldazo.startup.event.CancelSearchAction;
import com.weldazo.startup.event.ControlButtonsListener;
import com.weldazo.startup.event.SearchAgainAction;
import com.weldazo.startup.model.SignalStrengthGraphModel;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.toolbar.ui.ToolbarZoneUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

public class LaunchPadUI implements ErrorActor, DisconnectNotification {

	// StartupManager instance
	private static StartupManager startupManager = StartupManager.getStartupManager();

	/** Reference of Menu Zone. */
	private static MenuZoneUI s_stMenuZone;

	/** Reference of Toolbar Zone. */
	private static ToolbarZoneUI s_stToolbarZone;

	/** Reference of Status Zone. */
	private static StatusZoneUI s_stStatusZone;

	/** Reference of main frame. */
	private static JFrame s_stJFrame;

	/** Reference of control panel. */
	private static RoundPanelUI s_controlPanel;
	
	/** Reference of round panel. */
	private static JPanel roundPanel = null;

	/** Reference of toolbar panel. */
	private JPanel toolbarPanel;

	/** Reference of Launch Pad UI . */
	private static LaunchPadUI launchPadUI = null;

	/** Reference of string Bundle. */
	private Map<String, String> screenResources = new HashMap<String, String>();

	/**
	 * Created at class load and shared: the sampler thread paints it and getSignalGraph hands out
	 * this same instance.
	 */
	public static LineChartComponent chartComponent = new LineChartComponent();

	/**
	 * Only reached through getLaunchPadUI; each instance loads its own screen-resource map, but
	 * the window itself is built only once.
	 */
	private LaunchPadUI() {

		try {
			screenResources = ScreenResourceManager.getScreenElements("LaunchPad");
		} catch (FileNotFoundException e) {
			// On a missing resource file the map stays empty, so later label lookups such as
			// getLabelForLaunchpad return null.
			MessageHandler.getMessageHandler().displayMessage(e.getMessage(), "LaunchPad");
		}

		if (null == s_stMenuZone) {

			// The menu zone is assigned before createLaunchPadFrame runs, so the nested
			// getLaunchPadUI() call inside it builds a second instance whose constructor sees a
			// non-null zone and skips this whole block.
			s_stMenuZone = new MenuZoneUI();
			s_stToolbarZone = ToolbarZoneUI.getToolbarZoneUI();
			s_stStatusZone = StatusZoneUI.getStatusZoneUI();
			s_stJFrame = createLaunchPadFrame();

			// The root pane takes focus and becomes the focus-cycle root so the window-wide key
			// binding below is active as soon as the frame opens.
			s_stJFrame.getRootPane().setFocusable(true);
			s_stJFrame.getRootPane().grabFocus();
			s_stJFrame.getRootPane().setFocusCycleRoot(true);
			// Ctrl+Shift+T opens the AT command test screen
			s_stJFrame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
					KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK),
					"check");
			// The test screen opens only while a terminal is connected; any exception is printed
			// and swallowed so the key press never breaks the window.
			s_stJFrame.getRootPane().getActionMap().put("check", new AbstractAction() {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					try {

						if (startupManager.isConnectedToUT()) {
							ATCommandTestScreen atCommandScreen = new ATCommandTestScreen();
							atCommandScreen.createGUI();
						}

					} catch (Exception csf) {
						csf.printStackTrace();
					}
				}
			});

			// Gives the canvas a fixed 625x250 size; its offscreen image is created lazily in
			// renderOffline once a size exists.
			chartComponent.setSize(625, 250);

			Thread thread = null;

			// Samples the signal strength every 5 seconds and redraws the graph
			Runnable task = new Runnable() {

				@Override
				public void run() {
					// The loop has no exit condition, so sampling continues for as long as the
					// process runs.
					while (true) {

						try {
							Thread.sleep(5000);
						} catch (Exception e1) {

							e1.printStackTrace();
						}

						final SignalStrengthInfo signalStrengthInfo;
						// No samples are recorded until the first signal has arrived, so the graph
						// stays empty before that.
						if (StartupManager.getStartupManager().receivedFirstSignal) {
							signalStrengthInfo = new SignalStrengthInfo(
									new Double(StartupManager.getStartupManager().getSignalStrength()));
							// The model update and the repaint run on the event dispatch thread;
							// the sample is final so the inner runnable can capture it.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									SignalStrengthGraphModel.getSignalStrengthGraphModel()
											.addSignalStrength(signalStrengthInfo);

									// getGraphics returns null while the chart is not displayable,
									// in which case this tick draws nothing; otherwise the context
									// is disposed even if painting throws.
									Graphics graphics = chartComponent.getGraphics();
									if (graphics != null) {
										try {
											chartComponent.paint(graphics);
										} finally {
											graphics.dispose();
										}
									}
								}
							});
						}

					}

				}
			};

			thread = new Thread(task);
			thread.start();

		}
	}

	/**
	 * Method to create Launch Pad frame.
	 * 
	 * @return JFrame
	 */
	private JFrame createLaunchPadFrame() {

		JPanel statusPanel;
		s_stJFrame = new JFrame();
		// The size is set before seLocation so centring uses 638x525; the later pack() replaces
		// this size with the preferred size.
		s_stJFrame.setSize(638, 525);
		s_stJFrame.setTitle(
				com.weldazo.security.service.SecurityManager.getSecurityManager().getSoftwareName() + " " + startupManager
						.getVersion());

		ImageIcon launchIcon = new ImageIcon(ResourceManager.getResourceManager()
				.getResourceURL("com/weldazo/startup/resource/images/SYSTRAY.gif"));
		s_stJFrame.setIconImage(launchIcon.getImage());

		seLocation();

		s_stJFrame.setResizable(false);
		// Closing is routed through ShutdownManager instead of letting Swing dispose the frame.
		s_stJFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		s_stJFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				ShutdownManager.getShutdownManager().shutDown();
			}
		});

		/* The menubar is displayed in this screen */
		JMenuBar menubar = s_stMenuZone.createMenubar(false);
		s_stJFrame.setJMenuBar(menubar);

		// Forces heavyweight popups so menus can appear above heavyweight AWT components such as a
		// Canvas.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);

		JPanel contentPane = new BackgroundPanel();
		s_stJFrame.getContentPane().add(contentPane);
		// Six-pixel struts pad the four sides around the central panel.
		contentPane.add(Box.createHorizontalStrut(6), BorderLayout.EAST);
		contentPane.add(Box.createHorizontalStrut(6), BorderLayout.WEST);
		contentPane.add(Box.createVerticalStrut(6), BorderLayout.SOUTH);
		contentPane.add(Box.createVerticalStrut(6), BorderLayout.NORTH);

		toolbarPanel = s_stToolbarZone.createToolbarPanel();

		JPanel mainPanel = new JPanel();

		mainPanel.setOpaque(false);
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		
		// The rounded panel stacks the toolbar and, when required, the control panel vertically.
		roundPanel = new RoundPanelUI();
		roundPanel.setLayout(new BoxLayout(roundPanel, BoxLayout.Y_AXIS));
		roundPanel.add(toolbarPanel);

		//Create the control panel RoundPanelUI()
		createControlPanel();		
		// Add the control panel only if the middle panel is required
		if (startupManager.isMiddlePanelRequired()) {
			// Mirrors the condition used by updateUI when the middle panel is shown or hidden
			// later.
			roundPanel.add(s_controlPanel);
		}
		
		mainPanel.add(roundPanel);
		mainPanel.add(Box.createVerticalStrut(6));

		statusPanel = s_stStatusZone.createStatusBarPanel();

		mainPanel.add(statusPanel);
		contentPane.add(mainPanel, BorderLayout.CENTER);

		// Registers for error callbacks; note the re-entrant getLaunchPadUI described in the
		// constructor.
		ErrorMessageNotifier.getNotifier().registerActor(getLaunchPadUI());

		// Apart from logging, only mouseClicked acts: it walks the currently selected menu path
		// and calls updateUI on each JMenuItem to refresh its look.
		s_stJFrame.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
				System.out.println(
						"s_stJFrame Mouse button clicked");
				MenuElement path[] = MenuSelectionManager.defaultManager().getSelectedPath();
				if (path.length == 0)
					System.out.println("No menus are opened or menu items selected");
				for (int i = 0; i < path.length; i++) {
					Component c = path[i].getComponent();
					if (c instanceof JMenuItem) {
						JMenuItem mi = (JMenuItem) c;
						String label = mi.getText();
						System.out.println("Curr Menu: " + label);
						mi.updateUI();
					}
				}
				System.out.println(
						"s_stJFrame Mouse button clicked -- END");

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				System.out.println("s_stJFrame.mouseEntered()");
			}

			@Override
			public void mouseExited(MouseEvent e) {
				System.out.println("s_stJFrame.mouseExited()");

			}

			@Override
			public void mousePressed(MouseEvent e) {
				System.out.println("s_stJFrame.mousePressed()");
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				System.out.println("s_stJFrame.mouseReleased()");
			}
		});

		// Sizes the frame to its contents' preferred sizes.
		s_stJFrame.pack();

		return s_stJFrame;

	}

	/**
	 * Method to set the location of this/main frame in center.
	 */
	private void seLocation() {

		// Example: a 1920x1080 screen with a 638x525 frame gives x = (1920-638)/2 = 641 and y =
		// (1080-525)/2 = 277.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int width = (int) d.getWidth();
		int height = (int) d.getHeight();

		int x = (width - (int) s_stJFrame.getSize().getWidth()) / 2;
		int y = (height - (int) s_stJFrame.getSize().getHeight()) / 2;

		s_stJFrame.setLocation(x, y);

	}


	/**
	 * Method to create control panel.
	 */
	private void createControlPanel() {
		
		s_controlPanel = new RoundPanelUI();		

		
	}

	/**
	 * Update UI; used when showing/hiding the bottom/middle panel of LaunchPad
	 */
	public static void updateUI() {
		
		// Requires the window to be built, since roundPanel and s_controlPanel are null before the
		// first getLaunchPadUI call; both branches end in validate and pack so the frame grows or
		// shrinks to fit.
		if (startupManager.isMiddlePanelRequired()) {
			System.out.println("LaunchPadUI.updateUI() Adding middle panel >>>>>>>>>>>>>>>>>>>>>>>>>>");
			roundPanel.add(s_controlPanel);
			s_controlPanel.paint(s_controlPanel.getGraphics());
			roundPanel.revalidate();
		} else {
			System.out.println("LaunchPadUI.updateUI() Removing middle panel <<<<<<<<<<<<<<<<<<<<<<<<<<");
			// Hiding also clears the panel's children and resets the status bar's More button
			// icon.
			s_controlPanel.removeAll();
			roundPanel.remove(s_controlPanel);                            
			roundPanel.revalidate();
			StatusZoneUI.m_moreButton.setIcon(new ImageIcon(ResourceManager.getResourceManager()
					.getResourceURL("com/weldazo/startup/resource/images/More_info.gif")));

		}
		s_stJFrame.validate();
		s_stJFrame.pack();
	}

	/**
	 * Getter method of LaunchPadUI for singleton implementation.
	 * 
	 * @return LaunchPadUI
	 */
	public static LaunchPadUI getLaunchPadUI() {

		// The first call builds the frame, registers the error actor and starts the sampler
		// thread.
		if (null == launchPadUI) {
			launchPadUI = new LaunchPadUI();
		}

		return launchPadUI;

	}

	/**
	 * Method to show the launch pad UI.
	 */
	public void show() {
		s_stJFrame.setVisible(true);
	}

	/**
	 * Method to hide the launch pad UI.
	 */
	public void dispose() {
		// Only hides the frame; the frame, its listeners and the sampler thread stay alive.
		s_stJFrame.setVisible(false);
	}

	public JFrame getMainFrame() {
		return s_stJFrame;
	}

	/**
	 * Method is used to show the connect data button on the toolbar.
	 */
	public void updateUIToDisplyDataTab() {
		// Runs on the event dispatch thread so callers on other threads can use it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				s_stToolbarZone.showConnectDataButton(true);
				roundPanel.validate();
			}
		});
	}

	/**
	 * Method is used to update the UI for every UT connection.
	 */
	public void updateForUTConnection() {
		JMenuBar menubar = s_stMenuZone.createMenubar(true);
		
		// With no data connection open, the close-all menu item is disabled; the null check covers
		// a menu map without that entry.
		if (!CNMServiceManager.getCNMServiceManagerInstance().isDataConnectionOpened()) {
			if(MenuZoneUI.menus.get("Close all satellite connections") != null) {
			((JMenuItem) MenuZoneUI.menus.get("Close all satellite connections")).setEnabled(false);
			}
		}
		
		// The old bar is cleared before the new one is set, and validate lays out the frame again.
		s_stJFrame.setJMenuBar(null);
		s_stJFrame.setJMenuBar(menubar);
		s_stJFrame.validate();
		s_stToolbarZone.enableButtons(true);
		
		s_stStatusZone.updateUIForUTConnection();
	}

	/**
	 * Method is used to update the UI for every UT connection search.
	 */
	public void updateForUTSearching() {
		// Resets everything to the disconnected state first, then overlays the searching status,
		// with search-again disabled and cancel enabled.
		updateForUTDisconnection();
		/*
		 * Show the searching status
		 */
		String imageIconPath = "com/weldazo/startup/resource/images/Searching_term.gif";

		SearchAgainAction.getSearchAgainAction().setEnabled(false);
		CancelSearchAction.getCancelSearchAction().setEnabled(true);
		s_stStatusZone.updateUIToDisplaySearchButton();
		// The status text comes from the screen resources and is null when the key is absent.
		s_stStatusZone.updateUIForStatusChange(imageIconPath, screenResources.get("searchingTerminal"));
		s_stStatusZone.updateUIToDisplayCancelSearchButton();

	}

	/**
	 * Method is used to show the select UT screen when the search is cancelled.
	 */
	public void updateForCancelUTSearching() {
		SelectUTScreen.getSelectUTScreen().show();
	}

	/**
	 * Method is used to update the UI for every UT disconnection.
	 */
	public void updateForUTDisconnection() {

		ToolbarZoneUI.getToolbarZoneUI().showRegisterButton(false);
		ToolbarZoneUI.getToolbarZoneUI().enableButtons(false);

		ControlButtonsListener.resetSelectedButton();

		JMenuBar menubar = s_stMenuZone.createMenubar(false);
		s_stJFrame.setJMenuBar(null);
		s_stJFrame.setJMenuBar(menubar);
		s_stToolbarZone.enableButtons(false);
		s_stJFrame.validate();

		// Remove the existing component from Control Panel
		ControlHandlers.getControlHandlers().getActiveComponentUIHandler().setShowUI(false);

		// Remove control panel from center and call validate on center panel
		if (!ControlHandlers.getControlHandlers().getActiveComponentUIHandler().isMiddlePanelRequired()) {
			roundPanel.remove(s_controlPanel);
			roundPanel.revalidate();
		}

		s_stJFrame.validate();
		s_stJFrame.pack();

		s_stStatusZone.updateUIForUTDisconnection();

		// Finishes with the signal brick hidden, an error icon, the not-connected text and the
		// default More button icon.
		updateSignalStrengthForBrickDisply(false);
		s_stStatusZone.updateUIForStatusChange("com/weldazo/startup/resource/images/Error.gif",
				screenResources.get("bgannotconnected"));
		StatusZoneUI.m_moreButton.setIcon(
				new ImageIcon(ResourceManager.getResourceManager()
						.getResourceURL("com/weldazo/startup/resource/images/More_info.gif")));

	}

	public static void setControlPanel(JPanel panel) {

		// The argument must be a RoundPanelUI or the cast throws; the panel is only stored here,
		// and updateUI is what adds it to the rounded panel.
		s_controlPanel = (RoundPanelUI) panel;
	}

	public static JPanel getControlPanel() {

		return s_controlPanel;
	}

	/**
	 * To update the battery status on LaunchPad.
	 */
	public void updateBatteryStrength(int batteryStrength) {
		s_stStatusZone.updateUIForBatteryStatus();
	}

	/**
	 * Method is used to update the AN message counts.
	 */
	public void updateForMessageCount(int unreadMessage) {
		ToolbarZoneUI.getToolbarZoneUI().updaetUnreadMessageCount(unreadMessage);
	}

	/**
	 * notifyErrorOccured-notifyErrorOccured method is called to notify about the
	 * error.
	 */
	public void notifyErrorOccured() {
		System.out.println("LaunchPadUI.notifyErrorOccured()");
		// The stop flag is set before the holder is read; an empty list returns at once, otherwise
		// every held error is shown in order while the list's lock is held.
		LogMessageDisplay.setStopFlag(true);
		Vector<ErrorObject> errObj = ErrorMessageHolder.getHolder().getErrorObject();
		if (errObj.size() == 0) {
			return;
		}
		synchronized (errObj) {
			for (int i = 0; i < errObj.size(); i++) {
				MessageHandler.getMessageHandler().displayMessage(errObj.get(i));
			}
		}
	}

	/*
	 * Handles all the instances of disconnection called from various sources. No
	 * need to display message boxes from calling methods.
	 */
	public void notifyDisconnect() {
		// Resets the cursor, closes every window owned by the frame, hides the select screen,
		// marks the terminal disconnected and closes connections before showing a single message,
		// so callers need not show their own.
		s_stJFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		disposeChildWindows();
		SelectUTScreen.setVisible(false);
		System.err.println("LaunchPadUI.notifyDisconnect()");
		StartupManager.getStartupManager().setUTDisconnected(true);
		ConnectionManager.newInstance().notifyAllConnectionsClosed();
		MessageHandler.getMessageHandler().displayMessage("CIF_0010", "");

	}

	public String getLabelForLaunchpad(String key) {

		// Returns null when the key is missing or the resource file failed to load.
		String label = screenResources.get(key);

		return label;

	}

	public void updateSignalStrengthForBrickDisply(boolean flag) {
		s_stStatusZone.updateSignalStrengthDisply(flag);
	}

	public static LineChartComponent getSignalGraph() {

		return chartComponent;
	}

	public String getBatteryInterface(int iBattType) {
		String strBattInter = "";
		
		// Type 0 maps to the internal label and 1 to the external one; any other value returns an
		// empty string.
		switch (iBattType) {
		case 0:
			strBattInter = screenResources.get("internal");
			break;
		case 1:
			strBattInter = screenResources.get("external");
			break;
		}
		
		return strBattInter;
	}

	private void disposeChildWindows() {
		// Owned windows are the dialogs and frames created with this frame as their owner.
		Window[] childWindows = s_stJFrame.getOwnedWindows();
		for (Window childWindow : childWindows) {
			childWindow.dispose();
		}
	}

}
