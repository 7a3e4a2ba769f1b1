package com.weldazo.startup.ui;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Look of the 80x80 toolbar buttons (ToolbarButton and the toolbar.ui button built on it): the
 * button paints its state icon itself, so this plain UI draws no pressed fill and no focus ring,
 * and puts the label at the bottom, under the icon.
 */
public class ToolbarButtonUI extends BasicButtonUI
{
	public void installUI(JComponent component)
	{
		super.installUI(component);
		((AbstractButton) component).setVerticalAlignment(SwingConstants.BOTTOM);
	}
}
