package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Starts adding a new location to favorites
 */
public interface StartAddFavoriteLocationAction extends ActionHost {
}
