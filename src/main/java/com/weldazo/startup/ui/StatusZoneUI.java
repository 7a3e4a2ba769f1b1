/*
 * Builds and keeps up to date a fixed-size status strip of three panels. The left panel shows the
 * search button or connected terminal name, plus GPS, battery, temperature and GPS-free rows. The
 * middle panel shows the current status text, its icon and an optional action button, and the
 * right panel shows the signal-strength bar. One instance, obtained through getStatusZoneUI, owns
 * these components, and createStatusBarPanel must run before any update method, since every update
 * works on boxes and labels stored in fields there. Each update clears a box, refills it with new
 * labels or buttons and revalidates the enclosing panel; most post this to the Swing event thread
 * with invokeLater, while a few run on the caller's thread. Static helpers react to the network
 * registration status and switch the launch pad between its home component and others.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.service.DiagnosticReportHelper;
import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.cnm.service.ConnectionManager;
import com.weldazo.cnm.ui.LaunchTab;
import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.RoundBorder;
import com.weldazo.commonlib.RoundButton;
import com.weldazo.commonlib.RoundPanelUI;
import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.gps.ui.RegistrationAnimationUI;
import com.weldazo.gps.ui.SignalStrengthUIHandler;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.event.CancelSearchAction;
import com.weldazo.startup.event.ChangeSatelliteAction;
import com.weldazo.startup.event.SearchAgainAction;
import com.weldazo.startup.event.ShowSignalStrengthGraphAction;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.toolbar.action.RegisterAction;
import com.weldazo.toolbar.ui.ToolbarZoneUI;
import com.weldazo.ut.UTDetails;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This UI is for displaying the status of UT, connectivity status,
 * progress bar indicating signal strength, More Info button, Help button.
 */
public class StatusZoneUI {

    /**
     * Shared 182 x 90 size for the battery and signal panels; with the 256-wide status panel
     * between them the three fill the 620-pixel strip exactly (182 + 256 + 182 = 620).
     */
    private final Dimension SIDE_PANELS_DIMENSION = new Dimension(182, 90);
    private RoundPanelUI m_signalStrengthPanel;
    private RoundPanelUI m_batteryStatePanel;
    private RoundPanelUI m_StatusInfoPanel;
    private JPanel m_statusBarPanel;
    private JProgressBar m_signalStrengthProgressBar;
    private JLabel m_StatusInfoLabel = new JLabel();
    private JLabel m_interfaceLabel;
    private JLabel m_batteryInfoLabel = new JLabel();
    private JPanel m_pnlBatteryPanel = new JPanel();
    private JLabel m_gpsInfoLabel;
    private JLabel m_alertInfoLabel;
    private JLabel m_tempInfoLabel;
    /**
     * Public and static, so the More Info button can be reached without the instance; it stays
     * null until createSignalStrengthPanel has run.
     */
    public static JButton m_moreButton;
    private JButton m_extendedGpsInfoButton;
    private Box m_connectionBox;
    private Box gpsInfoBox; // box to hold gps,alerts and Health info
    private Box batteryInfo; // box to hold battery info
    private ProgressValuePanel m_progressValuePanel;
    private JPanel jStatePanel;
    private Box statusInfoBox;
    /**
     * Spacer kept in a field so updateUIForStatusChange can remove the one it added last time
     * before adding a new one; without that removal each status change would leave one more strut
     * in the status panel.
     */
    private Component component = Box.createVerticalStrut(5);
    /**
     * Static and created in createBatteryStatePanel; getSearchAgainButton and the disconnection
     * update read it, so it is null until the status bar has been built.
     */
    private static  RoundButton m_searchButton;
    /**
     * Code of the last temperature change, built in updateTempStatusLabel; it keeps its value
     * between calls and stays null until the first change is seen.
     */
    private String strErrorCode = null;

    /**
     * Same shared action instance that createBatteryStatePanel fetches into a local variable of
     * the same name and attaches to the search button.
     */
    SearchAgainAction searchAgainAction =
        SearchAgainAction.getSearchAgainAction();

    /**
     * Action button of the status panel; updateUIForShowChangeSatelliteButton replaces it with a
     * new button, so the help listener added in createStatusPanel stays with the old button.
     */
    private JButton helpButton;
    /**
     * Row below the status text holding whichever action button is shown, cancel search or change
     * satellite; it is created empty and first added to the panel by updateUIForStatusChange.
     */
    private Box helpButtonBox;
    private LaunchPadModel launchPadModel =
        LaunchPadModel.getLaunchPadModel();
    private LaunchPadUI launchPadUI = LaunchPadUI.getLaunchPadUI();
    private static SecurityManager secManager =
        SecurityManager.getSecurityManager();
    private String m_smyAliasName = "StatusZone";
    private  ResourceManager manager = ResourceManager.getResourceManager();
    /**
     * Lazily created single instance returned by getStatusZoneUI.
     */
    private static StatusZoneUI statusZoneUI = null;
    private JLabel m_gpsFreeInfoLabel;
    /**
     * Language code read once, when the class is initialised, from the current session; the spacer
     * choice in updateUIForStatusChange always uses this first value.
     */
    private static String strLocale = SecurityManager.getSecurityManager()
        .getSessionInfo().getLanguageCode();

    /**
     * private constructor
     */
    private StatusZoneUI() {;
    }

    /**
     * Creates status bar panel.
     *
     * @return JPanel JPanel object containing status bar.
     */
    public JPanel createStatusBarPanel() {
        // Horizontal BoxLayout places the three panels left to right in the order they are added
        // below; equal minimum, preferred and maximum sizes of 620 x 90 keep the strip from
        // stretching or shrinking.
        m_statusBarPanel = new JPanel();
        m_statusBarPanel.setOpaque(false);

        BoxLayout boxLayout = new BoxLayout(m_statusBarPanel, BoxLayout.X_AXIS);
        m_statusBarPanel.setLayout(boxLayout);

        Dimension dimension = new Dimension(620, 90);

        // setting the fixed size.
        m_statusBarPanel.setPreferredSize(dimension);
        m_statusBarPanel.setMaximumSize(dimension);
        m_statusBarPanel.setMinimumSize(dimension);

        // The battery panel must be built first on the first call, because it creates the static
        // search button that the two print statements below dereference; built later, they would
        // throw a NullPointerException.
        m_statusBarPanel.add(createBatteryStatePanel());
        m_statusBarPanel.add(createStatusPanel());
        m_statusBarPanel.add(createSignalStrengthPanel());
        System.out.println("StatusZoneUI.createStatusBarPanel() "+m_searchButton.isEnabled());
        System.out.println("StatusZoneUI.createStatusBarPanel() "+m_searchButton.getAction().isEnabled());
        return m_statusBarPanel;
    } // end of createStatusBarPanel

