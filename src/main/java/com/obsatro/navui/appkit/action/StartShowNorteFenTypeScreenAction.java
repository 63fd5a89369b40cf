package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Show the screen where road types to avoid can be set.
 * 
 */
public interface StartShowNorteFenTypeScreenAction extends ActionHost {
    /**
     * Key to be used for indicating whether the avoids screen should be shown or not.
     * 
     */
    public static final ActionKey<Boolean> avoidsScreenToBeShownKey = new ActionKey<Boolean>(Boolean.class,"IS_AVOIDS_SCREEN_TO_BE_SHOWN_KEY");
}
