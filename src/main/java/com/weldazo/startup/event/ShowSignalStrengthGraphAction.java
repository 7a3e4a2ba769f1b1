/*
 * Toggles the signal-strength line chart in and out of the launch pad's control panel. Each action
 * event runs createUI once. Showing the graph saves the panel it displaces and that panel's active
 * UI handler, and hiding it puts both back. All of this state is in static fields behind one
 * eagerly built instance, so showUI, prevComponentPanel and prevUIHandler must change together.
 * Each pass clears the control panel, adds one panel or none, then refreshes the launch pad.
 */
package com.weldazo.startup.event;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.commonlib.RoundPanelUI;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.ui.SignalStrengthUIHandler;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.startup.ui.ControlHandlers;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.startup.ui.LineChartComponent;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.toolbar.ui.ToolbarZoneUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ShowSignalStrengthGraphAction extends AbstractAction  
{
	private static final long serialVersionUID = 4860572245863597969L;
	/**
	 * Built once when the class loads; the constructor disables the action, so it cannot fire
	 * until other code enables it.
	 */
	private static ShowSignalStrengthGraphAction signalStrengthGraphAction = new ShowSignalStrengthGraphAction();
	private static Box box2 = null;
	private static JPanel boxPanel = null;
	/**
	 * The same chart component is taken from LaunchPadUI once and moved into a fresh box panel
	 * each time the graph is shown.
	 */
	private static LineChartComponent chartComponent = LaunchPadUI.getSignalGraph();
	/**
	 * Holds the control-panel component that the graph replaced, so that hiding the graph can
	 * restore it.
	 */
	private static JPanel prevComponentPanel = null;
	private static JPanel panel = null;
	/**
	 * True while the graph is the panel in the control panel; createUI uses it to choose between
	 * showing and restoring.
	 */
	private static boolean showUI = false;
	private static ControlHandlers controlHandlers = null;
	private static ComponentUIHandler compUIHandler = null;
	private ResourceManager manager = ResourceManager.getResourceManager();
	private static ComponentUIHandler prevUIHandler = null;
	private Thread thread = null;
	private boolean bool = true;
	
	
	/**
	 * Default Constructor
	 */
	private ShowSignalStrengthGraphAction() 
	{
		setEnabled(false);
	}

	private JFrame frame = null;

	/**
	 * Processes the event.
	 * 
	 * @param event
	 *            event to process.
	 */
	public void actionPerformed(ActionEvent event) 
	{
		// When the graph is hidden, this drops any earlier saved panel, so only a component found
		// in the control panel now can be saved.
		if(!showUI)
			prevComponentPanel = null;
		createUI();
	}
	
	private void setLocation(){
		
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int width = (int)d.getWidth();
		int height = (int)d.getHeight();

		// Centers the frame on screen: on a 1920x1080 screen with a 603x260 frame, x =
		// (1920-603)/2 = 658 and y = (1080-260)/2 = 410.
		int x = (width - (int)frame.getSize().getWidth())/2;
		int y = (height - (int)frame.getSize().getHeight())/2;
		frame.setLocation(x,y);
	}
	
	private void createUI()
	{
		panel = new JPanel();
		boxPanel = new RoundPanelUI();
		panel.setPreferredSize(new Dimension(603, 260));
		panel.setLayout(new BorderLayout());

		boxPanel.setBackground(Color.WHITE);
		boxPanel.setName("signal");
		boxPanel.setLayout(new BoxLayout(boxPanel, BoxLayout.X_AXIS));
		// A 582-pixel chart sits inside the 603-pixel panel, and the glue on both sides centers it
		// horizontally.
		chartComponent.setSize(582, 0);
		boxPanel.add(Box.createHorizontalGlue());
		boxPanel.add(chartComponent);
		boxPanel.add(Box.createHorizontalGlue());

		panel.removeAll();
		controlHandlers = ControlHandlers.getControlHandlers();
		compUIHandler = controlHandlers.getSignalStrengthUIHandler();
		// The first show saves the control panel's only child, which is at index 0, and its
		// handler before that child is replaced.
		if (!showUI) 
		{
			if (LaunchPadUI.getControlPanel().getComponentCount() != 0) 
			{
				prevComponentPanel = (JPanel) LaunchPadUI.getControlPanel().getComponent(0);
				prevUIHandler = controlHandlers.getActiveComponentUIHandler();
			}
			showUI = true;
			System.err.println("-0-");
		}
		else if (LaunchPadUI.getControlPanel().getComponentCount() != 0 & prevComponentPanel == null & controlHandlers.getActiveComponentUIHandler() != compUIHandler) 
		{
			System.err.println("1");
			prevComponentPanel = (JPanel) LaunchPadUI.getControlPanel().getComponent(0);
			prevUIHandler = controlHandlers.getActiveComponentUIHandler();
			showUI = true;
		}
		else if (LaunchPadUI.getControlPanel().getComponentCount() != 0 & prevComponentPanel != null) 
		{
			// If another handler became active while the graph was shown, that new view is saved
			// and the graph stays up. If the graph's own handler is still active, the saved panel
			// comes back.
			if (controlHandlers.getActiveComponentUIHandler() != compUIHandler) 
			{
				System.err.println("2");
				prevComponentPanel = (JPanel) LaunchPadUI.getControlPanel().getComponent(0);
				prevUIHandler = controlHandlers.getActiveComponentUIHandler();
				showUI = true;
			} 
			else 
			{
				System.err.println("3");
				panel = prevComponentPanel;
				prevComponentPanel = null;
				showUI = false;
				StatusZoneUI.m_moreButton.setIcon(new ImageIcon(manager.getResourceURL("com/weldazo/startup/resource/images/More_info.gif")));
				compUIHandler.setShowUI(showUI);
			}
		}
		else 
		{
			System.err.println("4");
			checkControlZone();
		}

		// The control panel is cleared before exactly one panel is added, which keeps the current
		// view at index 0 for the next call.
		LaunchPadUI.getControlPanel().removeAll();
		if (showUI) 
		{
			System.out.println("ShowSignalStrengthGraphAction.createUI().....");
			controlHandlers.setActiveComponentUIHandler(compUIHandler);
			((SignalStrengthUIHandler) compUIHandler).setShowUI(true);
			StatusZoneUI.m_moreButton.setIcon(new ImageIcon(manager.getResourceURL("com/weldazo/startup/resource/images/More_info_min.gif")));
			compUIHandler.setShowUI(true);
			if(GPSManager.getManager().isRegistered())
				ToolbarZoneUI.getToolbarZoneUI().showConnectDataButton(true);
			panel.add(boxPanel);
		} 
		else 
			controlHandlers.setActiveComponentUIHandler(prevUIHandler);
		// panel is null when checkControlZone restored an empty saved panel. In that case nothing
		// is added, and the handler is told the graph is hidden.
		if(panel != null)
		LaunchPadUI.getControlPanel().add(panel);
		else
			((SignalStrengthUIHandler) compUIHandler).setShowUI(false);

		LaunchPadUI.updateUI();
	}

	public void checkControlZone() 
	{
		// With an empty control panel there is nothing to restore, so the graph is shown and the
		// saved state is cleared.
		if (LaunchPadUI.getControlPanel().getComponentCount() == 0 && controlHandlers.getActiveComponentUIHandler() != compUIHandler) 
		{
			System.err.println("NO Component");
			((SignalStrengthUIHandler) compUIHandler).setShowUI(true);
			panel.add(boxPanel);
			showUI = true;
			prevComponentPanel = null;
			prevUIHandler = null;
		} 
		else 
		{
			System.out.println("ShowSignalStrengthGraphAction.checkControlZone()-----else block");
			panel = prevComponentPanel;
			prevComponentPanel = null;
			prevUIHandler = compUIHandler;
			showUI = false;
			StatusZoneUI.m_moreButton.setIcon(new ImageIcon(manager.getResourceURL("com/weldazo/startup/resource/images/More_info.gif")));
		}
	}
	
	public boolean checkIfSignalStrengthFrameOpen()
	{
		if(frame == null)
			return false;
		else
			return true;
	}

	public static ShowSignalStrengthGraphAction getSignalStrengthGraphAction() {
		return signalStrengthGraphAction;
	}

	public boolean getShowUI(){
		return showUI;
	}
}
