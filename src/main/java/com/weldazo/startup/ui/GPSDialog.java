/*
 * Builds a modal dialog that offers two options as radio buttons, with OK and Cancel buttons that
 * share one GPSListener. All text comes from the "GPSProfile" screen resources. The first option
 * starts selected, and the button group lets only one option be selected at a time; isNewGPSFix
 * reports which. The constructor sets the size before centring because setLocation uses the
 * current size.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.startup.service.CorporateLoginHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class GPSDialog extends JDialog 
{
	private ClassLoader classLoader = getClass().getClassLoader();
	private JPasswordField m_jPasswardField;
	private JButton m_okJButton;
	private Font t3Font = new Font("Tahoma", Font.PLAIN,13);
	private JRadioButton radioButton1, radioButton2;
	
	public GPSDialog(JFrame parent)
	{
		super(parent);
		new ImageIcon(classLoader.getResource("com/weldazo/gps/resource/image/Acquiring GPS fix.gif"));
		setModal(true);
		// A fixed 300x325 size, centred on a 1280x1024 screen, gives (490, 349), since (1024 -
		// 325) / 2 rounds down.
		setSize(300, 325);
		setLocation(this);
		setResizable(false);
		createGUI();
	}
	/**
	 * This is used to create the dialog's GUI
	 *
	 */
	private void createGUI()
	{
		// If the resources can't be loaded, a message is shown and the method returns early, so
		// the dialog has no content or buttons.
		Map map = null; try { map = com.weldazo.resourcemgt.ScreenResourceManager.getScreenElements("GPSProfile"); } catch (java.io.FileNotFoundException e) { com.weldazo.commonlib.MessageHandler.displayMessage(e.getMessage(), "GPSProfile"); return; }
		setTitle((map.get("lbl_screentitle").toString()));
		Container contentPane = getContentPane();
		
		JPanel jPanel1 = new JPanel();
		// With a null layout, each child is placed only by its setBounds call, so any new
		// component needs explicit bounds.
		jPanel1.setLayout(null);
		jPanel1.setBackground(Color.white);
		
		JLabel infoJLabel = new JLabel((String)map.get("lbl_information"));
		infoJLabel.setBounds(20,20,80,20);
		infoJLabel.setFont(ConstantClass.T3FONT);
		jPanel1.add(infoJLabel);
		// The HTML wrapper lets the warning wrap across lines within its 260x100 bounds and sets a
		// small Tahoma face.
		JLabel warnMsgJLabel = new JLabel("<html><FONT FACE=\"TAHOMA\" SIZE=2>" +(String)map.get("lbl_warnmsg") + "</Font></html>");
		warnMsgJLabel.setBounds(20, 50, 260, 100);
		jPanel1.add(warnMsgJLabel);
		
		ButtonGroup buttonGroup = new ButtonGroup();
		// The true argument makes this option the initial selection.
		radioButton1 = new JRadioButton("<html><FONT FACE=\"TAHOMA\" SIZE=2>" + (String)map.get("rb_gethelp") + "</Font></html>",true);
		radioButton1.setBounds(20, 170, 200, 20);
		radioButton1.setBackground(Color.white);
		buttonGroup.add(radioButton1);
		jPanel1.add(radioButton1);
		
		radioButton2 = new JRadioButton("<html><FONT FACE=\"TAHOMA\" SIZE=2>" +(String)map.get("rb_useexisting") + "</Font></html>");
		radioButton2.setBounds(20, 200, 250, 40);
		radioButton2.setBackground(Color.white);
		// The text sits at the top of this taller 40-pixel cell instead of being centred beside
		// the radio circle.
		radioButton2.setVerticalTextPosition(SwingConstants.TOP);
		buttonGroup.add(radioButton2);
		jPanel1.add(radioButton2);
		
		contentPane.add(jPanel1,BorderLayout.CENTER);
		
		JPanel jPanel2 = new JPanel();
		jPanel2.setBackground(Color.white);
		((FlowLayout)jPanel2.getLayout()).setAlignment(FlowLayout.RIGHT);		
		((FlowLayout)jPanel2.getLayout()).setHgap(20);
		m_okJButton = new JButton(map.get("btn_ok").toString());
		// One listener serves both buttons and tells them apart by comparing the event source with
		// getOKButton.
		GPSListener gpsListener = new GPSListener();
		m_okJButton.addActionListener(gpsListener);
		m_okJButton.setMnemonic('O');
		jPanel2.add(m_okJButton);
		
		JButton cancelJButton = new JButton(map.get("btn_cancel").toString());
		cancelJButton.addActionListener(gpsListener);
		cancelJButton.setMnemonic('C');
		jPanel2.add(cancelJButton);
		contentPane.add(jPanel2,BorderLayout.SOUTH);
		
	}
	public JPasswordField getPasswardField()
	{
		return m_jPasswardField;		
	}
	/**
	 * This is used to get the OK button reference
	 * @return Returns m_okJButton
	 */
	public JButton getOKButton()
	{
		return m_okJButton;
	}
	/**
	 * Returns true while the first option, the rb_gethelp text, is selected.
	 */
	public boolean isNewGPSFix()
	{
		return radioButton1.isSelected();
	}
	public void setLocation(JDialog dialog)
	{
		Toolkit toolkit = null;
		Dimension dimension = null;

		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();

		int nScreenHeight = (int) dimension.getHeight();
		int nScreenWidth = (int) dimension.getWidth();

		int nFrameHeight = dialog.getHeight();
		int nFrameWidth = dialog.getWidth();

		dialog.setLocation(
			(nScreenWidth - nFrameWidth) / 2,
			(nScreenHeight - nFrameHeight) / 2);
	}
}
