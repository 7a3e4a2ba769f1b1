package com.weldazo.startup.ui;

import static com.weldazo.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/** A terminal without pointing mode still acquiring its GPS fix shows the GPS bar chart, fed by _ISIG. */
public class GpsAcquiringTest {

	private Process standIn;

	@After
	public void stop() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@Test
	public void acquiringTerminalShowsTheBarChartFollowingTheSignal() throws Exception {
		standIn = startWithStandIn(freePort(), "--gps-acquiring", "--isig-interval", "1");
		JFrame frame = mainFrame();
		assertTrue(waitFor(() -> chartSeen(frame), 60000));
		assertFalse(texts(frame).contains("Registered"));
		// the stand-in's own signal stays within 20..90: a 7 comes only from the console
		console(standIn, "isig 7");
		assertTrue(waitFor(() -> ChartUIModel.getChartUIModel().getQueue().contains(7f), 10000));
		assertTrue(waitFor(() -> chartSeen(frame), 10000));
	}

	/** The acquiring text and a chart canvas that is shown with a height above 0. */
	private static boolean chartSeen(JFrame frame) {
		ChartCanvas canvas = component(frame, ChartCanvas.class);
		return texts(frame).contains("Acquiring GPS") && canvas != null && canvas.isShowing() && canvas.getHeight() > 0;
	}
}
