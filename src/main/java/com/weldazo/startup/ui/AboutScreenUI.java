package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.exception.NomailerFoundException;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.util.ui.BrowserDisplay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class AboutScreenUI extends AbstractAction {
	
    private ClassLoader classLoader = getClass().getClassLoader();
	private String versionNumber = "";
	/**
	 * Session source for the version string and the connected UT name; it is fetched once, at
	 * construction.
	 */
	private com.weldazo.security.service.SecurityManager secManager = null;
	private boolean utConnectionStatus = false; 
	private JButton showAttributionButton = null;
	private JButton hideAttributionButton = null;
	private JDialog m_objDialog = null;
	private String m_strCopyright2 = "";
	private String m_strCopyright3 = "";
	private String m_strCopyright4 = "";
	private String m_strCopyright5 = "";
	private String m_strCopyright6 = "";
	private Map mapping = null;
	private ImageIcon utIcon = null;
	
	
	public AboutScreenUI(){

		// One dialog is made per action and reused, so its content is rebuilt on each invocation.
		m_objDialog = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame());
		
		secManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
	}
	
	public void actionPerformed(ActionEvent e) {

		
		Container contentPane = m_objDialog.getContentPane();

		try {
			mapping = ScreenResourceManager.getScreenElements("AboutScreen");
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return;
		}

		// An empty map is only logged and the build carries on, so the label lookups below then
		// return no text.
		if (mapping.isEmpty()) {
			try {
				LogController.getLogController()
						.addLogMsg("debug", "info",
								getClass().getName() + ":" + "No map entries found");
			} catch (RuntimeException e1) {
				e1.printStackTrace();
			}

		}
		
		utConnectionStatus = StartupManager.getStartupManager().isConnectedToUT();
		//Get ImageIcon and set the Width and Height of the dialog
		ImageIcon icon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/About_visual.gif"));
	
		// The extra 60 pixels of height leave room for the button row below the image.
		m_objDialog.setSize(icon.getIconWidth(),icon.getIconHeight()+60);
		m_objDialog.setTitle((String)mapping.get("title1"));
		m_objDialog.setResizable(false);
		// Centring uses the dialog's current size, so this call must come after setSize.
		setLocation();
		
		//Main Panel 
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		
		JPanel lowerPanel = new JPanel();
		lowerPanel.setLayout(new FlowLayout());
		
		utIcon = getUTManufactureIcon();
		
		versionNumber = getVersionNumber();
		
		showAttributionButton = new JButton((String)mapping.get("label1"));
		showAttributionButton.setFont(ConstantClass.T3FONT);
		
		showAttributionButton.setBounds(icon.getIconWidth(), icon.getIconHeight(),
				20, 15);

		showAttributionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				try {
					// The attribution page is chosen by the session language code. A code of "en"
					// gives com/weldazo/help/Attributions_en.html, looked up on the system class
					// loader.
					String locale = com.weldazo.security.service.SecurityManager.getSecurityManager()
							.getSessionInfo().getLanguageCode();
					String attrubutionPath = "com/weldazo/help/Attributions_"
							+ locale + ".html";
					URL url = ClassLoader.getSystemClassLoader().getResource(
							attrubutionPath);
					new BrowserDisplay(url.toString());

				} catch (NomailerFoundException nmfe) {

					MessageHandler.displayMessage(nmfe.getMessage());
				}

			}
		});
		
		lowerPanel.add(showAttributionButton);
		
		// These label values are read once here and then read on every repaint of the painted
		// panel.
		m_strCopyright2 = mapping.get("label2").toString();
		m_strCopyright3 = mapping.get("label3").toString();
		m_strCopyright4 = mapping.get("label4").toString();
		m_strCopyright5 = mapping.get("label5").toString();
		m_strCopyright6 = mapping.get("label6").toString();
		
		
		JPanel aPanel = new JPanel() {
			// The background image is painted first and the text after it, so the text stays on
			// top.
			public void paint(Graphics g) {

				g.getFont();
				
				//Draw the background image
				g.drawImage(icon.getImage(), 0, 0, null);
				
				g.setColor(Color.black);
				g.setFont(ConstantClass.T4FONT);
				String str=m_strCopyright2+" "+versionNumber;
				
				g.drawString(str,282, 110);
				g.drawString(m_strCopyright3,282, 123);
				g.drawString(m_strCopyright4,282, 136);
				g.drawString(m_strCopyright5,282, 149);
				g.drawString(m_strCopyright6,282, 162);
				
					// The panel is made non-opaque below, so this call does not fill a background
					// over the image and text already drawn.
					super.paintComponent(g);
					g.setFont(ConstantClass.T4FONT);
					
			} 

		};
		
		aPanel.setSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()+25));
		aPanel.setOpaque(false);
		mainPanel.add(aPanel,"Center");
		mainPanel.add(lowerPanel,"South");
		// Removing the old content first stops a second invocation from stacking a second set of
		// panels.
		contentPane.removeAll();
		contentPane.add(mainPanel);
		m_objDialog.setModal(true);
		// The dialog is modal, so this call blocks until the user closes it.
		m_objDialog.setVisible(true);

	}
	
	/**
	 * Maps the session's UT name, ignoring case, to a bundled logo image. "Thrane & Thrane", "TT1"
	 * and "Nera" all give the Thrane image, and any other name returns null.
	 */
	public ImageIcon getUTManufactureIcon(){
		
		String strConnectedUT = secManager.getSessionInfo().getUTName();
		ImageIcon icon = null;
		if (strConnectedUT.equalsIgnoreCase("HNS"))
		{
	    icon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/Hughes.gif"));
		}else if (strConnectedUT
				.equalsIgnoreCase("Thrane & Thrane")
				|| strConnectedUT.equalsIgnoreCase("TT1"))
		{
		icon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/Thrane.gif"));
		}else if (strConnectedUT.equalsIgnoreCase("Nera"))
		{
		icon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/Thrane.gif"));
		}else if (strConnectedUT.equalsIgnoreCase("AddValue"))
		{
		icon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/Addvalue.gif"));
		}else if (strConnectedUT.equalsIgnoreCase("JRC"))
		{
		icon = new ImageIcon(classLoader
				.getResource("com/weldazo/startup/resource/images/JRC.gif"));
		}
			
		return icon;
	}
	
	//Set the window location to the middle of screen
	private void setLocation(){

		// For example, a 1280x1024 screen and a 500x400 dialog give x=390 and y=312.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int width = (int) d.getWidth();
		int height =(int)d.getHeight();
		int x = (width - (int)m_objDialog.getSize().getWidth())/2;
		int y = (height -(int)m_objDialog.getSize().getHeight())/2;
		m_objDialog.setLocation(x, y);

	}
	
	//Get version number from Security Manager and return it
	public String getVersionNumber() {
		// Delegates to the security manager.
		String versionNum = secManager.getVersion();
		return versionNum;
	}

}
