package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.ExportProfileHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class constructs the dialog for exporting profiles. This will be shown
 * on LaunchPad with a list of the profiles currently available and options to
 * copy the profiles and cancel.
 */
public class ExportProfileDialog extends JDialog implements
		ActionListener {

	private JComboBox profileComboBox;

	private JTextField profileTextField;

	private File selectedDir;

	private JButton browseButton;

	private JButton copyButton;

	private JButton cancelButton;

	private boolean isTextFieldValueSet = false;

	/**
	 * Constructs the component of the dialog. It takes the list of profiles
	 * to be shown in the combo box.
	 * 
	 * @param usersProfileList
	 *            The profiles to add to the combo box.
	 */
	public ExportProfileDialog(List usersProfileList) {
		// The dialog is owned by the launch pad frame and centred on it at line 271.
		super(LaunchPad.getLaunchPadFrame());
		// The dialog is modal, so setVisible(true) at line 275 blocks. The constructor returns
		// only after the dialog is disposed by Copy or Cancel.
		setModal(true);

		setSize(410, 150);

		setLocationRelativeTo(LaunchPad.getLaunchPadFrame());
		setResizable(false);
		try {
			// The GUI must be built before the dialog is shown. If screen resources are missing, a
			// message is shown and the dialog is never made visible.
			createGUI(usersProfileList);
			setVisible(true);
		} catch (FileNotFoundException fnfEx) {
			MessageHandler.displayMessage(fnfEx.getMessage());
		}
	}

	/**
	 * Creates the GUI for Export Profiles dialog containing the combo box
	 * with list of all the profiles and a text field for copy profile
	 * location.
	 * 
	 * @param usersProfileList
	 *            the profiles to add to the combo box.
	 */
	private void createGUI(List usersProfileList)
			throws FileNotFoundException {
		// main panel having three sub panels
		JPanel mainPanel = new JPanel();
		// 380x80 fits inside the 410x150 dialog and leaves room for the button panel in the south.
		mainPanel.setPreferredSize(new Dimension(380, 80));
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		mainPanel.setFont(ConstantClass.T3FONT);
		
		ScreenResourceManager screenResourceManager  = new ScreenResourceManager();
		Map screenMap = screenResourceManager.getScreenElements("ExportProfile");
		
		// adding title to export profile screen
		setTitle((String)screenMap.get("title"));
		
		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));

		JPanel centrePanel = new JPanel();
		centrePanel.setLayout(new BoxLayout(centrePanel, BoxLayout.Y_AXIS));

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));

		// creating the label for the combo box
		String strProfileLbl = (String)screenMap.get("lblselectprofile");
		JLabel profileLabel = new JLabel(strProfileLbl);
		// leftPanel uses BoxLayout, so the label's position comes from that layout rather than
		// from these bounds.
		profileLabel.setBounds(20, 20, 100, 25);
		profileLabel.setFont(ConstantClass.T3FONT);

		// Glue above and below centres the label vertically. The centre panel uses the same
		// pattern so the label and the combo box line up.
		leftPanel.add(Box.createVerticalGlue());
		leftPanel.add(profileLabel);
		leftPanel.add(Box.createVerticalGlue());

		// creating the combo box with the profiles
		profileComboBox = new JComboBox(usersProfileList.toArray());
 

		// In a BoxLayout the maximum size stops the combo box from stretching to fill the column.
		profileComboBox.setPreferredSize(new Dimension(150, 25));
		profileComboBox.setMaximumSize(new Dimension(150, 25));
		profileComboBox.setMinimumSize(new Dimension(100, 25));

		centrePanel.add(Box.createVerticalGlue());
		centrePanel.add(profileComboBox);
		centrePanel.add(Box.createVerticalGlue());
		// creating label for the text field
		String strLocationLbl = (String)screenMap.get("lblselectlocation");

		JLabel locationLabel = new JLabel(strLocationLbl);
		locationLabel.setBounds(20, 55, 110, 25);
		locationLabel.setFont(ConstantClass.T3FONT);
		leftPanel.add(locationLabel);

		profileTextField = new JTextField();
		profileTextField.setPreferredSize(new Dimension(150, 25));
		profileTextField.setMaximumSize(new Dimension(150, 25));
		profileTextField.setMinimumSize(new Dimension(150, 25));
		profileTextField.setFont(ConstantClass.T3FONT);

		centrePanel.add(profileTextField);

		// adding main panel to the main container
		getContentPane().add(mainPanel, BorderLayout.NORTH);
		// create the browse button
		String strBrowseBtnName = (String)screenMap.get("btnbrowse");
		browseButton = new JButton(strBrowseBtnName);
		browseButton.addActionListener(this);
		browseButton.setBounds(290, 55, 70, 25);
		browseButton.setFont(ConstantClass.T3FONT);
		browseButton.setMnemonic('B');
		// adding browse button to right panel
		rightPanel.add(Box.createVerticalGlue());
		rightPanel.add(browseButton);

		// Glue between the columns spreads spare width evenly around the three panels.
		mainPanel.add(Box.createHorizontalGlue());
		mainPanel.add(leftPanel);
		mainPanel.add(Box.createHorizontalGlue());
		mainPanel.add(centrePanel);
		mainPanel.add(Box.createHorizontalGlue());
		mainPanel.add(rightPanel);
		mainPanel.add(Box.createHorizontalGlue());
		// buttonPanel and adding copy and cancel button to buttonPanel
		JPanel buttonPanel = new JPanel();

		((FlowLayout) buttonPanel.getLayout()).setAlignment(FlowLayout.RIGHT);
		((FlowLayout) buttonPanel.getLayout()).setHgap(20);
		// adding copy button
		String strCopyBtnName = (String)screenMap.get("btncopy");
		copyButton = new JButton(strCopyBtnName);
		copyButton.setMnemonic('E');
		copyButton.setFont(ConstantClass.T3FONT);
		copyButton.addActionListener(this);
		buttonPanel.add(copyButton);
		// adding cancel button
		String strCancelBtnName = (String)screenMap.get("btncancel");
		cancelButton = new JButton(strCancelBtnName);
		cancelButton.setMnemonic('C');
		cancelButton.setFont(ConstantClass.T3FONT);
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		/* Adding button panel to south part */
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent actionEvent) {

		// checking for source for browse button
		if (actionEvent.getSource().equals(browseButton)) {
			isTextFieldValueSet = false;
			JFileChooser jFileChooser = new JFileChooser();
			int nfileChooserOption = 0;
			// Only directories can be picked, because the chosen path is the export destination.
			jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			nfileChooserOption = jFileChooser.showOpenDialog(this);
			if (nfileChooserOption == JFileChooser.APPROVE_OPTION
					&& jFileChooser.getSelectedFile() != null) {
				selectedDir = jFileChooser.getSelectedFile();
			}
			// selectedDir keeps its earlier value. Cancelling the chooser therefore writes the
			// previous directory back into the field and replaces anything typed there.
			if (selectedDir != null)
				profileTextField.setText(selectedDir.getAbsolutePath());
		}

		//checking for source as copy button
		if (actionEvent.getSource().equals(copyButton)) {
			String strSelectedFile = (String) profileComboBox.getSelectedItem();
			String strSelectedPath = (String) profileTextField.getText();

			// An empty path shows STT_0009 and keeps the dialog open. A path made only of spaces
			// passes this check.
			if (strSelectedPath.length() == 0 || strSelectedPath.equals("")) {
				MessageHandler.displayMessage("STT_0009");
				return;
			}

			// The text field value is passed as typed. It need not have come from the chooser.
			new ExportProfileHandler().exportProfile(strSelectedFile,
					strSelectedPath);
			// Disposing closes the modal dialog, which lets the constructor return.
			dispose();
		}

		//checking for the source as cancel button
		if (actionEvent.getSource().equals(cancelButton)) {
			dispose();
		}
	}
}
