package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * This action can be used to enable/disable the My Drive functionality.
 *
 */
public interface ToggleMyDriveAction extends ActionHost {
    /**
     * Key to be used to indicate the toggle value.
     */
    public static final ActionKey<Boolean> toggleDriveKey = new ActionKey<Boolean>(Boolean.class, "TOGGLE_DRIVE_KEY");
}
