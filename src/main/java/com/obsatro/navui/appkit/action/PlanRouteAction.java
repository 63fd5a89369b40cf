package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.core.Location2;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI Action to trigger route planning.
 */
public interface PlanRouteAction extends ActionHost {

    /**
     * Uri associated with this action.
     */
    Uri uri = Uri.parse("action://PlanRoute");

    /**
     * Action data key for next location object.
     */
    ActionKey<Location2> location2Key = new ActionKey<>(Location2.class, "LOCATION2_KEY");
}
