package com.weldazo.commonlib;

import com.weldazo.startup.ui.STTRoundBorder;

/**
 * Rounded line border for buttons, progress bars and panels: insets top/left/bottom/right and a
 * corner arc. The drawing is the launch pad's own STTRoundBorder.
 */
public class RoundBorder extends STTRoundBorder {

	public RoundBorder(int top, int left, int bottom, int right, int arcWidth) {
		super(top, left, bottom, right, arcWidth);
	}
}
