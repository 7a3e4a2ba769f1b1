/*
 * Modal dialog, owned by the launch-pad frame, that asks for the code named by a response string
 * such as "SIM PIN" or "SIM PUK2", plus a replacement PIN when the response contains "PUK".
 * getScreenElement maps the response to a resource key, and that key's text is appended to the
 * title and to the PIN label. showPinAuthenticationScreen reuses one instance for each new
 * response: it refreshes the texts, clears both fields and shows the dialog. OK passes control to
 * AuthenticationHandler.authenticatePIN, while Cancel and closing the window call cancelPIN with
 * the mapped text. The screen text map loaded in the constructor is shared state that setTitle,
 * createGUI and getScreenElement all read.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.AuthenticationHandler;
import com.weldazo.startup.service.StartupManager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class PINAuthenticationScreen extends JDialog implements ActionListener {
	/**
	 * Response currently shown; the window listener and the Cancel path read it when the event
	 * fires, so a later showPinAuthenticationScreen call changes the text cancelPIN receives.
	 */
	private String m_strResponse = "";
	private JPasswordField m_jPasswardField ;
	private JPasswordField m_replPasswardField ;
	/**
	 * Label, button and title texts keyed by resource name; stays null if loading the SimPinLogin
	 * elements fails.
	 */
	private Map m_screenMap = null;
	private JLabel m_pinLabel =null;
	private JLabel m_replacementPinLabel =null;
	private Box m_verticalBox =null; 
	private Box m_replacementBox = null;

	public PINAuthenticationScreen(String strResponse) {

		super(LaunchPad.getLaunchPadFrame());
		setModal(true);
		setSize(340, 130);
		setLocationRelativeTo(LaunchPad.getLaunchPadFrame());
		setResizable(false);
		m_strResponse = strResponse;

		// The map must be loaded before setTitle and createGUI below, because both dereference it.
		try {
			new ScreenResourceManager();
			m_screenMap = ScreenResourceManager.
			getScreenElements("SimPinLogin");
		} catch (FileNotFoundException e) {
			MessageHandler.displayMessage(e.getMessage(),"SimPinLogin_en.properties");
		}
		setTitle(m_strResponse);
		createGUI(m_strResponse);

		// Closing the window only calls cancelPIN and ignores its result; with JDialog's default
		// close operation the dialog is hidden either way, whereas Cancel disposes it only when
		// cancelPIN returns true.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowEvent) {
				AuthenticationHandler authHandler = new AuthenticationHandler();
				authHandler.cancelPIN(getScreenElement(m_strResponse));
			}
		});
	}

	private void createGUI(String m_strResponse) {
		Container contentPane = getContentPane();

		m_verticalBox = Box.createVerticalBox(); 
		
		Box pinRow = Box.createHorizontalBox();
		
		String strLabel1 = (String)m_screenMap.get("label1");
		String strLabel1PostText = getScreenElement(m_strResponse);
		m_pinLabel = new JLabel(strLabel1 + " " + strLabel1PostText);
		m_pinLabel.setAlignmentX(RIGHT_ALIGNMENT);

		// Only the PIN field gets the 8-character document; the replacement field below accepts
		// input of any length.
		m_jPasswardField = new JPasswordField(8);
		Dimension dimension = new Dimension(100, 20);
		
		m_jPasswardField.setPreferredSize(dimension);
		m_jPasswardField.setMaximumSize(dimension);
		m_jPasswardField.setFont(ConstantClass.T3FONT);
		
		m_jPasswardField.setDocument(new FixedSizePlainDocument(8));
		
		pinRow.add(Box.createHorizontalStrut(20));
		pinRow.add(m_pinLabel);
		pinRow.add(Box.createHorizontalGlue());
		pinRow.add(m_jPasswardField);
		pinRow.add(Box.createHorizontalStrut(20));
		
		m_verticalBox.add(Box.createVerticalStrut(5));
		m_verticalBox.add(pinRow);
		
		m_replacementBox = Box.createHorizontalBox();
		
		String strLabel2 = (String) m_screenMap.get("label2");
		JLabel replLabel = new JLabel(strLabel2);
		
		m_replPasswardField = new JPasswordField();
		
		m_replPasswardField.setPreferredSize(dimension);
		m_replPasswardField.setMaximumSize(dimension);
		m_replPasswardField.setFont(ConstantClass.T3FONT);
		
		m_replacementBox.add(Box.createHorizontalStrut(20));
		
		LogController.getLogController().
		addLogMsg("debug", "info", 
				getClass().getName() + ":" + strLabel2);
		
		m_replacementBox.add(replLabel);
		m_replacementBox.add(Box.createHorizontalGlue());
		m_replacementBox.add(m_replPasswardField);
		m_replacementBox.add(Box.createHorizontalStrut(20));
		
		
		m_verticalBox.add(m_replacementBox);
		// The replacement row is always added and only hidden when not needed, so
		// showPinAuthenticationScreen can toggle it without rebuilding the layout.
		boolean bShowReplacementPin = shouldDisplayReplacementOption(m_strResponse);
		if(!bShowReplacementPin){
			m_replacementBox.setVisible(false);
		}
				
		Box buttonRow = Box.createHorizontalBox();
		String strOK = (String)m_screenMap.get("btn_ok");
		JButton okButton = new JButton(strOK);
		okButton.setMnemonic('O');
		okButton.setFont(ConstantClass.T3FONT);
		// actionPerformed compares this command with "OK"; any other command, including the Cancel
		// button's, takes the cancel path.
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);

		String strCancel = (String)m_screenMap.get("btn_cancel");
		JButton cancelButton = new JButton(strCancel);
		cancelButton.setMnemonic('C');
		cancelButton.setFont(ConstantClass.T3FONT);
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener(this);

		buttonRow.add(Box.createHorizontalGlue());
		buttonRow.add(okButton);
		buttonRow.add(Box.createHorizontalStrut(20));
		buttonRow.add(cancelButton);
		buttonRow.add(Box.createHorizontalStrut(20));

		m_verticalBox.add(Box.createVerticalGlue());
		m_verticalBox.add(buttonRow);
		m_verticalBox.add(Box.createVerticalStrut(5));
		
		contentPane.add(m_verticalBox);
		// Pressing Enter anywhere in the dialog fires OK.
		getRootPane().setDefaultButton(okButton);
	}

	public JPasswordField getPasswardField() {
		return m_jPasswardField;
	}
	
	/**
	 * Any title set becomes the "title" resource text plus the mapped response text; for example
	 * "SIM PIN" gives the title text, a space, then the "simpin" text. When the session's UT name
	 * is "AddValue" (any case), the fixed AddValueLabel text is used instead and the response is
	 * ignored.
	 */
	@Override
	public void setTitle(String m_strResponse) {
		
		String strPreText = (String)m_screenMap.get("title");
		String strPostText = getScreenElement(m_strResponse);
		if(com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("AddValue")){
			super.setTitle((String)m_screenMap.get("AddValueLabel"));
		}else{
			super.setTitle(strPreText + " " + strPostText);
		}
	}
	
	/**
	 * Stores the new response so later cancels use it, rebuilds the title and label, clears both
	 * fields and shows or hides the replacement row. Because the dialog is modal, the
	 * setVisible(true) branch blocks until it is hidden or disposed; a dialog already showing is
	 * only repainted.
	 */
	public void showPinAuthenticationScreen(String m_strResponse) {
		this.m_strResponse = m_strResponse;
		setTitle(m_strResponse);
		
		String strLabel1 = (String)m_screenMap.get("label1");
		String strLabel1PostText = getScreenElement(m_strResponse);
		m_pinLabel.setText(strLabel1 + " " + strLabel1PostText);
		m_jPasswardField.setText("");
		m_replPasswardField.setText("");
		boolean bReplacementPin = shouldDisplayReplacementOption(m_strResponse);
		
		if(bReplacementPin){
			m_replacementBox.setVisible(true);
		}else{
			m_replacementBox.setVisible(false);
		}
		
		this.invalidate();
		
		if(this.isVisible()){
			this.repaint();
		}else{
			setVisible(true);
		}
	}
	
	/**
	 * The result has at most 8 characters because of the field's document.
	 */
	public String getPin(){
		return m_jPasswardField.getText();
	}
	
	/**
	 * Returns null rather than an empty string while the replacement row is hidden, which tells a
	 * hidden row apart from an empty entry.
	 */
	public String getReplacementPin(){
		String strReplacementPin = null;
		if(m_replPasswardField.isVisible() && m_replacementBox.isVisible()){
			strReplacementPin =  m_replPasswardField.getText();
		}
		return strReplacementPin;
	}
	
	/**
	 * The test is case-sensitive: "SIM PUK2" and "PH-NET PUK" show the replacement row, but "sim
	 * puk" does not, even though getScreenElement matches it ignoring case.
	 */
	public boolean shouldDisplayReplacementOption(String m_strResponse){
		
		if(m_strResponse.contains("PUK")){
			return true;
		}else{
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent actionEvent){
		String strActionCmd = actionEvent.getActionCommand();
		AuthenticationHandler authHandler = new AuthenticationHandler();
		if(strActionCmd.equals("OK")){
			authHandler.authenticatePIN();
		}else{
			// Only when cancelPIN returns true is the dialog disposed and startup refreshed;
			// otherwise the dialog stays open.
			boolean stat = authHandler.cancelPIN(getScreenElement(m_strResponse));
			if(stat)
			{
				dispose();
				StartupManager.refresh(false);
			}
		}
	}
	
	/**
	 * Maps a response, ignoring case, to its resource key and returns that key's text from the
	 * screen map; for example "ph-net puk" gives "phnetpuk". An unrecognised response is logged
	 * together with its length and yields an empty string, so the label and title then end in a
	 * bare space.
	 */
	private String getScreenElement(String m_strResponse) {
		String strKey = null;
		String strValue = "";
		
		if(m_strResponse.equalsIgnoreCase("UT PIN")){
			strKey = "utpin";
		}else if(m_strResponse.equalsIgnoreCase("SIM PIN")){
			strKey = "simpin";
		}else if(m_strResponse.equalsIgnoreCase("SIM PUK")){
			strKey = "simpuk";
		}else if(m_strResponse.equalsIgnoreCase("PH-SIM PIN")){
			strKey = "phsimpin";
		}else if(m_strResponse.equalsIgnoreCase("PH-FSIM PIN")){
			strKey = "phfsimpin";
		}else if(m_strResponse.equalsIgnoreCase("PH-FSIM PUK")){
			strKey = "phfsimpuk";
		}else if(m_strResponse.equalsIgnoreCase("SIM PIN2")){
			strKey = "simpin2";
		}else if(m_strResponse.equalsIgnoreCase("SIM PUK2")){
			strKey = "simpuk2";
		}else if(m_strResponse.equalsIgnoreCase("PH-NET PIN")){
			strKey = "phnetpin";
		}else if(m_strResponse.equalsIgnoreCase("PH-NET PUK")){
			strKey = "phnetpuk";
		}else if(m_strResponse.equalsIgnoreCase("PH-NETSUB PIN")){
			strKey = "phnetsubpin";
		}else if(m_strResponse.equalsIgnoreCase("PH-NETSUB PUK")){
			strKey = "phnetsubpuk";
		}else if(m_strResponse.equalsIgnoreCase("PH-SP PIN")){
			strKey = "phsppin";
		}else if(m_strResponse.equalsIgnoreCase("PH-SP PUK")){
			strKey = "phsppuk";
		}else if(m_strResponse.equalsIgnoreCase("PH-CORP PIN")){
			strKey = "phcorppin";
		}else if(m_strResponse.equalsIgnoreCase("PH-CORP PUK")){
			strKey = "phcorppuk";
		}else{
			LogController.getLogController().
			addLogMsg("debug", "info", 
					getClass().getName() + ":" + "m_strResponse= " 
					+ m_strResponse + m_strResponse.length());
		}
		
		if(strKey != null){
			strValue = (String)m_screenMap.get(strKey);
		}
		return strValue;
	}
	
	/**
	 * Rejects the whole insertion when it would push the length past maxSize. With 6 characters
	 * present, pasting "123" (6 + 3 = 9 > 8) inserts nothing rather than a truncated part.
	 */
	class FixedSizePlainDocument extends PlainDocument {

	    int maxSize;

	    public FixedSizePlainDocument(int limit) {
	    	maxSize = limit;
	    }

	    public void insertString(int offs, String str, 
	                  AttributeSet a) throws BadLocationException {

	       if ((getLength() + str.length()) <= maxSize) {
	         super.insertString(offs, str, a);
	       } else {
	          throw new BadLocationException("Insertion exceeds " +
	            		  "max size of document", offs);
	       }
	    }
	}
}
