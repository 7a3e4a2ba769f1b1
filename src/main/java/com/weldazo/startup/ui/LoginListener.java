package com.weldazo.startup.ui;

import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.startup.service.CorporateLoginHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Shared by LoginDialog's combo box and buttons. The source's top-level ancestor must be a
 * LoginDialog, or the cast fails.
 */
public class LoginListener implements ActionListener{

	public void actionPerformed(ActionEvent actionEvent){
		JComponent obj = (JComponent)actionEvent.getSource();
		LoginDialog loginDialog = (LoginDialog)obj.getTopLevelAncestor();
		CorporateLoginHandler corpLoginHandler = new CorporateLoginHandler();
		
		if(obj.equals(loginDialog.getOKButton())){
			boolean bIsAutenticate = false;
			
			// get the user name and password from the loginDialog
			String strUserName = loginDialog.getSelectedUser();
			String strPwd = loginDialog.getPasswardField().getText();
			boolean bUserEnteredPwd = loginDialog.isUserEnteredPwd();
			
			// validate the user through the login handler
			bIsAutenticate = corpLoginHandler.authenticate(strUserName,strPwd,bUserEnteredPwd);
			// Set before the dispose below, because dispose fires LoginDialog's windowClosed,
			// which exits when the status is false.
			loginDialog.setLoginStatus(bIsAutenticate);
			// if passed,then dispose the login dialog box otherwise display 
			// the login failed message in a dialog
			if(bIsAutenticate){
				// check whether the password has to be remembered or not. if so, then save it
				boolean bRememberPwd = loginDialog.getRememberCheckBox().isSelected();
				LogController.getLogController();
				LogController.addLogMsg("debug","info",getClass().getName()+":"+"bRememberPwd"+bRememberPwd+" bUserEnteredPwd "+bUserEnteredPwd);
				// Only a typed password is saved. One filled in from getPassword is not saved
				// again.
				if(bRememberPwd && bUserEnteredPwd){
					// save password against this user
					corpLoginHandler.savePassword(strUserName,strPwd);
	
					LogController.getLogController();
					LogController.addLogMsg("debug","info",getClass().getName()+":"+"Afret calling save password method");
				}	
				// An unticked box removes any saved password for this user, including one that was
				// auto-filled.
				if(!bRememberPwd){
					corpLoginHandler.removePassword(strUserName);
				
					LogController.getLogController();
					LogController.addLogMsg("debug","info",getClass().getName()+":"+"Afret calling remove password method");
				}
					
				loginDialog.dispose();
				}else{
					String strMessage = null;
					try{
						// If the message lookup fails, a fixed text is used instead. The dialog
						// stays open for another attempt.
						strMessage = MessageController.getMessage("STT_0003");
					}catch(Exception ex){
						strMessage = "Login Failed. Please retry";
					}
					JOptionPane.showMessageDialog(loginDialog,strMessage);
				}
		}else if(obj.equals(loginDialog.getUserComboBox())){
			String strUser = loginDialog.getSelectedUser();
			String strRememberdPwd = corpLoginHandler.getPassword(strUser);
			
			// check the password for this user name
			if(strRememberdPwd != null){
				// set the password into password field and check the checkbox
				loginDialog.getPasswardField().setText(strRememberdPwd);
				// Marks the password as not typed, so a successful login with this value will not
				// save it again.
				loginDialog.setUserEnteredPwd(false);
				// set the remember password flag to true
				loginDialog.getRememberCheckBox().setSelected(true);
			}else{
				//clear the passwod field and uncheck the checkbox
				loginDialog.getPasswardField().setText("");
				loginDialog.setUserEnteredPwd(true);
				loginDialog.getRememberCheckBox().setSelected(false);
			}
		}else{
			// Any other source, i.e. Cancel, closes the dialog and ends the application.
			loginDialog.dispose();
			System.exit(0);
		}
	}
}
