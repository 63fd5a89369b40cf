package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI action that adds my place.
 */
public interface AddMyPlaceAction extends ActionHost {

    /**
     * Location name key.
     */
    ActionKey<String> locationNameKey = new ActionKey<>(String.class, "LOCATION_NAME_KEY");

    /**
     * Location persist key.
     */
    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");
}
