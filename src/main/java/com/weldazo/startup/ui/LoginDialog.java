/*
 * Builds a modal login dialog that lists user names from the supplied CorporateLoginHandler,
 * preselects the session's current user and pre-fills that user's remembered password when one
 * exists. The combo box and the OK and Cancel buttons share one LoginListener. The getters expose
 * the components and the password flag to callers. The login status flag decides what closing
 * means: unless setLoginStatus(true) is called before the dialog is disposed, the window listener
 * ends the whole application.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.Util;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.event.LoginListener;
import com.weldazo.startup.service.CorporateLoginHandler;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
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
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * This class creates the components required for Passward Screen.
 */

public class LoginDialog extends JDialog
{

	private static final long serialVersionUID = 9205004893226108953L;

	private JLabel m_userJLabel;

	private JComboBox m_userJComboBox;

	private JPasswordField m_jPasswardField;

	private JCheckBox m_jCheckBox;

	private JButton m_okJButton;

	/**
	 * True when no remembered password was found for the initially selected user, so the password
	 * must be typed; it also sets the initial state of the remember check box.
	 */
	private boolean m_bUserEnteredPwd = false;

	private CorporateLoginHandler m_corporateLoginHandler = null;

	/**
	 * Stays false until setLoginStatus(true); while it is false, closing the dialog exits the JVM.
	 */
	private boolean m_bLoginStatus = false;

	/**
	 * Constructor for the LoginDialog class.
	 */
	public LoginDialog(final CorporateLoginHandler corporateLoginHandler)
	{
		// Owned by the launch pad's main frame.
		super(LaunchPadUI.getLaunchPadUI().getMainFrame());
		m_corporateLoginHandler = corporateLoginHandler;
		setSize(330, 230);
		setLocation(200, 200);
		// Because the dialog is modal, a later setVisible(true) blocks the caller until the dialog
		// is hidden or disposed.
		setModal(true);
		setResizable(false);
		// Disposing on close fires windowClosed, which triggers the exit check added at the end of
		// createGUI.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		createGUI();
	}

