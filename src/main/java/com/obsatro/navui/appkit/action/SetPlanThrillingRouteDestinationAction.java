package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Set predetermined place as destination for plan thrilling route action.
 */
public interface SetPlanThrillingRouteDestinationAction extends ActionHost {

    /**
     * Action data key for route point persist key.
     */
    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");
}
