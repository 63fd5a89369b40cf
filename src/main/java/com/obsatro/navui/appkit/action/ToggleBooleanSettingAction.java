package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action which sets a {@link Boolean} value setting for a given settings key.
 * 
 */
public interface ToggleBooleanSettingAction extends ActionHost {
    /**
     * Key to be used for connecting the settings key.
     */
    public static final ActionKey<String> settingsKey = new ActionKey<String>(String.class, "SETTINGS_KEY");
    /**
     * Key to be used for connecting the settings value.
     */
    public static final ActionKey<Boolean> settingsValueKey = new ActionKey<Boolean>(Boolean.class, "SETTINGS_VALUE_KEY");
}
