package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action that remove waypoint by give id, both from next stop or via locations.
 */
public interface RemoveWayPointAction extends ActionHost {

    /**
     * Action data key for intermediate destination persist id.
     */
    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");

    /**
     * Flag indicating that after last waypoint has been removed, new flow should be launched
     */
    ActionKey<Boolean> openHomeScreenKey = new ActionKey<>(Boolean.class, "OPEN_HOME_SCREEN");
}
