/*
 * Declares, without implementation, an MscContext-based contract for destination suggestions. It
 * groups a result callback and empty marker interfaces that serve as parameter types.
 */
package com.obsatro.navui.personalizationkit;

import app.core.MscContext;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.SuggestionEntry;

import java.util.List;

public interface DestinationSuggestionsTask extends MscContext {

    interface SuggestionContext {

    };
    
    interface SuggestionOptions {
    };
    
    /**
     * Registered through setListener. It delivers either a list of ProposedDestination2 with a
     * routing mode, or a bare int code.
     */
    interface SuggestionsCallback {
        void onSuggestions(List<ProposedDestination2> suggestions, ProposedDestination2.RoutingMode routingMode);
        void onStatus(int code);
    }

    interface SuggestionSelection {
    }
    
    void onSuggestionsLoaded(SuggestionContext context, List<ProposedDestination2> suggestions);
    void setListener(SuggestionsCallback listener);
    void showSuggestions(boolean isWork, SuggestionOptions options);
    void setOptions(SuggestionEntry settingsChangeListener);

}
