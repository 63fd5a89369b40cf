/*
 * Base for route bar states that follow the vehicle's country, route planning and the road
 * horizon. The constructor builds the listeners; attach registers them with the home screen's
 * position and planning tasks and a new HorizonSubscriptions, and detach removes them and runs
 * cleanupTasks, which releases the subscriptions and any debug reporter. Horizon updates store the
 * index and call onTripUpdated, and segment lists go to onSegmentsUpdated, both left to
 * subclasses. A planning removal sets tripPlanningActive, and an insertion clears it 3500 ms
 * later.
 */
package app.nav.ui;

import android.content.Context;
import android.os.Handler;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavHomeView;

import app.context.AppContext;
import app.core.value.RoutePlanner;
import app.core.value.TripStatus;
import app.navigation.guidance.DistanceSpeedSettings;
import app.horizon.VehicleHorizonListener;
import app.horizon.VehicleHorizonSegment;
import app.horizon.VehicleHorizonSegmentsListener;
import app.reporting.ReporterProvider;
import app.reporting.TextReporter;
import app.route.restriction.ui.HorizonSubscriptions;
import app.route.restriction.ui.MppIconType;
import app.screens2.HomeScreen2;
import app.settings.PreferenceStore;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.CountryCodes;
import app.nav.ui.screens.routebar.RouteBarController;

import java.util.List;

public abstract class RouteGuidanceController extends AbstractRouteBarState {
	public final AppContext appContext;
	public final String settingName;
	public final PreferenceStore settings;

	public final CompositeReleasable cleanupTasks;
	/**
	 * Null until attach or a position snapshot sets it; getCurrentCountryCode throws while it is
	 * null.
	 */
	public CountryCodes.CountryCode currentCountryCode;

	public final RoutePlanningTask.RouteModifyListener tripPlanningListener;
	public final CurrentPositionTask.SnapshotListener currentPositionListener;
	public final VehicleHorizonListener subscriptionListener;
	public final VehicleHorizonSegmentsListener segmentsListener;
	public HorizonSubscriptions subscriptionManager;
	public TextReporter textReporter;

	public final DistanceSpeedSettings distanceSpeedSettings;

	public int horizonIndex;

	public boolean tripPlanningActive;

	public RouteGuidanceController(AppContext appKit, String debugInfoKey) {
		super(appKit);
		this.appContext = appKit;
		this.settingName = debugInfoKey;
		this.cleanupTasks = new CompositeReleasable();
		this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
		this.distanceSpeedSettings = new DistanceSpeedSettings(settings);
		this.currentPositionListener = new CurrentPositionTask.SnapshotListener() {
			@Override
			public void onLocationReady(TripStatus it) {
				// The country is stored first, so getCurrentCountryCode does not throw when the
				// distance and speed settings are switched to it.
				currentCountryCode = it.getSourceKind();
				distanceSpeedSettings.withSource(getCurrentCountryCode());
			}
		};
		this.tripPlanningListener = new RoutePlanningTask.RouteModifyListener() {

			// Clears the planning flag after a delay of 3.5 seconds.
			@Override
			public void onInserted(RoutePlanner trip, RoutePlanner.PlanningAction tripPlanningReason) {
				// new Handler() uses the looper of the thread that delivers the callback; a
				// removal within the next 3500 ms is still followed by this clear.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						tripPlanningActive = false;
					}
				}, 3500);

			}

			@Override
			public void onRemoved(RoutePlanner trip, RoutePlanner.PlanningAction tripPlanningReason) {
				// A route removal ends this state if it is active, then marks planning as in
				// progress.
				if (active) {
					finish();
				}
				tripPlanningActive = true;
			}
		};

		this.subscriptionListener = new VehicleHorizonListener() {
			@Override
			public void onHorizonUpdated(int horizonIndex, long visibleMeters, int horizonDepth, boolean pedestrian) {
				// subscriptionManager is set in attach, so horizon updates must not arrive before
				// attach has run.
				subscriptionManager.refreshSegments();
				RouteGuidanceController.this.horizonIndex = horizonIndex;
				onTripUpdated();
			}
		};

		this.segmentsListener = new VehicleHorizonSegmentsListener() {
			@Override
			public void onSegmentsReceived(List<VehicleHorizonSegment> segments) {
				RouteGuidanceController.this.onSegmentsUpdated(segments);
			}
		};
	}

	public final CountryCodes.CountryCode getCurrentCountryCode() {
		if (currentCountryCode == null) throw new IllegalStateException("uninitialised access to currentCountryCode ");
		return currentCountryCode;
	}

	@Override
	public void attach(Context context, RouteBarController.ScreenHost routeTask, Model<NavHomeView.HomeViewAttribute> homeViewModel) {
		super.attach(context, routeTask, homeViewModel);
		// The screen host must be a HomeScreen2 or the cast throws; detach casts navigationState
		// the same way.
		HomeScreen2 homeScreen = (HomeScreen2) routeTask;
		CurrentPositionTask currentPositionTask = homeScreen.currentPosition;
		currentPositionTask.addSnapshotListener(currentPositionListener);
		// Seeding from the last position makes getCurrentCountryCode usable before the first
		// snapshot arrives.
		currentCountryCode = currentPositionTask.getLastPosition().getSourceKind();

		RoutePlanningTask routePlanningTask = homeScreen.routePlanningTask;

		routePlanningTask.addModifyListener(tripPlanningListener);
		subscriptionManager = new HorizonSubscriptions(appContext);
		subscriptionManager.addSegmentsListener(MppIconType.ROUTE_BAR_MPP, segmentsListener);
		subscriptionManager.addPositionListener(subscriptionListener);
		// The subscriptions are released through cleanupTasks, so detach frees them together with
		// any reporter.
		cleanupTasks.track(new Action() {
			@Override
			public void execute() {
				subscriptionManager.execute();
			}
		});

		final String name = settingName;
		// A reporter is fetched only when the boolean default setting named by settingName is
		// true; otherwise textReporter stays null.
		boolean debugInfoEnabled = appContext.getSystemPort().getDefaultSettings().getBoolean(name, false);
		TextReporter reporter = (debugInfoEnabled) ?
				appContext.getSystemPort().getViewModel(ReporterProvider.class).getReporter() : null;

		if (reporter != null) {
			cleanupTasks.track(reporter);
		}

		this.textReporter = reporter;
	}

	/**
	 * Detach task state
	 */
	@Override
	public void detach() {
		HomeScreen2 homeScreen = (HomeScreen2) navigationState;
		RoutePlanningTask routePlanningTask = homeScreen.routePlanningTask;

		// Null task fields are skipped; the listeners are removed before cleanupTasks runs and
		// before super.detach.
		if (routePlanningTask != null) {
			routePlanningTask.removeModifyListener(tripPlanningListener);
		}

		CurrentPositionTask currentPositionTask = homeScreen.currentPosition;
		if (currentPositionTask != null) currentPositionTask.removeSnapshotListener(currentPositionListener);
		cleanupTasks.execute();
		super.detach();
	}

	public abstract void onSegmentsUpdated(List<VehicleHorizonSegment> segments);

	public abstract void onTripUpdated();
}
