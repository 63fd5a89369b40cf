package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 *  Represents sub screen for share location panel.
 */
public interface ShareLocationPanelSubScreen extends SuggestionState {
    /**
     * The sharable information type. Arrival info and current location are supported.
     */
    public enum ShareInfoType {
        /**
         * Share arrival information.
         */
        ARRIVAL_INFO,
        /**
         * Share current location.
         */
        CURRENT_LOCATION
    }
}
