package com.weldazo.commonlib;

/**
 * Older name of {@link RoundPanelUI}, used by the first launch pad (001 LaunchPad, StatusZone,
 * ToolbarZone).
 */
public class RoundPanel extends RoundPanelUI {
}
