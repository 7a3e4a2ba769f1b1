/*
 * Shows a modal, centred "please wait" dialog with an image and a label over the launch pad frame,
 * as a Runnable so a caller can start it on its own thread. run marks the IP change flag here and
 * in ConstantClass, then switches to the system look-and-feel while the components are built and
 * shown. Because the modal setVisible blocks, the earlier look-and-feel is restored only after the
 * dialog closes. createUI uses the static m_registerLabel, which this class never creates, so it
 * has to be set before run.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.BackgroundPanel;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.RoundBorder;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class ModemMessage implements Runnable
{
	private ClassLoader classLoader = getClass().getClassLoader();
	BackgroundPanel m_mainPanel;
	/**
	 * Static so other classes can reach the open dialog; replaced by a new dialog on every run.
	 */
	public static JDialog m_jDialog;
	ImageIcon m_imageIcon;
	JLabel m_label;
	ScreenResourceManager m_srm;
	HashMap m_hmScreenLabels;
	JPanel m_imagePanel;
	public static JLabel m_registerLabel;
	JLabel m_registerLabel1;
	JLabel m_registerLabel2;
	JLabel m_registerLabel3;	
	/**
	 * Volatile because it is set on the dialog's thread and read from others.
	 */
	public static volatile boolean ipChangeFlag = false;
	private static ModemMessage modemMessage = null;

	private boolean m_bPDPCloseFlag;

	/**
	 * Opening time of the latest dialog, handed to CloseThraneMsgScreen.
	 */
	public static long time = 0;

	private ModemMessage()
	{
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; the boolean constructor
	 * creates separate instances outside this one.
	 */
	public static synchronized ModemMessage getInstance() {
		if (modemMessage==null) {
			modemMessage=new ModemMessage();
		}
		return modemMessage;
	}

	public ModemMessage(boolean closeFlag)
	{
		this();
		m_bPDPCloseFlag = closeFlag;
	}

	public void run()
	{

		ipChangeFlag = true;
		ConstantClass.IPChangeFlag = true;

		m_srm = new ScreenResourceManager();
		LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();

		setNativeLookAndFeel();

		initializeComponents();

		createUI();

		setLookAndFeel(oldLookAndFeel);
	}

	private void initializeComponents()
	{
		// Cleared first so that a failed load leaves it null, making createUI fall back to the
		// default title.
		m_hmScreenLabels = null;

		getScreenMap();
		m_mainPanel = new BackgroundPanel();

		m_imagePanel=new JPanel();

		// Loads the image from the classpath through this class's loader.
		m_imageIcon=new ImageIcon(classLoader.getResource("com/weldazo/gps/resource/image/Registering-popup.gif"));
		m_label = new JLabel(m_imageIcon);
		m_registerLabel1 = new JLabel();
		m_registerLabel2 = new JLabel();
		m_registerLabel3 = new JLabel();
		m_jDialog=new JDialog(LaunchPad.getLaunchPadFrame());
	}

	public void createUI()
	{

		if(m_hmScreenLabels != null)
		{	
			m_jDialog.setTitle((String)m_hmScreenLabels.get("title"));		  
		}
		else
		{	
			m_jDialog.setTitle("Please wait");		
		}

		m_mainPanel.setLayout(null);
		m_mainPanel.setBorder(BorderFactory.createEtchedBorder (EtchedBorder.RAISED, Color.black, Color.black));
		// This replaces the etched border set just above, so only the round border remains.
		m_mainPanel.setBorder(new RoundBorder(0,0,0,0,10));


		m_imagePanel.setLayout(null);
		m_imagePanel.setBackground(Color.white);
		m_imagePanel.setBorder(new RoundBorder(0,0,0,0,10));	
		m_imagePanel.setBounds(12, 17, 400, 83);

		m_imagePanel.setFont(ConstantClass.T3FONT);

		m_label.setBounds(7,3,78, 78);                                                            
		m_imagePanel.add(m_label);

		String connDisconnLabel = "";

		if(m_hmScreenLabels != null)
			connDisconnLabel = (String)m_hmScreenLabels.get("AV1");

		System.out.println("In ModemMessage &&&&&&&&&&&&&&&&&&&&&&&&&&&& label " + connDisconnLabel);

		m_registerLabel.setBounds(90, 5, 300, 78);
		m_registerLabel.setFont(ConstantClass.T3FONT);
		m_imagePanel.add(m_registerLabel);
		m_imagePanel.add(m_registerLabel2);

		m_mainPanel.add(m_imagePanel);

		m_jDialog.getContentPane().add(m_mainPanel);
		m_jDialog.setSize(new Dimension(425,145));
		m_jDialog.setFont(ConstantClass.T3FONT);
		setLocation(m_jDialog);

		m_jDialog.setResizable(false);

		// Modal, so the later setVisible(true) blocks its thread until the dialog is closed.
		m_jDialog.setModal(true);


		// Hand the dialog's open time to the screen closer
		time = System.currentTimeMillis();
		new CloseThraneMsgScreen(time);

		m_jDialog.repaint();
		m_jDialog.setVisible(true);  
	}

	private void setLocation(JDialog dialog)
	{

		Toolkit toolkit = null;
		Dimension dimension = null;

		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();

		int nScreenHeight = (int)dimension.getHeight();
		int nScreenWidth = (int)dimension.getWidth();

		int nFrameHeight = dialog.getHeight();
		int nFrameWidth = dialog.getWidth();

		// Centres on screen. For example, a 1920x1080 screen and a 425x145 dialog give (747, 467),
		// since integer division drops the halves.
		dialog.setLocation( (nScreenWidth - nFrameWidth) / 2,(nScreenHeight - nFrameHeight) / 2);
	}

	private void setLookAndFeel(LookAndFeel lookAndFeel)
	{
		try{
			// Failures are ignored, leaving whatever look-and-feel is current.
			UIManager.setLookAndFeel(lookAndFeel);

		}
		catch(Exception e){
		}
	}

	private void setNativeLookAndFeel()
	{         
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e)
		{}
	}

	private void getScreenMap()
	{
		try
		{
			// Any failure is only logged and leaves the map null.
			m_hmScreenLabels = (HashMap)ScreenResourceManager.getScreenElements("ThraneModemMsgScreen");
		}
		catch(Exception e)
		{	
			LogController.getLogController();
			LogController.addLogMsg("debug", "info",getClass().getName()+":"+ "File not found "+ "ThraneModemMsgScreen");
		}
	}


	/**
	 * Sets the IP change flag, also mirrored into ConstantClass.
	 * @param flag
	 */
	public static void  setIPChangeFlag(boolean flag)
	{
		ipChangeFlag = flag;		
		ConstantClass.IPChangeFlag = flag;		
	}

	public static boolean  getIPChangeFlag()
	{
		return ipChangeFlag;
	}

}
