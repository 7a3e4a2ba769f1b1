package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.startup.service.CorporateLoginHandler;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Modal login prompt. Closing it without a successful login ends the application.
 */
public class LoginDialog extends JDialog {
	private ClassLoader classLoader = this.getClass().getClassLoader();
	private JLabel m_userJLabel;
	/**
	 * User Name Combo Box
	 */
	private JComboBox m_userJComboBox;
	/**
	 * Password Field
	 */
	private JPasswordField m_jPasswardField;
	/**
	 * Remember the password Check Box
	 */
	private JCheckBox m_jCheckBox; 
	/**
	 * OK Button
	 */
	private JButton m_okJButton;
	/**
	 * To Know the User entered the password manually. or Not.
	 * When there is no password saved for the user this flag is TRUE.
	 */
	private boolean m_bUserEnteredPwd = false;
	
	/**
	 * Reference to LoginHandler. To Authenticate the User.
	 */
	private CorporateLoginHandler m_corporateLoginHandler = null;
	/**
	 * Whether the login succeeded
	 */
	private boolean m_bLoginStatus = false;
	/**
	 * Constructor
	 * @param corporateLoginHandler CorporateLoginHandler
	 */
	public LoginDialog(CorporateLoginHandler corporateLoginHandler) {
		m_corporateLoginHandler = corporateLoginHandler;
		// set default attributes for the dialog
		setSize(350, 225);
		setLocation(200, 200);
		// Because the dialog is modal, showing it blocks the caller until dispose.
		// DISPOSE_ON_CLOSE makes the close box fire the windowClosed handler below.
		setModal(true);
		setResizable(false);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// create the gui
		createGUI();
	}
	/**
	 * Creates the GUI
	 */
	private void createGUI(){
		
		Map map = m_corporateLoginHandler.getScreenMap("CorporateLogin");
		
		setTitle((String)map.get("lbl_screentitle"));
		
		Container contentPane = getContentPane();
		JPanel jPanel1 = new JPanel();
		// Null layout, so every child needs the explicit bounds set below.
		jPanel1.setLayout(null);
				
		// For Login Dialog icon should be the default icon.
		Icon icon = new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/Alert.gif"));

		JLabel infoJLabel = new JLabel((String)map.get("lbl_information"),icon, JLabel.TRAILING);
		infoJLabel.setBounds(20,20,200,50);
		infoJLabel.setFont(ConstantClass.T3FONT);
		
		m_userJLabel = new JLabel((String)map.get("lbl_userName"));
		m_userJLabel.setBounds(20,80,120,20);
		m_userJLabel.setFont(ConstantClass.T3FONT);
		String strRememberdPwd = null;
		
		//ActionListener
		ActionListener actionListener = new LoginListener();
		//Get All the User Names
		List usersList = m_corporateLoginHandler.getAllUserNames();
		// A combo built from an array selects its first item. getSelectedItem below is therefore
		// non-null only when getAllUserNames returns at least one name.
		m_userJComboBox = new JComboBox(usersList.toArray());
		m_userJComboBox.setBounds(160,80,140,25);
		m_userJComboBox.setFont(ConstantClass.T3FONT);
		
		com.weldazo.security.service.SecurityManager secManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
		//To Set the Login user name as the selected item
		for(int i=0;i<m_userJComboBox.getItemCount();i++){
			
			if(m_userJComboBox.getItemAt(i).equals(secManager.getSessionInfo().getUserID())){
				//Set the Index
				m_userJComboBox.setSelectedIndex(i);
				System.out.println("Index set for " + m_userJComboBox.getItemAt(i));
				break;
			}
		}
				
		//Add action listener for the Combo Box
		m_userJComboBox.addActionListener(actionListener);
		jPanel1.add(m_userJComboBox);
		
		
		// Get the selected user and lookup whether this user has any saved password or not
		// and put the password in the field accordingly
		String strUser = m_userJComboBox.getSelectedItem().toString();
		// A null result means no password is saved for this user. The field stays empty, the flag
		// marks the password as typed, and the remember box starts unticked.
		strRememberdPwd = m_corporateLoginHandler.getPassword(strUser);
		if(strRememberdPwd == null){
			m_bUserEnteredPwd = true;
		}
		
		jPanel1.add(infoJLabel);
		jPanel1.add(m_userJLabel);
		
		
		JLabel jLabel1;
		// Unlike the cast labels, toString here requires lbl_password to be present in the screen
		// map.
		jLabel1 = new JLabel(map.get("lbl_password").toString());
		m_jPasswardField = new JPasswordField();
		jLabel1.setBounds(20,110,120,20);
		jLabel1.setFont(ConstantClass.T3FONT);

		m_jPasswardField.setBounds(160,110,140,20);
		m_jPasswardField.setFont(ConstantClass.T3FONT);
		if(!m_bUserEnteredPwd){
			m_jPasswardField.setText(strRememberdPwd);
		}
		jPanel1.add(jLabel1);
		jPanel1.add(m_jPasswardField);

		//Remember the Password Check box.
		m_jCheckBox = new JCheckBox((String)map.get("lbl_remember_password"),!m_bUserEnteredPwd);
		m_jCheckBox.setBounds(20,140,250,20);
		m_jCheckBox.setFont(ConstantClass.T3FONT);
		jPanel1.add(m_jCheckBox);
		
		contentPane.add(jPanel1, java.awt.BorderLayout.CENTER);
		JPanel jPanel2 = new JPanel();
		((FlowLayout)jPanel2.getLayout()).setAlignment(FlowLayout.RIGHT);
		((FlowLayout) jPanel2.getLayout()).setHgap(20);
		//OK Button
		m_okJButton = new JButton((String)map.get("btn_ok"));
		m_okJButton.setMnemonic('O');
		m_okJButton.setFont(ConstantClass.T3FONT);
		// One LoginListener handles the combo, OK and Cancel, telling them apart by event source.
		// As the default button, OK is also triggered by Enter.
		m_okJButton.addActionListener(actionListener);
		jPanel2.add(m_okJButton);
		getRootPane().setDefaultButton(m_okJButton);
		
		//Cancel Button
		JButton cancelJButton = new JButton((String)map.get("btn_cancel"));
		cancelJButton.setMnemonic('C');
		cancelJButton.setFont(ConstantClass.T3FONT);
		cancelJButton.addActionListener(actionListener);
		jPanel2.add(cancelJButton);
		contentPane.add(jPanel2, java.awt.BorderLayout.SOUTH);
		
		addWindowListener(new WindowAdapter() {
           
            // This also fires after dispose on a successful login. LoginListener must set the
            // login status before disposing, or the application exits.
            public void windowClosed(WindowEvent we) {
           	 if(!m_bLoginStatus){ //To check the login status.. if the login fails close the app.
           		dispose();
           		System.exit(0);
           	 }
            }
          
            
        });
	}
	
