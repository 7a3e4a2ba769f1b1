package com.weldazo.startup.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.startup.service.CorporateLoginHandler;
import com.weldazo.startup.ui.LoginDialog;
import com.weldazo.userprofiles.bo.UserProfile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * This class is for handle all the GUI events
 * 
 * This class should be invoked from the Login dialog. I must be able to handle
 * following events i. When click cancel button, Application should be exit. ii.
 * when click OK button, Login info will be authonticated through the
 * CorporateLoginHandler. iii. When select a user, corresponded password will be
 * retured from the CorporateLoginHandler if it has saved for the user.
 */
public class LoginListener implements ActionListener {

    /**
     * This is the action event handler for the buttons on the login dialog.
     * 
     * @param actionEvent
     *            Action event which causes for this method's invocation.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
	final String STT_0003 = "STT_0003";
	/* get the source of the action which has been fired. */
	final JComponent source = (JComponent) actionEvent.getSource();
	// The dialog is taken from the clicked component's top-level ancestor, so this listener works
	// only on components placed inside a LoginDialog.
	final LoginDialog loginDialog = (LoginDialog) source.getTopLevelAncestor();
	// A new handler is created for each event, so no handler state carries over between clicks.
	final CorporateLoginHandler corpLoginHandler = new CorporateLoginHandler();

	/* check the source of the action and take appropriate action. */
	if (source.equals(loginDialog.getOKButton())) {
	    final String strUserName = loginDialog.getSelectedUser();
	    final String strPwd = new String(loginDialog.getPasswardField()
		    .getPassword());
	    // An empty password is rejected before authentication and gets the same message as a
	    // failed login.
	    if (strPwd.equalsIgnoreCase("")) {
		MessageHandler.displayMessage(STT_0003);
		return;
	    }
	    // This flag is false when the field was filled from a remembered password and true when
	    // typed. It is passed to authenticate and limits saving below.
	    final boolean bUserEnteredPwd = loginDialog.isUserEnteredPwd();

	    final boolean bIsAutenticate = corpLoginHandler.authenticate(
		    strUserName, strPwd, bUserEnteredPwd);
	    // The login status is set on the dialog for both outcomes, before the dialog may be
	    // disposed.
	    loginDialog.setLoginStatus(bIsAutenticate);
	    if (bIsAutenticate) {
		// if the password entered by the user is authenticated
		final boolean bRememberPwd = loginDialog.getRememberCheckBox()
			.isSelected();
		System.out.println("bRememberPwd" + bRememberPwd
			+ " bUserEnteredPwd " + bUserEnteredPwd);
		// Only a typed password is saved. A remembered one filled in automatically is not written
		// again.
		if (bRememberPwd && bUserEnteredPwd) {
		    // if the user wants the system to remember him
		    corpLoginHandler.savePassword(strUserName, strPwd); // save
		    // the
		    // password to
		    // local
		    // machine.
		    System.out.println("Afret calling save password method");
		}
		// Unticking the box on a successful login clears the stored password for this user.
		if (!bRememberPwd) { // if the user doesn't want the system
		    // to remember him
		    corpLoginHandler.removePassword(strUserName); // remove the
		    // password
		    // from the
		    // local
		    // machine.
		    System.out.println("Afret calling remove password method");
		}
		// The profile is loaded before the dialog is disposed.
		UserProfile.loadUserProfile();
		loginDialog.dispose(); // Dispose the Login dialog
	    } else {
		MessageHandler.displayMessage(STT_0003);
	    }
	    /* if the source of the action is to select a user. */
	} else if (source.equals(loginDialog.getUserComboBox())) {
	    final String strUser = loginDialog.getSelectedUser();
	    // A null result means no password is stored for this user.
	    final String strRememberdPwd = corpLoginHandler.getPassword(strUser);
	    /*
	     * if the password is already present in the local system (if the
	     * user has chosen the 'remember password'otion before).
	     */
	    if (strRememberdPwd != null) {
		// display the decrypted password in the password field.
		loginDialog.getPasswardField().setText(strRememberdPwd);

		// Sets a flag userEnteredPassword to false indicating that
		// current text in
		// the text field is generated programmatically, not from user
		// input
		loginDialog.setUserEnteredPwd(false);
		// since remembered password is already there, tick the
		// 'remember password' option.
		loginDialog.getRememberCheckBox().setSelected(true);
	    } else {
		// else blank out the password field
		loginDialog.getPasswardField().setText("");

		// Sets a flag userEnteredPassword to true since any text in
		// the field will now come from user input.
		loginDialog.setUserEnteredPwd(true);
		// also uncheck the 'remember password' option.
		loginDialog.getRememberCheckBox().setSelected(false);
	    }
	} else {
	    // Any source other than the OK button and the user combo box exits the application.
	    loginDialog.dispose();
	    System.exit(0);
	}
    }
}
