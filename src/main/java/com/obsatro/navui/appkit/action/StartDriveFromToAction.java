package com.obsatro.navui.appkit.action;

import app.action2.ActionKey;

/**
 * Start the drive from a departure location, to a destination location. 
 */
public interface StartDriveFromToAction extends ObservableAction {
    /**
     * Key of the name of the map screen where this action is started from (optional).
     */
    public static final ActionKey<String> screenNameKey = new ActionKey<String>(String.class, "SCREEN_NAME_KEY");
    /**
     * Key of the name of an itinerary, used as an alternative to departure/destination keys (optional).
     */
    public static final ActionKey<String> itineraryNameKey = new ActionKey<String>(String.class, "ITINERARY_NAME_KEY");
    /**
     * Key for a flag used to clear the history (optional).
     */
    public static final ActionKey<Integer> flagClearHistoryKey = new ActionKey<Integer>(Integer.class, "FLAG_CLEAR_HISTORY_KEY");
}
