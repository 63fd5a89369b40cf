package com.obsatro.navui.appkit.action;

/**
 * Starts adding a new location to favorites
 */
public interface StartAddFavoriteLocationAction extends AppAction {
}
