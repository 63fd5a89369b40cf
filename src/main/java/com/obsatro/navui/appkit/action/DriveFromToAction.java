package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action that starts a drive using an itinerary.
 */
public interface DriveFromToAction extends ActionHost {

    /**
     * Action data key for name of the itinerary.
     */
    ActionKey<String> itineraryNameKey = new ActionKey<>(String.class, "ITINERARY_NAME_KEY");

}
