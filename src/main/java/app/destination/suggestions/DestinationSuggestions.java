/*
 * Holds the current proposed destinations and pushes them to subscribed SuggestionsListener
 * objects through posts on the system handler. The first addListener fetches the suggestion,
 * preference and position tasks once and starts a preference query whose result goes to
 * PresenterToggleConsumer. Each new listener is then sent the current list in a post tagged with
 * the listener itself, so removeListener and notifyListeners can cancel it if it has not run yet.
 * Changes to the learning and suggest-destinations settings arrive in onSettingChanged, which
 * either resets the cache snapshot or reconfigures the task through refresh. Personalization
 * results come in through deliver, and changing the list takes two steps, updateProposals then
 * notifyListeners, which reset runs with nulls.
 */
package app.destination.suggestions;

import app.context.AppContext;
import app.data.AnyPredicate;
import app.data.NotPredicate;
import app.data.Predicate;
import app.event.EventListener;
import app.event.Property2;
import app.kit.NavAppContext;
import app.personalization.suggest.PersonalizationBridge;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.screen.NavUtils;
import app.screens.OptionsResultCallback;
import app.screen.SystemHandler;
import app.settings.PreferenceStore;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.SuggestionEntry;
import app.trip.suggestion.SuggestionTypeFilter;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Preconditions;

import com.obsatro.navui.clientlibrarykit.userprofile.UserPreferencesTask;
import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the current list of proposed destinations and delivers it to the subscribed listeners.
 */