	/**
	 * Return the combobox item. i.e UserName
	 * @return Selected user name
	 */
	public String getSelectedUser(){
		
		return (String)m_userJComboBox.getSelectedItem();
	}
	/**
	 * Get the Password Field
	 * @return password JPassword Field
	 */
	public JPasswordField getPasswardField(){
		return m_jPasswardField;
	}
	/**
	 * Return OK Button
	 * @return JButton OK Button
	 */
	public JButton getOKButton(){
		return m_okJButton;
	}
	/**
	 * Return REMEMBER THE PASSWORD CHECK BOX
	 * @return JCheckBox REMEMBER THE PASSWORD CHECK BOX
	 */
	public JCheckBox getRememberCheckBox(){
		return m_jCheckBox;
	}
	/**
	 * Return Users ComboBox(UserName ComboBox)
	 * @return JComboBox UserComboBox
	 */
	public JComboBox getUserComboBox(){
		return m_userJComboBox;
	}
	/**
	 * Set whether the user entered the password Manually
	 * @param isUserEnteredPwd boolean
	 */
	public void setUserEnteredPwd(boolean isUserEnteredPwd){
		m_bUserEnteredPwd = isUserEnteredPwd;
	}
	/**
	 * Whether user entered the password manually?
	 * @return boolean , True if he did otherwise not.
	 */
	public boolean isUserEnteredPwd(){
		return m_bUserEnteredPwd;
	}
	
	/**
	 * To Set the Login status
	 * @param bLoginStatus boolean login Login status
	 */
	public void setLoginStatus(boolean bLoginStatus){
		m_bLoginStatus = bLoginStatus;
	}
}
