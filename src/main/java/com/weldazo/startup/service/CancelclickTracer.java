package com.weldazo.startup.service;

/**
 * CancelclickTracer remembers whether the user pressed Cancel during a terminal search
 * (001 StatusZone sets it, the search buttons clear it, TerminalConnector and the neutral
 * profile screens check it between search steps).
 */
public class CancelclickTracer
{
	/** The flag as text ("true"/"false"), for log lines. */
	public static String cancelclicked = "false";

	private static volatile boolean s_bCancelClicked = false;

	private CancelclickTracer()
	{
	}

	public static boolean isCancelClicked()
	{
		return s_bCancelClicked;
	}

	public static void setCancelClicked(boolean bCancelClicked)
	{
		s_bCancelClicked = bCancelClicked;
		cancelclicked = String.valueOf(bCancelClicked);
	}
}
