/*
 * Builds and shows a modal Swing dialog in which the user picks a terminal brand and an interface,
 * with help, search, connect-manually and cancel buttons. displayUI loads the LaunchPad texts and
 * then calls createUI on a new thread. createUI loads the NeutralProfileScreen texts and lays out
 * absolutely positioned panels. It fills the search row through getNeutralBrandTerminalCombo for
 * the "Neutral" profile, or through getLastBrandTerminalCombo otherwise. Both fill methods pull
 * brand names from ConnectionHelper and reduce them to a case-insensitive unique, sorted list with
 * removeDuplication. The static tbrandname and interfaceName carry the chosen brand and interface
 * across instances, and ConnectionHelper holds the selection the combos are matched against.
 */
package com.weldazo.startup.ui;

import com.weldazo.cif.bo.UTGeneral;
import com.weldazo.cif.bo.UTInterface;
import com.weldazo.cif.exception.ProfileNotFoundException;
import com.weldazo.cif.service.EthernetConfigHelper;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.startup.service.CancelclickTracer;
import com.weldazo.startup.service.ConnectionHelper;
import com.weldazo.startup.service.StartupManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/*
 * Dialog that lets the user pick a terminal brand and an interface to search for,
 * with help, connect manually and cancel buttons.
 */
public class ComboBoxUI

{
    /**
     * The two combo boxes below are built on these models, so clearing a model in createUI also
     * empties its combo, and addItem on a combo adds to its model.
     */
    public DefaultComboBoxModel m_TerminalComboBox   = new DefaultComboBoxModel();
    public DefaultComboBoxModel m_InterfaceComboBox  = new DefaultComboBoxModel();
    public JComboBox            terminalCombo        = new JComboBox(m_TerminalComboBox);
    public JComboBox            interfaceCombo       = new JComboBox(m_InterfaceComboBox);
    /**
     * Created anew on each createUI call; disposeMainScreen needs createUI to have run first.
     */
    public JDialog              m_JDialog;

    private JPanel              searchPanel;
    private JPanel              generalPanel;
    private JPanel              okPanel;

    /**
     * Static, so the brand chosen by one dialog decides whether the next one reads it from
     * ConnectionHelper or reloads it from the profile.
     */
    private static String       tbrandname           = "";
    private static String       interfaceName        = "";
    private String              tintername           = "";
    /**
     * Brands are only ever added here, with case-insensitive duplicates and "Default" kept out, so
     * a later build on the same instance reuses the earlier entries.
     */
    private List                uniqueBrandList      = new ArrayList();
    JButton                     searchButton;
    JButton                     helpButton;
    JButton                     cancelButton;
    JButton                     connectManuallyButton;
    /**
     * These three are read once, when the object is built; m_profileName decides the Neutral
     * branch in createUI.
     */
    SecurityManager             securityManager      = SecurityManager.getSecurityManager();
    SessionInfo                 sessionInfo          = securityManager.getSessionInfo();
    String                      m_profileName        = sessionInfo.getUTProfileName();
    String                      m_helpId;

    public static String        selectterminal       = "";
    public static String        alert                = "";
    ConnectionHelper            conHelper            = ConnectionHelper.getInstance();
    InterfaceManager            interfaceManager     = InterfaceManager.getInstance();

    /**
     * Loaded by displayUI with the LaunchPad texts, then replaced by createUI with the
     * NeutralProfileScreen texts that the combo methods read.
     */
    Map                         mapping              = null;

    JTextArea                   m_textAreaUp;
    JTextArea                   m_textAreaDown;
    /**
     * Set by displayUI and read by the display thread, which runs after displayUI has returned.
     */
    boolean                     status               = false;
    boolean                     create               = false;

    private String m_sMyAliasName_Connect    = "NeutralProfileScreen_connect";

    private String m_sMyAliasName_first_time = "NeutralProfileScreen_first_time";

