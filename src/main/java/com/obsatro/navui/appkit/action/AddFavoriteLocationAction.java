package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI action that adds favorite location.
 */
public interface AddFavoriteLocationAction extends ActionHost {
    /**
     * Location name key.
     */
    ActionKey<String> locationNameKey = new ActionKey<>(String.class, "LOCATION_NAME_KEY");

    /**
     * Favorite location key.
     */
    ActionKey<String> favoriteLocationKey = new ActionKey<>(String.class, "FAVORITE_LOCATION_KEY");
}
