package app.destination.suggestions;

import com.obsatro.navui.clientlibrarykit.userprofile.UserPreferencesTask;

import m0.a.a0;
import m0.a.y;

public final class PreferenceSubscriber implements a0 {
    public final DestinationSuggestions presenter;

    @Override public final void a(y emitter) {
        // Defers the flag lookup to subscription time; the callback completes the emitter with the
        // calendar preference.
        presenter.userPreferencesTask.requestPreference(UserPreferencesTask.PreferenceKey.CALENDAR_INTEGRATION_KEY, new DestinationSuggestions.FeatureFlagCallback(emitter));
    }

    public PreferenceSubscriber(DestinationSuggestions presenter) {
        this.presenter = presenter;
    }
}
