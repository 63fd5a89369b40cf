/*
 * Handles each list of proposed destinations delivered to the presenter. If any incoming proposal
 * equals one in the current snapshot and the last position fix is still within CACHE_SECONDS of
 * that snapshot's creation, the update is dropped. Otherwise it resets the cache, unregisters
 * callbacks, reposts the position and route runnables with their delays, picks one highlighted
 * destination and publishes it with the list. A non-empty list then becomes the new snapshot, and
 * the shown suggestions are reported with the routing mode before listeners are notified.
 */
package app.destination.suggestions;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.common.collections.CollectionUtils;
import app.screen.NavUtils;
import app.screen.SystemHandler;
import app.settings.SettingsConstants;
import app.trip.suggestion.MinProbabilityFilter;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.SuggestionTypeFilter;
import app.screens.AddressLabelProvider;
import app.screens.OptionsResultCallback;
import app.screens.RouteSummaryFormatter;
import app.event.Property2;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

public final class SuggestionsConsumer implements Consumer {
    public final DestinationSuggestions presenter;
    public final ProposedDestination2.RoutingMode routingMode;

    @Override public final void accept(Object it) {
        final DestinationSuggestions presenter = this.presenter;
        final ProposedDestination2.RoutingMode routingMode = this.routingMode;
        final List proposals = (List) it;
        // An empty list skips the cache check, so proposals are cleared and republished but no
        // snapshot is stored.
        final boolean hasProposals = !NavUtils.isEmptyCollection(proposals);
        boolean willCache = false;
        if (hasProposals) {
            final DestinationSuggestions.ProposalSnapshot currentCache = presenter.cacheState;
            final CurrentPositionTask task = presenter.currentPositionTask;
            // The current state is kept while any proposal is still held by a snapshot that has not expired
            for (final Object proposal : proposals) {
                boolean cached = false;
                if (!NavUtils.isEmptyCollection(currentCache.proposalList)) {
                    for (final ProposedDestination2 cachedDestination : currentCache.proposalList) {
                        if (cachedDestination.equals(proposal)) {
                            cached = true;
                            break;
                        }
                    }
                }
                // Example: a snapshot created at fix time 100000 ms with CACHE_SECONDS of 30 gives
                // a 30000 ms window; a matching proposal at fix time 120000 keeps the current
                // state, at 130000 it does not.
                if (cached && task.getLastFixTime() - currentCache.createdAt < TimeUnit.SECONDS.toMillis(DestinationSuggestions.ProposalSnapshot.CACHE_SECONDS)) {
                    willCache = true;
                    break;
                }
            }
        }

        // A cached update stops here, leaving listeners, callbacks and the snapshot untouched.
        if (!willCache) {
            presenter.setCacheState(DestinationSuggestions.ProposalSnapshot.EMPTY);
            presenter.unregisterCallbacks();
            ((SystemHandler) presenter.appContext.getSystemContext().getPreferences()).postDelayed(presenter.onPositionUpdate, DestinationSuggestions.CACHE_DURATION_MS);
            ((SystemHandler) presenter.appContext.getSystemContext().getPreferences()).postDelayed(presenter.onRouteChanged, DestinationSuggestions.RETRY_INTERVAL_MS);
            final ProposedDestination2.SuggestionType proposedDestination = ProposedDestination2.SuggestionType.PROPOSED_DESTINATION;
            // The highlighted destination is, in order: the first PROPOSED_DESTINATION entry; else
            // the only scheduled event if exactly one exists; else the first non-scheduled entry
            // meeting the high-confidence probability.
            ProposedDestination2 home = null;
            for (final Object proposal : proposals) {
                if (((ProposedDestination2) proposal).getSuggestionType().equals(proposedDestination)) {
                    home = (ProposedDestination2) proposal;
                    break;
                }
            }
            if (home == null) {
                final List predictions = (List) NavUtils.filter(proposals, new SuggestionTypeFilter(ProposedDestination2.SuggestionType.SCHEDULED_EVENT));
                // Two or more scheduled events are treated as ambiguous, so none of them is
                // picked.
                if (predictions.size() == 1) {
                    home = (ProposedDestination2) predictions.get(0);
                }
                else {
                    final SettingsConstants.ChargeThreshold trustLevel = NavUtils.getEnumSettingOrNull(presenter.settingsStore, "com.obsatro.navui.settings.feature.destination.prediction.minimal.trust.level", SettingsConstants.ChargeThreshold.class);
                    final SettingsConstants.BatteryThreshold confidenceLevel = NavUtils.getEnumSettingOrNull(presenter.settingsStore, "com.obsatro.navui.settings.feature.destination.prediction.high.confidence.level", SettingsConstants.BatteryThreshold.class);
                    // The search runs only when both settings exist and confidence is not below
                    // trust; e.g. trust 40 and confidence 60 search at 60, while confidence 30
                    // leaves no highlight.
                    if (trustLevel != null && confidenceLevel != null && confidenceLevel.value >= trustLevel.value) {
                        final List destinations = (List) NavUtils.filter(proposals, NotScheduledEventPredicate.INSTANCE);
                        home = (ProposedDestination2) NavUtils.findFirst(destinations, new MinProbabilityFilter(confidenceLevel.value));
                    }
                    else {
                        home = null;
                    }
                }
            }

            presenter.updateProposals(home, proposals);
            if (hasProposals) {
                final DestinationSuggestions.ProposalSnapshot update = new DestinationSuggestions.ProposalSnapshot(proposals, presenter.currentPositionTask.getLastFixTime());
                // The outgoing snapshot's execute runs before it is replaced by the snapshot built
                // from this list and the current fix time.
                presenter.cacheState.execute();
                presenter.cacheState = update;
                List shown;
                // With suggestions disabled, only proposed destinations followed by scheduled
                // events are shown, so the shown list can be empty even when proposals exist.
                if (presenter.isSuggestEnabled()) {
                    shown = proposals;
                }
                else {
                    final List modern = new ArrayList();
                    modern.addAll((List) NavUtils.filter(proposals, ProposedDestinationPredicate.INSTANCE));
                    modern.addAll((List) NavUtils.filter(proposals, ScheduledEventPredicate.INSTANCE));
                    shown = modern;
                }

                // Listeners are notified only when something is shown; each shown entry is
                // formatted by RouteSummaryFormatter and the results are joined with semicolons.
                if (!shown.isEmpty()) {
                    final AddressLabelProvider systemPort = new AddressLabelProvider(presenter.appContext);
                    final Property2[] properties = {new CategoryProperty("Suggestions"), new LabelProperty("Home screen"),
                            new ActionProperty("Suggested destinations presented"),
                            new DimensionProperty("Suggestions",
                            TextUtils.join(";", CollectionUtils.map(shown, new RouteSummaryFormatter(systemPort)))),
                            new DimensionProperty("Engine source", routingMode.toString())};
                    systemPort.listenerResult.ifPresent(new OptionsResultCallback(properties));
                    presenter.notifyListeners(null);
                }
            }
        }
    }

    public SuggestionsConsumer(DestinationSuggestions presenter, ProposedDestination2.RoutingMode routingMode) {
        this.presenter = presenter;
        this.routingMode = routingMode;
    }
}
