package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action removing all via locations up to given via location.
 */
public interface RemoveViaLocationsUpToLocationAction extends ActionHost {

    /**
     * Action data key for flow owning screen, which intent has to be trigered after removing
     * waypoint.
     */
    ActionKey<String> screenNameKey = new ActionKey<>(String.class, "SCREEN_NAME_KEY");

    /**
     * Action data key for intermediate destination persist id.
     */
    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");
}