	/**
	 * This method is used to create the GUI.
	 */
	private void createGUI()
	{
		// Labels come from the CorporateLogin screen resources; getScreenMap returns null if that
		// resource is not found, after showing the message.
		final Map map = getScreenMap("CorporateLogin");
		this.setTitle((String) map.get("lbl_screentitle"));

		final Container con = getContentPane();

		// Create the Main JPanel
		final JPanel mainJPanel = new JPanel();
		mainJPanel.setBorder(new CompoundBorder(
				new EmptyBorder(2, 2, 1, 1), new EtchedBorder()));
		// With a null layout, each component is placed by its own setBounds call, in absolute
		// pixels within the fixed 330 by 230 dialog.
		mainJPanel.setLayout(null);

		final Icon icon = new ImageIcon(Util.getResource("com/weldazo/startup/resource/images/Alert.gif"));

		final JLabel infoJLabel = new JLabel((String) map
				.get("lbl_information"), icon,
				JLabel.TRAILING);
		infoJLabel.setBounds(20, 10, 200, 50);
		infoJLabel.setFont(ConstantClass.T3FONT);

		// Add the label USER.
		m_userJLabel = new JLabel((String) map.get("lbl_userName"));

		m_userJLabel.setBounds(20, 60, 120, 20);
		m_userJLabel.setFont(ConstantClass.T3FONT);

		String strRememberdPwd = null;

		// One listener instance is shared by the combo box and both buttons.
		final ActionListener actionListener = new LoginListener();

		final List usersList = m_corporateLoginHandler.getAllUserNames();

		m_userJComboBox = new JComboBox(usersList.toArray());
		m_userJComboBox.setBounds(160, 60, 140, 25);
		m_userJComboBox.setFont(ConstantClass.T3FONT);

		// Preselect the user currently logged in according to the session.

		SessionInfo objSession = null;

		objSession = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();

		for (int i = 0; i < m_userJComboBox.getItemCount(); i++)
		{
			// Matches with equals against the session user ID; if nothing matches, the combo box
			// keeps its default selection, the first name.
			if (m_userJComboBox.getItemAt(i).equals(objSession.getUserID()))
			{
				m_userJComboBox.setSelectedIndex(i);
				System.out.println("Index set for "
						+ m_userJComboBox.getItemAt(i));
				break;
			}
		}

		// The listener is attached only after the preselection, so the setSelectedIndex call above
		// does not fire it.
		m_userJComboBox.addActionListener(actionListener);

		mainJPanel.add(m_userJComboBox);

		// The password lookup uses whichever name ended up selected: the session user, or the
		// first entry.
		final String strUser = m_userJComboBox.getSelectedItem().toString();

		// Get the password matching the user name.
		strRememberdPwd = m_corporateLoginHandler.getPassword(strUser);

		// Update the boolean variable to indicate that the user need to enter
		// the userid and password.
		if (strRememberdPwd == null)
		{
			m_bUserEnteredPwd = true;
		}

		mainJPanel.add(infoJLabel);
		mainJPanel.add(m_userJLabel);

		// Add the label PASSWORD
		final JLabel passwordLabel = new JLabel(map.get("lbl_password")
				.toString());
		m_jPasswardField = new JPasswordField();
		passwordLabel.setBounds(20, 100, 120, 20);
		passwordLabel.setFont(ConstantClass.T3FONT);
		m_jPasswardField.setBounds(160, 100, 140, 20);
		m_jPasswardField.setFont(ConstantClass.T3FONT);

		if (!m_bUserEnteredPwd)
		{
			// Only a remembered password is pre-filled; otherwise the field stays empty.
			m_jPasswardField.setText(strRememberdPwd);
		}
		mainJPanel.add(passwordLabel);
		mainJPanel.add(m_jPasswardField);

		// Add the check box.
		m_jCheckBox = new JCheckBox((String) map.get("lbl_remember_password"),
				!m_bUserEnteredPwd);
		// The box starts ticked exactly when a remembered password was pre-filled.
		m_jCheckBox.setBounds(15, 130, 250, 20);
		m_jCheckBox.setFont(ConstantClass.T3FONT);

		mainJPanel.add(m_jCheckBox);

		con.add(mainJPanel, BorderLayout.CENTER);

		// Create south panel.
		final JPanel buttonJPanel = new JPanel();

		// Modify the flow layout alignment of the button panel.
		((FlowLayout) buttonJPanel.getLayout()).setAlignment(FlowLayout.RIGHT);
		((FlowLayout) buttonJPanel.getLayout()).setHgap(2);

		// Add the ok button
		m_okJButton = new JButton((String) map.get("btn_ok"));
		m_okJButton.setMnemonic(KeyEvent.VK_O);
		m_okJButton.setFont(ConstantClass.T3FONT);

		m_okJButton.addActionListener(actionListener);

		buttonJPanel.add(m_okJButton);

		// Pressing Enter in the dialog activates OK.
		getRootPane().setDefaultButton(m_okJButton);

		// Add the Cancel button
		final JButton cancelJButton = new JButton((String) map
				.get("btn_cancel"));
		cancelJButton.setMnemonic(KeyEvent.VK_C);
		cancelJButton.setFont(ConstantClass.T3FONT);

		cancelJButton.addActionListener(actionListener);

		buttonJPanel.add(cancelJButton);

		con.add(buttonJPanel, BorderLayout.SOUTH);

		buttonJPanel.setBorder(new CompoundBorder(
				new EmptyBorder(0, 2, 1, 1), new EtchedBorder()));

		// Exit the application when the dialog is closed without a successful login.
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(final WindowEvent we)
			{
				// A successful login must call setLoginStatus(true) before dispose(), or this
				// branch closes the program.
				if (!m_bLoginStatus)
				{
					dispose();
					System.exit(0);
				}

			}

		});
	}

	public String getSelectedUser()
	{
		return (String) m_userJComboBox.getSelectedItem();
	}

	public JPasswordField getPasswardField()
	{
		return m_jPasswardField;
	}

	public JButton getOKButton()
	{
		return m_okJButton;
	}

	public JCheckBox getRememberCheckBox()
	{
		return m_jCheckBox;
	}

	public JComboBox getUserComboBox()
	{
		return m_userJComboBox;
	}

	/**
	 * Overrides the flag computed in createGUI; the check box state is not changed by it.
	 */
	public void setUserEnteredPwd(final boolean isUserEnteredPwd)
	{
		m_bUserEnteredPwd = isUserEnteredPwd;
	}

	public boolean isUserEnteredPwd()
	{
		return m_bUserEnteredPwd;
	}

	/**
	 * Returns the label map for uiName, or null when its resource is not found, in which case the
	 * message is first displayed through the MessageHandler. Exceptions other than
	 * FileNotFoundException propagate to the caller.
	 */
	private Map getScreenMap(final String uiName)
	{
		Map map = null;

		try
		{
			map = ScreenResourceManager.getScreenElements(uiName);

		}
		catch (FileNotFoundException e)
		{
			final MessageHandler handler = MessageHandler.getMessageHandler();
			handler.displayMessage(e.getMessage(), uiName);
		}
		return map;

	}

	/**
	 * Call with true before disposing after a successful login, so the close listener does not
	 * exit.
	 */
	public void setLoginStatus(final boolean bLoginStatus)
	{
		m_bLoginStatus = bLoginStatus;
	}
}
