/*
 * Shows one proposed destination for the user to confirm, modify or cancel. attachTasks reads the
 * destination and its index from the screen arguments, fills the screen model with its icon, texts
 * and times, wires the three button listeners, and requests the default map along with the current
 * position data. SuggestionRefresher frames the position and the destination together on the map,
 * then redraws the destination pin through SuggestionAcceptCallback. A suggestions listener added
 * in onStart closes the screen when proposals are cleared or the session ends, and refreshEnabled
 * decides whether onDestroy resets the suggestion state.
 */
package app.search.screen;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.subscreen.SuggestionConfirmationSubScreen;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;
import com.obsatro.navui.viewkit.NavSuggestionsView;

import app.core.TaskContext;
import app.core.value.RouteStatus;
import app.destination.suggestions.DestinationSuggestions;
import app.map.defaultmap.SigDefaultMap;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navview.ViewWrapper;
import app.screens.AppContext;
import app.text.ClickListener;
import app.trip.suggestion.ProposedDestination2;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.BoundingBox;

import java.util.List;

public class SuggestionConfirmationScreen extends SuggestionsBaseSubScreen
	implements SuggestionConfirmationSubScreen {

	/**
	 * Cleared only by stopRefreshing; while it is true, onDestroy clears the disposables and
	 * resets the suggestions.
	 */
	public boolean refreshEnabled = true;

	public SuggestionRefresher refreshRunnable;
	public ProposedDestination2 destination;
	public int destinationIndex;
	/**
	 * Makes the automatic confirm run at most once per screen instance.
	 */
	public boolean autocompleteDone;

	public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
	public final ClickListener primaryClickListener = new SuggestionAcceptClickListener(this);
	public final ClickListener modifyClickListener = new SearchNearbyClickListener(this);
	public final ClickListener cancelClickListener = new SearchClickListener(this);
	public final DestinationSuggestions.SuggestionsListener suggestionListener
		= new DestinationSuggestions.SuggestionsListener() {

		@Override
		public void onProposalsChanged(ProposedDestination2 source, List<ProposedDestination2> newProposals) {
		}

		@Override
		public void onProposalsCleared() {
			// The pending refresh is cancelled before leaving, so it does not run after the screen
			// closes.
			handler.removeCallbacks(refreshRunnable);
			navigateBack();
		}

		@Override
		public void onSessionEnded() {
			// Ending the session also turns off the reset in onDestroy before going back.
			stopRefreshing();
		}
	};

	public SuggestionConfirmationScreen(AppContext appContext) {
		super(appContext, NavSuggestionConfirmationView.class,
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.class);
	}

	@Override
	public void execute() {
		this.getViewOrError().ifPresent(view -> ((NavSuggestionConfirmationView) view).modify());
		appContext.getRouteState().requestComponent(SigDefaultMap.class, PendingResultConsumer.INSTANCE);
		super.execute();
	}

	@Override
	public void onResume2() {
		this.suggestions.removeListener(this.suggestionListener);
		super.onResume2();
	}

	@Override
	public void attachTasks(TaskContext taskContext) {
		this.routePlanner = taskContext.getService(RoutePlanningTask.class);
		this.routePlanner.removeModifyListener(routePlanningListener);
		RoutePlanningTask routePlanningTask = taskContext.getService(RoutePlanningTask.class);
		// An existing route switches the view to its modify state.
		if (routePlanningTask.getRouteInfo() != null) {
			this.getViewOrError().ifPresent(view -> ((NavSuggestionConfirmationView) view).modify());
		}
		routePlanningTask.execute();
		LocationStorageTask locationStorageTask = appContext.getStorage().getService(LocationStorageTask.class);
		// Stored locations are cleared before the task runs.
		locationStorageTask.clearLocations();
		locationStorageTask.execute();
		// The destination argument is required; the lines below dereference it.
		this.destination = (ProposedDestination2) this.getScreenArguments()
			.getSerializable("navui-suggestionconfirmationsubscreen-destination");
		// A missing index defaults to 0.
		this.destinationIndex = this.getScreenArguments().getInt("navui-suggestionconfirmationsubscreen-index", 0);
		NavSuggestionsView.SuggestionItem suggestionItem = buildSuggestion(this.destination, taskContext);
		this.screenModel.putStringResource(NavSuggestionConfirmationView.SuggestionConfirmationProperty.TITLE,
			R.string.navui_destination_prediction_label_text);
		this.screenModel.putObject(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_ICON_DRAWABLE_DESCRIPTOR,
			suggestionItem.icon);
		this.screenModel.putObject(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_DESCRIPTION,
			suggestionItem.title);
		this.screenModel.putObject(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_START_TIME,
			suggestionItem.timestamp);
		this.screenModel.putObject(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_START_OFFSET,
			suggestionItem.offsetLabel);
		this.screenModel.putObject(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_START_TIME_SEPARATOR,
			new ResourceStringDescriptor(R.string.navui_suggestions_timestamp_separator));
		this.screenModel.putObject(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_ADDRESS,
			suggestionItem.subtitle);
		this.screenModel.putStringResource(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.PRIMARY_BUTTON_TEXT,
			R.string.navui_suggestion_confirmation_go_text);
		this.screenModel.putStringResource(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.CANCEL_BUTTON_TEXT,
			R.string.navui_button_cancel);
		int modifyIcon = R.attr.navui_suggestionModifyDestinationSuggestionButtonIcon;
		int modifyLabel = R.string.navui_destination_prediction_modify_button_text;
		// Scheduled events get their own modify icon and label; every other suggestion type keeps
		// the destination defaults.
		if (this.destination.getSuggestionType() == ProposedDestination2.SuggestionType.SCHEDULED_EVENT) {
			modifyIcon = R.attr.navui_suggestionModifyScheduledEventButtonIcon;
			modifyLabel = R.string.navui_scheduled_event_modify_button_text;
		}
		this.screenModel.putStringResource(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.MODIFY_BUTTON_TEXT, modifyLabel);
		this.screenModel.putObject(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.MODIFY_BUTTON_IMAGE,
			new ThemeDrawableDescriptor(modifyIcon));
		this.screenModel.addModelCallback(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.PRIMARY_BUTTON_CLICK_LISTENER,
			this.primaryClickListener);
		this.screenModel.addModelCallback(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.MODIFY_BUTTON_CLICK_LISTENER,
			this.modifyClickListener);
		this.screenModel.addModelCallback(
			NavSuggestionConfirmationView.SuggestionConfirmationProperty.CANCEL_BUTTON_CLICK_LISTENER,
			this.cancelClickListener);
		CurrentPositionTask rphTrackerTask = taskContext.getService(CurrentPositionTask.class);
		// Position data is read before the task runs and handed to the map-ready listener for
		// framing.
		RouteStatus lastRouteStatus = rphTrackerTask.getPositionData();
		rphTrackerTask.execute();
		this.appContext.getRouteState().requestComponent(SigDefaultMap.class, new MapReadyListener(this, lastRouteStatus));
	}

	@Override
	public void onViewCreated(Context context, ViewWrapper view) {
		NavSuggestionConfirmationView suggestionConfirmationView = (NavSuggestionConfirmationView) view;
		this.context = context;
		// Example: on the first view creation with the autocomplete flag true, the screen confirms
		// and sets autocompleteDone, so a later re-creation takes the cancel branch. Without the
		// flag, every creation cancels.
		if (this.autocompleteDone || !this.getScreenArguments()
			.getBoolean("navui-suggestionconfirmationsubscreen-primary-button-autocomplete", false)) {
			suggestionConfirmationView.cancel();
		} else {
			suggestionConfirmationView.confirm();
			this.autocompleteDone = true;
		}
	}

	@Override
	public void detachTasks(TaskContext taskContext) {
		// The null check and reset make a second detach skip the planner.
		if (this.routePlanner != null) {
			this.routePlanner.execute();
			this.routePlanner = null;
		}
		handler.removeCallbacks(refreshRunnable);
	}

	@Override
	public void onDestroy() {
		// After stopRefreshing, the suggestion state is kept rather than reset.
		if (this.refreshEnabled) {
			this.disposables.clear();
			this.suggestions.reset();
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		this.suggestions.addListener(suggestionListener);
		super.onStart();
	}

	public final void stopRefreshing() {
		this.refreshEnabled = false;
		this.navigateBack();
	}

	/**
	 * Runnable that frames the map around the current position and the suggestion, holding the
	 * map, route status and destination it needs.
	 */
	public static final class SuggestionRefresher implements Runnable {
		public final SigDefaultMap map;
		public final RouteStatus routeStatus;
		public final ProposedDestination2 suggestion;

		public SuggestionRefresher(SigDefaultMap map, RouteStatus status, ProposedDestination2 destination) {
			this.map = map;
			this.routeStatus = status;
			this.suggestion = destination;
		}

		@Override
		public void run() {
			// Frame the current position and the suggested destination, with a margin.
			BoundingBox pinArea = new BoundingBox(this.routeStatus, this.suggestion.getTripInfo().coordinates);
			// When binding finishes, SuggestionAcceptCallback redraws the destination pin.
			this.map.mapSession.getMapController().bindView(pinArea.inflate(1.25F), new SuggestionAcceptCallback(this));
		}
	}
}
