package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Start the Special Location picker.
 */
public interface StartSpecialLocationSelectionAction extends ActionHost {

    /**
     * Key of the location storage folder name.
     */
    public static final ActionKey<String> locationStorageFolderKey = new ActionKey<String>(String.class, "LOCATION_STORAGE_FOLDER_KEY");
}
