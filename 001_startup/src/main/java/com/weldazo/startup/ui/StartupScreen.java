package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.event.LanguageComboOkListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * This class is responsible to display the start up screen
 */
public class StartupScreen extends JDialog
{
	/**
	 * Root panel with a null layout, so each child is placed only by the setBounds calls in
	 * createGUI.
	 */
	public JPanel m_mainPanel = null;
	public JPanel m_statusPanel = null;
	private ClassLoader classLoader = getClass().getClassLoader();
	public JComboBox m_languageCombo= null;
	public List langList = new ArrayList();
	String  m_selectLang;
	/**
	 * Screen text keyed by element name (s_lang, ok, title, label1 to label9); it is null until
	 * createGUI loads it.
	 */
	public Map mapping = null;
	String m_strCopyright1 = "";
	String m_strCopyright2 = "";
	String m_strCopyright3 = "";
	String m_strCopyright4 = "";
	String m_strCopyright5 = "";
	String m_strCopyright6 = "";
	String m_strCopyright7 = "";
	String m_strCopyright8 = "";
	String m_strCopyright9 = "";

	private JPanel aPanel ;
	
	/**
	 * Constructor of this class. 
	 */
	public StartupScreen()   
	{
		// Centres using the current size, which is still zero here, so the dialog's corner sits at
		// the screen centre until createGUI resizes and recentres it.
		seLocation();
		createGUI();
		
	} // Constructor

