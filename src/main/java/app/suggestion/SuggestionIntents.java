package app.suggestion;

import android.content.Intent;

import com.obsatro.navui.appkit.subscreen.SuggestionConfirmationSubScreen;

import app.trip.suggestion.ProposedDestination2;

public final class SuggestionIntents {

    /**
     * @param proposedDestination the destination passed to the confirmation sub screen.
     * @return an intent whose action is the simple name of the confirmation sub screen, carrying
     * the destination and whether the primary button autocompletes.
     */
    public static Intent createIntent(ProposedDestination2 proposedDestination) {
        // The receiver matches on this action string, so renaming the sub screen class changes the
        // action.
        Intent intent = new Intent(SuggestionConfirmationSubScreen.class.getSimpleName());
        intent.putExtra(
                "navui-suggestionconfirmationsubscreen-destination",
                proposedDestination
        );
        // Scheduled-event suggestions turn off primary-button autocomplete; every other suggestion
        // type turns it on.
        intent.putExtra(
                "navui-suggestionconfirmationsubscreen-primary-button-autocomplete",
                proposedDestination.getSuggestionType() != ProposedDestination2.SuggestionType.SCHEDULED_EVENT
        );
        return intent;
    }
}
