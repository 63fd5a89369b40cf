package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI action that deletes location.
 */
public interface DeleteLocationAction extends ActionHost {

    /**
     * Persist key.
     */
    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");

    /**
     * Location type key.
     */
    ActionKey<Object> locationTypeKey = new ActionKey<>(Object.class, "LOCATION_TYPE");
}
