package com.weldazo.commonlib;

import java.awt.event.ActionEvent;

/**
 * A menu action: init is called with the menu event when the item is chosen.
 */
public interface MenuItemListener {
    void init(ActionEvent event);
}
