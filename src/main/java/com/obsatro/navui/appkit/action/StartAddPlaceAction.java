package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI Action that triggers adding a place.
 */
public interface StartAddPlaceAction extends ActionHost {

    /**
     * Action data key for a new place token.
     */
    ActionKey<String> newPlaceTokenKey = new ActionKey<>(String.class, "NEW_PLACE_TOKEN_KEY");

}
