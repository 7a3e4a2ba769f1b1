/*
 * Builds the application's main frame and keeps it, together with its menu, toolbar and status
 * zones, in static fields that the static accessors and update methods share. The constructor
 * creates the zones and loads the "LaunchPad" screen text, then builds the frame. It also binds
 * Ctrl+Shift+T to open the AT command test screen and starts a thread that samples signal strength
 * every five seconds. updateForUTConnection and restart rebuild the menu bar and refresh the zones
 * on the existing frame, so they depend on the constructor having run; until then
 * getLaunchPadFrame returns null.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.BackgroundPanel;
import com.weldazo.commonlib.RoundPanel;
import com.weldazo.log.service.LogController;
import com.weldazo.plugin.ui.ATCommandTestScreen;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.sht.service.ShutdownManager;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.startup.bo.SignalStrengthGraphModel;
import com.weldazo.startup.service.StartupManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class LaunchPad {
	/**
	 * Used to locate the tray icon image on the classpath.
	 */
	private ClassLoader classLoader = getClass().getClassLoader();
	/**
	 * Static, so every accessor and update reaches the zones created by the most recent
	 * constructor call.
	 */
	private static MenuZone s_stMenuZone;
	private static ToolbarZone s_stToolbarZone;
	private static StatusZone s_stStatusZone;

	private static JFrame s_stJFrame;
	public static Map s_stScreenMap;
	private static RoundPanel s_controlPanel;
	/**
	 * Cached connection state, refreshed at construction, on connection and when the shortcut
	 * finds no connection.
	 */
	private static boolean isAvailable = false;
	static {
		s_stScreenMap = null;

	}// end of static
	public static SignalGraph signalGraph = new SignalGraph();
	/**
	 * The chart the sampling thread repaints; getSignalGraph returns this component, not
	 * signalGraph.
	 */
	public static LineChartComponent lineChartComponent=new LineChartComponent();
	
	public static LineChartComponent getSignalGraph() {
		return lineChartComponent;
	}

	/**
	 * Zones are created before the frame because createLaunchPadFrame calls into the menu, toolbar
	 * and status zones.
	 */
	public LaunchPad() throws FileNotFoundException {
		isAvailable = StartupManager.getStartupManager().isConnectionAvailable();
		s_stMenuZone = new MenuZone();
		s_stToolbarZone = new ToolbarZone();
		s_stStatusZone = new StatusZone();
		ScreenResourceManager scrRsrcMgr = new ScreenResourceManager();
		s_stScreenMap = ScreenResourceManager.getScreenElements("LaunchPad");
		s_stJFrame = createLaunchPadFrame();

		// The WHEN_IN_FOCUSED_WINDOW map lets Ctrl+Shift+T fire wherever focus sits in the
		// frame.
		s_stJFrame.getRootPane().setFocusable(true);
		s_stJFrame.getRootPane().grabFocus();
		s_stJFrame.getRootPane().setFocusCycleRoot(true);
		// Ctrl+Shift+T opens the AT command test screen
		s_stJFrame.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(
						KeyStroke.getKeyStroke(KeyEvent.VK_T,
								InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), "check");
		// The "check" key links this action to the keystroke entry in the input map above.
		s_stJFrame.getRootPane().getActionMap().put("check",
				new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						try {
							// Connection is rechecked at key-press time; without one the screen is
							// not opened and only a log line is written.
							if (StartupManager.getStartupManager().isConnectionAvailable()) {
								ATCommandTestScreen t = new ATCommandTestScreen();
								t.CreateGUI();
							} else {
								isAvailable = StartupManager
										.getStartupManager().isConnectionAvailable();
								LogController.getLogController().addLogMsg(
										"debug",
										"info",
										this.getClass().getName()
												+ ":"
												+ "In the launchTab"
												+ StartupManager
														.getStartupManager().isConnectionAvailable());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
		lineChartComponent.setSize(625, 250);
		// Loops without end, sleeping 5000 ms before each check, so the first sample comes about
		// five seconds after start; an interrupted sleep is only printed.
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(5000);
					} catch (Exception e) {

						e.printStackTrace();
					}
					// if the SS service is opened(first time), save result
					if (LaunchPad.getStatusZone().receivedFirstSignal) {
						SignalStrengthGraphModel.getSignalStrengthGraphModel()
								.addSignalStrength(getStatusZone().getSignalValue());
						// The chart's repaint paints at once, so it runs on the event thread.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								lineChartComponent.repaint();
							}
						});
					}
				}
			}
		});
		t.start();
		signalGraph.createGUI();
		

	}

	/**
	 * Title is the software name and version from SecurityManager joined by a space.
	 */
	private JFrame createLaunchPadFrame() throws FileNotFoundException {
		String strTitle;
		JFrame jFrame;
		SecurityManager secManager;
		secManager = SecurityManager.getSecurityManager();
		strTitle = secManager.getSoftwareName() + " "
				+ secManager.getVersion();
		jFrame = new JFrame();
		jFrame.setTitle(strTitle);
		ImageIcon launchIcon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/SYSTRAY.gif"));
		jFrame.setIconImage(launchIcon.getImage());
		// seLocation uses fixed 638x525 figures, so it can run before setSize below.
		seLocation(jFrame);
		jFrame.setResizable(false);
		// Closing the window goes through ShutdownManager; DO_NOTHING_ON_CLOSE keeps Swing from
		// hiding the frame itself.
		jFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowevent) {

				new ShutdownManager().shutDown();
			}
		});
		// false builds the menu bar for the unconnected state; updateForUTConnection and restart
		// rebuild it with true.
		JMenuBar menubar = s_stMenuZone.createMenubar(false);
		jFrame.setJMenuBar(menubar);
		// Heavyweight popups keep menus from being drawn beneath heavyweight components.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		JPanel contentPane = new BackgroundPanel();
		jFrame.getContentPane().add(contentPane);
		contentPane.add(Box.createHorizontalStrut(5), "East");
		contentPane.add(Box.createHorizontalStrut(5), "West");
		contentPane.add(Box.createVerticalStrut(5), "South");
		contentPane.add(Box.createVerticalStrut(5), "North");
		JPanel toolbarPanel = s_stToolbarZone.createToolbarPanel();
		jFrame.setSize(638, 525);
		 jFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		JPanel mainPanel = new JPanel();
		mainPanel.setOpaque(false);
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		RoundPanel roundPanel = new RoundPanel();
		// to change the null layout to box layout
		roundPanel.setLayout(new BoxLayout(roundPanel, BoxLayout.Y_AXIS));
		roundPanel.setBorder(new STTRoundBorder(0, 0, 0, 0, 10));
		roundPanel.add(toolbarPanel);
		// Fixed 620x357 outer panel; the control panel inside it is fixed at 618x264.
		Dimension dimension = new Dimension(620, 357);
		roundPanel.setPreferredSize(dimension);
		roundPanel.setMinimumSize(dimension);
		roundPanel.setMaximumSize(dimension);
		
		// Must run first, since it assigns s_controlPanel, which is added on the next line.
		createControlPanel();
		roundPanel.add(s_controlPanel);
		
		mainPanel.add(roundPanel);
		
	
		mainPanel.add(Box.createVerticalStrut(10));
		JPanel statusPanel = s_stStatusZone.createStatusBarPanel();
		mainPanel.add(statusPanel);
		contentPane.add(mainPanel, "Center");

		return jFrame;
	}

	/**
	 * Called once a connection exists; rebuilds the menu bar in connected mode, then updates the
	 * status, toolbar and home component.
	 */
	public static void updateForUTConnection() {
		JMenuBar jMenuBar = s_stMenuZone.createMenubar(true);
		s_stJFrame.setJMenuBar(jMenuBar);
		
		isAvailable = StartupManager.getStartupManager().isConnectionAvailable();

		s_stStatusZone.updateForUTConnection();
		s_stToolbarZone.setServicesIcons();
		ControlHandlers controlHandlers = ControlHandlers
				.getControlHandlers();
		
		controlHandlers.getHomeComponentUIHandler().notifyUTConnect();
		
	}


	public static MenuZone getMenuZone() {
		return s_stMenuZone;
	}

	public static ToolbarZone getToolbarZone() {
		return s_stToolbarZone;
	}

	public static StatusZone getStatusZone() {
		return s_stStatusZone;
	}

	/**
	 * Returns a new ControlZone on every call; no instance is kept.
	 */
	public static ControlZone getControlZone() {
		return new ControlZone();
	}

	public static JFrame getLaunchPadFrame() {
		return s_stJFrame;
	}

	public static void minimizeLaunchPadFrame() {
		s_stJFrame.setState(JFrame.ICONIFIED);

	}

	/**
	 * The SMS panel takes priority; otherwise it descends from the frame, each time taking the
	 * last owned window. Example: frame owns [A, B] and B owns [C] gives C. A null frame gives
	 * null.
	 */
	public static Window getErrorDialogParent() {
		Window aWindow = s_stJFrame;

		if (InmarsatSMS.getSMSPanel() != null) {
			return InmarsatSMS.getSMSPanel();
		}
		if (aWindow == null) {
			return aWindow;
		}

		Window[] windows = s_stJFrame.getOwnedWindows();
		while (true) {
			if (windows.length > 0) {
				aWindow = windows[windows.length - 1];
				windows = aWindow.getOwnedWindows();
				if (windows == null) {
					return aWindow;
				}
			} else {
				break;
			}
		}
		return aWindow;
	}

	/**
	 * Rebuilds the connected menu bar and refreshes the status zone and toolbar icons on the
	 * existing frame, without recreating zones.
	 */
	public static void restart() {
		MenuZone menuZone = LaunchPad.getMenuZone();
		JMenuBar menuBar = menuZone.createMenubar(true);
		s_stJFrame.setJMenuBar(menuBar);
		getStatusZone().refreshStatusZone(true);
		s_stToolbarZone.setServicesIcons();
	}

	/**
	 * Builds the white rounded panel at a fixed 618x264 and lets the home component handler fill
	 * it, passing false.
	 */
	private void createControlPanel() {
		int width = 618;
		Dimension dimension = new Dimension(width, 264);
		s_controlPanel = new RoundPanel();
		s_controlPanel.setBorder(new STTRoundBorder(4, 4, 4, 4, 10, Color.white));
		s_controlPanel.setBackground(Color.white);
		BoxLayout boxLayout = new BoxLayout(s_controlPanel, BoxLayout.Y_AXIS);
		s_controlPanel.setLayout(boxLayout);
		s_controlPanel.setPreferredSize(dimension);
		s_controlPanel.setMinimumSize(dimension);
		s_controlPanel.setMaximumSize(dimension);
		s_controlPanel.setOpaque(false);
		ControlHandlers controlHandlers = ControlHandlers
			.getControlHandlers();

		controlHandlers.getHomeComponentUIHandler().createCompUI(s_controlPanel,false);

		
	}

	public static JPanel getControlPanel() {
		return s_controlPanel;
	}

	/**
	 * set the location of window
	 * 
	 * @param jframe
	 */
	private void seLocation(JFrame jframe) {
		Toolkit toolkit = null;
		Dimension dimension = null;
		int nScreenWidth, nScreenHeight, nFrameHeight, nFrameWidth;
		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();
		nScreenWidth = (int) dimension.getWidth();
		nScreenHeight = (int) dimension.getHeight();
		nFrameWidth = 638;

		nFrameHeight =  525;

		int nX = (nScreenWidth - nFrameWidth) / 2;
		int nY = (nScreenHeight - nFrameHeight) / 2;

		jframe.setLocation(nX, nY);
	}
}
