/*
 * Single source that requests the calendar integration preference and passes the emitter to a
 * FeatureFlagCallback, leaving that callback to signal the Single when the preference task
 * answers.
 */
package app.destination.suggestions;

import com.obsatro.navui.clientlibrarykit.userprofile.UserPreferencesTask;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class PreferenceSubscriber implements SingleOnSubscribe {
    public final DestinationSuggestions presenter;

    @Override public final void subscribe(SingleEmitter emitter) {
        presenter.userPreferencesTask.requestPreference(UserPreferencesTask.PreferenceKey.CALENDAR_INTEGRATION_KEY, new DestinationSuggestions.FeatureFlagCallback(emitter));
    }

    public PreferenceSubscriber(DestinationSuggestions presenter) {
        this.presenter = presenter;
    }
}
