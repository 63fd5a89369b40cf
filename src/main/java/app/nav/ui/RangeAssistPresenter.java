/*
 * Drives the range-assist section of the route bar and the out-of-range toast for the current
 * route. attach registers this presenter with the route, summary, vehicle-profile, route-element,
 * position-source and settings sources. Each callback updates shared fields (driving,
 * routeElements, lastRangeValue, the two snooze flags) and then calls refreshWarning or
 * showWarning. showWarning chooses between start and finish, onStop writes the warning and its
 * button callbacks into the home model, and finish removes them. onResult checks each new route
 * against the remaining range and may show a transient toast, and detach undoes the registrations
 * made in attach.
 */
package app.nav.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.LowRangeStationSearchAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarRangeAssistView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.alerts2.AlertController;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.core.Place2;
import app.core.TaskContext;
import app.core.value.RouteRange;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.destinations.outofrange.OutOfRangeToast;
import app.destinations.outofrange.OutOfRangeWarning;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.navigation.guidance.RouteValueResolver;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navview.Visibility2;
import app.reporting.SuggestionController;
import app.route.plan.RouteSummary;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.screens2.HomeScreen2;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.text.ClickListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.vehicle.profile.VehicleProfile;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import app.nav.ui.screens.routebar.RouteBarController;

