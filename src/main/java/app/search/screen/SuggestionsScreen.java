/*
 * Shows a list of proposed destinations and reacts to the shared suggestion set. attachTasks
 * builds the items from the screen arguments, and onViewCreated registers the selection and
 * visibility callbacks, which execute removes again. The suggestion listener is added in onStart
 * and removed on resume and on destroy. When the session ends or proposals are cleared, the screen
 * navigates back. isActive records whether it was closed through dismissSuggestions, which decides
 * whether onDestroy reports the dismissal and resets the proposals.
 */
package app.search.screen;

import android.content.Context;
import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.subscreen.SuggestionsSubScreen;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavSuggestionsView;

import app.screen.NavUtils;
import app.suggestion.SuggestionIntents;
import app.event.Property2;
import app.screens.AppContext;
import app.screens.OptionsResultCallback;
import app.destination.suggestions.DestinationSuggestions;
import app.core.TaskContext;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.trip.suggestion.ProposedDestination2;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.AcceptanceStatus;
import app.nav.kit.views.DestinationSelectedListener;
import app.navview.ViewWrapper;
import app.navview.TimerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestionsScreen extends SuggestionsBaseSubScreen implements SuggestionsSubScreen {

    /**
     * Cleared only by dismissSuggestions. While it is still true, onDestroy reports the dismissal
     * and may reset the proposals, so a screen closed through dismissSuggestions skips both.
     */
    public boolean isActive = true;

    /**
     * Cleared proposals close the screen, and changed proposals are ignored. An ended session is
     * logged as rejected, reported with three analytics properties, and then dismissed.
     */
    public final DestinationSuggestions.SuggestionsListener suggestionsListener = new DestinationSuggestions.SuggestionsListener() {
        @Override
        public void onProposalsCleared() {
            navigateBack();
        }

        @Override
        public void onProposalsChanged(ProposedDestination2 oldCurrent, List<ProposedDestination2> oldAlternatives) {
        }

        @Override
        public void onSessionEnded() {
            logUserAction(AcceptanceStatus.REJECTED);
            Property2[] properties = {new CategoryProperty("Suggestions"), new LabelProperty("Home screen"),
                    new ActionProperty("Suggested destination ignored")};
            // The callback runs only if listenerResult currently holds a value.
            labelProvider.listenerResult.ifPresent(new OptionsResultCallback(properties));
            dismissSuggestions();
        }
    };

    /**
     * Filled in attachTasks from the screen arguments. openConfirmation indexes into it, so it
     * must run after attachTasks with an index inside the list.
     */
    public List<ProposedDestination2> locations;
    /**
     * Both callbacks are added in onViewCreated and removed in execute before the base teardown.
     */
    public final DestinationSelectedListener selectedDestinationListener = new ScreenModeForwarder(this);
    public final TimerListener visibleChangedListener = new LocationRemovedListener(this);

    public SuggestionsScreen(AppContext appContext) {
        super(appContext, NavSuggestionsView.class, NavSuggestionsView.SuggestionsProperty.class);

        screenModel.putStringResource(NavSuggestionsView.SuggestionsProperty.CLEAR_SUGGESTION_TEXT,
                R.string.navui_destination_prediction_clear_text);
        screenModel.putStringResource(NavSuggestionsView.SuggestionsProperty.TITLE,
                R.string.navui_destination_prediction_label_text);
        screenModel.putStringDescriptor(NavSuggestionsView.SuggestionsProperty.TIMESTAMP_SEPARATOR,
                new ResourceStringDescriptor(R.string.navui_suggestions_timestamp_separator));
    }

    @Override
    public void execute() {
        screenModel.removeModelCallback(NavSuggestionsView.SuggestionsProperty.SELECTED_DESTINATION_LISTENER, selectedDestinationListener);
        screenModel.removeModelCallback(NavSuggestionsView.SuggestionsProperty.SUGGESTION_VISIBLE_CHANGED_LISTENER, visibleChangedListener);
        super.execute();
    }

    @Override
    public void onResume2() {
        suggestions.removeListener(suggestionsListener);

        super.onResume2();
    }

    @Override
    public void attachTasks(TaskContext tasks) {
        routePlanner = tasks.getService(RoutePlanningTask.class);
        routePlanner.removeModifyListener(routePlanningListener);

        //noinspection unchecked
        locations = (List<ProposedDestination2>) getScreenArguments().getSerializable("navui-suggestionssubscreen-locations");
        final List suggestionItems;
        // A null or empty location list yields an immutable empty list. Otherwise each location
        // becomes one item, in the same order, so an item's position matches its index in
        // locations.
        if (NavUtils.isEmptyCollection(locations)) {
            suggestionItems = Collections.emptyList();
        } else {
            final ArrayList items = new ArrayList<>();
            for (ProposedDestination2 location : locations) {
                items.add(buildSuggestion(location, tasks));
            }
            suggestionItems = items;
        }
        screenModel.putObject(NavSuggestionsView.SuggestionsProperty.SUGGESTIONS, suggestionItems);
    }

    @Override
    public void onViewCreated(Context displayContext, ViewWrapper view) {
        context = displayContext;
        screenModel.addModelCallback(NavSuggestionsView.SuggestionsProperty.SELECTED_DESTINATION_LISTENER, selectedDestinationListener);
        screenModel.addModelCallback(NavSuggestionsView.SuggestionsProperty.SUGGESTION_VISIBLE_CHANGED_LISTENER, visibleChangedListener);
    }

    @Override
    public void onDestroy() {
        if (isActive) {
            onSuggestionDismissed();
            // Reset happens only when proposals remain. The listener is removed first, so no clear
            // notification can reach onProposalsCleared and navigate back during destroy.
            if (suggestions.getProposals().size() > 0) {
                suggestions.removeListener(suggestionsListener);
                suggestions.reset();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Registered before the base start, so proposal changes during start are already observed.
        suggestions.addListener(suggestionsListener);
        super.onStart();
    }

    public final void dismissSuggestions() {
        // Clears the list object stored in the model in place, so the view's reference empties
        // without a new put. It then marks the screen inactive before navigating back.
        List suggestedDestinations = (List) screenModel.getObject(NavSuggestionsView.SuggestionsProperty.SUGGESTIONS);
        if (!NavUtils.isEmptyCollection(suggestedDestinations)) {
            suggestedDestinations.clear();
        }

        isActive = false;
        navigateBack();
    }

    public final void openConfirmation(int index) {
        // Builds the confirmation intent from the chosen location and adds its index and the
        // home-panel enter and exit transitions before forwarding.
        Intent intent = SuggestionIntents.createIntent(locations.get(index));
        intent.putExtra("navui-suggestionconfirmationsubscreen-index", index);
        intent.putExtra("navui-appscreen-custom-exit-transition", R.attr.navui_homeScreenPanelExitTransition)
            .putExtra("navui-appscreen-custom-enter-transition", R.attr.navui_homeScreenPanelFirstEnterTransition);
        forwardIntent(intent);
    }
}