    /**
     * Creates Battery state panel.
     *
     * @return JPanel JPanel object containing the battery information.
     */
    private JPanel createBatteryStatePanel() {
        // The battery panel calls setRightOpen, the status panel both setLeftOpen and
        // setRightOpen, and the signal panel setLeftOpen, matching the sides where the panels meet
        // in the strip.
        m_batteryStatePanel = new RoundPanelUI();
        m_batteryStatePanel.setBackground(Color.white);
        BoxLayout boxLayout1 = new BoxLayout(m_batteryStatePanel, BoxLayout.Y_AXIS);
        m_batteryStatePanel.setRightOpen();
        m_batteryStatePanel.setLayout(boxLayout1);

        m_batteryStatePanel.setPreferredSize(SIDE_PANELS_DIMENSION);
        m_batteryStatePanel.setMaximumSize(SIDE_PANELS_DIMENSION);
        m_batteryStatePanel.setMinimumSize(SIDE_PANELS_DIMENSION);

        // String for the Connected To Label
        String strConnectedTo = launchPadUI.getLabelForLaunchpad("lblconnectedto");

        // Label to indicate "connected to" on the Battery State Panel
        JLabel jLabel = new JLabel(strConnectedTo);
        jLabel.setFont(ConstantClass.T3FONT_BOLD);
        jLabel.setBorder(new EmptyBorder(0, 5, 0, 0));

        Box box1 = Box.createHorizontalBox();
        box1.add(jLabel);
        box1.add(Box.createHorizontalGlue());
        // setAutoSearch is called on the class, not on the instance, so the false setting applies
        // to the shared action that every holder of SearchAgainAction uses, not only this button.
        SearchAgainAction searchAgainAction =
            SearchAgainAction.getSearchAgainAction();
        SearchAgainAction.setAutoSearch(false);
        // Button to search terminal
        m_searchButton =
            new RoundButton(launchPadUI.getLabelForLaunchpad("searchTerminal"),
                            searchAgainAction);
        // Connection row: holds the search button while disconnected and the terminal name after
        // updateUIForUTConnection replaces the button.
        m_connectionBox = Box.createHorizontalBox();

        m_searchButton.setFont(ConstantClass.T3FONT);
        System.out.println("StatusZoneUI.createBatteryStatePanel() "+searchAgainAction.isEnabled());

        m_connectionBox.add(Box.createHorizontalStrut(5));
        m_connectionBox.add(m_searchButton);
        m_connectionBox.add(Box.createHorizontalGlue());

        // hold gps, alerts and Health info
        gpsInfoBox = Box.createHorizontalBox();
        // Holds only glue until updateUIForGPSInfo clears it and adds the GPS text while
        // connected.
        gpsInfoBox.add(Box.createVerticalGlue());

        // battery information

        m_gpsFreeInfoLabel = new JLabel();
        m_gpsFreeInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 2));

        // Battery row: battery label, temperature label and GPS-free icon label with 5-pixel gaps;
        // the temperature and battery updates later clear this box and move the temperature and
        // GPS-free labels into m_pnlBatteryPanel.
        batteryInfo = Box.createHorizontalBox();
        batteryInfo.add(Box.createVerticalGlue());
        batteryInfo.add(m_batteryInfoLabel);
        batteryInfo.add(Box.createHorizontalStrut(5));
        m_tempInfoLabel = new JLabel();
        m_tempInfoLabel.setFont(ConstantClass.T3FONT);
        m_tempInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
        batteryInfo.add(m_tempInfoLabel);
        batteryInfo.add(Box.createHorizontalStrut(5));
        batteryInfo.add(m_gpsFreeInfoLabel);
        batteryInfo.add(Box.createHorizontalGlue());



        // Vertical order is header, connection row, GPS row and battery row, with 5, 4 and 4 pixel
        // struts between them and glue at the bottom taking any spare height.
        m_batteryStatePanel.add(box1);
        m_batteryStatePanel.add(Box.createVerticalStrut(5));
        m_batteryStatePanel.add(m_connectionBox);
        m_batteryStatePanel.add(Box.createVerticalStrut(4));
        m_batteryStatePanel.add(gpsInfoBox);
        m_batteryStatePanel.add(Box.createVerticalStrut(4));
        m_batteryStatePanel.add(batteryInfo);
        m_batteryStatePanel.add(Box.createVerticalGlue());
        return m_batteryStatePanel;
    } // end of createBatteryStatePanel

    /**
     * Creates a panel which shows the status of the UT.
     *
     * @return JPanel The status panel.
     */
    private JPanel createStatusPanel() {
        // Unlike the side panels this panel gets no fixed size and no minimum: preferred 256 x 90
        // and maximum 800 x 90.
        m_StatusInfoPanel = new RoundPanelUI();
        m_StatusInfoPanel.setBackground(Color.white);
        m_StatusInfoPanel.setLeftOpen();
        m_StatusInfoPanel.setRightOpen();
        BoxLayout boxLayout = new BoxLayout(m_StatusInfoPanel, BoxLayout.Y_AXIS);
        m_StatusInfoPanel.setLayout(boxLayout);

        int width = 256;
        int height = 90;
        Dimension dimension = new Dimension(width, height);
        m_StatusInfoPanel.setPreferredSize(dimension);
        m_StatusInfoPanel.setMaximumSize(new Dimension(800, height));

        String strLabel = launchPadUI.getLabelForLaunchpad("lblstatus");
        JLabel jLabel = new JLabel(strLabel);
        jLabel.setFont(ConstantClass.T3FONT_BOLD);
        jLabel.setBorder(new EmptyBorder(0, 5, 0, 0));

        Box box1 = Box.createHorizontalBox();
        box1.add(jLabel);
        box1.add(Box.createHorizontalGlue());

        m_StatusInfoPanel.add(box1);
        // Container for the status content: at first statusInfoBox with a 9-pixel indent, later
        // the label panel from updateUIForStatusChange or the chart row from
        // updateUIForGPSBarChart.
        jStatePanel = new JPanel();
        BoxLayout stateBoxLayout = new BoxLayout(jStatePanel, BoxLayout.X_AXIS);
        jStatePanel.setLayout(stateBoxLayout);
        jStatePanel.setBackground(Color.white);
        jStatePanel.getInsets(new Insets(0, 0, 0, 0));
        statusInfoBox = Box.createHorizontalBox();
        statusInfoBox.add(Box.createHorizontalStrut(9));
        jStatePanel.add(statusInfoBox);

        m_StatusInfoPanel.add(jStatePanel);

        // The listener opens help in the main window with an empty string, the same call whatever
        // status is shown.
        helpButton = new JButton(launchPadUI.getLabelForLaunchpad("btnhelp"));
        helpButton.setBackground(new Color(237, 237, 237));
        helpButton.setBorder(new RoundBorder(0, 5, 0, 5, 10));
        helpButton.setFont(ConstantClass.T3FONT);
        helpButton.setFocusPainted(false);
        helpButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {

                        IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow("");

                    }

                });
        // Created empty and not added to the panel here; updateUIForStatusChange appends it after
        // the status row on each call.
        helpButtonBox = Box.createHorizontalBox();

        return m_StatusInfoPanel;
    } // end of createStatusPanel

    /**
     * Creates a panel which includes the signal strength progress bar,
     * More Info button and the Inmarsat logo.
     * @return JPanel The Panel object
     */
    private JPanel createSignalStrengthPanel() {
        // Rows from top to bottom: header with the More Info button on the right, the numeric
        // value panel, the progress bar, and the logo image.
        m_signalStrengthPanel = new RoundPanelUI();
        m_signalStrengthPanel.setBackground(Color.white);
        BoxLayout boxLayout1 = new BoxLayout(m_signalStrengthPanel, BoxLayout.Y_AXIS);
        m_signalStrengthPanel.setLeftOpen();
        m_signalStrengthPanel.setLayout(boxLayout1);
        m_signalStrengthPanel.setPreferredSize(SIDE_PANELS_DIMENSION);
        m_signalStrengthPanel.setMaximumSize(SIDE_PANELS_DIMENSION);
        m_signalStrengthPanel.setMinimumSize(SIDE_PANELS_DIMENSION);
        // Create the label indication status
        String strStatus = launchPadUI.getLabelForLaunchpad("lblsignalstrength");
        JLabel jLabel = new JLabel(strStatus);
        jLabel.setFont(ConstantClass.T3FONT_BOLD);
        jLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel.setBorder(new EmptyBorder(0, 5, 0, 0));

        // More info Button
        m_moreButton = new JButton(ShowSignalStrengthGraphAction.getSignalStrengthGraphAction());
        m_moreButton.setIcon(new ImageIcon(
                manager.getResourceURL(
                "com/weldazo/startup/resource/images/More_info.gif")));
        m_moreButton.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
        m_moreButton.setContentAreaFilled(false);
        m_moreButton.setFocusable(false);

        // Hover swaps in a highlighted icon only while a UT is connected; isMiddlePanelRequired
        // chooses between the highlighted minimise icon and the highlighted more icon.
        m_moreButton.
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                if (StartupManager.getStartupManager().
                    isConnectedToUT()) {
                    if (SignalStrengthUIHandler.getSignalStrengthUIHandler().
                        isMiddlePanelRequired()) {
                        m_moreButton.setIcon(new ImageIcon(
                                manager.getResourceURL(
                                        ConstantClass.highlighted_MinIcon)));
                    } else {
                        m_moreButton.setIcon(new ImageIcon(
                                manager.getResourceURL(
                                        ConstantClass.highlighted_MoreIcon)));
                    }
                }
            }

            // On exit the plain icon of the same variant is restored, using explicit resource
            // paths instead of the ConstantClass names used on entry; while disconnected neither
            // handler changes the icon.
            public void mouseExited(MouseEvent e) {

                if (StartupManager.getStartupManager().
                    isConnectedToUT())
                    if (SignalStrengthUIHandler.getSignalStrengthUIHandler().
                        isMiddlePanelRequired())
                        m_moreButton.setIcon(new ImageIcon(
                                manager.getResourceURL("com/weldazo/startup/resource/images/More_info_min.gif")));
                    else
                        m_moreButton.setIcon(new ImageIcon(
                                manager.getResourceURL("com/weldazo/startup/resource/images/More_info.gif")));
            }

        });


        Box box1 = Box.createHorizontalBox();
        box1.add(jLabel);
        box1.add(Box.createHorizontalGlue());
        box1.add(m_moreButton);
        box1.add(Box.createHorizontalStrut(10));

        m_signalStrengthPanel.add(box1);

        Box box2 = Box.createHorizontalBox();

        // Numeric display paired with the bar; updateUIForSignalStrength and
        // updateUIForUTDisconnection set its width through setWMWidth together with the bar value.
        m_progressValuePanel = new ProgressValuePanel();

        box2.add(m_progressValuePanel);
        box2.add(Box.createHorizontalStrut(8));
        m_signalStrengthPanel.add(box2);

        // Create a progress bar
        m_signalStrengthProgressBar = new JProgressBar(0, 100);
        // Default renderer; updateSignalStrengthDisply can switch it to the brick renderer and
        // back.
        m_signalStrengthProgressBar.setUI(new SignalProgressBarUI());

        m_signalStrengthProgressBar.setOpaque(false);

        m_signalStrengthProgressBar.setBorder(new RoundBorder(0, 0, 0, 0, 10));
        JPanel jProgressPanel = new JPanel();
        BoxLayout boxLayoutP = new BoxLayout(jProgressPanel, BoxLayout.X_AXIS);
        jProgressPanel.setLayout(boxLayoutP);
        jProgressPanel.setBackground(Color.white);
        jProgressPanel.add(Box.createHorizontalStrut(2));
        jProgressPanel.add(m_signalStrengthProgressBar);
        jProgressPanel.add(Box.createHorizontalStrut(10));
        m_signalStrengthPanel.add(jProgressPanel);
        m_signalStrengthPanel.add(Box.createVerticalStrut(3));
        Box box3 = Box.createHorizontalBox();

        javax.swing.Icon inmarsatIcon = new ImageIcon(
                manager.getResourceURL("com/weldazo/startup/resource/images/Inmarsat.gif"));
        box3.add(new JLabel(inmarsatIcon));
        m_signalStrengthPanel.add(box3);
        m_signalStrengthPanel.add(Box.createVerticalStrut(4));
        return m_signalStrengthPanel;
    } // end of createSignalStrengthPanel

    /**
     * Updates the UI with the connected UT name.
     */
    public void updateUIForUTConnection() {
        System.err.println("StatusZoneUI.updateUIForUTConnection()");
        // Work is posted to the event thread, so the method returns before the label appears; the
        // search button is removed and the brand name from LaunchPadModel takes its place,
        // indented 5 pixels.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {

                        m_connectionBox.removeAll();
                        String utName = launchPadModel.getBrandName();
                        m_interfaceLabel = new JLabel(utName);
                        m_interfaceLabel.setFont(ConstantClass.T3FONT);
                        m_interfaceLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
                        m_connectionBox.add(m_interfaceLabel);
                        m_connectionBox.add(Box.createHorizontalGlue());
                        // invalidate on the box followed by validate on the panel makes Swing lay
                        // out the changed row again; without it the removed button could stay in
                        // place until the next layout pass.
                        m_connectionBox.invalidate();
                        m_batteryStatePanel.validate();

                    }
                }
                );

    } // end of updateUIForUTConnection

    /**
     * Update the Status panel with connectivity status information.
     */
    public void updateUIForStatusChange(final String imageIconPath,
                                        final String message) {
        // Runs on the caller's thread, not through invokeLater. The previous spacer is removed
        // first so that, after the re-adds below, the panel holds header, spacer, state row and
        // button row in that order.
        System.out.println("StatusZoneUI.updateUIForStatusChange()------>" + message);
        m_StatusInfoPanel.remove(component);
        // Empties the state row, dropping either the previous label panel or the GPS chart row.
        jStatePanel.removeAll();
        m_StatusInfoLabel.setLayout(new BoxLayout(m_StatusInfoLabel, BoxLayout.X_AXIS));
        m_StatusInfoLabel.add(Box.createVerticalGlue());
        // Wrapping the message in html makes the JLabel render any markup in it and wrap long
        // text.
        String strState = "<html>"+message+"</html>";

        // If the connectivity status has an associated image to be shown
        if (imageIconPath != null && !imageIconPath.equals("")) {
            // An image is associated with status
            javax.swing.ImageIcon icon = new ImageIcon(
                    manager.getResourceURL(imageIconPath));
            // The existing label is reused here, so text set earlier by
            // updateUIforXSTREAMStatusInfo is overwritten along with the icon.
            m_StatusInfoLabel.setIcon(icon);
            m_StatusInfoLabel.setText(strState);
            m_StatusInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
            m_StatusInfoLabel.setIconTextGap(6);

        } else {
            // No image is associated with the state
            m_StatusInfoLabel = new JLabel(strState, SwingConstants.LEFT);
        }
        m_StatusInfoLabel.setFont(ConstantClass.T3FONT);
        m_StatusInfoLabel.setVerticalAlignment(SwingConstants.TOP);
        m_StatusInfoLabel.setVerticalTextPosition(SwingConstants.CENTER);
        // The button text is read again from the launch pad labels on each change; this restyles
        // whatever button helpButton holds now, which may be a change-satellite button.
        helpButton.setText(launchPadUI.getLabelForLaunchpad("btnhelp"));
        helpButton.setBackground(new Color(237, 237, 237));
    helpButton.setBorder(new RoundBorder(0, 5, 0, 5, 10));
    helpButton.setFont(ConstantClass.T3FONT);
    helpButton.setFocusPainted(false);
        // Any cancel or change-satellite button is cleared on every status change; a caller that
        // wants one shown must ask for it again afterwards.
        helpButtonBox.removeAll();

        // Create Custom JPanel with static size
        JPanel statusInfopanel = new RoundPanelUI(Color.WHITE);
        statusInfopanel.setBackground(Color.WHITE);
        statusInfopanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        statusInfopanel.setLayout(new BoxLayout(statusInfopanel, BoxLayout.X_AXIS));
        statusInfopanel.add(Box.createHorizontalStrut(6));
        statusInfopanel.add(m_StatusInfoLabel);
        jStatePanel.add(statusInfopanel);
        jStatePanel.add(Box.createHorizontalGlue());
        // The Russian language code gets a 2-pixel spacer instead of 5, leaving 3 more pixels of
        // the fixed 90-pixel height for the status text; every other code gets 5.
        if (strLocale.equals("ru")) {
            component = Box.createVerticalStrut(2);
        } else {
            component = Box.createVerticalStrut(5);
        }
        // Adding jStatePanel and helpButtonBox again moves them to the end, because Swing removes
        // a component from its current parent before adding it, so they follow the new spacer
        // instead of appearing twice.
        m_StatusInfoPanel.add(component);
        m_StatusInfoPanel.add(jStatePanel);
        m_StatusInfoPanel.add(helpButtonBox);
        m_StatusInfoLabel.invalidate();
        jStatePanel.validate();
        m_StatusInfoPanel.validate();
        m_StatusInfoPanel.repaint();
    } // end of  updateUIForStatusChange

    public void updateUIToRemoveHelpButton() {
        System.err.println("StatusZoneUI.updateUIToRemoveHelpButton()");
        // Empties the button row on the event thread; the box itself stays in the panel, so a
        // later call can refill it.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        helpButtonBox.removeAll();
                        helpButtonBox.invalidate();
                        m_StatusInfoPanel.validate();
                    }
                }
                );

    }


    /**
     * Recreates the help button with the given name and resets its box
     * while connected to the UT.
     */    
    public void updateUIForShowChangeSatelliteButton(final String buttonName){
    
    
    System.err.println("StatusZoneUI.updateUIForShowChangeSatelliteButton()");
        // Acts only if a UT is connected when the runnable runs; otherwise nothing changes and the
        // passed name is not used.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        if (launchPadModel.isConnectedToUT()) {
                            // Each call builds a new button bound to the shared change-satellite
                            // action; the passed name is set after construction, so it replaces
                            // the action's own text.
                            helpButton =
                                new JButton(ChangeSatelliteAction.
                                getChangeSatelliteAction());
                            helpButton.setText(buttonName);
                           helpButton.setBackground(new Color(237, 237, 237));
                            helpButton.setBorder(new RoundBorder(0, 5, 0, 5, 10));
                            helpButton.setFont(ConstantClass.T3FONT);
                            helpButton.setFocusPainted(false);
                            // The old box is removed from the panel before the field is replaced,
                            // because otherwise it would stay in the panel with no reference left
                            // to clear it. The new box holds the button between spacing.
                            m_StatusInfoPanel.remove(helpButtonBox);
                            helpButtonBox = Box.createHorizontalBox();

                            helpButtonBox.add(Box.createHorizontalGlue());
                            helpButtonBox.add(helpButton);
                            helpButtonBox.add(Box.createHorizontalStrut(10));
                            m_StatusInfoPanel.add(helpButtonBox);
                            m_StatusInfoPanel.validate();
                        }

                    }
                }

                );

    
    }

    public void updateUIForShowMoreInfoButton(final String buttonName){
    
    
    
    }

    /**
     * Updates the GPS information label.
     */
    public void updateUIForGPSInfo() {
        // Runs on the caller's thread and does nothing while disconnected. Both checks pass the
        // model's latitude and longitude to DiagnosticReportHelper.
        System.err.println("StatusZoneUI.updateUIForGPSInfo()");
        if (launchPadModel.isConnectedToUT()) {
            gpsInfoBox.removeAll();
            String strGPSInfo = "";
            GPSDataModel dataModel = GPSDataModel.getGPSDataModel();
            DiagnosticReportHelper diagnosticReportHelper = new DiagnosticReportHelper();

            boolean strLat = diagnosticReportHelper.checkLatitudeForZero(GPSDataModel.getGPSDataModel().getLatitude());
            boolean strLong = diagnosticReportHelper.checkLongitudeForZero(GPSDataModel.getGPSDataModel().getLongitude());

            diagnosticReportHelper = new DiagnosticReportHelper();

            // Only when neither check returns true is the text taken from the GPS status; when
            // either returns true the ready text is shown. A status matching none of the three
            // cases leaves the text empty.
            if (!strLat && !strLong) {

                switch (dataModel.getGpsStatus()) {
                case ALLOWED:
                    strGPSInfo = ConstantClass.GPS_Acquring;
                    break;
                case UNDETERMINED:
                    strGPSInfo = ConstantClass.GPS_Undetermined;
                    break;
                case BARRED:
                    strGPSInfo = ConstantClass.GPS_Barred;
                    break;
                }
            } else {
                strGPSInfo = ConstantClass.GPS_Ready;
            }

            // A new label replaces the previous one on each call and is placed between 5- and
            // 15-pixel struts.
            m_gpsInfoLabel = new JLabel(strGPSInfo);
            m_gpsInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 2));
            m_gpsInfoLabel.setFont(ConstantClass.T3FONT);
            m_gpsInfoLabel.setSize(120, 20);

            gpsInfoBox.add(Box.createHorizontalStrut(5));
            gpsInfoBox.add(m_gpsInfoLabel);
            gpsInfoBox.add(Box.createHorizontalStrut(15));
            gpsInfoBox.add(Box.createHorizontalGlue());
            gpsInfoBox.invalidate();
            m_batteryStatePanel.validate();
            // Called after the label is in place, so a chart or map refresh follows the GPS row
            // update.
            updateStatusforGPS();
        }
    } // end of updateUIForGPSInfo

    /**
     * The temperature status.
     */
    private int s_stnPrevTempStatus = 0;

    /**
     * This function will show the temp status.
     */
    public void updateUIForTempStatus() {
        System.err.println("StatusZoneUI.updateUIForTempStatus()");
        // Posted to the event thread and skipped while disconnected. The battery row is emptied
        // and refilled with m_pnlBatteryPanel holding the temperature and GPS-free labels.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        if (launchPadModel.isConnectedToUT()) {
                            batteryInfo.removeAll();

                            /**
                             * This method will be used to update the temp status,
                             * whenever it changes only it will be updated.
                             */
                            updateTempStatusLabel();
                            String strConnectedUT =
                                secManager.getSessionInfo().getUTName();
                            // For the UT name compared here, or a terminal reporting no battery
                            // support, the panel gets a left-aligned FlowLayout;
                            // updateUIForBatteryStatus, which also sets this layout, skips that UT
                            // name entirely.
                            if ("JRC".equalsIgnoreCase(strConnectedUT) ||
                                !UTDetails.getDetails().isBatterySupport()) {
                                FlowLayout objFlowLayout = new java.awt.FlowLayout();
                                objFlowLayout.setAlignment(FlowLayout.LEFT);
                                m_pnlBatteryPanel.setLayout(objFlowLayout);
                            }
                            m_pnlBatteryPanel.setBackground(Color.WHITE);
                            // The panel is not emptied here, so battery icon and strength labels
                            // placed by updateUIForBatteryStatus stay in front; the two labels
                            // re-added after them move to the end rather than appearing twice.
                            batteryInfo.add(m_pnlBatteryPanel);
                            m_pnlBatteryPanel.add(m_tempInfoLabel);
                            m_pnlBatteryPanel.add(m_gpsFreeInfoLabel);
                            batteryInfo.invalidate();
                            m_batteryStatePanel.validate();
                        }
                    }

                    /**
                     * This method will get the Temp status,
                     * parses the status and if it represents the change in status,
                     * it will get the error code for the status and dispays.
                     */
                    private void updateTempStatusLabel() {
                        // Reads the latest ITEMP response; an empty list or a first entry that is
                        // not an integer throws, and the rest of the runnable is skipped.
                        UnsolicManager manager = UnsolicManager.getFactory();
                        ArrayList<String> data = manager.getMapResponse("ITEMP");

                        int status = Integer.parseInt(data.get(0));
                        System.out.println(
                            "StatusZoneUI.updateTempStatusLabel() >>>> ITEMP Status : " +
                            status);
                        System.out.println("StatusZoneUI.updateTempStatusLabel() >>> PrevTempStatus: " +
                                           s_stnPrevTempStatus);
                        /**
                         * If the temp goes below the normal temper then report the equivalent error message.
                         *
                         */
                        if (status < s_stnPrevTempStatus)
                            strErrorCode = "TEMP_" + (status + 1) + "" + status;
                        else if (status > s_stnPrevTempStatus)
                            strErrorCode = "TEMP_" + (status - 1) + "" + status;
                        else {
                            /**
                             * If still the temprature is normal, do not report.
                             */
                            System.out.println(
                                "StatusZoneUI.updateTempStatusLabel() >>> normal temprature");
                            return;
                        }
                        // Stored only after a change, since equal readings return above; the
                        // previous level starts at 0, so a first reading of 0 reports nothing. The
                        // code joins the neighbouring level and the new one: previous 2 and new 1
                        // gives TEMP_21, previous 1 and new 2 gives TEMP_12, and a jump from 0 to
                        // 3 gives TEMP_23.
                        s_stnPrevTempStatus = status;
                        // The dialog MessageHandler currently holds is disposed before the new
                        // code is handled, whether or not a new message follows.
                        JDialog objErrorMessageDialog = MessageHandler.getMessageHandler().
                            getErrorMessageDialog();
                        if (objErrorMessageDialog != null) {
                            objErrorMessageDialog.dispose();
                        }
                        System.out.println(
                            "StatusZoneUI.updateTempStatusLabel() >>>>> ErrorCode : " +
                            strErrorCode);
                        // TEMP_10, falling from 1 to 0, clears the icon and text and shows no
                        // message; TEMP_32 and TEMP_21 show the message but leave the label
                        // unchanged; every other code, such as TEMP_01 or TEMP_23, sets the hot
                        // icon and text and shows the message.
                        if (strErrorCode.equalsIgnoreCase("TEMP_10")) {
                            m_tempInfoLabel.setIcon(null);
                            m_tempInfoLabel.setText("");
                        } else if (strErrorCode.equalsIgnoreCase("TEMP_32") ||
                                   strErrorCode.equalsIgnoreCase("TEMP_21")) {
                            MessageHandler.getMessageHandler().displayMessage(strErrorCode);
                        } else {
                            javax.swing.Icon warningIcon =
                                new ImageIcon(
                                    ResourceManager.getResourceManager().getResourceURL(
                                        "com/weldazo/startup/resource/images/hot.gif"));
                            m_tempInfoLabel.setIcon(warningIcon);
                            String strHot = launchPadUI.getLabelForLaunchpad("lblhot");
                            m_tempInfoLabel.setText(strHot);
                            MessageHandler.getMessageHandler().displayMessage(strErrorCode);
                        }
                    }
                }
                );
    }

    public void updateUIForBatteryStatus() {
        System.err.println("StatusZoneUI.updateUIForBatteryStatus()");
        String strConnectedUT =
            secManager.getSessionInfo().getUTName();
        // The UT name is checked on the caller's thread; for the name compared here nothing is
        // posted at all, and updateUIForTempStatus sets the panel layout instead.
        if (!"JRC".equalsIgnoreCase(strConnectedUT)) {
            SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            if (launchPadModel.isConnectedToUT()) {
                                // Both the row and the panel are emptied, so the panel is rebuilt
                                // in a fixed order: status icon, strength text, temperature label,
                                // GPS-free label.
                                batteryInfo.removeAll();
                                m_pnlBatteryPanel.removeAll();
                                FlowLayout objFlowLayout = new FlowLayout();
                                objFlowLayout.setAlignment(FlowLayout.LEFT);

                                m_pnlBatteryPanel.setLayout(objFlowLayout);
                                m_pnlBatteryPanel.setBackground(Color.white);
                                m_pnlBatteryPanel.add(getBatteryStatusLabel());
                                m_pnlBatteryPanel.add(getBartteryStrenght());

                                m_batteryInfoLabel.setIconTextGap(2);
                                m_batteryInfoLabel.setFont(ConstantClass.T3FONT);
                                m_batteryInfoLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
                                batteryInfo.add(m_pnlBatteryPanel);
                                m_pnlBatteryPanel.add(m_tempInfoLabel);
                                m_pnlBatteryPanel.add(m_gpsFreeInfoLabel);
                                batteryInfo.add(Box.createHorizontalGlue());
                                batteryInfo.invalidate();
                                m_batteryStatePanel.validate();
                            }
                        }

                        // Builds the text beside the battery icon from getBatteryStatusInfo.
                        // Levels 0 and 1 give the strength followed by " % ", plus an interface
                        // name and a comma for the UT name compared below; strength 75 gives "75 %
                        // ". Levels 2 and 3 give an empty label, and any other level returns null.
                        private JLabel getBartteryStrenght() {
                            JLabel lbl_batteryStrenght = null;
                            int parseLevel = StartupManager.getStartupManager().
                                getBatteryStatusInfo();
                            System.out.println("Status = " + parseLevel);
                            String strBattInter;
                            switch (parseLevel) {
                            case 0:
                                strBattInter = "";
                                if (SecurityManager.
                                    getSecurityManager().getSessionInfo().getUTName().
                                    equalsIgnoreCase("AddValue")) {
                                    // Level 0 takes the battery type from the model and adds its
                                    // interface name only when it differs from the no-battery
                                    // constant; level 1 always uses interface 1.
                                    int battInter =
                                        LaunchPadModel.getLaunchPadModel().getBatteryType();
                                    if (battInter != ConstantClass.CBC_NOBATTERYTYPE_AV.intValue()) {
                                        strBattInter =
                                            LaunchPadUI.getLaunchPadUI().getBatteryInterface(battInter)
                                            + ",";
                                    }
                                }

                                lbl_batteryStrenght = new JLabel(StartupManager.
                                                                 getStartupManager().
                                                                 getBatteryStrength()
                                                                 + " % " +
                                                                 strBattInter, null, SwingConstants.CENTER);
                                break;
                            case 1:
                                strBattInter = "";
                                if (SecurityManager.
                                    getSecurityManager().getSessionInfo().getUTName().
                                    equalsIgnoreCase("AddValue")) {
                                    strBattInter =
                                        LaunchPadUI.getLaunchPadUI().getBatteryInterface(1)
                                        + ",";

                                }
                                lbl_batteryStrenght = new JLabel(StartupManager.
                                                                 getStartupManager().
                                                                 getBatteryStrength()
                                                                 + " % " +
                                                                 strBattInter, null, SwingConstants.CENTER);
                                break;
                            case 2:
                                lbl_batteryStrenght = new JLabel("", null, SwingConstants.CENTER);
                                break;
                            case 3:
                                lbl_batteryStrenght = new JLabel("", null, SwingConstants.CENTER);
                                break;
                            }
                            return lbl_batteryStrenght;
                        }


                        // Picks an image under the images folder from the same status level: level
                        // 0 by strength band, 1 the charging image, 2 the mains image, 3 the
                        // warning image; any other level returns null.
                        private JLabel getBatteryStatusLabel() {
                            JLabel lbl_batteryStat = null;
                            String batteryImagePath = "com/weldazo/startup/resource/images/";
                            int parseLevel = StartupManager.getStartupManager().
                                getBatteryStatusInfo();
                            System.out.println("Status = " + parseLevel);
                            String strBattInter;

                            switch (parseLevel) {
                            case 0:
                                int strength = StartupManager.getStartupManager().
                                    getBatteryStrength();
                                // Bands are 0–20, 21–40, 41–60, 61–80 and 81–100, so a strength of
                                // 55 picks Bat_41-60.gif; a value below 0 or above 100 matches no
                                // band and leaves the path as the folder alone.
                                if (strength >= 0 && strength <= 20)
                                    batteryImagePath += "Bat_0_20.gif";
                                else if (strength > 20 && strength < 41)
                                    batteryImagePath += "Bat_21-40.gif";
                                else if (strength > 40 && strength < 61)
                                    batteryImagePath += "Bat_41-60.gif";
                                else if (strength > 60 && strength < 81)
                                    batteryImagePath += "Bat_61_80.gif";
                                else if (strength > 80 && strength <= 100)
                                    batteryImagePath += "Bat_81_100.gif";
                                strBattInter = "";
                                if (SecurityManager.
                                    getSecurityManager().getSessionInfo().getUTName().
                                    equalsIgnoreCase("AddValue")) {
                                    int battInter =
                                        LaunchPadModel.getLaunchPadModel().getBatteryType();
                                    if (battInter != ConstantClass.CBC_NOBATTERYTYPE_AV) {
                                        strBattInter =
                                            LaunchPadUI.getLaunchPadUI().getBatteryInterface(battInter)
                                            + ",";
                                    }
                                }
                                lbl_batteryStat = new JLabel(
                                    "", new ImageIcon(
                                        manager.getResourceURL(batteryImagePath)),
                                    SwingConstants.LEFT);
                                break;

                            case 1:
                                strBattInter = "";
                                if (SecurityManager.
                                    getSecurityManager().getSessionInfo().getUTName().
                                    equalsIgnoreCase("AddValue")) {
                                    strBattInter =
                                        LaunchPadUI.getLaunchPadUI().getBatteryInterface(1)
                                        + ",";
                                }
                                batteryImagePath += "Bat_charging.gif";
                                lbl_batteryStat = new JLabel(
                                    "", new ImageIcon(manager.getResourceURL(batteryImagePath)),
                                    SwingConstants.LEFT);
                                break;

                            case 2:
                                batteryImagePath += "Bat_mains.gif";
                                lbl_batteryStat = new JLabel(
                                    "", new ImageIcon(manager.getResourceURL(batteryImagePath)),
                                    SwingConstants.LEFT);
                                break;
                            case 3:
                                batteryImagePath += "Bat_warning.gif";
                                lbl_batteryStat = new JLabel(
                                    "", new ImageIcon(manager.getResourceURL(batteryImagePath)),
                                    SwingConstants.LEFT);
                                break;
                            } // end of switch
                            return lbl_batteryStat;
                        }
                    });

        }
    }


    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static StatusZoneUI getStatusZoneUI() {
        if (statusZoneUI == null) {
            statusZoneUI = new StatusZoneUI();
        }
        return statusZoneUI;
    }

    /**
     * One chart instance shared by every call of updateUIForGPSBarChart; it is added to
     * statusInfoBox again each time.
     */
    ChartCanvas canvas = new ChartCanvas();


    public void updateUIForGPSBarChart() {


        System.err.println("StatusZoneUI.updateUIForGPSBarChart()");
        // On the event thread and only while connected, the state row is replaced with a 95 x 65
        // chart and the acquiring message; the status label comes back only with the next
        // updateUIForStatusChange.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (launchPadModel.isConnectedToUT()) {
                    String message = launchPadUI.getLabelForLaunchpad("gpsAuquiring");

                    jStatePanel.removeAll();
                    statusInfoBox.removeAll();

                    canvas.setSize(95, 65);
                    statusInfoBox.add(canvas);
                    statusInfoBox.add(Box.createHorizontalStrut(1));
                    JLabel objLabel = new JLabel(
                            "<html>" + message + "</html>");
                    objLabel.setFont(ConstantClass.T3FONT);
                    statusInfoBox.add(objLabel);
                    statusInfoBox.add(Box.createHorizontalStrut(10));
                    statusInfoBox.add(Box.createHorizontalGlue());

                    // removeAll above took statusInfoBox out of jStatePanel, so it is added back
                    // here before the panels are validated.
                    jStatePanel.add(statusInfoBox);
                    jStatePanel.validate();
                    m_StatusInfoPanel.validate();
                    // getGraphics returns null while the canvas is not displayable, so the direct
                    // paint is skipped until the panel is on screen.
                    if (canvas.getGraphics() != null)
                        canvas.paint(canvas.getGraphics());

                }
            }

        });


    }

    /**
     * For the signal strength update event.
     */
    public void updateUIForSignalStrength() {
        System.err.println(
            "StatusZoneUI.updateUIForSignalStrength() In update Signal strength");
        // On the event thread and only while connected, the reading is truncated to an int for
        // both displays, so 63.8 becomes 63; the bar then clamps it to 0–100.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (launchPadModel.isConnectedToUT()) {
                    double d = new Double(StartupManager.
                                          getStartupManager().
                                          getSignalStrength());
                    System.out.println(".run() Signal strength is " + d);
                    m_progressValuePanel.setWMWidth((int) d);
                    m_signalStrengthProgressBar.setValue((int) d);
                }
            }
        });
    } // end fo updateUIForSignalStrength

    /**
     * Updates UI when disconnected with UT.
     */
    public void updateUIForUTDisconnection() {
        System.err.println("StatusZoneUI.updateUIForUTDisconnection()");
        // Posted to the event thread, it clears the GPS, battery and button rows, puts the search
        // button back with its action enabled, and sets both signal displays to 0; it does not
        // check the connection flag.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        gpsInfoBox.removeAll();
                        batteryInfo.removeAll();
                        // A cancel search button still shown belongs to a search that has ended.
                        helpButtonBox.removeAll();
                        m_connectionBox.removeAll();
                        m_connectionBox.add(Box.createHorizontalStrut(5));
                        m_connectionBox.add(m_searchButton);
                        // The shared action is enabled here, unlike in
                        // updateUIToDisplaySearchButton, which only shows the button.
                        m_searchButton.getAction().setEnabled(true);
                        m_connectionBox.add(Box.createHorizontalGlue());
                        m_connectionBox.invalidate();
                        gpsInfoBox.invalidate();
                        batteryInfo.invalidate();
                        m_batteryStatePanel.validate();
                        m_StatusInfoPanel.validate();
                        m_progressValuePanel.setWMWidth(0);
                        m_signalStrengthProgressBar.setValue(0);
                    }
                }
                );


    }

    /**
     * Returns null until createBatteryStatePanel has run.
     */
    public static RoundButton getSearchAgainButton(){
        return m_searchButton;
    
    }
    /**
     * Updates the UI to display search button.
     */
    public void updateUIToDisplaySearchButton() {
        System.err.println("StatusZoneUI.updateUIToDisplaySearchButton()");
        // Puts the search button back in place of the terminal name without changing its action's
        // enabled state.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        m_connectionBox.removeAll();
                        m_connectionBox.add(Box.createHorizontalStrut(5));
                        m_connectionBox.add(m_searchButton);
                        m_connectionBox.add(Box.createHorizontalGlue());
                        m_connectionBox.invalidate();
                        m_batteryStatePanel.validate();
                    }
                }
                );

    }

    /**
     * Updates the UI to display Cancel Search button.
     */
    public void updateUIToDisplayCancelSearchButton() {
        System.err.println("StatusZoneUI.updateUIToDisplayCancelSearchButton()");
        // A new round button bound to the shared cancel-search action is built on each call and
        // replaces whatever sits in the button row.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        JButton button = new RoundButton(CancelSearchAction.
                            getCancelSearchAction());
                        button.setText(launchPadUI.getLabelForLaunchpad("btncancel"));
                        button.setBackground(new Color(237, 237, 237));
                        button.setBorder(new RoundBorder(0, 5, 0, 5, 10));
                        button.setFont(ConstantClass.T3FONT);
                        button.setFocusPainted(false);
                        helpButtonBox.removeAll();
                        helpButtonBox.add(Box.createHorizontalGlue());
                        helpButtonBox.add(button);
                        helpButtonBox.add(Box.createHorizontalStrut(10));
                        helpButtonBox.invalidate();
                        m_StatusInfoPanel.validate();
                    }
                }
                );

    }

    /**
     * Sets the Signal Strength display as Bricks or Normal depending on the
     * platform change.
     *
     * @param bBrick boolean true in case of brick platform else false.
     */
    public void updateSignalStrengthDisply(boolean bBrick) {
        // Runs on the caller's thread; swaps the bar's renderer and sets the value panel's
        // m_bBrickDisplay to the same flag, so both displays change in one call.
        System.err.println("StatusZoneUI.updateSignalStrengthDisply()");
        if (bBrick)
            m_signalStrengthProgressBar.setUI(new SignalProgressBarBrickUI());
        else
            m_signalStrengthProgressBar.setUI(new SignalProgressBarUI());
        m_progressValuePanel.m_bBrickDisplay = bBrick;
    }

    public void showGPSFreeIcon(){

        // Loads the image through the system class loader, unlike the other icons here, which go
        // through ResourceManager; the label already sits in the battery row, so only its icon
        // changes.
        Icon gpsFreeIcon =
            new ImageIcon(ClassLoader.
                          getSystemClassLoader().
                          getResource("com/weldazo/startup/resource/images/GPS_free.gif"));
        m_gpsFreeInfoLabel.setIcon(gpsFreeIcon);

    
    }
    public void hideGPSFreeIcon()
    {
    
        // Clearing the icon leaves the empty label in place with only its 2-pixel right border.
        m_gpsFreeInfoLabel.setIcon(null);
    
    }

    /**
     * Synchronized on the instance and run on the caller's thread. It reuses m_StatusInfoLabel,
     * setting the icon and a three-line HTML text: strXSTREAM with strTrademark as a bold
     * superscript in a smaller font, then text1, then text2 and text3 on their own lines. No
     * relayout is requested here.
     */
    public synchronized void updateUIforXSTREAMStatusInfo(String imageIconPath, String strXSTREAM,
                                                          String strTrademark, String text1, String text2,
                                                          String text3) {

        javax.swing.ImageIcon icon = new ImageIcon(
                manager.getResourceURL(imageIconPath));
        m_StatusInfoLabel.setIcon(icon);
        m_StatusInfoLabel.setText("<html><body><font face=Tahoma, Size=-1.1>" + strXSTREAM +
                                  "<font face=Tahoma, Size=-3><b><sup>" + strTrademark + "</sup></b></font>" + " " +
                                  text1 + "</font>" +
                                  "<br><font face=Tahoma, Size=-1.1>" + text2 + "</font>" +
                                  "<br><font face=Tahoma, Size=-1.1>" + text3 + "</font></body></html>");
        m_StatusInfoLabel.setIconTextGap(6);

    }

    /**
     * Updates the Status Based on the gps status.
     */

    private void updateStatusforGPS() {
        System.out.println("StatusZoneUI.updateGPSStatus()");

        // Acts only while StartupManager reports a connection. Terminals with pointing-mode
        // support refresh the shared map listener when the GPS status is UNDETERMINED or BARRED;
        // others show the bar chart while the GPS type is ACQUIRING. Any other status or type
        // changes nothing.
        if (StartupManager.getStartupManager().
            isConnectedToUT()) {
            if (UTDetails.getDetails().isPointingModeSupport()) {
                if (GPSManager.getManager().getGpsStatus().equals(GPSDataModel.
                        GpsStatus.UNDETERMINED)
                    || GPSManager.getManager().
                    getGpsStatus().equals(GPSDataModel.GpsStatus.BARRED)) {
                    System.out.println(

                        "StatusZoneUI.updateGPSStatus()== UNDETERMINED or BARRED");
                    PointingMainUI.mapListener.refresh();

                }
            } else {
                System.out.println("StatusZoneUI.updateGPSStatus() === Fleet");
                if (GPSManager.getManager().
                    getGpsType().equals(GPSDataModel.GpsType.ACQUIRING)) {
                    System.out.println("StatusZoneUI.updateGPSStatus()== ACQUIRING");
                    // getStatusZoneUI returns this same instance, so this is the bar chart update
                    // of the current object.
                    StatusZoneUI.getStatusZoneUI().
                        updateUIForGPSBarChart();
                }

            }
        }
    }
    /**
     * Static handler for the CREG status held in GPSDataModel: values 0, 2, 3 and 4 share one
     * branch, 1 and 5 share another, and any other value does nothing.
     */
    public static void updateStatusForCREG() {
        System.out.println("StatusZoneUI.updateGPSStatus()");
        int event = GPSDataModel.getGPSDataModel().getCREGStatus();
        System.out.println("GPSManager.updateForCREGUnsolic() CREG status=" +
                           event);
        switch (event) {
        case 0:
        case 2:
        case 3:
        case 4:
            // Without pointing-mode support and while GPS is acquiring, registration is disabled
            // and the chart shown; otherwise registration is enabled, pointing terminals switch to
            // the home map and the others show the pointing-mode status.
            if (!UTDetails.getDetails().isPointingModeSupport() &&
                GPSManager.getManager().getGpsType().equals(GPSDataModel.GpsType.ACQUIRING)) {
                System.err.println("GpsType.ACQUIRING");
                RegisterAction.getRegisterAction().setEnabled(false);
                StatusZoneUI.getStatusZoneUI().updateUIForGPSBarChart();
                ToolbarZoneUI.getToolbarZoneUI().showRegisterButton(false);
            } else {

                if (UTDetails.getDetails().isPointingModeSupport()) {
                    System.out.println("PointingModeSupport is supported");
                    updateHomeForMap(true);
                    GPSManager.getManager().updateUIForIPoint();
                } else {
                    // This is the case of Fleet.
                    StatusZoneUI.getStatusZoneUI().
                        updateUIForStatusChange("com/weldazo/startup/resource/images/Point.gif",
                                                LaunchPadUI.getLaunchPadUI().
                                                getLabelForLaunchpad("stspointingmode"));
                }
                RegisterAction.getRegisterAction().setEnabled(true);
                ToolbarZoneUI.getToolbarZoneUI().showRegisterButton(true);
            }
            // These steps follow either branch for 0, 2, 3 and 4: normal signal display,
            // connections reported closed, UT reported detached, and the pointing combo box and
            // register network button enabled.
            LaunchPadUI.getLaunchPadUI().updateSignalStrengthForBrickDisply(false);
            ConnectionManager.newInstance().notifyAllConnectionsClosed();
            LaunchTab.getLaunchTab().notifyUTDetached();
            PointingMainUI.m_ComboBox.setEnabled(true);
            PointingMainUI.m_RegisterNetworkButton.setEnabled(true);
            break;
        case 1:
        case 5:
            // For 1 and 5 the UI changes only while no data connection is open; with one open,
            // status, toolbar and map are left as they are.
            if (!CNMServiceManager.getCNMServiceManagerInstance().
                isDataConnectionOpened()) {
                //Connection not open, so change status to registered.
                StatusZoneUI.getStatusZoneUI().
                    updateUIForStatusChange("com/weldazo/startup/resource/images/Ready.gif",
                                            LaunchPadUI.getLaunchPadUI().getLabelForLaunchpad("stsregistered"));
                // updateUIForStatusChange has just cleared the button row on this thread; this
                // call empties it again later on the event thread, after runnables already queued
                // there.
                StatusZoneUI.getStatusZoneUI().updateUIToRemoveHelpButton();
                RegisterAction.getRegisterAction().setEnabled(false);
                updateHomeForMap(false);
                ToolbarZoneUI.getToolbarZoneUI().showConnectDataButton(true);
                RegistrationAnimationUI.getRegistrationAnimationUI().dispose();
                LaunchTab.getLaunchTab().refreshIcons();
                LaunchTab.getLaunchTab().notifyAllConnectionsAvailable();
                ToolbarZoneUI.getToolbarZoneUI().getDataButton().setIconState("available");
                LaunchPadUI.getLaunchPadUI().updateSignalStrengthForBrickDisply(true);
            }
            break;
        }
    }

    public  static void updateHomeForMap(boolean bShowMap){

        System.out.println("StatusZoneUI.updateHomeForMap()=="+bShowMap);
        // With false, only the registration component is hidden, when the active handler's action
        // command is "register", case ignored. With true, the active component is hidden, the home
        // component is built in the control panel using the current connection availability and
        // made active, and it is shown only for pointing-mode terminals.
        ControlHandlers controlHandlers =
            ControlHandlers.getControlHandlers();
        ComponentUIHandler activeHandler =
            controlHandlers.getActiveComponentUIHandler();

        if (!bShowMap) {
            if (activeHandler.getActionCommand().
                equalsIgnoreCase("register")) {
                System.out.println("IN REG Tab on CREG =1");
                activeHandler.setShowUI(false);
            }
        } else {
            ComponentUIHandler compUIHandler = null;
            controlHandlers =
                ControlHandlers.getControlHandlers();
            compUIHandler =
                controlHandlers.getHomeComponentUIHandler();

            // The old handler is hidden before the home handler replaces it; after
            // setActiveComponentUIHandler the active handler is read back, so activeHandler now
            // refers to the home handler.
            activeHandler.setShowUI(false);
            compUIHandler.createCompUI(LaunchPadUI.
                                       getControlPanel(),
                                       LaunchPadModel.getLaunchPadModel().isConnectionAvailable());

            //Then update the active component
            controlHandlers.setActiveComponentUIHandler(compUIHandler);
            activeHandler =
                controlHandlers.getActiveComponentUIHandler();

            if (UTDetails.getDetails().
                isPointingModeSupport()) {
                activeHandler.setShowUI(true);
            }
            // Refreshes the launch pad after the handler switch, also when the home component
            // stays hidden.
            LaunchPadUI.updateUI();
        }
    
    
    
    }
} // end of class
