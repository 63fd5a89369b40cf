package app.personalization.suggest;

import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;

import app.screens.DeletePlacesController;

/**
 * The context of an unlearn request from the delete-places list: once the engine has forgotten the
 * places, that list reloads.
 */
public final class UnlearnHandler implements DestinationSuggestionsTask.SuggestionContext {
    public final DeletePlacesController owner;

    public UnlearnHandler(DeletePlacesController owner) {
        this.owner = owner;
    }
}
