/*
 * Shows one shared modal dialog that describes a connected UT device (manufacturer, model, port
 * and profile name) and lets the user pick a profile XML file. The profile button runs a loop:
 * open a file chooser, check the chosen name and parse the bundled profile of that name, update
 * the UT mapping and the brand-name property list, then ask StartupManager to search for the UT
 * again. Cancelling the chooser reports a UT disconnection to the launch pad instead. Each call to
 * showProfileFetcherUI rebuilds the panel from the ProfileFetcher screen labels and blocks until
 * the dialog is hidden.
 */
package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.StaxUTProfileReader;
import com.weldazo.exception.ErrorMessageHolder;
import com.weldazo.exception.ErrorMessageNotifier;
import com.weldazo.exception.ErrorObject;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.startup.service.ProfileSave;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.service.UTMappingUpdater;
import com.weldazo.ut.UTDetails;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProfileFetcherUI extends JDialog
{

	private static final long serialVersionUID = -1580429305503178588L;

	private JPanel m_mainJPanel = new JPanel();

	private JLabel m_pdpJLabel;

	private JLabel msgSearchProfile;

	private JLabel deviceDetails;

	private JLabel profileName;

	private JLabel manufacturerName;

	private JLabel modelName;

	private JLabel connectionDetails;

	/**
	 * These four value labels are created once and reused across calls; only their text and font
	 * change each time the dialog is shown.
	 */
	private JLabel manufacturerNameFromUT = new JLabel("");

	private JLabel modelNameFromUT = new JLabel("");

	private JLabel connectionDetailsFromUT = new JLabel("");

	private JLabel profileForTheUT = new JLabel("");

	private JButton m_profileFileJButton;

	private JButton m_helpJButton;

	private JPanel m_pnlManufacturer = null;

	private JPanel m_pnlModel = null;

	private JPanel m_pnlConnDetails = null;

	private JPanel m_pnlProfileDetails = null;

	private JPanel m_pnlButtonPanel = null;

	/**
	 * Set to true when the profile button is pressed; nothing in this class resets it.
	 */
	boolean statusFlag = false;

	/**
	 * Help topic key passed to the help broker.
	 */
	private String m_smyAliasName = "ProfileFetcherUI";

	ScreenResourceManager m_srm;

	HashMap m_hmScreenLabels;

	/**
	 * Lazily created single instance; every caller of getProfileFetcherUI shares it and its state.
	 */
	private static ProfileFetcherUI fetcherUI = null;

	private ProfileFetcherUI()
	{
		super(LaunchPadUI.getLaunchPadUI().getMainFrame());

	}

	public static ProfileFetcherUI getProfileFetcherUI()
	{
		if (fetcherUI == null)
		{
			fetcherUI = new ProfileFetcherUI();
		}

		return fetcherUI;
	}

	/**
	 * utProfileName feeds both the manufacturer row and the profile row, port feeds the connection
	 * row and modelNumber the model row. The method builds, sizes, centres and shows the dialog;
	 * since it is modal, the call returns only after the dialog is hidden.
	 */
	public void showProfileFetcherUI(final String utProfileName,
			final String port, final String modelNumber)
	{
		Font fontPlain = null;
		Font fontBold = null;

		fontPlain = ConstantClass.T3FONT;
		fontBold = ConstantClass.T3FONT_BOLD;

		// Create the main panel
		m_mainJPanel.setLayout(null);
		// Clearing the panel first lets repeated calls rebuild it without stacking the old
		// components under the new ones.
		m_mainJPanel.removeAll();

		// getting the labels
		m_hmScreenLabels = null;

		// Fills m_hmScreenLabels, which is left empty if loading fails.
		getScreenMap();
		// When loading failed, the map is empty and every lookup here gives null text.
		this.setTitle((String) m_hmScreenLabels.get("title"));

		m_pdpJLabel = new JLabel((String) m_hmScreenLabels.get("label1"));

		m_pdpJLabel.setFont(fontPlain);

		m_pdpJLabel.setBounds(20, 20, 480, 20);

		m_mainJPanel.add(m_pdpJLabel);

		deviceDetails = new JLabel((String) m_hmScreenLabels
				.get("deviceDetails"));

		deviceDetails.setFont(fontPlain);
		deviceDetails.setBounds(20, 40, 280, 20);

		m_mainJPanel.add(deviceDetails);

		// manufacturer panel

		m_pnlManufacturer = new JPanel();
		m_pnlManufacturer.setLayout(new BoxLayout(m_pnlManufacturer,
				BoxLayout.X_AXIS));
		// The main panel has a null layout, so each row panel needs explicit bounds; inside a row,
		// the BoxLayout glue pushes the value label to the right.
		m_pnlManufacturer.setBounds(40, 60, 310, 20);
		manufacturerName = new JLabel((String) m_hmScreenLabels
				.get("manufacturerName"));
		manufacturerName.setFont(fontPlain);
		m_pnlManufacturer.add(manufacturerName);
		m_pnlManufacturer.add(Box.createHorizontalGlue());
		String utName = utProfileName;

		// The names TT and TT1, in any letter case, are shown as a fixed manufacturer name, and
		// every other name is shown unchanged; the profile row still shows the original
		// utProfileName.
		if (utName.equalsIgnoreCase("TT") || utName.equalsIgnoreCase("TT1"))
		{
			utName = "Thrane & Thrane";
		}
		manufacturerNameFromUT.setText(utName);
		manufacturerNameFromUT.setFont(fontBold);
		m_pnlManufacturer.add(manufacturerNameFromUT);

		m_mainJPanel.add(m_pnlManufacturer);

		// model panel

		m_pnlModel = new JPanel();
		m_pnlModel.setLayout(new BoxLayout(m_pnlModel, BoxLayout.X_AXIS));
		m_pnlModel.setBounds(40, 80, 340, 20);
		modelName = new JLabel((String) m_hmScreenLabels.get("modelName"));
		modelName.setFont(fontPlain);
		m_pnlModel.add(modelName);
		m_pnlModel.add(Box.createHorizontalGlue());
		modelNameFromUT.setText(modelNumber);
		modelNameFromUT.setFont(fontBold);
		m_pnlModel.add(modelNameFromUT);

		m_mainJPanel.add(m_pnlModel);

		// connection panel
		m_pnlConnDetails = new JPanel();
		m_pnlConnDetails
				.setLayout(new BoxLayout(m_pnlConnDetails, BoxLayout.X_AXIS));
		m_pnlConnDetails.setBounds(40, 100, 350, 20);
		connectionDetails = new JLabel((String) m_hmScreenLabels
				.get("connectionDetails"));
		connectionDetails.setFont(fontPlain);
		m_pnlConnDetails.add(connectionDetails);
		m_pnlConnDetails.add(Box.createHorizontalGlue());
		connectionDetailsFromUT.setText(port);
		connectionDetailsFromUT.setFont(fontBold);
		m_pnlConnDetails.add(connectionDetailsFromUT);

		m_mainJPanel.add(m_pnlConnDetails);

		// profile name panel

		m_pnlProfileDetails = new JPanel();
		m_pnlProfileDetails.setLayout(new BoxLayout(m_pnlProfileDetails,
				BoxLayout.X_AXIS));
		m_pnlProfileDetails.setBounds(40, 120, 360, 30);

		// The html wrapper makes Swing render the label as HTML; this row is 30 pixels high where
		// the other rows are 20.
		String strLabel = "<html>" + (String) m_hmScreenLabels.get("profileName")
				+ "</html>";
		profileName = new JLabel(strLabel);
		profileName.setFont(fontPlain);
		m_pnlProfileDetails.add(profileName);
		m_pnlProfileDetails.add(Box.createHorizontalGlue());
		profileForTheUT.setText(utProfileName);
		profileForTheUT.setFont(fontBold);
		m_pnlProfileDetails.add(profileForTheUT);


		m_mainJPanel.add(m_pnlProfileDetails);

		String msg = "<html>" + (String) m_hmScreenLabels.get("label5") + " "
				+ (String) m_hmScreenLabels.get("label6") + "</html>";

		msgSearchProfile = new JLabel(msg);

		msgSearchProfile.setFont(fontPlain);
		msgSearchProfile.setBounds(20, 160, 450, 40);
		m_mainJPanel.add(msgSearchProfile);

		m_pnlButtonPanel = new JPanel();
		m_pnlButtonPanel
				.setLayout(new BoxLayout(m_pnlButtonPanel, BoxLayout.X_AXIS));

		m_helpJButton = new JButton((String) m_hmScreenLabels
				.get("buttonHelp"));

		// A 15 pixel strut indents the button row from its left edge.
		m_pnlButtonPanel.add(Box.createHorizontalStrut(15));

		m_pnlButtonPanel.setBounds(20, 235, 450, 25);

		m_pnlButtonPanel.add(m_helpJButton);

		m_pnlButtonPanel.add(Box.createHorizontalStrut(0));

		m_pnlButtonPanel.add(m_helpJButton);

		m_pnlButtonPanel.add(Box.createHorizontalGlue());

		// Opens help in the main help window under this screen's alias.
		m_helpJButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(final ActionEvent ae)
			{

				final IMDHelpBroker helpBroker = IMDHelpBroker
						.getIMDHelpBroker();
				helpBroker
						.displayHelpInMainWindow(m_smyAliasName);

			}

		});

		// One chooser is made per call and captured by the listener, so the selected file can
		// still be read after selectProfile returns.
		final JFileChooser m_chooser = new JFileChooser();
		m_profileFileJButton = new JButton((String) m_hmScreenLabels
				.get("buttonProfile"));

		m_pnlButtonPanel.add(Box.createHorizontalStrut(5));
		m_pnlButtonPanel.add(m_profileFileJButton);

		m_mainJPanel.add(m_pnlButtonPanel);

		m_profileFileJButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(final ActionEvent ae)
			{

				statusFlag = true;

				String profileName = "";

				String profilePath = "";

				ProfileSave ps = null;

				boolean profileFound = false;

				// Repeats until a chosen file passes the checks, or until the chooser is
				// cancelled.
				while (!profileFound)
				{

					final int profileSeleted = selectProfile();

					// 1 means the chooser was approved; any other value takes the cancel branch.
					if (profileSeleted == 1)
					{

						profileName = m_chooser.getSelectedFile().getName();
						profilePath = m_chooser.getSelectedFile()
								.getAbsolutePath();

						// Built before any check, so a rejected selection can still be passed to
						// deleteFile.
						ps = new ProfileSave(profilePath, profileName);

						// Only the file name is checked, for the substring ".xml" anywhere in it:
						// "unit.txt" goes to the else branch, while "unit.xml.bak" passes.
						if (profileName.indexOf(".xml") != -1)
						{

							// get the profile name.
							final int index = profileName.indexOf(".xml");

							// For "unit.xml", indexOf returns 4, so the name becomes "unit";
							// "unit.xml.bak" also becomes "unit".
							profileName = profileName.substring(0, index)
									.trim();

							// check profile file is valid.
							final InputStream inputStream = ResourceManager
									.getResourceManager().getResourceStream(
											"com/weldazo/utprofiles/" + profileName
													+ ".xml");

							// This parses the resource under com/weldazo/utprofiles named after the
							// file, not the chosen path. Any exception rejects the file.
							try
							{
								StaxUTProfileReader
										.parseUTProfileXML(inputStream);
							}
							catch (final Exception e)
							{
								// The error is added to the holder, the actors are notified, and
								// then it is removed again so it does not stay in the holder.
								final ErrorObject errorObject = new ErrorObject();
								errorObject
										.setErrorMessage("Please select a valid profile file");
								errorObject.setErrorCode(("STT_0010"));

								final ErrorMessageHolder errorMessageHolder = ErrorMessageHolder.getHolder();
								errorMessageHolder
										.addErrorObject(errorObject);

								ErrorMessageNotifier.getNotifier()
										.notifyActors();
								errorMessageHolder
										.removeErrorObject(errorObject);

								ps.deleteFile();

								profileFound = false;
								// continue skips the mapping and brand updates and reopens the
								// chooser.
								continue;
								// look again for a valid profile

							}
							System.err.println("profile file parsed");

							// The values below are read from the UTDetails singleton, not from the
							// chosen file.
							final UTDetails details = UTDetails.getDetails();

							final UTMappingUpdater utMapUpdater = new UTMappingUpdater();
							utMapUpdater.updateUTMapping(details
									.getUtIdentification()
									.getManufactureName(), details
									.getBrandName(), details
									.getUtIdentification().getSerialNumber(),
									details.getBrandName());

							// Sets the ProfileSave file name to the brand name from UTDetails.
							ps.setFileName(details.getBrandName());

							final Properties properties = new Properties();
							InputStream brandStream = null;
							try
							{
								brandStream = ResourceManager
										.getResourceManager()
										.getResourceStream(
												"com/weldazo/config/UTBrandNameList.properties");
								properties.load(brandStream);
								final Enumeration<Object> enumeration = properties
										.keys();
								// Every key is parsed as an integer; for keys 1, 2 and 3, maxId
								// ends at 3.
								int maxId = 0;
								while (enumeration.hasMoreElements())
								{
									String key = (String) (enumeration
											.nextElement());
									if (Integer.valueOf(key) > maxId)
									{
										maxId = Integer.valueOf(key);
									}

								}
								properties.remove("Select UT brand name");
								// Continuing the trace: the brand is stored under key 3, replacing
								// the entry there, and the placeholder text goes under key 4, so
								// it stays the highest entry.
								properties.put("" + maxId, details
										.getBrandName());
								System.err
										.println("brandname "
												+ details.getBrandName());
								properties.put((maxId + 1) + "",
										"Select UT brand name");
								// The updated list is written back to the same resource path it
								// was read from.
								ResourceManager
										.getResourceManager()
										.writePropFile(
												"com/weldazo/config/UTBrandNameList.properties",
												properties);

							}
							catch (final IOException e)
							{
								// An IOException is only printed; profileFound still becomes true
								// and the search below still runs.
								e.printStackTrace();
							}
							finally
							{
								// Closing in finally releases the stream whether or not loading
								// succeeded.
								if (brandStream != null)
								{
									try
									{
										brandStream.close();
									}
									catch (final IOException e)
									{
										e.printStackTrace();
									}
								}
							}

							profileFound = true;

						}
						else
						{
							// This branch continues, so searchUT below is skipped and the chooser
							// reopens.
							final ErrorObject errorObject = new ErrorObject();
							errorObject
									.setErrorMessage("Please select a valid profile file");
							errorObject.setErrorCode(("STT_0010"));

							final ErrorMessageHolder errorMessageHolder = ErrorMessageHolder.getHolder();
							errorMessageHolder.addErrorObject(errorObject);

							ErrorMessageNotifier.getNotifier().notifyActors();
							errorMessageHolder.removeErrorObject(errorObject);

							ps.deleteFile();

							profileFound = false;
							continue;

						}
						// Reached only after a valid profile, because both rejection branches
						// continue; the UT is searched by the brand name and connection name now
						// held in UTDetails, and the loop then ends because profileFound is true.
						StartupManager
								.getStartupManager()
								.searchUT(
										UTDetails.getDetails()
												.getBrandName(),
										UTDetails.getDetails()
												.getConnectionDetail()
												.getConnectionName());
					}
					else
					{
						// Cancelling reports a UT disconnection to the launch pad and leaves the
						// loop.
						LaunchPadUI.getLaunchPadUI().updateForUTDisconnection();
						break;
					}
				}

				// Hiding the modal dialog returns control to the caller of showProfileFetcherUI.
				ProfileFetcherUI.this.setVisible(false);
			}

			/**
			 * Method to select the profile file. Returns 1 when a file was
			 * chosen, 0 otherwise.
			 */
			private int selectProfile()
			{

				int status = 1;

				// Set before the chooser opens, so closing the dialog hides it rather than
				// disposing it.
				ProfileFetcherUI.this
						.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

				// Resetting to "." drops the previous selection each time the chooser opens.
				m_chooser.setSelectedFile(new File("."));
				final int m_nOption = m_chooser
						.showOpenDialog(ProfileFetcherUI.this);

				// ERROR_OPTION is treated the same as cancel.
				if (m_nOption == JFileChooser.APPROVE_OPTION)
				{
					final File file = m_chooser.getSelectedFile();
					if (file != null)
					{
						System.out.println("The selected file is: "
								+ file.getName());
					}
					else
					{
						System.out.println("The selected file is null");
					}
					m_chooser.getSelectedFile().getAbsolutePath();
					m_chooser.getSelectedFile().getName();
				}
				else
				{
					// user has cancelled selecting the profile
					status = 0;
				}

				return status;
			}

		});

		m_mainJPanel.setSize(480, 300);

		// The size must be set before setLocation, because the centring reads the dialog's current
		// size.
		this.setSize(500, 300);

		getContentPane().add(m_mainJPanel);

		setLocation(ProfileFetcherUI.this);

		// Applies the current look and feel to the freshly built components.
		SwingUtilities.updateComponentTreeUI(ProfileFetcherUI.this);
		this.setResizable(false);

		// Modality is set before setVisible, which then blocks until the dialog is hidden.
		this.setModal(true);

		this.setVisible(true);
	}

	/**
	 * Centres the dialog on the screen: a 500 by 300 dialog on a 1920 by 1080 screen goes to (710,
	 * 390). It reads the dialog's size, so call it after setSize.
	 */
	private void setLocation(final JDialog dialog)
	{
		Toolkit toolkit = null;

		Dimension dimension = null;

		/**** Getting the screen resolution **** */
		toolkit = Toolkit.getDefaultToolkit();
		dimension = toolkit.getScreenSize();
		final int nScreenHeight = (int) dimension.getHeight();
		final int nScreenWidth = (int) dimension.getWidth();

		final int nFrameHeight = dialog.getHeight();

		final int nFrameWidth = dialog.getWidth();

		dialog.setLocation((nScreenWidth - nFrameWidth) / 2,
				(nScreenHeight - nFrameHeight) / 2);

	}

	/**
	 * This method is used to initialize the map with values from the properties
	 * file for labels.
	 * 
	 */
	private void getScreenMap()
	{
		try
		{
			// Any exception is printed, leaving m_hmScreenLabels empty.
			m_hmScreenLabels = (HashMap) ScreenResourceManager
					.getScreenElements("ProfileFetcher");

		}
		catch (final Exception e)
		{
			e.printStackTrace();
			// An empty map instead of null lets the label lookups in showProfileFetcherUI return
			// null instead of throwing; a result that is not a HashMap also lands here through the
			// ClassCastException.
			m_hmScreenLabels = new HashMap();
		}

	}

}
