/*
 * Handles the OK, cancel and close commands of the profile screen's password change, checking the
 * three typed passwords against labels read from the profileUI screen resources. The constructor
 * loads those labels once into m_screenLabelsHashMap, which supplies both the messages shown and
 * the maxpwdlength limit. On OK, the user type picks one of two private change methods. Each
 * digests the old password, compares it with the stored digest for the session user, and refuses a
 * new password whose digest equals the other stored password. After a successful non-admin change,
 * a password already remembered locally is overwritten with the new one.
 */
package com.weldazo.startup.event;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.resourcemgt.exception.NoSuchUserException;
import com.weldazo.startup.service.CorporateLoginHandler;
import com.weldazo.startup.ui.ProfileUI;
import com.weldazo.userprofiles.exception.NoSuchUserProfileException;
import com.weldazo.userprofiles.service.ProfileResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JOptionPane;

public class ProfileUIListener implements ActionListener {

	/**
	 * Screen labels keyed by name. Both catches in the constructor only show the message, so this
	 * stays null if loading fails.
	 */
	private Map m_screenLabelsHashMap;
	private ProfileUI m_profileUI;
	public ProfileUIListener(ProfileUI profileUI) {
		this.m_profileUI = profileUI;
		try {
			m_screenLabelsHashMap = ScreenResourceManager.getScreenElements("profileUI");
		} catch (FileNotFoundException e) {
			MessageHandler.getMessageHandler();
			MessageHandler.displayMessage(e.getMessage());			
		} catch (MissingResourceException e) {
			MessageHandler.getMessageHandler();
			MessageHandler.displayMessage(e.getMessage());
		}		
	}
	
	public void actionPerformed(ActionEvent evt) {
		

		// The action command string picks the branch, and a command other than ok, cancel or close
		// does nothing.
		if (evt.getActionCommand().equals("ok")) {
			boolean pwdValid = true;
			boolean pwdConfirmed = true;
			boolean infoComplete = true;

			
			String oldPwd = m_profileUI.getOldPwd();
			String newPwd = m_profileUI.getNewPwd();
			String confirmPwd = m_profileUI.getConfirmPwd();
			int nMaxLength = 0;
			// If maxpwdlength is missing, parseInt receives null and throws NumberFormatException,
			// so the limit falls back to 64. A value such as "abc" does the same.
			try
            {
				nMaxLength = Integer.parseInt((String) m_screenLabelsHashMap.get("maxpwdlength"));
            }
            catch (NumberFormatException nfEx)
            {
            	nMaxLength = 64;
            }


			// Validate the entered passwords. On failure display a message
			// to the user and return.

			if (oldPwd.equals("") || newPwd.equals("") || confirmPwd.equals("")) {
				infoComplete = false;
				JOptionDialog.showMessageDialog(m_profileUI.getProfileUIFrame(),
						(String) m_screenLabelsHashMap.get("enterMandatoryInfo"));
				return;
			}
			// Only the old and new passwords are measured, because the confirmation must equal the
			// new one further down. For example, with a limit of 64 a new password of 65
			// characters stops here.
			if (oldPwd.length() > nMaxLength || newPwd.length() > nMaxLength)
			{
				JOptionDialog.showMessageDialog(m_profileUI.getProfileUIFrame(),
						(String) m_screenLabelsHashMap.get("exceedpwdlength"));
				return;
			}			
			// The comparison is exact and case sensitive, so a new password that differs only in
			// letter case passes this check.
			if (oldPwd.equals(newPwd)) {

				JOptionDialog.showMessageDialog(m_profileUI.getProfileUIFrame(),
						(String) m_screenLabelsHashMap.get("samePwd"));
				pwdValid = false;
				return;
			}

			if (!confirmPwd.equals(newPwd)) {
				pwdConfirmed = false;

				JOptionDialog.showMessageDialog(m_profileUI.getProfileUIFrame(),
						(String) m_screenLabelsHashMap.get("confirm"));
				return;
			}

			// Every check above that clears a flag also returns, so this condition is true
			// whenever execution reaches it.
			if (pwdValid && pwdConfirmed && infoComplete) {

				
				
				// After a successful user password change, a locally remembered password is replaced only if one
				// is already stored. A user who never chose to be remembered is not saved.
				boolean admin = "ADMIN".equals(m_profileUI.getUserType());
				// Only a user type of exactly ADMIN changes the admin password. Any other value,
				// including lowercase admin, changes the user password.
				boolean bSuccess = admin ? changeUserAdminPassword(oldPwd, newPwd) : changeUserPassword(oldPwd, newPwd);
				if (bSuccess) {
					System.out.println("ProfileUIListener.actionPerformed()=== Chk to save the pwd on PC");
					com.weldazo.security.service.SecurityManager sm = com.weldazo.security.service.SecurityManager
							.getSecurityManager();
					String strUserName  = sm.getSessionInfo().getUserID();
					CorporateLoginHandler corpLoginHandler = new CorporateLoginHandler();
					// If a password is remembered on the local machine,
					// replace it with the new one.
					String strEncUserPassword = corpLoginHandler.getPassword(strUserName);
					if(strEncUserPassword != null && !admin)
					{
						System.out.println("ProfileUIListener.actionPerformed()=== User pwd to be saved on PC");
						// The plain new password is passed, just as the login dialog saves the
						// typed password rather than a digest.
						corpLoginHandler.savePassword(strUserName, newPwd);
					}
					
						
					
					// The success label is shown and the frame closed only when the change method
					// returned true. Failures leave the frame open.
					JOptionPane.showMessageDialog(m_profileUI.getProfileUIFrame(),
							(String) m_screenLabelsHashMap.get("success"));
					m_profileUI.getProfileUIFrame().dispose();
				}
			}
		} else if (evt.getActionCommand().equals("cancel")) {
			// Cancel only refreshes the screen, while close disposes the frame.
			m_profileUI.refresh();
		} else if (evt.getActionCommand().equals("close")) {
			m_profileUI.getProfileUIFrame().dispose();
		}
	}

