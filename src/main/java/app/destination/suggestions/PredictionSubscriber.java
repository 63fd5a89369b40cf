/*
 * Single source that first narrows the given destinations to those passing MinProbabilityFilter at
 * the minimal trust level setting, then requests the calendar integration preference. The emitter
 * and the narrowed list go to a TopDestinationsCallback, which is left to signal the Single once
 * the preference arrives; subscribe itself emits nothing.
 */
package app.destination.suggestions;

import com.obsatro.navui.clientlibrarykit.userprofile.UserPreferencesTask;

import app.screen.NavUtils;
import app.settings.SettingsConstants;
import app.trip.suggestion.MinProbabilityFilter;

import java.util.List;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class PredictionSubscriber implements SingleOnSubscribe {
    public final DestinationSuggestions presenter;
    public final List destinations;

    @Override public final void subscribe(final SingleEmitter emitter) {
        final DestinationSuggestions this_ = this.presenter;
        // The trust-level setting must be present here, since its value is read without the null
        // check SuggestionsConsumer applies to the same key.
        final List topDestinations = (List) NavUtils.filter(this.destinations, new MinProbabilityFilter(NavUtils.getEnumSettingOrNull(this_.settingsStore, "com.obsatro.navui.settings.feature.destination.prediction.minimal.trust.level", SettingsConstants.ChargeThreshold.class).value));
        this_.userPreferencesTask.requestPreference(UserPreferencesTask.PreferenceKey.CALENDAR_INTEGRATION_KEY, new DestinationSuggestions.TopDestinationsCallback(emitter, topDestinations));
    }

    public PredictionSubscriber(final DestinationSuggestions presenter, final List destinations) {
        this.presenter = presenter;
        this.destinations = destinations;
    }
}