public class DestinationSuggestions implements DestinationSuggestionsTask.SuggestionSelection, PreferenceStore.PreferenceChangeListener,
        PersonalizationBridge.SuggestionCallback {

    /**
     * Mode passed to PresenterToggleConsumer when the suggest-destinations setting is off;
     * addListener uses 3 when it is on.
     */
    private static final int DEFAULT_MODE = 0;

    /**
     * Two hours, that is 7,200,000 ms; the retry interval below is 60,000 ms.
     */
    static final long CACHE_DURATION_MS = TimeUnit.HOURS.toMillis(2);
    static final long RETRY_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);

    private final CompositeReleasable stateStore = new CompositeReleasable();
    /**
     * Holds the preference query that the first addListener starts.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Subscription for the most recent personalization delivery; deliver disposes it before
     * creating the next one.
     */
    private io.reactivex.disposables.Disposable proposalSubscription;

    final PreferenceStore settingsStore;
    final AppContext appContext;

    /**
     * Copy-on-write sets, so notifyListeners can iterate while listeners are added or removed;
     * adding the same listener twice keeps one entry.
     */
    final Set<SuggestionsListener> listeners = new CopyOnWriteArraySet<>();
    public final Set<ProposalListener> proposalListeners = new CopyOnWriteArraySet<>();

    /**
     * Removed from the handler by unregisterCallbacks, together with onPositionUpdate.
     */
    final Runnable onRouteChanged = new ListenerCleanupRunnable(this);

    /**
     * Current list of proposed destinations.
     */
    public List<ProposedDestination2> proposals = Collections.emptyList();
    /**
     * Position sent with the list in onProposalsChanged; set by updateProposals and null after
     * reset.
     */
    public ProposedDestination2 lastPosition;
    public EventListener analyticsReporter;
    public CurrentPositionTask currentPositionTask;
    /**
     * Null until the first addListener, which is why refresh and removeListener check it before
     * use.
     */
    DestinationSuggestionsTask suggestionsTask;
    public UserPreferencesTask userPreferencesTask;
    /**
     * Set from the learning setting or by setLearningEnabled, and passed to showSuggestions when
     * the learning setting changes.
     */
    private boolean learningEnabled;

    final Runnable onPositionUpdate = new PresenterStateRunnable(this);

    /**
     * Replaced through setCacheState, which empties the old snapshot first.
     */
    ProposalSnapshot cacheState = ProposalSnapshot.EMPTY;

    /**
     * appContext must be a NavAppContext, because the settings store comes from its service
     * locator; otherwise the cast throws ClassCastException.
     */
    public DestinationSuggestions(AppContext appContext) {
        this.appContext = appContext;
        settingsStore = ((NavAppContext) appContext).serviceLocator.getSettings("com.obsatro.navui.settings");
        // The two settings that onSettingChanged handles.
        settingsStore.addListener(this, "com.obsatro.navui.setting.feature.track.learning");
        settingsStore.addListener(this, "com.obsatro.navui.setting.RoutePlanningSuggestDestinations");
    }

    /**
     * Adds a listener to receive notifications each time the list of proposals is updated.
     * <p>
     * Proposals will be sent to all the listeners but it will always deliver the current proposal
     * list to the new client.
     *
     * @param suggestionsListener Listener to be subscribed.
     */
    public void addListener(final SuggestionsListener suggestionsListener) {
        // Work done only for the first listener: the tasks are fetched lazily and the preference
        // subscription is registered once, so later listeners share it.
        if (listeners.isEmpty()) {
            // A single null check guards all three lookups, so each task is fetched at most once,
            // even after listeners come and go.
            if (suggestionsTask == null) {
                suggestionsTask = appContext.getStorage().getTask(DestinationSuggestionsTask.class);
                userPreferencesTask = appContext.getStorage().getTask(UserPreferencesTask.class);
                currentPositionTask = appContext.getStorage().getTask(CurrentPositionTask.class);
            }
            // Mode 3 is chosen when suggestions are enabled at the time the first listener
            // subscribes; otherwise DEFAULT_MODE (0) is used.
            int mode;
            if (isSuggestEnabled()) {
                mode = 3;
            } else {
                mode = DEFAULT_MODE;
            }
            // The preference query runs in PreferenceSubscriber, its result goes to
            // PresenterToggleConsumer with the chosen mode, and errors go to the library's
            // missing-error handler.
            disposables.add(new io.reactivex.internal.operators.single.SingleCreate<>(new PreferenceSubscriber(this)).subscribe(new PresenterToggleConsumer(this, mode), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING));
        }
        // The listener is added only after the first-listener setup, so the isEmpty check above
        // sees the state from before this call.
        listeners.add(suggestionsListener);
        // Non-empty proposals with suggestions enabled go through ListCallbackRunnable, non-empty
        // ones with suggestions disabled through SuggestionsRunnable, and an empty list sends
        // onProposalsCleared. The listener is the post token in every case.
        if (!proposals.isEmpty() && isSuggestEnabled()) {
            ((SystemHandler) appContext.getSystemPort().getPreferences()).postWithToken(new ListCallbackRunnable(this, suggestionsListener), suggestionsListener);
        } else if (!proposals.isEmpty()) {
            ((SystemHandler) appContext.getSystemPort().getPreferences()).postWithToken(new SuggestionsRunnable(this, suggestionsListener), suggestionsListener);
        } else {
            ((SystemHandler) appContext.getSystemPort().getPreferences()).postWithToken(suggestionsListener::onProposalsCleared, suggestionsListener);
        }
    }

    boolean isSuggestEnabled() {
        // An unset setting reads as false.
        final boolean enabled = settingsStore.getBoolean("com.obsatro.navui.setting.RoutePlanningSuggestDestinations", false);
        if (DebugFlags.DEBUG_SUGGESTIONS) {
        }
        return enabled;
    }

    /**
     * Removes a previously added listener. The listener will not receive any further notifications
     * about changes in the destinations.
     *
     * @param suggestionsListener to be removed.
     */
    public void removeListener(final SuggestionsListener suggestionsListener) {
        listeners.remove(suggestionsListener);
        ((SystemHandler) appContext.getSystemPort().getPreferences()).cancelPending(suggestionsListener);
        // When the last listener leaves, the task options are cleared with null; nothing happens
        // if the task was never fetched.
        if (suggestionsTask != null && listeners.isEmpty()) {
            suggestionsTask.setOptions(null);
        }
    }

    void setCacheState(final ProposalSnapshot state) {
        // The old snapshot is executed first, which marks it cleared and empties its list. EMPTY
        // is shared, so executing it only marks that shared instance.
        cacheState.execute();
        cacheState = state;
    }

    /**
     * Updates the list of proposed destinations, with the provided options.
     */
    void updateProposals(final ProposedDestination2 currentPosition, final Collection<ProposedDestination2> proposedDestinations) {
        // Null or empty input clears the current list in place; any other input is copied, so
        // later changes to the caller's collection do not reach proposals.
        if (NavUtils.isEmptyCollection(proposedDestinations)) {
            proposals.clear();
        } else {
            proposals = new ArrayList<>(proposedDestinations);
        }
        // Updated even when the list is cleared; reset passes null here.
        lastPosition = currentPosition;
    }

    /**
     * skipListener is the one listener not called, and null calls all of them. Pending posts are
     * cancelled for every listener, including the skipped one, so an older queued delivery cannot
     * arrive after this update.
     */
    void notifyListeners(SuggestionsListener skipListener) {
        // Checked once, so all listeners in this pass get the same kind of call: cleared for an
        // empty list, changed otherwise.
        final boolean isEmpty = proposals.isEmpty();

        for (final SuggestionsListener listener : listeners) {
            ((SystemHandler) appContext.getSystemPort().getPreferences()).cancelPending(listener);
            if (listener != skipListener) {
                if (isEmpty) {
                    listener.onProposalsCleared();
                } else {
                    listener.onProposalsChanged(lastPosition, proposals);
                }
            }
        }
    }

    /**
     * Returns a local copy of the current list of proposed destinations.
     */
    public List<ProposedDestination2> getProposals() {
        // A copy, so callers cannot change the internal list.
        return new ArrayList<>(proposals);
    }

    @Override
    public void onSettingChanged(final PreferenceStore preferenceStore, final String key) {
        if (key.equals("com.obsatro.navui.setting.feature.track.learning")) {
            // A learning change drops the cached snapshot, rereads the flag (false if unset) and,
            // once the task exists, asks it to show suggestions again with that flag.
            setCacheState(ProposalSnapshot.EMPTY);
            learningEnabled = preferenceStore.getBoolean("com.obsatro.navui.setting.feature.track.learning", false);
            if (suggestionsTask != null) {
                suggestionsTask.showSuggestions(learningEnabled, new app.destination.suggestions.SuggestionsListener(this));
            }
        } else if (key.equals("com.obsatro.navui.setting.RoutePlanningSuggestDestinations")) {
            final boolean suggestionSetting = isSuggestEnabled();
            // The new setting value both reconfigures the task and is reported as Enabled or
            // Disabled in the analytics event built below.
            refresh(suggestionSetting);
            final Property2[] properties = {new CategoryProperty("Suggestions"), new LabelProperty("Home screen"),
                    new ActionProperty("Suggest destinations feature state changed"),
                    new DimensionProperty("New status", suggestionSetting ? "Enabled" : "Disabled")};
            // The state change goes to the registered analytics event listener, when there is one.
            appContext.getTheme().getKitAsync(EventListener.class).ifPresent(new OptionsResultCallback(properties));
        }
    }

    /**
     * Takes the suggestions that the personalization engine delivers: they are filtered by the
     * trust level and calendar preference, then become the proposals. A newer delivery disposes
     * the previous one.
     */
    @Override
    public void deliver(final List<ProposedDestination2> suggestions, final ProposedDestination2.RoutingMode source) {
        // Only the latest delivery may reach SuggestionsConsumer; an earlier one still in flight
        // is disposed.
        if (proposalSubscription != null) {
            proposalSubscription.dispose();
        }
        proposalSubscription = new io.reactivex.internal.operators.single.SingleCreate<>(new PredictionSubscriber(this, suggestions)).subscribe(new SuggestionsConsumer(this, source), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    /**
     * Takes the learning state that the personalization engine reports as set.
     */
    public void setLearningEnabled(final boolean enabled) {
        learningEnabled = enabled;
    }

    /**
     * Takes both queued runnables off the handler so neither runs later.
     */
    void unregisterCallbacks() {
        ((SystemHandler) appContext.getSystemPort().getPreferences()).removeCallbacks(onPositionUpdate);
        ((SystemHandler) appContext.getSystemPort().getPreferences()).removeCallbacks(onRouteChanged);
    }

    /**
     * Deletes all suggestions and clear them in the listener
     */
    public void reset() {
        // Clears the list and position, then notifies every listener; with an empty list each one
        // gets onProposalsCleared.
        updateProposals(null, null);
        notifyListeners(null);
    }

    /**
     * Does nothing before the task is fetched. Options (3, 10) are set only when both the argument
     * and the current setting are true. Otherwise the cache snapshot is cleared, proposals keep
     * only the entries the PROPOSED_DESTINATION type filter accepts, and options become (0, 0).
     */
    private void refresh(boolean isSuggestionEnabled) {
        if (suggestionsTask == null) {
            return;
        }
        if (isSuggestionEnabled && isSuggestEnabled()) {
            final SuggestionEntry toggle = new SuggestionEntry(this, 3, 10);
            suggestionsTask.setOptions(toggle);
        } else {
            setCacheState(ProposalSnapshot.EMPTY);
            proposals = (List<ProposedDestination2>) NavUtils.filter(proposals, new SuggestionTypeFilter(ProposedDestination2.SuggestionType.PROPOSED_DESTINATION));
            final SuggestionEntry toggle = new SuggestionEntry(this, 0, 0);
            suggestionsTask.setOptions(toggle);
        }
    }

    /**
     * Sends at most three proposals. A true flag keeps the list as it is; a false or null flag
     * first drops entries rejected by NotScheduledEventFilter. For example, five proposals with
     * the flag true emit the first three as a sublist view.
     */
    static final class TopDestinationsCallback implements UserPreferencesTask.PreferenceCallback<Boolean> {
        private final io.reactivex.SingleEmitter<List<ProposedDestination2>> listCallback;
        private final List<ProposedDestination2> proposalsToShow;

        TopDestinationsCallback(io.reactivex.SingleEmitter<List<ProposedDestination2>> listCallback, List<ProposedDestination2> proposalsToShow) {
            this.listCallback = listCallback;
            this.proposalsToShow = proposalsToShow;
        }

        @Override
        public void onSuccess(Boolean isSuggestionEnabled) {
            if (isSuggestionEnabled != null && isSuggestionEnabled) {
                if (proposalsToShow.size() > 3) {
                    listCallback.onSuccess(proposalsToShow.subList(0, 3));
                } else {
                    listCallback.onSuccess(proposalsToShow);
                }
            } else {
                List<ProposedDestination2> filteredProposals;
                filteredProposals = (List<ProposedDestination2>) NavUtils.filter(proposalsToShow, NotScheduledEventFilter.INSTANCE);

                if (filteredProposals.size() > 3) {
                    listCallback.onSuccess(filteredProposals.subList(0, 3));
                } else {
                    listCallback.onSuccess(filteredProposals);
                }
            }
        }

        @Override
        public void onError() {
            if (DebugFlags.DEBUG_ERRORS) {
            }
        }
    }

    /**
     * Turns the preference into a plain boolean: true only for a non-null true, and false for
     * null, false or an error, so the single always gets a value.
     */
    static final class FeatureFlagCallback implements UserPreferencesTask.PreferenceCallback<Boolean> {
        private final io.reactivex.SingleEmitter<Boolean> emitter;

        FeatureFlagCallback(io.reactivex.SingleEmitter<Boolean> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(Boolean isSuggestionEnabled) {
            this.emitter.onSuccess(isSuggestionEnabled != null && isSuggestionEnabled);
        }

        @Override
        public void onError() {
            if (DebugFlags.DEBUG_ERRORS) {
            }
            this.emitter.onSuccess(false);
        }
    }

    /**
     * Listener to receive notifications when proposed destinations change or become empty.
     */
    public interface SuggestionsListener {
        void onProposalsChanged(ProposedDestination2 currentPosition, List<ProposedDestination2> proposedDestinations);

        void onProposalsCleared();

        void onSessionEnded();
    }

    /**
     * Listener to receive all proposed destinations.
     */
    public interface ProposalListener {
        void onProposal(ProposedDestination2 proposedDestination);
    }

    /**
     * Copy of the proposals at a given time, minus every entry the PROPOSED_DESTINATION type
     * filter accepts. Executing it empties the copy and records that the clear happened, which
     * finalize checks under the cleanup debug flag.
     */
    static final class ProposalSnapshot implements Action {
        /**
         * Shared empty snapshot with creation time 0, used whenever the cache is reset.
         */
        static final ProposalSnapshot EMPTY = new ProposalSnapshot(Collections.emptyList(), 0L);
        /**
         * One hour, 3600 seconds.
         */
        static final long CACHE_SECONDS = TimeUnit.HOURS.toSeconds(1);

        final List<ProposedDestination2> proposalList = new ArrayList<>();

        final long createdAt;

        private boolean cleared = false;

        ProposalSnapshot(Collection<ProposedDestination2> proposals, long createdAt) {
            final Predicate[] predicates = {new SuggestionTypeFilter(ProposedDestination2.SuggestionType.PROPOSED_DESTINATION)};
            Preconditions.requireNonNullWithMessage(predicates, "predicates");
            Preconditions.requireNonNullWithMessage(predicates, "predicates");
            // The Not-of-Any wrapper inverts the single filter, so this keeps the opposite set to
            // the one refresh keeps.
            proposalList.addAll(NavUtils.filter(proposals, new NotPredicate(new AnyPredicate(predicates))));
            this.createdAt = createdAt;
        }

        @Override
        public void execute() {
            this.cleared = true;
            proposalList.clear();
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
            if (!cleared && DebugFlags.DEBUG_CLEANUP) {
            }
        }
    }
}