public class RangeAssistPresenter extends AbstractRouteBarState implements CurrentRouteTask.RouteResultListener, VehicleProfileTask.VehicleCategoryListener, CurrentRouteTask.RouteSummaryListener, RouteElementsTask.ElementBatchListener, PreferenceStore.PreferenceChangeListener, CurrentPositionTask.SourceChangeListener {
    /**
     * Every use in this class casts this to OutOfRangeToast, so the constructor argument must be
     * an OutOfRangeToast or the first cast throws ClassCastException.
     */
    public final OutOfRangeWarning rangeAssistModel;
    public final PreferenceStore settings;
    public final TaskContext serviceLocator;
    public final Result2<AlertController> eventBus;
    public final ParkingInfoProvider rangeCalculator;
    /**
     * Set by the accept button and cleared by onAlertShown or by a route with a new id; while
     * true, onAlertHidden keeps the route-bar warning hidden.
     */
    public boolean lowRangeSnoozed;
    /**
     * Set by the snooze button and cleared in onAlertShown; while true, onAlertHidden passes false
     * to showWarning.
     */
    public boolean snoozed;
    public CurrentRouteTask routeTask;
    public VehicleProfileTask vehicleProfileTask;
    public CurrentPositionTask positionTask;
    /**
     * Id of the last route seen by onResult; a different id marks a new route and resets the
     * toast's visible flag and lowRangeSnoozed.
     */
    public long lastRouteId;
    public boolean driving;
    /**
     * Starts as an empty list rather than null, so shouldShowRangeAssist can test it before the
     * first batch arrives; each batch replaces it whole.
     */
    public Collection<RouteElementsTask.RouteElement> routeElements = Collections.emptyList();
    /**
     * Starts from routeTask.getRouteCount() in attach and then follows the rangeValue from
     * onSummary; onResult uses it as the base that via-point offsets are measured from.
     */
    public int lastRangeValue;
    /**
     * Ids of the via points of the last non-null route, written at every exit of onResult that has
     * a route, and carried through the bundle as a long array.
     */
    public List<Long> lastViaHandles = new ArrayList();
    /**
     * An owned copy of the single out-of-range via point; each path that replaces or drops it
     * calls release() first, including a null route and detach.
     */
    public Location2 pendingWaypoint;
    /**
     * Records which text and icon were last written to LOW_RANGE_QUESTION_TEXT and LOW_RANGE_ICON,
     * so the alert callbacks rewrite them only when the kind changes.
     */
    public RangeAssistState rangeAssistState;
    public final ClickListener acceptListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            // The value returned by isEnabled() is discarded; only the call is made.
            RangeAssistPresenter.this.appHost.resolveItem(LowRangeStationSearchAction.uri).isEnabled();
            // Setting this before finish keeps onAlertHidden from showing the warning again for
            // the same route.
            RangeAssistPresenter.this.lowRangeSnoozed = true;
            RangeAssistPresenter.this.finish();
        }
    };
    public final ClickListener snoozeListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            RangeAssistPresenter.this.snoozed = true;
            RangeAssistPresenter.this.finish();
        }
    };
    public final AlertController.AlertListener routeListener = new AlertController.AlertListener() {
        @Override
        public void onAlertShown() {
            // Both flags are cleared before any check, so the snoozed test in the show expression
            // below is always false here and the result depends only on whether currentRoute has a
            // route.
            RangeAssistPresenter.this.lowRangeSnoozed = false;
            RangeAssistPresenter.this.snoozed = false;
            // The assist text is only considered while the toast is not visible, so the route-bar
            // warning and the toast do not appear together.
            if (RangeAssistPresenter.this.shouldShowRangeAssist() && !((OutOfRangeToast) RangeAssistPresenter.this.rangeAssistModel).visible) {
                if (RangeAssistPresenter.this.rangeAssistState != RangeAssistState.ROUTE_BAR_UNREACHABLE_NEXT_DESTINATION) {
                    RangeAssistPresenter.this.showUnreachableDestination(RangeAssistPresenter.this.getProfileBrand());
                }
                boolean show = !RangeAssistPresenter.this.snoozed && ((HomeScreen2) RangeAssistPresenter.this.navigationState).currentRoute.getCurrentRoute() == null;
                RangeAssistPresenter.this.showWarning(show);
                return;
            }
            RangeAssistPresenter.this.showWarning(false);
        }

        @Override
        public void onAlertHidden() {
            boolean show;
            RouteTask route = RangeAssistPresenter.this.routeTask.getRouteData();
            // Any one of these clauses hides the warning: a station of the needed type is within
            // the remaining range on the route, either snooze flag is set, or currentRoute holds a
            // route; the first clause is skipped when route is null or the range is zero.
            if ((route != null && RangeAssistPresenter.this.getRemainingRange() > 0 && RangeAssistPresenter.this.rangeCalculator.hasMatchingPoi(route, RangeAssistPresenter.this.getRemainingRange(), RangeAssistPresenter.this.getStationType(), RangeAssistPresenter.this.lastRangeValue))
                    || RangeAssistPresenter.this.snoozed
                    || ((HomeScreen2) RangeAssistPresenter.this.navigationState).currentRoute.getCurrentRoute() != null
                    || RangeAssistPresenter.this.lowRangeSnoozed) {
                show = false;
            } else {
                show = true;
            }
            RangeAssistPresenter.this.showWarning(show);
            // After the alert is hidden the text switches back to the low-energy wording, unless
            // that wording is already the current state.
            if (RangeAssistPresenter.this.rangeAssistState != RangeAssistState.ROUTE_BAR_LOW_ENERGY) {
                RangeAssistPresenter.this.showLowEnergy(RangeAssistPresenter.this.getEngineComposition());
            }
        }
    };

    public enum RangeAssistState {
        ROUTE_BAR_LOW_ENERGY,
        ROUTE_BAR_UNREACHABLE_NEXT_DESTINATION
    }

    public RangeAssistPresenter(AppContext appContext, ParkingInfoProvider parkingInfoProvider) {
        super(appContext);
        this.rangeAssistModel = appContext.getEvStationManager(); // the out-of-range toast
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.serviceLocator = appContext.getTaskContext();
        this.eventBus = appContext.getTheme().getKitAsync(AlertController.class);
        this.rangeCalculator = parkingInfoProvider;
    }

    /**
     * Hands a RouteStateObserver bound to this presenter to eventBus.ifPresent; every listener
     * callback that changes state ends here.
     */
    public final void refreshWarning() {
        this.eventBus.ifPresent(new RouteStateObserver(this));
    }

    /**
     * If the condition fails and the section is active it finishes; if the section is not active,
     * nothing changes.
     */
    public final void showWarning(boolean show) {
        // Hybrid vehicles are only warned while running on the combustion engine, if that is configured
        if (show && !((OutOfRangeToast) this.rangeAssistModel).visible
                && (this.settings.getBoolean("com.obsatro.navui.setting.feature.configure.show_warning_for_hybrid_combustion", false)
                && getProfileBrand().equals(VehicleProfileTask.VehicleProfile.PowerType.HYBRID)
                ? getEngineComposition().equals(VehicleProfileTask.VehicleProfile.EngineKind.COMBUSTION_ENGINE)
                : true)) {
            boolean logEnabled = DebugFlags.logEnabled;
            // The ETA panel is made visible only when a route exists.
            if (this.routeTask.getRouteData() != null) {
                this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.VISIBLE);
            }
            start();
        } else if (this.active) {
            boolean logEnabled = DebugFlags.logEnabled;
            finish();
        }
    }

    /**
     * Despite its name, returns the profile's power type (for example HYBRID or ELECTRIC), and the
     * cast requires the current profile to be a VehicleProfile.
     */
    public final VehicleProfileTask.VehicleProfile.PowerType getProfileBrand() {
        return ((VehicleProfile) this.vehicleProfileTask.getCurrentProfile()).engineComposition;
    }

    /**
     * Returns the profile's preferred engine kind, which chooses between the electric and
     * combustion wording, icons and station type.
     */
    public final VehicleProfileTask.VehicleProfile.EngineKind getEngineComposition() {
        return ((VehicleProfile) this.vehicleProfileTask.getCurrentProfile()).preferredEngineType;
    }

    /**
     * Returns 0 until attach has set both tasks and again after detach clears them; callers treat
     * 0 as no known range and skip every range check.
     */
    public final int getRemainingRange() {
        if (this.routeTask == null || this.vehicleProfileTask == null) {
            return 0;
        }
        return RouteValueResolver.resolveRouteValue(this.routeTask.getRouteData(), this.vehicleProfileTask.getCurrentProfile());
    }

    /**
     * Any engine kind other than ELECTRIC_ENGINE, including a hybrid preferring combustion,
     * searches for petrol stations.
     */
    public final Place2.PlaceCategory getStationType() {
        return getEngineComposition().equals(VehicleProfileTask.VehicleProfile.EngineKind.ELECTRIC_ENGINE) ? Place2.PlaceCategory.EVS_CHARGING_STATION : Place2.PlaceCategory.PETROL_STATION;
    }

    /**
     * True only for a fuel-station waypoint whose category matches the station type for the
     * current engine, so a petrol station on an electric profile returns false.
     */
    public final boolean isFuelStation(Location2 location2) {
        return (location2 instanceof FuelStationWaypoint) && ((FuelStationWaypoint) location2).getTimes().getCategory() == getStationType();
    }

    /**
     * Needs a route, at least one route element, positive range, the driving flag, no charging
     * times in the guidance, the assist setting on, and no route element accepted by
     * WaypointRangeFilter.
     */
    public final boolean shouldShowRangeAssist() {
        RouteTask route = this.routeTask.getRouteData();
        return route != null && !NavUtils.isEmptyCollection(this.routeElements) && getRemainingRange() > 0 && this.driving && !((RouteSummary) route.getGuidance()).hasChargingTimes() && this.settings.getBoolean("com.obsatro.navui.setting.NAVUI_LOW_RANGE_ASSIST_ENABLED", false) && NavUtils.findFirst(this.routeElements, new WaypointRangeFilter(this)) == null;
    }

    /**
     * Electric vehicles get the charging-station wording; every other power type, hybrid included,
     * gets the petrol-station wording.
     */
    public final void showUnreachableDestination(VehicleProfileTask.VehicleProfile.PowerType powerType) {
        if (powerType.equals(VehicleProfileTask.VehicleProfile.PowerType.ELECTRIC)) {
            this.homeModel.putString(NavHomeView.HomeViewAttribute.LOW_RANGE_QUESTION_TEXT, this.context.getString(R.string.navui_routebar_destination_unreachable_for_charging_station));
        } else {
            this.homeModel.putString(NavHomeView.HomeViewAttribute.LOW_RANGE_QUESTION_TEXT, this.context.getString(R.string.navui_routebar_destination_unreachable_for_petrol_station));
        }
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.LOW_RANGE_ICON, NavRouteBarRangeAssistView.RangeAssistIcon.UNREACHABLE_DESTINATION);
        this.rangeAssistState = RangeAssistState.ROUTE_BAR_UNREACHABLE_NEXT_DESTINATION;
    }

    /**
     * Chooses by engine kind rather than by power type, unlike showUnreachableDestination, so a
     * hybrid preferring electric gets the charging-station text and icon.
     */
    public final void showLowEnergy(VehicleProfileTask.VehicleProfile.EngineKind engineKind) {
        if (engineKind.equals(VehicleProfileTask.VehicleProfile.EngineKind.ELECTRIC_ENGINE)) {
            this.homeModel.putString(NavHomeView.HomeViewAttribute.LOW_RANGE_QUESTION_TEXT, this.context.getString(R.string.navui_low_range_question_for_charging_station));
            this.homeModel.putEnum(NavHomeView.HomeViewAttribute.LOW_RANGE_ICON, NavRouteBarRangeAssistView.RangeAssistIcon.CHARGING_STATION);
        } else {
            this.homeModel.putString(NavHomeView.HomeViewAttribute.LOW_RANGE_QUESTION_TEXT, this.context.getString(R.string.navui_low_range_question_for_petrol_station));
            this.homeModel.putEnum(NavHomeView.HomeViewAttribute.LOW_RANGE_ICON, NavRouteBarRangeAssistView.RangeAssistIcon.PETROL_STATION);
        }
        this.rangeAssistState = RangeAssistState.ROUTE_BAR_LOW_ENERGY;
    }

    public final void showActionToast(OutOfRangeWarning.OutOfRangeMessage outOfRangeMessage) {
        OutOfRangeWarning outOfRangeWarning = this.rangeAssistModel;
        // Maps the engine kind to a power type used only to pick electric or combustion texts and
        // icons; every non-electric engine counts as combustion.
        VehicleProfileTask.VehicleProfile.PowerType powerType = getEngineComposition().equals(VehicleProfileTask.VehicleProfile.EngineKind.ELECTRIC_ENGINE) ? VehicleProfileTask.VehicleProfile.PowerType.ELECTRIC : VehicleProfileTask.VehicleProfile.PowerType.COMBUSTION;
        RemoveWayPointRunnable removeWayPointRunnable = new RemoveWayPointRunnable(this);
        OutOfRangeToast outOfRangeToast = (OutOfRangeToast) outOfRangeWarning;
        boolean electric = powerType == VehicleProfileTask.VehicleProfile.PowerType.ELECTRIC;
        // Marked visible before the dialog is built, so onResult and onAlertShown see the toast as
        // shown from this point on.
        outOfRangeToast.visible = true;
        final NavigationHost systemPort = this.appHost.getSystemPort();
        // The dialog is transient, cancelable and lasts outOfRangeToast.durationMs; the message
        // resource comes from the matching field of the given OutOfRangeMessage.
        DialogBuilder builder = systemPort.getViewModel(SuggestionController.class).getSnapshot()
                .setMessage(electric ? outOfRangeMessage.electricMessageRes : outOfRangeMessage.combustionMessageRes)
                .setTransientMode(true)
                .setDurationMs(outOfRangeToast.durationMs)
                .setCancelable(true);
        // The action button runs RemoveWayPointRunnable with this presenter and then closes the
        // toast.
        final ClickListener dismissListener = new ClickListener() {
            @Override
            public void onClick(View view) {
                removeWayPointRunnable.run();
                // activeToast is assigned only after show(), so it is read when the button is
                // clicked, not when the listener is created.
                if (outOfRangeToast.activeToast != null) {
                    outOfRangeToast.activeToast.cancel();
                }
            }
        };
        Dialog toast = builder
                .setIcon(NavUtils.resolveAttrResourceId(systemPort.getContext(), electric ? R.attr.navui_notificationToastLowRangeLeftIconElectric : R.attr.navui_notificationToastLowRangeLeftIconPetrol))
                .setActionButtonText(new ResourceStringDescriptor(outOfRangeMessage.actionLabelRes))
                .setActionButtonDrawable(new ThemeDrawableDescriptor(electric ? R.attr.navui_notificationToastLowRangeElectricIcon : R.attr.navui_notificationToastLowRangePetrolIcon))
                .setActionButtonClickListener(dismissListener)
                .build();
        toast.show();
        // Kept so the action button above can cancel this dialog.
        outOfRangeToast.activeToast = toast;
    }

    @Override
    public void onCategory(VehicleProfileTask.VehicleProfile.PowerType powerType) {
        // Passes both the current engine kind and the new power type, so the handler sees the pair
        // as it is at this moment.
        this.eventBus.ifPresent(new VehicleProfileHandler2(this, getEngineComposition(), powerType));
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void onSourceChanged(RouteRange routeRange, boolean driving) {
        // When driving starts, any toast is dismissed; when it stops, nothing is dismissed.
        this.driving = driving;
        if (driving) {
            ((OutOfRangeToast) this.rangeAssistModel).dismiss();
        }
    }

    @Override
    public void attach(Context context, RouteBarController.ScreenHost screenHost, Model<NavHomeView.HomeViewAttribute> model) {
        // super.attach runs first because the calls below use homeModel and the context.
        super.attach(context, screenHost, model);
        // Must be set before onCategory(getProfileBrand()) below, which reads the current profile
        // through this task.
        this.vehicleProfileTask = this.serviceLocator.getService(VehicleProfileTask.class);
        HomeScreen2 homeScreen2 = (HomeScreen2) screenHost;
        this.positionTask = homeScreen2.currentPosition;
        CurrentRouteTask currentRouteTask = homeScreen2.currentRoute;
        this.routeTask = currentRouteTask;
        currentRouteTask.addRouteListener(this);
        this.routeTask.addSummaryListener(this);
        // Gives lastRangeValue a starting value before any summary arrives.
        this.lastRangeValue = this.routeTask.getRouteCount();
        this.homeModel.putString(NavHomeView.HomeViewAttribute.LOW_RANGE_ACCEPT_BUTTON_TEXT, context.getString(R.string.navui_yes));
        onCategory(getProfileBrand());
        this.vehicleProfileTask.addCategoryListener(this);
        homeScreen2.routeElements.addElementBatchListener(this);
        this.positionTask.addSourceListener(this);
        this.settings.addListener(this, "com.obsatro.navui.setting.NAVUI_LOW_RANGE_ASSIST_ENABLED");
        // One evaluation after all listeners are in place, so the warning reflects the state at
        // attach time without waiting for a callback.
        refreshWarning();
        this.eventBus.ifPresent(new RouteDataForwarder(this));
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Writes the fields into the bundle under the keys that saveState reads back, and then
        // dismisses the toast.
        bundle.putBoolean("IS_SNOOZED", this.snoozed);
        bundle.putLong("LAST_ROUTE_ID_KEY", this.lastRouteId);
        bundle.putBoolean("IS_LOW_RANGE_SNOOZED_KEY", this.lowRangeSnoozed);
        bundle.putBoolean("IS_DRIVING_KEY", this.driving);
        bundle.putLongArray("LAST_VIA_LOCATION_HANDLES", CollectionsKt.toLongArray(this.lastViaHandles));
        ((OutOfRangeToast) this.rangeAssistModel).dismiss();
    }

    @Override
    public void onResult(RouteTask route) {
        Location2 outOfRangeWaypoint;
        // Returns early when currentRoute reports ready, leaving the toast and the via-point list
        // untouched.
        if (((HomeScreen2) this.navigationState).currentRoute.isReady()) {
            return;
        }
        ((OutOfRangeToast) this.rangeAssistModel).dismiss();
        // A null route drops the pending waypoint and the via-point list, then re-evaluates the
        // warning.
        if (route == null) {
            Location2 previousWaypoint = this.pendingWaypoint;
            if (previousWaypoint != null) {
                previousWaypoint.release();
                this.pendingWaypoint = null;
            }
            refreshWarning();
            this.lastViaHandles.clear();
            return;
        }
        RouteRequest routeOptions = route.getRouteOptions();
        // A route with a new id allows the toast and the low-range warning to appear again.
        if (this.lastRouteId != route.getId()) {
            ((OutOfRangeToast) this.rangeAssistModel).visible = false;
            this.lowRangeSnoozed = false;
        }
        this.lastRouteId = route.getId();
        boolean assistEnabled = this.settings.getBoolean("com.obsatro.navui.setting.NAVUI_LOW_RANGE_ASSIST_ENABLED", false);
        boolean hasChargingTimes = ((RouteSummary) route.getGuidance()).hasChargingTimes();
        // With the assist off or charging times in the guidance, only the via-point list is
        // recorded; no toast is considered.
        if (!assistEnabled || hasChargingTimes) {
            this.lastViaHandles.clear();
            this.lastViaHandles.addAll(Lists.map(routeOptions.getViaPoints(), Location2::getId));
            return;
        }
        refreshWarning();
        // The last argument is 0 here, whereas onAlertHidden passes lastRangeValue to the same
        // check.
        boolean hasMatchingPoi = this.rangeCalculator.hasMatchingPoi(route, getRemainingRange(), getStationType(), 0);
        boolean hasCurrentRoute = ((HomeScreen2) this.navigationState).currentRoute.getCurrentRoute() != null;
        // The toast is only considered when there is range, no matching station, the section is
        // inactive, no toast is visible, currentRoute holds no route and the vehicle is not
        // driving.
        if (getRemainingRange() > 0 && !hasMatchingPoi && !this.active && !((OutOfRangeToast) this.rangeAssistModel).visible && !hasCurrentRoute && !this.driving) {
            List<Location2> viaPoints = routeOptions.getViaPoints();
            List<Location2> unavailableWaypoints = Lists.filter(viaPoints, new RouteUnavailablePredicate(this));
            // A waypoint is singled out only when exactly one via point matches
            // RouteUnavailablePredicate; none or several leave it null.
            if (unavailableWaypoints.size() == 1) {
                outOfRangeWaypoint = unavailableWaypoints.get(0);
            } else {
                outOfRangeWaypoint = null;
            }
            unavailableWaypoints.size();
            Location2 previousWaypoint = this.pendingWaypoint;
            if (previousWaypoint != null) {
                previousWaypoint.release();
                this.pendingWaypoint = null;
            }
            if (outOfRangeWaypoint != null) {
                int indexOf = viaPoints.indexOf(outOfRangeWaypoint);
                int offset = ((RouteSummary) route.getGuidance()).viaPointOffsets.get(indexOf).intValue();
                int rangeValue = this.lastRangeValue;
                // The waypoint is kept unless it lies ahead of lastRangeValue and within range:
                // with lastRangeValue 1000 and remaining range 3000, an offset of 3500 gives 2500
                // < 3000 and is not kept, while 5000 gives 4000 and is kept.
                if (!(offset >= rangeValue && offset - rangeValue < getRemainingRange())) {
                    this.pendingWaypoint = outOfRangeWaypoint.copy();
                }
            }
            // The toast appears only when the route's whole travel distance exceeds the remaining
            // range; the pending waypoint then picks the message.
            if (((RouteSummary) route.getGuidance()).travelDistance > getRemainingRange()) {
                Location2 waypoint = this.pendingWaypoint;
                if (waypoint == null) {
                    showActionToast(OutOfRangeWarning.OutOfRangeMessage.DESTINATION_OUT_OF_RANGE);
                } else if (isFuelStation(waypoint)) {
                    showActionToast(OutOfRangeWarning.OutOfRangeMessage.FUEL_STATION_OUT_OF_RANGE);
                } else {
                    showActionToast(OutOfRangeWarning.OutOfRangeMessage.WAYPOINT_OUT_OF_RANGE);
                }
            }
        }
        this.lastViaHandles.clear();
        this.lastViaHandles.addAll(Lists.map(routeOptions.getViaPoints(), Location2::getId));
    }

    @Override
    public void onElementsBatch(int batchId, Collection<RouteElementsTask.RouteElement> collection) {
        // batchId is not used; only the latest collection counts.
        this.routeElements = collection;
        refreshWarning();
    }

    @Override
    public void detach() {
        ((OutOfRangeToast) this.rangeAssistModel).dismiss();
        // Hands a UiStateConsumer bound to this presenter to eventBus.ifPresent before the tasks
        // are released.
        this.eventBus.ifPresent(new UiStateConsumer(this));
        CurrentRouteTask currentRouteTask = this.routeTask;
        if (currentRouteTask != null) {
            currentRouteTask.removeRouteListener(this);
            this.routeTask.removeSummaryListener(this);
            this.routeTask = null;
        }
        VehicleProfileTask profileTask = this.vehicleProfileTask;
        if (profileTask != null) {
            profileTask.removeCategoryListener(this);
            // The profile task taken from the service locator in attach is released here and set
            // to null, so getRemainingRange returns 0 afterwards.
            this.vehicleProfileTask.release();
            this.vehicleProfileTask = null;
        }
        Location2 location2 = this.pendingWaypoint;
        if (location2 != null) {
            location2.release();
            this.pendingWaypoint = null;
        }
        CurrentPositionTask currentPositionTask = this.positionTask;
        if (currentPositionTask != null) {
            // positionTask keeps its reference after its listener is removed.
            currentPositionTask.removeSourceListener(this);
        }
        ((HomeScreen2) this.navigationState).routeElements.removeElementBatchListener(this);
        this.settings.removeListener(this, "com.obsatro.navui.setting.NAVUI_LOW_RANGE_ASSIST_ENABLED");
        this.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.LOW_RANGE_ACCEPT_BUTTON_LISTENER, this.acceptListener);
        this.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.LOW_RANGE_SNOOZE_BUTTON_LISTENER, this.snoozeListener);
        // super.detach runs last, after this class has removed everything it registered.
        super.detach();
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String key) {
        // Registered only for the assist-enabled key in attach, so turning the assist on or off
        // re-evaluates the warning.
        refreshWarning();
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.RANGE_ASSIST;
    }

    @Override
    public void onStop() {
        // Writes the range-assist section, makes the warning visible and registers the accept and
        // snooze callbacks; finish undoes the last two.
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.RANGE_ASSIST);
        this.homeModel.putBoolean(NavHomeView.HomeViewAttribute.LOW_ENERGY_WARNING_VISIBLE, true);
        this.homeModel.addModelCallback(NavHomeView.HomeViewAttribute.LOW_RANGE_ACCEPT_BUTTON_LISTENER, this.acceptListener);
        this.homeModel.addModelCallback(NavHomeView.HomeViewAttribute.LOW_RANGE_SNOOZE_BUTTON_LISTENER, this.snoozeListener);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.LOW_ENERGY_NOTIFICATION_IN_ROUTEBAR);
        }
    }

    @Override
    public void onSummary(RouteTask route, int mode, int progress, CurrentRouteTask.RouteSummaryListener.SummaryItem summaryItem, int rangeValue, int itemIndex, List<CurrentRouteTask.RouteSummaryListener.SummaryItem> summaryItems) {
        // Only a changed range value with a route present triggers a re-evaluation; repeats of the
        // same value are ignored.
        if (route != null && this.lastRangeValue != rangeValue) {
            this.lastRangeValue = rangeValue;
            refreshWarning();
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        // Reads back the keys written by restoreState; missing keys give false or 0 from Bundle.
        this.snoozed = bundle.getBoolean("IS_SNOOZED");
        this.lastRouteId = bundle.getLong("LAST_ROUTE_ID_KEY");
        this.lowRangeSnoozed = bundle.getBoolean("IS_LOW_RANGE_SNOOZED_KEY");
        this.driving = bundle.getBoolean("IS_DRIVING_KEY");
        long[] longArray = bundle.getLongArray("LAST_VIA_LOCATION_HANDLES");
        // Without the array, the current lastViaHandles list is kept rather than being cleared.
        if (longArray != null) {
            ArrayList arrayList = new ArrayList(longArray.length);
            for (long handle : longArray) {
                arrayList.add(Long.valueOf(handle));
            }
            this.lastViaHandles = arrayList;
        }
    }

    @Override
    public void finish() {
        this.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.LOW_RANGE_ACCEPT_BUTTON_LISTENER, this.acceptListener);
        this.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.LOW_RANGE_SNOOZE_BUTTON_LISTENER, this.snoozeListener);
        // The callbacks are removed and the warning is hidden before super.finish runs.
        this.homeModel.putBoolean(NavHomeView.HomeViewAttribute.LOW_ENERGY_WARNING_VISIBLE, false);
        super.finish();
    }
}
