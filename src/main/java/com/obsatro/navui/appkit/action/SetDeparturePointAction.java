package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action that sets the departure point.
 */
public interface SetDeparturePointAction extends ActionHost {

    /**
     * Address for the action.
     */
    Uri uri = Uri.parse("action://SetDeparturePoint");

    /**
     * Action data key for the map element.
     */
    ActionKey<Object> mapElementKey = new ActionKey<>(Object.class, "MAP_ELEMENT_KEY");

    /**
     * Action data key for the map element ID.
     */
    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");

}