	/**
	 * This method is responsible to create GUI components for Start Up Screen.
	 */
	@SuppressWarnings("unchecked")
	private void createGUI()
	{
		try
		{
			mapping = ScreenResourceManager.getScreenElements("StartupScreen");
		}
		catch(FileNotFoundException e1)
		{
			// Only FileNotFoundException is caught here; the message code is shown and mapping
			// keeps its null value.
			MessageHandler.displayMessage("MMI_9001");
		}

		getContentPane();

		m_mainPanel = new JPanel();
		m_mainPanel.setLayout(null);
		m_mainPanel.setBounds(10,10,455,385);
		m_mainPanel.setPreferredSize( new Dimension( 500,  385 ) );
		m_mainPanel.setMaximumSize(new Dimension( 500,  385  ));
		m_mainPanel.setMinimumSize( new Dimension( 500,  385  ) );
		
		//To avoid the resizing of StartupScreen mainPanel
		setResizable(false);

		m_statusPanel = new JPanel();
		m_statusPanel.setLayout(new BoxLayout(m_statusPanel, BoxLayout.X_AXIS));
		// Under the parent's null layout these bounds alone place the image area at the panel's
		// top-left, 452 by 357 pixels.
		m_statusPanel.setBounds(0, 0 , 452, 357);
		m_statusPanel.setPreferredSize( new Dimension( 452,  357 ) );
		m_statusPanel.setMaximumSize(new Dimension( 452,  357  ));
		m_statusPanel.setMinimumSize( new Dimension( 452,  357  ) );

		ImageIcon icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Start up screen.gif"));

		JLabel imageLabel = new JLabel(icon);
		imageLabel.setBounds(0,0,icon.getIconWidth(),icon.getIconHeight());
		m_statusPanel.add(imageLabel);

		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setPreferredSize( new Dimension( 452,  25 ) );
		panel.setMaximumSize(new Dimension( 452,   25));
		panel.setMinimumSize( new Dimension( 452,  25));
		// The button row starts at y = 370, just below the 357-pixel image area, and is 430 by 40
		// pixels.
		panel.setBounds(10, 370, 430, 40);
		panel.setBorder(new EtchedBorder());

		/*
		 * taking the text of the first language combo entry from the screen resources
		 */
		m_selectLang= getMapValue( mapping, "s_lang");


		// The session language code picks the file, e.g. "en" gives
		// com/weldazo/resourcemgt/screen/languagecode_en.properties, read through the system class
		// loader.
		String langCode = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo()
				.getLanguageCode();
		
		String FILE_SEPARATOR=  "/";

		Properties getLanguageCodeProperty = new Properties();
		String fileName = "com/weldazo/resourcemgt/screen/languagecode_"+langCode+".properties";
		InputStream screenResource = ClassLoader.getSystemClassLoader().getResourceAsStream(fileName);

		getLanguageCodeProperty = new Properties();
		try
		{
			// getResourceAsStream returns null when no file exists for the language code; the
			// properties then stay empty and the combo holds only the prompt entry.
			if (screenResource != null)
			{
				getLanguageCodeProperty.load(screenResource);
				screenResource.close();
			}
		}
		catch (IOException e1)
		{
			// After an IOException from load, the combo is built from whatever keys were read
			// before the failure.
			e1.printStackTrace();
		}

		m_languageCombo = new JComboBox ();
		m_languageCombo.setMaximumSize(new Dimension(90, 25));
		m_languageCombo.setBackground(Color.white);
		// The prompt text is always the first entry, ahead of the property keys.
		m_languageCombo.addItem(m_selectLang);

		getLanguageCodeProperty.values();
		// Only the keys are used, sorted in natural order; for example, keys French and English
		// give the entries prompt, English, French.
		ArrayList keyNameList = new ArrayList ( Arrays.asList(getLanguageCodeProperty.keySet().toArray() ) );
		
		if((keyNameList != null) && (!keyNameList.isEmpty()))
		{
			Collections.sort(keyNameList);
			for (Iterator iterator = keyNameList.iterator(); iterator.hasNext();)
			{
				String languageName = (String) iterator.next();
				m_languageCombo.addItem(languageName);
			}
		}
		panel.add(Box.createHorizontalStrut(20));
		panel.add(m_languageCombo);

		JButton okbutton = new JButton((String)mapping.get("ok"));
		panel.add(Box.createGlue());
		okbutton.setFont(ConstantClass.T4FONT);
		// The listener receives the whole dialog, so it can read the combo selection and the other
		// public fields.
		LanguageComboOkListener okListener = new LanguageComboOkListener(this);

		okbutton.addActionListener(okListener);
		panel.add(okbutton);
		panel.add(Box.createHorizontalStrut(20));

		// toString() is called directly, so every key from label1 to label9 must be present in the
		// screen map, unlike s_lang, which falls back to an empty string through getMapValue.
		m_strCopyright1 = mapping.get("label1").toString();
		m_strCopyright2 = mapping.get("label2").toString();
		m_strCopyright3 = mapping.get("label3").toString();
		m_strCopyright4 = mapping.get("label4").toString();
		m_strCopyright5 = mapping.get("label5").toString();
		m_strCopyright6 = mapping.get("label6").toString();
		m_strCopyright7 = mapping.get("label7").toString();
		m_strCopyright8 = mapping.get("label8").toString();
		m_strCopyright9 = mapping.get("label9").toString();

		// Sizing to the image and recentring is interim; the fixed 455 by 450 size set further
		// down replaces it before the dialog is shown.
		this.setSize(icon.getIconWidth(),icon.getIconHeight());
		seLocation();

		new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Inmarsat.gif"));

		// Null when the UT name matches none of the known names; the overlay then skips the logo.
		ImageIcon utIcon = getUTManufactureIcon();


		aPanel = new JPanel() 
		{	
			public void paint(Graphics g) 
			{
				Font oldFont	= g.getFont();
				g.setColor(Color.black);
				g.setFont(ConstantClass.T3FONT);
				
				// Nine lines are drawn at x = 296, 12 pixels apart, from y = 214 to y = 310; the
				// logo's top-left is at (10, 310), the same y as the last line.
				g.drawString(m_strCopyright1,296,214); 
				g.drawString(m_strCopyright2,296,226); 
				g.drawString(m_strCopyright3,296,238); 
				g.drawString(m_strCopyright4,296,250);
				g.drawString(m_strCopyright5,296,262); 
				g.drawString(m_strCopyright6,296,274); 
				g.drawString(m_strCopyright7,296,286); 
				g.drawString(m_strCopyright8,296,298); 
				g.drawString(m_strCopyright9,296,310); 
				
				if(null != utIcon)
				{
					g.drawImage(utIcon.getImage(), 10, 310, null);
				}
				// Called after the custom drawing; because the panel is non-opaque, the standard
				// painting does not fill the background over the text.
				super.paintComponent(g);
				// Restores the font taken at entry; the colour is left black.
				g.setFont(oldFont);
			}
		};
		// Non-opaque so the splash image behind shows through around the text.
		aPanel.setOpaque(false);

		m_statusPanel.add(aPanel);

		m_mainPanel.add(m_statusPanel);
		m_mainPanel.add(panel);
		// A Swing component has only one parent, so this add moves aPanel out of m_statusPanel and
		// into m_mainPanel.
		m_mainPanel.add(aPanel);		

		setTitle((String)mapping.get("title"));
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(new Dimension(455, 450));
		// Recentres for the final 455 by 450 size; on a 1920 by 1080 screen the dialog lands at
		// (732, 315).
		seLocation();
		getContentPane().add(m_mainPanel);
		
		// On a modal dialog this call blocks until the dialog is hidden or disposed.
		setVisible(true);

	} 

	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) 
	{
		super.paint(g);
		// Draws the overlay's text and logo again, straight onto the dialog's Graphics after the
		// normal painting, so they end up above the splash image, measured from the dialog's own
		// origin.
		aPanel.paint(g);
	}

	/**
	 * This method is responsible to return the manufacturer logo of the connected UT.
	 * @return ImageIcon
	 */
	public ImageIcon getUTManufactureIcon()
	{
		com.weldazo.security.service.SecurityManager secManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
		String strConnectedUT = secManager.getSessionInfo().getUTName();
		ImageIcon icon = null;
		
		// The name comparison ignores case, so hns also matches; two of the name checks load the
		// same image, and any name not listed returns null.
		if(strConnectedUT.equalsIgnoreCase("HNS"))
		{
			icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Hughes.gif"));
		}
		else if(strConnectedUT.equalsIgnoreCase("TT") || strConnectedUT.equalsIgnoreCase("TT1"))
		{
			icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Thrane.gif"));
		}
		else if(strConnectedUT.equalsIgnoreCase("Nera"))
		{
			icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Thrane.gif"));
		}
		else if(strConnectedUT.equalsIgnoreCase("AddValue"))
		{
			icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Addvalue.gif"));
		}
		return icon;
	} 


	/**
	 * This method is responsible to set the location of the Start Up screen,to set at the center.
	 */  
	private void seLocation()
	{
		// x = (screen width - dialog width) / 2 and likewise for y, using integer division; a
		// dialog larger than the screen gets a negative position.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int width = (int) d.getWidth();
		int height = (int) d.getHeight();
		int x = (width - (int) this.getSize().getWidth()) / 2;
		int y = (height - (int) this.getSize().getHeight()) / 2;
		this.setLocation(x, y);

	} 

	private String getMapValue ( Map languageMap, String key  )
	{
		// Returns the mapped text, or an empty string when the key is absent, so the caller never
		// receives null.
		String value = (String)languageMap.get(key);

		if ( ( value != null ) ) 
		{
			return  value;
		}
		return  "";
	}
}
