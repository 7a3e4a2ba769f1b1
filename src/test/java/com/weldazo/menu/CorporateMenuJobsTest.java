package com.weldazo.menu;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.weldazo.security.service.SecurityManager;
import com.weldazo.userprofiles.service.ProfileResourceManager;

/**
 * The Corporate edition: the login at the start, then the menu jobs only that edition has (export
 * profile, change password), opened from the main frame's menu bar. Run in name order (login
 * first).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CorporateMenuJobsTest {

	/**
	 * Destroyed once, after the last test, so every method talks to the same terminal process.
	 */
	private static Process standIn;
	/**
	 * Set by the login test. Every later method reads it, so none of them can run alone.
	 */
	private static JFrame frame;

	@BeforeClass
	public static void startCorporate() throws Exception {
		// The session must be saved before startProgram, because the program reads the edition as
		// it starts.
		resetWorkingFolder();
		int port = freePort();
		standIn = standIn(port);
		pointSessionAt(port);
		SecurityManager.getSecurityManager().getSessionInfo().setEdition("Corporate");
		SecurityManager.getSecurityManager().saveSessionInfo();
		startProgram();
	}

	@AfterClass
	public static void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void a1LoginShowsUsersAndAcceptsOnlyTheRightPassword() throws Exception {
		Window login = waitForWindow("Terminal Manager Login", 30000);
		assertNotNull(login);
		JComboBox users = component(login, JComboBox.class);
		assertEquals("Admin", users.getSelectedItem());

		// Index 0 is the first password field under the login window, found by the type helper
		// below.
		type(login, 0, "wrong");
		click(button(login, "OK"));
		// A wrong password keeps the login open after its message is closed. The right one then
		// succeeds in the same dialog.
		closeMessage("Login failed. Please check the user name and password.");
		assertTrue(login.isShowing());

		type(login, 0, "admin");
		click(button(login, "OK"));
		frame = mainFrame();
		assertFalse(login.isShowing());
		assertEquals("Admin", SecurityManager.getSecurityManager().getSessionInfo().getUserID());
	}

	@Test
	public void b1ExportProfileCopiesChosenProfileToFolder() throws Exception {
		// enabledMenuItem finds the item by its text; the click presses it.
		click(enabledMenuItem(frame, "Export User Profile..."));
		Window export = waitForWindow("Export Profile", 20000);
		assertNotNull(export);
		// no folder chosen
		click(button(export, "Export"));
		// Pressing Export with an empty path gives this message and leaves the dialog open for a
		// second try.
		closeMessage("Please select the folder to export the profile to.");
		assertTrue(export.isShowing());

		// nanoTime gives a new folder name on each run, so a copy left from an earlier run cannot
		// satisfy the check.
		File folder = new File("export-" + System.nanoTime()).getAbsoluteFile();
		assertTrue(folder.mkdirs());
		final JComboBox profiles = component(export, JComboBox.class);
		final JTextField path = component(export, JTextField.class);
		// The combo box and text field are changed on the event thread, and invokeAndWait returns
		// only once both are set.
		SwingUtilities.invokeAndWait(() -> {
			profiles.setSelectedItem("Admin");
			path.setText(folder.getPath());
		});
		click(button(export, "Export"));
		assertTrue(waitFor(() -> !export.isShowing(), 10000));
		File copy = new File(folder, "Admin.xml");
		assertTrue(copy.isFile());
		// The copy is read as UTF-8 and must hold the chosen profile's user name, which shows that
		// Admin and no other profile was copied.
		assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("<USER-NAME>Admin</USER-NAME>"));
	}

	@Test
	public void c0ChangePasswordRefusesTheAdminPassword() throws Exception {
		click(enabledMenuItem(frame, "Change Password..."));
		Window dialog = waitForWindow("Change Password", 20000);
		assertNotNull(dialog);
		// The stored value is a digest, as c1 shows, so it is compared as it stands and never
		// decoded.
		String before = ProfileResourceManager.getManager().getUserPassword("Admin");

		// "supervisor" is the Admin's admin password (see c2), so a new user password equal to it
		// is refused even though the old password is right.
		changePassword(dialog, "admin", "supervisor", "supervisor",
				"The new password is not allowed: it must differ from the current passwords.");
		assertEquals(before, ProfileResourceManager.getManager().getUserPassword("Admin"));
		click(button(dialog, "Close"));
		assertTrue(waitFor(() -> !dialog.isShowing(), 10000));
	}

	@Test
	public void c1ChangePasswordChecksOldNewAndConfirm() throws Exception {
		click(enabledMenuItem(frame, "Change Password..."));
		Window dialog = waitForWindow("Change Password", 20000);
		assertNotNull(dialog);
		SecurityManager sm = SecurityManager.getSecurityManager();
		String before = ProfileResourceManager.getManager().getUserPassword("Admin");
		// Before c1 runs, the stored user password is the digest of "admin".
		assertEquals(sm.getMessageDigest("admin"), before);

		// Each case is refused with its own message, and the dialog stays open for the next one.
		changePassword(dialog, "", "", "", "Please fill in all the password fields.");
		changePassword(dialog, "wrong", "secret1", "secret1", "The old password is not correct.");
		changePassword(dialog, "admin", "secret1", "secret2", "The new password and its confirmation differ.");
		// A new password equal to the old one is refused here too, after the old password has been
		// checked.
		changePassword(dialog, "admin", "admin", "admin", "The new password must differ from the old password.");
		assertEquals(before, ProfileResourceManager.getManager().getUserPassword("Admin"));

		// The success message closes the dialog, and the stored digest becomes that of secret1.
		changePassword(dialog, "admin", "secret1", "secret1", "The password has been changed.");
		assertTrue(waitFor(() -> !dialog.isShowing(), 10000));
		assertEquals(sm.getMessageDigest("secret1"), ProfileResourceManager.getManager().getUserPassword("Admin"));
	}

	@Test
	public void c2ChangeAdminPasswordChangesOnlyTheAdminPassword() throws Exception {
		click(enabledMenuItem(frame, "Change Admin Password..."));
		Window dialog = waitForWindow("Change Administrator Password", 20000);
		assertNotNull(dialog);
		SecurityManager sm = SecurityManager.getSecurityManager();
		ProfileResourceManager prm = ProfileResourceManager.getManager();
		// This is the user password set by c1, kept to show that changing the admin password
		// leaves it untouched.
		String user = prm.getUserPassword("Admin");

		// the user password is not the old admin password
		changePassword(dialog, "secret1", "boss1", "boss1", "The old password is not correct.");
		assertEquals(sm.getMessageDigest("supervisor"), prm.getUserAdminPass("Admin"));

		changePassword(dialog, "supervisor", "boss1", "boss1", "The password has been changed.");
		assertTrue(waitFor(() -> !dialog.isShowing(), 10000));
		assertEquals(sm.getMessageDigest("boss1"), prm.getUserAdminPass("Admin"));
		assertEquals(user, prm.getUserPassword("Admin"));
	}

	// ---- helpers ----

	/** Types the three passwords, presses OK and closes the message that must follow. */
	private static void changePassword(Window dialog, String oldPwd, String newPwd, String confirm, String message)
			throws Exception {
		// The three password fields are filled in their order under the dialog: old, new, confirm.
		type(dialog, 0, oldPwd);
		type(dialog, 1, newPwd);
		type(dialog, 2, confirm);
		click(button(dialog, "OK"));
		// closeMessage waits for a message with exactly this text, so a different outcome fails
		// the step.
		closeMessage(message);
	}

	/** Sets the text of the n-th password field under the window. */
	private static void type(Window w, int n, final String text) throws Exception {
		// The field is picked by its position among the window's password fields. An index past
		// their count would throw.
		final JTextComponent field = components(w, JPasswordField.class).get(n);
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}
}
