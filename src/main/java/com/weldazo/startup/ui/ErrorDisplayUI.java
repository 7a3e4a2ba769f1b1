/*
 * Shows error strings from a static list as link-style labels in a dialog, with one button that
 * hides it. Callers queue errors through addErrorList before constructing the dialog: the
 * constructor reads the list once to build the labels and size the label array, so later additions
 * do not appear in an existing instance. start then fixes the size at 500 by 300, centres the
 * dialog and shows it.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ErrorDisplayUI extends JDialog {

	private JPanel m_mainJPanel = new JPanel();
	/**
	 * Field initialisers run before the constructor body, so this size reflects the static list at
	 * construction time, with at least five slots; for example, 3 queued errors give an array of 5
	 * and 7 give 7.
	 */
	public JLabel[] m_errorJLabelArray = new JLabel[Math.max(5, errorList.size())];
	public JLabel m_errorJLabel;
	private JButton m_yesJButton;
	private int m_bY = 0;
	/**
	 * Static and shared by every instance, so errors accumulate across dialogs; nothing in this
	 * class clears it.
	 */
	public static List errorList = new ArrayList();

	public ErrorDisplayUI() throws FileNotFoundException {
		Map mapping = null;
		ScreenResourceManager m_screenResourceManager = new ScreenResourceManager();
		mapping =
			m_screenResourceManager.getScreenElements("StatusError");
		// An empty map is only logged, and construction continues; the title and button lookups
		// then find no entries.
		if (mapping.isEmpty()) {
			LogController logController = LogController.getLogController();
			logController.addLogMsg(
			"debug",
			"info",
			getClass().getName()
				+ ":"
				+ "No map entries found");
		}
		setTitle((String) mapping.get("title"));

		TitledBorder titled = BorderFactory.createTitledBorder("");
		m_mainJPanel.setBorder(titled);

		BoxLayout boxLayout = new BoxLayout(m_mainJPanel, BoxLayout.Y_AXIS);
		m_mainJPanel.setLayout(boxLayout);
		m_mainJPanel.setBackground(Color.white);

		LogController.getLogController();
		LogController.addLogMsg(
			"debug",
			"info",
			getClass().getName()
				+ ":"
				+ "The size of the err is :"
				+ errorList.size());

		// Each error becomes a label with 10-pixel padding and its own HotLinkListener, which
		// opens error help on click; the labels stack vertically in the white panel.
		for (int i = 0; i < errorList.size(); i++) {

			m_errorJLabel = new JLabel((String) errorList.get(i));
			m_errorJLabelArray[i] = m_errorJLabel;

			m_errorJLabel.setBorder(new EmptyBorder(10, 10, 10, 10));
			m_errorJLabel.setFont(ConstantClass.T3FONT);

			m_errorJLabel.addMouseListener(new HotLinkListener(this));
			m_mainJPanel.add(m_errorJLabel);
		}

		// Only a horizontal scrollbar can appear; the label column is never scrolled vertically.
		JScrollPane jScrollPane =
			new JScrollPane(
				m_mainJPanel,
				JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getContentPane().add(jScrollPane, BorderLayout.CENTER);

		m_yesJButton = new JButton((String) mapping.get("buttonYes"));
		m_yesJButton.setFont(ConstantClass.T3FONT);
		m_yesJButton.setMnemonic('O');
		m_yesJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The dialog is hidden rather than disposed, so start can show it again.
				ErrorDisplayUI.this.setVisible(false);
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.setFont(ConstantClass.T3FONT);
		buttonPanel.add(m_yesJButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public static void addErrorList(String error) {
		errorList.add(error);
	}

	public void start() throws FileNotFoundException {
		// The size is set before centring because setLocation reads the dialog's current width and
		// height.
		setSize(new Dimension(500, 300));
		setLocation(this);
		// Re-applies the installed look and feel to every child, for example after setLookFeel has
		// changed it.
		SwingUtilities.updateComponentTreeUI(this);
		setResizable(false);
		show();
	}

	/**
	 * Installs only the Windows look and feel; where it is unsupported, the failure is logged and
	 * the current look stays.
	 */
	public void setLookFeel() {
		try {
			UIManager.setLookAndFeel(new WindowsLookAndFeel());
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			String msg = "Windows Look and Feel not supported";
			LogController logController = LogController.getLogController();
			logController.addLogMsg(
				"debug",
				"info",
				getClass().getName() + ":" + msg);
		}
	}

	/**
	 * Centres the given dialog on the screen.
	 */

	public void setLocation(JDialog dialog) {
		Toolkit toolkit = null;
		Dimension dimension = null;
		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();
		// Centring uses integer division: a 500x300 dialog on a 1280x1024 screen goes to (390,
		// 362).
		int nScreenHeight = (int) dimension.getHeight();
		int nScreenWidth = (int) dimension.getWidth();
		int nFrameHeight = dialog.getHeight();
		int nFrameWidth = dialog.getWidth();
		dialog.setLocation(
			(nScreenWidth - nFrameWidth) / 2,
			(nScreenHeight - nFrameHeight) / 2);
	}
}
