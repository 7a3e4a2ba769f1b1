/*
 * Borderless startup window that builds and shows itself when constructed. Nine text lines are
 * read from the StartupScreen resource map. The window is sized to the background image and
 * centred on the screen. A panel paints the image, the text lines and, when one matches, a
 * terminal logo. That logo is chosen from the session's connected terminal name. If the resource
 * file is missing, a message is shown and the text lines stay empty.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * This component display the startup screen. This is a Container and extends from the JWindow<br>
 */
public class StartupNoLangScreen extends JWindow  {
	private ClassLoader classLoader=getClass().getClassLoader();
    public Map mapping=null;
	String m_strCopyright1 = "";
	String m_strCopyright2 = "";
	String m_strCopyright3 = "";
	String m_strCopyright4 = "";
	String m_strCopyright5 = "";
	String m_strCopyright6 = "";
	String m_strCopyright7 = "";
	String m_strCopyright8 = "";
	String m_strCopyright9 = "";
	
    /**
     * createGUI sets the size and location, so it must run before setVisible for the window to
     * appear centred at the image size.
     */
    public StartupNoLangScreen() {
	  createGUI();       
	  setVisible(true);
	}
	
	private void createGUI() 
	{	
			try
			{
				mapping=ScreenResourceManager.getScreenElements("StartupScreen");
			}catch(FileNotFoundException e1)
			{
				// On this path mapping stays null, so the labels keep their empty values and only
				// the images are painted.
				MessageHandler.displayMessage("MMI_9001");
			}
						
		Container contentPane = getContentPane();
		
		if (mapping != null) {
		// A key absent from the map gives null, and toString then throws NullPointerException, so
		// all nine keys label1 to label9 must be present.
		m_strCopyright1 = (String)mapping.get("label1").toString();
		m_strCopyright2 = (String)mapping.get("label2").toString();
        m_strCopyright3 = (String)mapping.get("label3").toString();
        m_strCopyright4 = (String)mapping.get("label4").toString();
        m_strCopyright5 = (String)mapping.get("label5").toString();
        m_strCopyright6 = (String)mapping.get("label6").toString();
        m_strCopyright7 = (String)mapping.get("label7").toString();
        m_strCopyright8 = (String)mapping.get("label8").toString();
        m_strCopyright9 = (String)mapping.get("label9").toString();
		}
		
		//get the startup screen
		ImageIcon icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Start up screen.gif"));
		//Setting Size of the Frame
		setSize(icon.getIconWidth(), icon.getIconHeight());
		//Centering the frame 
		seLocation();
		new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Inmarsat.gif"));
		// Resolved once while building, so the logo shown doesn't change if the session changes
		// later.
		final ImageIcon utIcon = getUTManufactureIcon();
		JPanel aPanel = new JPanel() {
		      public void paint(Graphics g) {
		    	  final Font oldFont = g.getFont();
		        g.drawImage(icon.getImage(), 0,0,null);
		        g.setColor(Color.black);
		        g.setFont(ConstantClass.T4FONT);
		        // The nine lines start at (296, 188) and step down 12 pixels each, ending at y
		        // 284.
		        g.drawString(m_strCopyright1,296,188);
		        g.drawString(m_strCopyright2,296,200);
		        g.drawString(m_strCopyright3,296,212);
		        g.drawString(m_strCopyright4,296,224);
		        g.drawString(m_strCopyright5,296,236);
		        g.drawString(m_strCopyright6,296,248);
		        g.drawString(m_strCopyright7,296,260);
		        g.drawString(m_strCopyright8,296,272);
		        g.drawString(m_strCopyright9,296,284);
		        if(utIcon != null) {
		        	g.drawImage(utIcon.getImage(),10,310,null);
		        }
		        super.paintComponent(g);
		        g.setFont(oldFont);
		      }
		    };
		// Non-opaque, so the super.paintComponent call at the end of paint doesn't fill a
		// background over the image and text.
		aPanel.setOpaque(false);    
		contentPane.add(aPanel);				  
	}
    
     public ImageIcon getUTManufactureIcon() {
        // The session's terminal name must be non-null, or equalsIgnoreCase throws
        // NullPointerException.
        com.weldazo.security.service.SecurityManager secManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
        String strConnectedUT = secManager.getSessionInfo().getUTName();
        ImageIcon icon = null;
        // Names are matched case-insensitively. The second and third branches load the same image,
        // and any other name returns null, so no logo is drawn.
        if(strConnectedUT.equalsIgnoreCase("HNS")) {
        	icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Hughes.gif"));
        }else if(strConnectedUT.equalsIgnoreCase("TT") || strConnectedUT.equalsIgnoreCase("TT1")){
        	icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Thrane.gif"));
        } else if(strConnectedUT.equalsIgnoreCase("Nera")){
        	icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Thrane.gif"));
        } else if(strConnectedUT.equalsIgnoreCase("AddValue")){
        	icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Addvalue.gif"));
        }
        return icon;
	}
    
    /**
     * Calculates the width, height of the screen place so that the screen will appear in the center.<br>
     */
	private void seLocation()
	{
		 //Determine the position of the startup screen.  The screen must be centered. 
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        //Get width and height
        int width =(int) d.getWidth();
        int height =(int) d.getHeight();
        //Then find the position of X and Y
        int x = (width-(int)getSize().getWidth())/2;
        int y = (height-(int)getSize().getHeight())/2;
        setLocation(x, y);
	} 
	
}
