package com.weldazo.startup.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.weldazo.cif.bo.ActiveAlarm;
import com.weldazo.cif.service.ActiveScreenHandler;
import com.weldazo.startup.model.SignalStrengthGraphModel;

/**
 * Live status from the terminal: the program started against the terminal stand-in,
 * which sends the unsolicited lines (_ISIG, +CBC, _ITEMP, _IAERROR, _INERROR); each test looks at
 * what the status zone and the message popups show. Run in name order on the one program start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveStatusTest {

	private static Process terminal;
	private static JFrame frame;

	@BeforeClass
	public static void startConnected() throws Exception {
		// no signal lines of its own: the tests send them
		terminal = startWithStandIn(freePort(), "--manufacturer", "TT", "--model", "TT-UT1", "--isig-interval", "3600");
		frame = mainFrame();
		assertTrue("terminal registered", waitFor(() -> texts(frame).contains("Registered"), 60000));
	}

	@AfterClass
	public static void stop() {
		if (terminal != null) {
			terminal.destroy();
		}
	}

	@Test
	public void a1SignalShowsOnTheBarAndMoreInfoOpensTheGraphOfTheLastValues() throws Exception {
		final JProgressBar bar = component(frame, JProgressBar.class);
		console(terminal, "!_ISIG: 57");
		assertTrue(waitFor(() -> bar.getValue() == 57, 20000));
		// the value is also written above the bar
		assertTrue(drawnTexts(component(frame, ProgressValuePanel.class)).contains("57"));

		// the "More info" button of the status zone shows the graph in the middle of the window
		final LineChartComponent graph = LaunchPadUI.getSignalGraph();
		assertTrue(SwingUtilities.isDescendingFrom(StatusZoneUI.m_moreButton, frame));
		assertFalse(graph.isShowing());
		click(StatusZoneUI.m_moreButton);
		assertTrue(waitFor(() -> graph.isShowing(), 20000));
		// the graph takes a value every 5 s: two of them draw a level line at 57
		assertTrue(waitFor(() -> SignalStrengthGraphModel.getSignalStrengthGraphModel().getSignalStrengthQueue()
				.size() >= 2, 30000));
		assertTrue(waitFor(() -> plottedValueAt(graph, 63) == 57, 10000));

		// pressed again, it closes the graph
		click(StatusZoneUI.m_moreButton);
		assertTrue(waitFor(() -> !graph.isShowing(), 20000));
	}

	@Test
	public void b1BatteryShowsLevelAndIconByBandChargingAndMains() throws Exception {
		console(terminal, "cbc 0,35");
		assertTrue(waitFor(() -> texts(frame).contains("35 %") && batteryIcon().endsWith("/Bat_21-40.gif"), 20000));
		console(terminal, "cbc 0,41"); // band edges: 21-40, 41-60
		assertTrue(waitFor(() -> texts(frame).contains("41 %") && batteryIcon().endsWith("/Bat_41-60.gif"), 20000));
		console(terminal, "cbc 1,50"); // charging
		assertTrue(waitFor(() -> texts(frame).contains("50 %") && batteryIcon().endsWith("/Bat_charging.gif"), 20000));
		console(terminal, "cbc 2,0"); // on mains: the icon only
		assertTrue(waitFor(() -> batteryIcon().endsWith("/Bat_mains.gif"), 20000));
		assertFalse(texts(frame).contains("%"));
		console(terminal, "cbc 0,35");
		assertTrue(waitFor(() -> texts(frame).contains("35 %"), 20000));
	}

	@Test
	public void c1TemperatureChangesShowTheirMessageAndTheHotLabelUntilNormal() throws Exception {
		final String battery = batteryIcon();
		assertNotEquals("", battery);
		console(terminal, "temp 1");
		closeMessage("The terminal is getting warm.", "Terminal Manager - TEMP_01");
		assertTrue(waitFor(() -> texts(frame).contains("Hot"), 20000));
		console(terminal, "temp 2");
		closeMessage("The terminal is hot.", "Terminal Manager - TEMP_12");
		console(terminal, "temp 1"); // cooling down: still hot
		closeMessage("The terminal is cooling down.", "Terminal Manager - TEMP_21");
		assertTrue(waitFor(() -> texts(frame).contains("Hot"), 20000));
		console(terminal, "temp 0");
		assertTrue(waitFor(() -> !texts(frame).contains("Hot"), 20000));
		assertEquals(battery, batteryIcon()); // the battery row is still there
	}

	@Test
	public void d1AlarmsShowTheirMessageAndNetworkAlarmsBecomeActiveAlarms() throws Exception {
		console(terminal, "!_IAERROR: 5 \"2024-01-01 12:00:00\",2");
		closeMessage("\n2024-01-01 12:00:00\n"); // the time the terminal reports, below the alarm
		assertEquals(0, ActiveScreenHandler.getInstance().getActiveAlarms().size());

		console(terminal, "!_INERROR: 7 \"2024-02-03 04:05:06\",1");
		closeMessage("\n2024-02-03 04:05:06\n");
		final Window alarms = waitForWindow("Active alarms", 20000);
		assertNotNull(alarms);
		List<ActiveAlarm> active = ActiveScreenHandler.getInstance().getActiveAlarms();
		assertEquals(1, active.size());
		assertEquals("7", active.get(0).getErrorCode());
		assertEquals("2024-02-03 04:05:06", active.get(0).getTimeDate());
		assertEquals("1", active.get(0).getErrorType());
		JTable table = component(alarms, JTable.class);
		assertEquals(1, table.getRowCount());
		assertEquals("7", table.getValueAt(0, 0));
		click(button(alarms, "Close"));
		assertTrue(waitFor(() -> !alarms.isShowing(), 10000));
	}

	@Test
	public void d2NetworkAlarmEndingAtItsTimeStillBecomesActive() throws Exception {
		console(terminal, "!_INERROR: 8 \"2024-03-04 05:06:07\"");
		closeMessage("\n2024-03-04 05:06:07\n");
		final Window alarms = waitForWindow("Active alarms", 20000);
		assertNotNull(alarms);
		assertTrue(ActiveScreenHandler.getInstance().getActiveAlarms().stream()
				.anyMatch(a -> "8".equals(a.getErrorCode()) && "2024-03-04 05:06:07".equals(a.getTimeDate())));
		click(button(alarms, "Close"));
		assertTrue(waitFor(() -> !alarms.isShowing(), 10000));
	}

	@Test
	public void e1MalformedLinesTakeTheirOwnPathAndLaterLinesStillArrive() throws Exception {
		final JProgressBar bar = component(frame, JProgressBar.class);
		final String battery = batteryIcon();
		console(terminal, "!+CBC: 5"); // one field
		console(terminal, "!_ISIG: 42");
		assertTrue(waitFor(() -> bar.getValue() == 42, 20000));
		assertEquals(battery, batteryIcon()); // the battery shown is kept
		console(terminal, "!_ITEMP: x");
		console(terminal, "!_ISIG: 43");
		assertTrue(waitFor(() -> bar.getValue() == 43, 20000));
		console(terminal, "cbc 0,64");
		assertTrue(waitFor(() -> texts(frame).contains("64 %") && batteryIcon().endsWith("/Bat_61_80.gif"), 20000));
	}

	// ---- helpers ----

	/** Where the icon of the battery label shown in the window comes from, or "". */
	private static String batteryIcon() {
		for (JLabel l : components(frame.getContentPane(), JLabel.class)) {
			Icon i = l.getIcon();
			if (l.isShowing() && i != null && i.toString().contains("/Bat_")) {
				return i.toString();
			}
		}
		return "";
	}

	/** The texts the panel draws when painted. */
	private static List<String> drawnTexts(final ProgressValuePanel c) throws Exception {
		final List<String> drawn = new ArrayList<String>();
		final Graphics g = new DebugGraphics(new BufferedImage(400, 100, BufferedImage.TYPE_INT_ARGB).getGraphics()) {
			public void drawString(String s, int x, int y) {
				drawn.add(s);
			}
		};
		SwingUtilities.invokeAndWait(() -> c.paintComponent(g));
		return drawn;
	}

	/**
	 * The value the graph's blue line shows at column x: the graph's scale is 2 px per unit from
	 * y 229 (value 0).
	 */
	private static int plottedValueAt(final LineChartComponent graph, int x) throws Exception {
		final BufferedImage img = new BufferedImage(Math.max(1, graph.getWidth()), Math.max(1, graph.getHeight()),
				BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> graph.paint(img.getGraphics()));
		for (int y = 0; y < img.getHeight(); y++) {
			if (img.getRGB(x, y) == Color.BLUE.getRGB()) {
				return (229 - y) / 2;
			}
		}
		return -1;
	}
}