	/**
	 * This method calls the changeUserPassword(String userName,newPassword)
	 * method in ProfileResourceManager
	 * 
	 * @param oldPwd -
	 *            current password of the user.
	 * @param newPwd -
	 *            new password for the user.
	 * @return - TRUE, if the change successful, else FALSE.
	 */
	private boolean changeUserPassword(String oldPwd, String newPwd) {
		// Starts true, and each failure path below clears it.
		boolean changeSuccess = true;
		String existingPwd = null;

		com.weldazo.security.service.SecurityManager sm = com.weldazo.security.service.SecurityManager.getSecurityManager();
		String userName = sm.getSessionInfo().getUserID();
		// The old password is digested so it can be compared with the stored value rather than
		// with plain text.
		String encryptedPwd = sm.getMessageDigest(oldPwd);
		ProfileResourceManager prm = ProfileResourceManager.getManager();
		String userAdminPwd = null;
		
		
		try {
			System.out.println("before ");
			// If the user is unknown, both values stay null. The comparison below then also fails,
			// so MMI_9021 is shown after the exception's own message.
			existingPwd = prm.getUserPassword(userName);
			userAdminPwd = prm.getUserAdminPass(userName);
			System.out.println("user entered pwd and actual pwd read");
		} catch (NoSuchUserException e) {
			changeSuccess = false;
			MessageHandler.getMessageHandler();
			MessageHandler.displayMessage(e.getMessage());
		}

		// If the old password's digest does not match, the change ends without writing anything.
		if (encryptedPwd.equals(existingPwd)) {
			System.out.println("match password");
			String strNewEncPwd = sm.getMessageDigest(newPwd);
			// A new password whose digest equals the admin password digest is refused with
			// MMI_9022, and nothing is written.
			if (strNewEncPwd.equals(userAdminPwd)) {
				System.out.println("ProfileConfigHandler.changeUserPassword()======existingPwd.equals(strNewEncPwd)");
						changeSuccess = false;
						System.out.println("user pwd is equals to admin pwd");
						MessageHandler.getMessageHandler();
						MessageHandler.displayMessage("MMI_9022");
	        		
				
			} else {
				try {
					// A NoSuchUserProfileException here is printed, and changeSuccess becomes
					// false.
					prm.changeUserPassword(userName, strNewEncPwd);
				} catch (NoSuchUserProfileException e) {
					changeSuccess = false;
					e.printStackTrace();
				}

			}
			System.out.println("After change");
		} else {
			System.out.println("in else ");
			changeSuccess = false;
			MessageHandler.getMessageHandler();
			MessageHandler.displayMessage("MMI_9021");

		}

		return changeSuccess;
	}
	/**
	 * This method calls the changeUserAdminPassword(String userName,newPassword)
	 * method in ProfileResourceManager
	 * 
	 * @param oldPwd -
	 *            current admin password of the user.
	 * @param newPwd -
	 *            new admin password for the user.
	 * @return - TRUE, if the change successful, else FALSE.
	 */
	private boolean changeUserAdminPassword(String oldPwd, String newPwd) {
		boolean changeSuccess = true;
		String existingPwd = null;
		String userPwd = null;

		com.weldazo.security.service.SecurityManager sm = com.weldazo.security.service.SecurityManager.getSecurityManager();
		String userName = sm.getSessionInfo().getUserID();
		String encryptedPwd = sm.getMessageDigest(oldPwd);
		ProfileResourceManager prm = ProfileResourceManager.getManager();
			
		try {
			// The user password digest is read as well, so the new admin password can be checked
			// against it. This mirrors the check in changeUserPassword the other way round.
			userPwd = prm.getUserPassword(userName);
			existingPwd = prm.getUserAdminPass(userName);
		} catch (NoSuchUserException e) {
			changeSuccess = false;
			MessageHandler.getMessageHandler();
			MessageHandler.displayMessage(e.getMessage());
		}

		if (encryptedPwd.equals(existingPwd)) {
			System.out.println("match password");
			String strNewEncPwd = sm.getMessageDigest(newPwd);
			if (userPwd.equals(strNewEncPwd)) {
				changeSuccess = false;
				System.out.println("user pwd is equals to admin pwd");
				MessageHandler.getMessageHandler();
				MessageHandler.displayMessage("MMI_9022");
			} else {
				try {
					System.out.println("After change");
					// This write is reached only when the old admin digest matches and the new
					// digest differs from the stored user password digest.
					prm.changeUserAdminPassword(userName, strNewEncPwd);
				} catch (NoSuchUserProfileException e) {
					changeSuccess = false;
					e.printStackTrace();
				}

			}
		} else {
			changeSuccess = false;
			System.out.println("in else ");
			MessageHandler.getMessageHandler();
			MessageHandler.displayMessage("MMI_9021");

		}

		return changeSuccess;
	}

}