    public void displayUI(boolean display)
    {
        ScreenResourceManager resMgr = new ScreenResourceManager();
        try
        {
            // If the resource file is missing, the trace is printed and mapping keeps its previous
            // value, which is null on a first call.
            mapping = resMgr.getScreenElements("LaunchPad");
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
        }
        // Relabels the shared status-zone help button with the LaunchPad text just loaded.
        StatusZone.helpButton.setText((String) mapping.get("btnhelp"));

        status = display;

        // createUI ends in setVisible(true) on a modal dialog, which blocks until the dialog
        // closes, so running it here lets displayUI return at once.
        Thread displayThread = new Thread()
        {
            public void run()
            {
                try
                {
                    // The UI is skipped only when cancel was clicked and display is false; for
                    // example, cancel clicked with display true still builds it, and no cancel
                    // builds it for either value.
                    if (!CancelclickTracer.isCancelClicked())
                    {
                        LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "B4 create UI................" + status);
                        createUI(status);
                    }
                    else if (CancelclickTracer.isCancelClicked() && status)
                    {
                        createUI(status);
                    }
                }
                catch (FileNotFoundException fnfe)
                {
                    LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + fnfe.toString());
                }
            }
        };

        displayThread.start();
    }

    /**
     * The create parameter hides the field of the same name: true shows the current-connection
     * text and false shows the last-connected text, unless the profile is Neutral, which overrides
     * both.
     */
    public void createUI(boolean create) throws FileNotFoundException
    {
        String strConnName = "";

        SecurityManager securityManager = SecurityManager.getSecurityManager();
        SessionInfo sessionInfo = securityManager.getSessionInfo();

        String utName = sessionInfo.getUTName();
        String connName = sessionInfo.getConnectionName();
        String strLastIP = sessionInfo.getLastIP();
        String strLastIPPort = sessionInfo.getLastIPPort();
        String strLastCOMPort = sessionInfo.getLastSerialPort();

        ScreenResourceManager resMgr = new ScreenResourceManager();
        // Every label, title and prompt below is looked up by key in this map, so a missing key
        // yields null text.
        mapping = resMgr.getScreenElements("NeutralProfileScreen");

        selectterminal = (String) mapping.get("selectterminal");

        alert = (String) mapping.get("alertlabel");
        m_JDialog = new JDialog(LaunchPad.getLaunchPadFrame());
        m_JDialog.setTitle((String) mapping.get("title1"));

        m_JDialog.setResizable(false);
        m_JDialog.setModal(true);
        // The size must be set before setLocation, because centring reads the dialog's width and
        // height.
        m_JDialog.setSize(new Dimension(600, 320));
        setLocation(m_JDialog);

        JPanel mainPanel = new JPanel();
        // With a null layout, every child needs explicit setBounds, which is why each text area
        // and panel below sets one.
        mainPanel.setLayout(null);

        generalPanel = new JPanel();
        generalPanel.setLayout(null);

        boolean isConnAvailable = false;

        okPanel = new JPanel();
        okPanel.setLayout(new BorderLayout());

        JPanel helpPanel = new JPanel();
        helpPanel.setLayout(new FlowLayout());

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        searchPanel = new JPanel();
        searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.X_AXIS));
        // Clears items left from an earlier build before the fill methods add brands and
        // interfaces again.
        m_TerminalComboBox.removeAllElements();
        m_InterfaceComboBox.removeAllElements();
        // Places the search row at y 110, between the upper text (y 20 to 110) and the lower text
        // (y 160 to 225).
        searchPanel.setBounds(35, 110, 560, 20);

        helpButton = new JButton((String) mapping.get("label1"));
        helpPanel.add(javax.swing.Box.createHorizontalStrut(10));
        helpPanel.add(helpButton);
        okPanel.add(helpPanel, BorderLayout.WEST);

        searchButton = new JButton((String) mapping.get("label2"));
        searchButton.setEnabled(true);

        cancelButton = new JButton((String) mapping.get("label3"));

        connectManuallyButton = new JButton((String) mapping.get("label4"));
        connectManuallyButton.setEnabled(true);

        buttonPanel.add(connectManuallyButton);
        buttonPanel.add(javax.swing.Box.createHorizontalStrut(15));
        buttonPanel.add(cancelButton);

        buttonPanel.add(javax.swing.Box.createHorizontalStrut(40));
        okPanel.add(buttonPanel, BorderLayout.EAST);

        // this is For NeutralProfile
        if (m_profileName.equalsIgnoreCase("Neutral"))
        {
            // Fills the search row before the text areas are built; this method also adds the
            // prompt entries at index 0 of both combos.
            getNeutralBrandTerminalCombo();

            m_JDialog.setTitle((String) mapping.get("neutralstatustitle"));
            m_textAreaUp = new JTextArea();
            m_textAreaUp.setFont(ConstantClass.T3FONT);
            m_textAreaUp.append((String) mapping.get("neutrallabel3"));

            m_textAreaUp.append("\n\n\n");
            m_textAreaUp.append((String) mapping.get("neutrallabel4"));

            m_textAreaUp.setBounds(35, 20, 480, 90);

            m_textAreaUp.setEditable(false);
            m_textAreaUp.setBackground(generalPanel.getBackground());
            m_textAreaUp.setLineWrap(true);
            m_textAreaUp.setWrapStyleWord(true);

            generalPanel.add(m_textAreaUp);

            m_textAreaDown = new JTextArea();
            m_textAreaDown.setFont(ConstantClass.T3FONT);
            m_textAreaDown.append((String) mapping.get("textareadownlabel1"));
            m_textAreaDown.setBounds(35, 160, 480, 65);
            m_textAreaDown.setEditable(false);
            m_textAreaDown.setBackground(generalPanel.getBackground());
            m_textAreaDown.setLineWrap(true);
            m_textAreaDown.setWrapStyleWord(true);

            generalPanel.add(m_textAreaDown);
            // The Neutral screen uses the first-time help id, and both other paths use the connect
            // id.
            setHelpId(m_sMyAliasName_first_time);
        }else{
            if (create)
            {
                m_JDialog.setTitle((String) mapping.get("currentpctitle"));
                // Chooses between the detailed last-connection text and the generic
                // currentpclabel1 text.
                isConnAvailable = StartupManager.getStartupManager().isConnectionAvailable();
                m_textAreaUp = new JTextArea();
                m_textAreaUp.setFont(ConstantClass.T3FONT);
                m_textAreaDown = new JTextArea();
                m_textAreaDown.setFont(ConstantClass.T3FONT);
                setHelpId(m_sMyAliasName_Connect);
                if (isConnAvailable)
                {
                    getLastBrandTerminalCombo();

                    m_textAreaUp.append((String) mapping.get("currentpclabel2"));
                    m_textAreaUp.append(" ");
                    // The session interface type replaces the connection name read at the top;
                    // "LAN" is handled as Ethernet but displayed with the localized connName text.
                    connName = sessionInfo.getInterfaceType();
                    strConnName = connName;
                    if (connName.equalsIgnoreCase("LAN"))
                    {
                        connName = "Ethernet";
                        strConnName = (String) mapping.get("connName");
                    }
                    utName = sessionInfo.getBrandName();
                    tbrandname = utName;
                    m_textAreaUp.append(utName);
                    m_textAreaUp.append(" ");
                    m_textAreaUp.append((String) mapping.get("currentpclabel3"));
                    m_textAreaUp.append(" ");

                    LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Alex********* connName="+ connName+"<<<<<<<<<<<<<<");

                    // The test reads "brand name contains sabre, in any case, and the interface is
                    // not bluetooth"; for example, brand "Sabre 5" on "LAN" becomes Ethernet at
                    // the LAN check, and if the mode is 0 and physicalInterface is "USB", the
                    // value turns into USB and then back into Ethernet below.
                    if (!(tbrandname.toLowerCase().indexOf("sabre") < 0) && !connName.equalsIgnoreCase("bluetooth"))
                    {
                        if ((EthernetConfigHelper.s_naddValueUtMode == 0) && (ConstantClass.physicalInterface.length() > 0))
                            connName = ConstantClass.physicalInterface;

                        if (connName.equalsIgnoreCase("USB"))
                        {
                            connName = "Ethernet";
                            strConnName = (String) mapping.get("connName");
                        }
                    }
                    m_textAreaUp.append(strConnName);

                    m_textAreaUp.append(" ");

                    // IP-based interfaces show the last IP and port from the session, and every
                    // other type shows the last serial port.
                    if (connName.equalsIgnoreCase("Ethernet")  || connName.equalsIgnoreCase("WiFi") || connName.equalsIgnoreCase("LAN"))
                    {
                        strLastIP = sessionInfo.getLastIP();
                        strLastIPPort = sessionInfo.getLastIPPort();

                        m_textAreaUp.append((String) mapping.get("currentpclabel4"));
                        m_textAreaUp.append(" ");
                        m_textAreaUp.append(strLastIP);
                        m_textAreaUp.append(" ");
                        m_textAreaUp.append((String) mapping.get("currentpclabel5"));
                        m_textAreaUp.append(strLastIPPort);
                    }
                    else
                    {
                        strLastCOMPort = sessionInfo.getLastSerialPort();

                        m_textAreaUp.append((String) mapping.get("currentpclabel4"));
                        m_textAreaUp.append(" ");
                        m_textAreaUp.append(strLastCOMPort);
                    }
                    m_textAreaUp.append("\n\n");
                    m_textAreaUp.append((String) mapping.get("currentpclabel6"));
                    m_textAreaUp.setBounds(35, 20, 480, 90);

                    m_textAreaUp.setEditable(false);
                    m_textAreaUp.setBackground(generalPanel.getBackground());
                    m_textAreaUp.setLineWrap(true);
                    m_textAreaUp.setWrapStyleWord(true);

                    generalPanel.add(m_textAreaUp);

                    m_textAreaDown.append((String) mapping.get("textareadownlabel2"));
                    m_textAreaDown.setBounds(35, 160, 480, 65);
                    m_textAreaDown.setEditable(false);
                    m_textAreaDown.setBackground(generalPanel.getBackground());
                    m_textAreaDown.setLineWrap(true);
                    m_textAreaDown.setWrapStyleWord(true);

                    generalPanel.add(m_textAreaDown);
                    LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
                            + "The brand is, " + "and interface is GGGGGGGGGGGGGGGGGG" + sessionInfo.getBrandName() + sessionInfo.getInterfaceType());
                    // Runs after the combos are filled; a non-editable JComboBox ignores
                    // setSelectedItem for a value that is not in its list, so an unmatched brand
                    // or interface leaves the earlier selection.
                    terminalCombo.setSelectedItem(sessionInfo.getBrandName());
                    interfaceCombo.setSelectedItem(sessionInfo.getInterfaceType());
                }
                else
                {
                    // No connection is available, so the upper text is only the generic
                    // currentpclabel1 message and the lower text joins both down labels.
                    getLastBrandTerminalCombo();
                    m_textAreaUp.append((String) mapping.get("currentpclabel1"));

                    m_textAreaUp.setBounds(35, 20, 480, 90);

                    m_textAreaUp.setEditable(false);
                    m_textAreaUp.setBackground(generalPanel.getBackground());
                    m_textAreaUp.setLineWrap(true);
                    m_textAreaUp.setWrapStyleWord(true);

                    generalPanel.add(m_textAreaUp);

                    m_textAreaDown.append((String) mapping.get("textareadownlabel1"));
                    m_textAreaDown.append((String) mapping.get("textareadownlabel2"));
                    m_textAreaDown.setBounds(35, 160, 480, 65);
                    m_textAreaDown.setEditable(false);
                    m_textAreaDown.setBackground(generalPanel.getBackground());
                    m_textAreaDown.setLineWrap(true);
                    m_textAreaDown.setWrapStyleWord(true);

                    generalPanel.add(m_textAreaDown);
                }

            }
            else
            {
                // This branch describes the last connected terminal from tbrandname, which
                // getLastBrandTerminalCombo sets, and from the interface held by ConnectionHelper.
                LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
                        + "in las connected $$$$$$$$$$$$$$$$$$$$" + tbrandname);
                getLastBrandTerminalCombo();
                LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
                        + "in las connected $$$$$$$$$$$$$$$$$$$$" + tbrandname);

                m_textAreaUp = new JTextArea();
                m_textAreaUp.setFont(ConstantClass.T3FONT);

                m_textAreaUp.append((String) mapping.get("textareauplabel1"));

                m_textAreaUp.append(tbrandname);
                m_textAreaUp.append(" ");

                m_textAreaUp.append((String) mapping.get("textareauplabel2"));
                m_textAreaUp.append(" ");
                // Overwrites the static interfaceName with the ConnectionHelper selection for the
                // text, even if the combo fill just set it from a list match.
                interfaceName = conHelper.getSelectedInterface();
                LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
                        + "the interface is *******************" + interfaceName);
                m_textAreaUp.append(interfaceName);

                m_textAreaUp.append(" ");

                m_textAreaUp.append((String) mapping.get("textareauplabel3"));
                m_textAreaUp.append(" ");

                m_textAreaUp.append((String) mapping.get("textareauplabel4"));

                m_textAreaUp.append("\n\n");

                m_textAreaUp.append((String) mapping.get("textareauplabel5"));
                m_textAreaUp.setBounds(35, 20, 480, 90);
                m_textAreaUp.setEditable(false);
                m_textAreaUp.setBackground(generalPanel.getBackground());
                m_textAreaUp.setLineWrap(true);
                m_textAreaUp.setWrapStyleWord(true);

                generalPanel.add(m_textAreaUp);

                m_textAreaDown = new JTextArea();
                m_textAreaDown.setFont(ConstantClass.T3FONT);

                m_textAreaDown.append((String) mapping.get("textareadownlabel1"));
                m_textAreaDown.append(" ");

                m_textAreaDown.append((String) mapping.get("textareadownlabel2"));
                m_textAreaDown.setBounds(35, 160, 480, 65);
                m_textAreaDown.setEditable(false);
                m_textAreaDown.setBackground(generalPanel.getBackground());
                m_textAreaDown.setLineWrap(true);
                m_textAreaDown.setWrapStyleWord(true);

                generalPanel.add(m_textAreaDown);

                setHelpId("NeutralProfileScreen_connect");

            }
        }
        // The general panel fills the top 240 pixels of the 600 by 320 dialog, and the button row
        // sits right below it.
        generalPanel.setBounds(0, 0, 590, 240);
        okPanel.setBounds(10, 240, 590, 40);

        generalPanel.add(searchPanel);
        mainPanel.add(generalPanel);
        mainPanel.add(okPanel);

        m_JDialog.getContentPane().add(mainPanel);
        // Blocks this thread until the dialog is closed or disposeMainScreen is called, since the
        // dialog is modal.
        m_JDialog.setVisible(true);

    }

    /** This method sets the proper location of the dialog */
    public static void setLocation(JDialog dialog)
    {
        Toolkit toolkit = null;
        Dimension dimension = null;

        // find the screen size
        toolkit = Toolkit.getDefaultToolkit();
        // For example, on a 1280 by 800 screen the 600 by 320 dialog is placed at ((1280-600)/2,
        // (800-320)/2) = (340, 240).
        dimension = toolkit.getScreenSize();

        int nScreenHeight = (int) dimension.getHeight();
        int nScreenWidth = (int) dimension.getWidth();
        int nFrameHeight = dialog.getHeight();
        int nFrameWidth = dialog.getWidth();

        // set the position of the screen to center.
        dialog.setLocation((nScreenWidth - nFrameWidth) / 2, (nScreenHeight - nFrameHeight) / 2);
    }

    // fills the interface combo with the given list and selects the current interface
    public void sendInterfaceList(List interfacelist)
    {
        // The old entries are removed first, so the combo shows exactly the given list in its
        // given order.
        m_InterfaceComboBox.removeAllElements();

        for (int i = 0; i < interfacelist.size(); i++)
        {
            String tempInterfaceName = (String) interfacelist.get(i);
            m_InterfaceComboBox.addElement(tempInterfaceName);
        }

        // After the list is replaced, the selection is taken from ConnectionHelper rather than
        // from what the user had picked.
        tintername = conHelper.getSelectedInterface();
        m_InterfaceComboBox.setSelectedItem(tintername);
    }

    public void disposeMainScreen()
    {
        // Closing the modal dialog releases the setVisible call in createUI, so the display thread
        // can finish.
        m_JDialog.dispose();
    }

    /**
     * Adds the trimmed brandName to uniqueBrandList if l1 holds it, ignoring case, and it is not
     * already there and is not "Default". For example, l1 = ["Alpha", "alpha", "Default"] gives
     * ["Alpha"]. A name with surrounding spaces matches no untrimmed entry, so it is added only
     * when a trimmed form of it also appears in l1.
     */
    public void removeDuplication(List l1, String brandName)
    {
        String key = brandName.trim();

        boolean found = false;

        for (int i = 0; i < l1.size(); i++)
        {
            if (key.equalsIgnoreCase((String) l1.get(i)))
            {
                for (int j = 0; j < uniqueBrandList.size(); j++)
                {
                    if (key.equalsIgnoreCase((String) uniqueBrandList.get(j)))
                        found = true;
                }
                // found is not reset inside the loop, but the break below means the inner scan
                // runs at most once per call.
                if (!found && !("Default".equalsIgnoreCase(key)))
                    uniqueBrandList.add(key);

                break;
            }
        }
    }

    /**
     * Fills the terminal combo with the sorted unique brands and resolves which brand to select.
     * Then fills the interface combo with that brand's interfaces and appends the combos and the
     * search button to the search row, which must already exist from createUI.
     */
    public void getLastBrandTerminalCombo()
    {
        // Each call reloads ConnectionHelper data before reading the brand names.
        List m_brandnameList = getNewBrandList();
        List m_interfaceList = new ArrayList();

        String tempBrandName;
        String tempName = "";

        SecurityManager securityManager1 = SecurityManager.getSecurityManager();
        SessionInfo sessionInfo1 = securityManager1.getSessionInfo();

        tempBrandName = sessionInfo1.getUTName();
        String m_profileName = sessionInfo1.getUTProfileName();

        LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Morgan brandname list init.." + m_brandnameList);

        for (int i = 0; i < m_brandnameList.size(); i++)
        {
            tempBrandName = (String) m_brandnameList.get(i);
            removeDuplication(m_brandnameList, tempBrandName);
        }
        LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
                + "Morgan brandname list before........" + uniqueBrandList);

        // Collections.sort uses natural String order, which is case-sensitive, so "Zeta" comes
        // before "alpha".
        Collections.sort(uniqueBrandList);
        LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
                + "Morgan brandname list ...after............t.." + uniqueBrandList);

        for (int i = 0; i < uniqueBrandList.size(); i++)
        {
            String tempBrand = (String) uniqueBrandList.get(i);
            if (!tempBrand.equalsIgnoreCase("Default"))
                terminalCombo.addItem(tempBrand);
        }
        // When a brand is already known from an earlier dialog, the selection comes from
        // ConnectionHelper; otherwise, as on a first run with an empty tbrandname, it is loaded
        // from the profile and stored back into ConnectionHelper.
        if (tbrandname != null && !tbrandname.equalsIgnoreCase(""))
        {
            tbrandname = conHelper.getSelectedBrand();
        }
        else
        {
            m_profileName = sessionInfo1.getUTProfileName();

            // A ProfileNotFoundException is caught without action, and getUTGeneral is still
            // called next.
            try
            {
                interfaceManager.init(m_profileName);
            }
            catch (ProfileNotFoundException pnfe)
            {

            }
            UTGeneral utGeneral = interfaceManager.getUTGeneral();
            tbrandname = utGeneral.getBrandName();

            tempName = sessionInfo.getConnectionName();
            // Brands whose session name starts with "HNS" get the interface "All Interfaces"
            // instead of the connection name.
            if (sessionInfo.getBrandName().startsWith("HNS"))
            {
                tempName = "All Interfaces";
            }
            LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
                    + "the tempname is pppppppp" + tempName);
            conHelper.setSelectedInter(tempName);
            conHelper.setSelectedBrand(tbrandname);

        }

        terminalCombo.setSelectedItem(tbrandname);

        terminalCombo.setMaximumSize(new Dimension(200, 20));

        terminalCombo.setVisible(true);
        searchPanel.add(terminalCombo);

        searchPanel.add(javax.swing.Box.createHorizontalStrut(10));

        // The interfaces depend on the brand resolved above, so this must run after tbrandname is
        // settled.
        m_interfaceList = getNewInterfaceList(tbrandname);

        // A null list leaves the interface combo empty.
        if (m_interfaceList != null)
        {
            for (int i = 0; i < m_interfaceList.size(); i++)
            {
                UTInterface utInterface = (UTInterface) m_interfaceList.get(i);
                tempName = utInterface.getName();
                interfaceCombo.addItem(tempName);
                // The interface equal, ignoring case, to ConnectionHelper's selection is selected
                // and also stored in the static interfaceName.
                if (tempName.equalsIgnoreCase(conHelper.getSelectedInterface()))
                {
                    interfaceCombo.setSelectedItem(tempName);
                    interfaceName = tempName;
                }

            }
        }
        // The X_AXIS BoxLayout uses these maximum sizes to keep the combos from stretching across
        // the 560-pixel row.
        interfaceCombo.setMaximumSize(new Dimension(150, 20));
        searchPanel.add(interfaceCombo);
        interfaceCombo.setVisible(true);

        searchPanel.add(javax.swing.Box.createHorizontalStrut(20));
        searchPanel.add(searchButton);

    }

    /**
     * Same brand loading as getLastBrandTerminalCombo, but both combos start with a prompt entry
     * that is selected. The interface combo receives only that prompt, and the resolved brand is
     * not passed to ConnectionHelper.
     */
    public void getNeutralBrandTerminalCombo()
    {
        List m_brandnameList = getNewBrandList();

        String tempBrandName = sessionInfo.getUTName();
        String tempName = "";

        LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Morgan brandname list init.." + m_brandnameList);
        int j = 0;

        for (int i = 0; i < m_brandnameList.size(); i++)
        {
            tempBrandName = (String) m_brandnameList.get(i);
            removeDuplication(m_brandnameList, tempBrandName);
            LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":"
                    + "the unique brandname list in  getNeutralbrand is" + uniqueBrandList);
        }

        LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Morgan brandname list after.." + uniqueBrandList);

        Collections.sort(uniqueBrandList);
        LogController.getLogController().addLogMsg("debug", "info", getClass().getName() + ":" + "Morgan brandname list sorted.." + uniqueBrandList);

        // No "Default" filter is needed here, because removeDuplication already keeps "Default"
        // out of uniqueBrandList.
        for (int i = 0; i < uniqueBrandList.size(); i++)
        {
            String tempBrand = (String) uniqueBrandList.get(i);
            terminalCombo.addItem(tempBrand);
        }
        // tbrandname is still resolved here even though the prompt entry, not this brand, ends up
        // selected.
        if (tbrandname != null && !tbrandname.equalsIgnoreCase(""))
        {
            tbrandname = conHelper.getSelectedBrand();
        }
        else
        {
            try
            {
                interfaceManager.init(m_profileName);
            }
            catch (ProfileNotFoundException pnfe)
            {
                pnfe.printStackTrace();
            }
            UTGeneral utGeneral = interfaceManager.getUTGeneral();
            tbrandname = utGeneral.getBrandName();

            tempName = sessionInfo.getConnectionName();
            conHelper.setSelectedInter(tempName);

        }

        // Puts the localized prompt ahead of the sorted brands, so index 0 is always the prompt on
        // this screen.
        terminalCombo.insertItemAt((String) mapping.get("neutrallabel1"), 0);

        terminalCombo.setSelectedItem((String) mapping.get("neutrallabel1"));

        terminalCombo.setMaximumSize(new Dimension(200, 20));

        terminalCombo.setVisible(true);
        searchPanel.add(terminalCombo);

        searchPanel.add(javax.swing.Box.createHorizontalStrut(10));

        // This combo holds only the prompt, since no interface list is loaded for the Neutral
        // screen.
        interfaceCombo.insertItemAt((String) mapping.get("neutrallabel2"), 0);

        interfaceCombo.setSelectedItem((String) mapping.get("neutrallabel2"));

        interfaceCombo.setMaximumSize(new Dimension(150, 20));

        searchPanel.add(interfaceCombo);
        interfaceCombo.setVisible(true);

        searchPanel.add(javax.swing.Box.createHorizontalStrut(20));
        searchPanel.add(searchButton);

    }

    private static List getNewBrandList()
    {
        List tempBrandList = new ArrayList();

        ConnectionHelper connectionHelper = ConnectionHelper.getInstance();

        // loadData runs before getBrandNames, so each call reads fresh data.
        connectionHelper.loadData();
        tempBrandList = connectionHelper.getBrandNames();

        return tempBrandList;
    }

    private static List getNewInterfaceList(String newBrandName)
    {
        List tempInterfaceList = new ArrayList();

        ConnectionHelper connectionHelper = ConnectionHelper.getInstance();

        // May return null; getLastBrandTerminalCombo checks for that before iterating.
        tempInterfaceList = connectionHelper.getInterfaceofBrandName(newBrandName);

        return tempInterfaceList;
    }

    /** Stores the help id of the current screen */
    private void setHelpId(String helpID)
    {
        // createUI sets the first-time id for the Neutral screen and the connect id for both other
        // screens.
        m_helpId = helpID;
    }
    /**
     * Returns null until createUI has set an id.
     */
    public String getHelpId()
    {
        return m_helpId;
    }
}
