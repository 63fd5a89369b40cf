package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Plan and drive a route to a predicted destination.
 */
public interface PlanRouteToPredictedDestinationAction extends ActionHost {

    /**
     * Action data key for predicted location persist key.
     */
    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");

}
