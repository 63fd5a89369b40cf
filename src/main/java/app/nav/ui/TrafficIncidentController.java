/*
 * Shows the nearest traffic incident ahead in the zoomed-in route bar. attach registers this
 * controller as a listener on the host's position, route summary and route element tasks, and on
 * four settings. detach undoes each registration and releases the vehicle profile task. Route
 * summaries update routePosition and element batches replace the element list; both lead to
 * refreshIncident, which picks the incident, computes the display horizon and either starts or
 * finishes the state. pushIncidentDisplay then writes the distance, speeding warning and labels to
 * the home model from selectedIncident, routePosition, vehicleSpeed and the unit settings.
 */
package app.nav.ui;

import app.nav.ui.screens.routebar.RouteBarController;
import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.nav.kit.collect.filter.CollectionFilters;
import app.screen.NavUtils;
import app.context.AppContext;
import app.core.TaskContext;
import app.traffic.event.TrafficServiceStatus;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.data.Maybe;
import app.vehicle.profile.VehicleProfile;
import app.screens2.HomeScreen2;
import route.overview.DistanceFormatterAdapter;
import route.overview.RouteElementComparator;
import route.overview.TrafficIncidentFilter;
import app.navigation.guidance.DistanceSpeedSettings;
import app.navigation.guidance.VehicleProfileHelper;
import app.navview.Visibility2;
import app.settings.PreferenceStore;
import app.text.quantity.QuantityDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;
import app.text.ClickListener;
import support.text.StringBuilders;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import static com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute.*;

/**
 * Controller which installs and displays a TrafficIncident state.
 */
public class TrafficIncidentController extends AbstractRouteBarState
        implements ClickListener, CurrentRouteTask.RouteSummaryListener, RouteElementsTask.ElementBatchListener,
                   CurrentPositionTask.SnapshotListener, CurrentPositionTask.SourceChangeListener,
                   CurrentPositionTask.SensorStatusListener, PreferenceStore.PreferenceChangeListener {

    public final PreferenceStore settings;
    public final DistanceSpeedSettings unitSettings;
    public final TaskContext taskLocator;
    /**
     * Held from attach until detach, which releases it. The TimelineItemFactory is built on this
     * task.
     */
    public VehicleProfileTask vehicleProfileTask;

    /**
     * Resource text shown beside the distance once the vehicle is inside the incident.
     */
    public String remainingLabel;
    /**
     * Description of the last route seen in onSummary. A change to it clears both the shown
     * incident and the dismissed incident.
     */
    public String currentRouteId;

    /**
     * Starts empty, so refreshIncident finishes the state until the first element batch arrives.
     */
    public Collection<RouteElementsTask.RouteElement> routeElements = Collections.emptyList();

    /**
     * positionMeters from start of the route.
     */
    public int routePosition, vehicleSpeed, speedLimit;
    /**
     * Id of the incident the user dismissed by clicking. refreshIncident stays finished while the
     * chosen incident's title equals this value.
     */
    public String selectedRouteId;
    /**
     * selectedIncident is the item on screen and is the one read by pushIncidentDisplay.
     * pendingIncident holds the last item built during the scan and is cleared when a location is
     * ready.
     */
    public RouteElementAdapter pendingIncident, selectedIncident;
    public TimelineItemFactory incidentFactory;
    public DistanceFormatterAdapter distanceStrings;
    public VehicleProfileTask.VehicleProfile.VehicleType vehicleType;
    /**
     * Both flags mirror settings: the jam-tail alert setting defaults to true and the RDS-TMC
     * override defaults to false.
     */
    public boolean forceTrafficJamTail;
    public boolean trafficJamTailsEnabled;

    public TrafficIncidentController(AppContext appContext) {
        super(appContext);
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.unitSettings = new DistanceSpeedSettings(settings);
        this.taskLocator = appContext.getStorage();
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void attach(Context context, RouteBarController.ScreenHost host, Model<NavHomeView.HomeViewAttribute> homeModel) {
        super.attach(context, host, homeModel);

        // This service is kept until detach releases it, while the one fetched further down is
        // released right after its profile is read.
        vehicleProfileTask = taskLocator.getService(VehicleProfileTask.class);
        incidentFactory = new TimelineItemFactory(vehicleProfileTask, settings);

        distanceStrings = new DistanceFormatterAdapter(unitSettings.getUnitFormatter());

        // Each key is applied once before its listener is added, so the fields already hold
        // current values before any change event arrives.
        onSettingChanged(settings, "com.obsatro.navui.setting.Distance");
        settings.addListener(this, "com.obsatro.navui.setting.Distance");

        onSettingChanged(settings, "com.obsatro.navui.setting.SpeedOverride");
        settings.addListener(this, "com.obsatro.navui.setting.SpeedOverride");

        onSettingChanged(settings, "com.obsatro.navui.settings.SafetyAlertsTrafficJamTails");
        settings.addListener(this, "com.obsatro.navui.settings.SafetyAlertsTrafficJamTails");

        onSettingChanged(settings, "com.obsatro.navui.settings.ForceTrafficJamTailOnRdsTmc");
        settings.addListener(this, "com.obsatro.navui.settings.ForceTrafficJamTailOnRdsTmc");

        VehicleProfileTask vehicleProfile = taskLocator.getService(VehicleProfileTask.class);
        VehicleProfileTask.VehicleProfile profile = vehicleProfile.getProfile();
        vehicleProfile.release();
        // vehicleType stays null when no profile is available.
        vehicleType = profile != null ? ((VehicleProfile) profile).vehicleType : null;
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilders.newBuilder("setUp(), mVehicleType : ").append(vehicleType).toString();
        }
        CurrentRouteTask routeModel = ((HomeScreen2) host).currentRoute;
        CurrentPositionTask currentPositionTask = ((HomeScreen2) host).currentPosition;

        // Units follow the last position's source kind, and this is set before any position
        // listener is registered.
        unitSettings.withSource(currentPositionTask.getLastPosition().getSourceKind());
        currentPositionTask.addSnapshotListener(this);
        currentPositionTask.addSourceListener(this);
        currentPositionTask.addStatusListener(this);

        routeModel.addSummaryListener(this);

        ((HomeScreen2) host).routeElements.addElementBatchListener(this);

        remainingLabel = this.context.getString(R.string.navui_zoomed_in_traffic_incident_remaining);

        // No incident is shown until refreshIncident selects one.
        selectedIncident = null;
    }

    @Override
    public void detach() {
        selectedIncident = null;
        // The tasks are reached again through navigationState cast to HomeScreen2, so detach
        // depends on navigationState being that type.
        CurrentPositionTask currentPositionTask = ((HomeScreen2) navigationState).currentPosition;
        currentPositionTask.removeStatusListener(this);
        currentPositionTask.removeSnapshotListener(this);
        currentPositionTask.removeSourceListener(this);

        ((HomeScreen2) navigationState).routeElements.removeElementBatchListener(this);
        ((HomeScreen2) navigationState).currentRoute.removeSummaryListener(this);
        settings.removeListener(this, "com.obsatro.navui.setting.Distance");
        settings.removeListener(this, "com.obsatro.navui.setting.SpeedOverride");
        settings.removeListener(this, "com.obsatro.navui.settings.SafetyAlertsTrafficJamTails");
        settings.removeListener(this, "com.obsatro.navui.settings.ForceTrafficJamTailOnRdsTmc");
        // The profile task is released and then nulled, so a second detach does not release it
        // again.
        if (vehicleProfileTask != null) {
            vehicleProfileTask.release();
            vehicleProfileTask = null;
        }
        super.detach();
    }

    @Override
    public void onSourceChanged(RouteRange source, boolean areSuggestionsValid) {
        // vehicleSpeed is kept in display units, matching the km/h or other-unit thresholds used
        // in pushIncidentDisplay.
        vehicleSpeed = unitSettings.toDisplaySpeed(source.getEndIndex());
    }

    @Override
    public void onSensorStatus(RouteDisplayState status) {
        // speedLimit is also kept in display units. In refreshIncident, a value of zero with the
        // incident within the far range keeps the full horizon.
        speedLimit = unitSettings.toDisplaySpeedLimit(status.getPriority());
    }

    @Override
    public void onLocationReady(TripStatus tripStatus) {
        // A new location source can change the units, so the display is rewritten, but only if the
        // state is currently active.
        unitSettings.withSource(tripStatus.getSourceKind());
        pendingIncident = null;
        if (active) {
            pushIncidentDisplay();
        }
    }

    @Override
    public void onElementsBatch(int bundleCount, Collection<RouteElementsTask.RouteElement> elements) {
        // The batch replaces the stored elements entirely; bundleCount is not used.
        routeElements = elements;
        refreshIncident();
    }

    public final void refreshIncident() {
        // Jam tails are allowed only with a non-empty element list and non-null feature flags.
        // Even then, they require either that RDS-TMC is absent or that the override setting is
        // on.
        boolean jamTailsAllowed = false;
        if (!NavUtils.isEmptyCollection(routeElements)) {
            EnumSet<TrafficServiceStatus.ServiceFeature> features =
                    ((HomeScreen2) navigationState).routeElements.getElementFlags();
            if (features != null) {
                jamTailsAllowed = !features.contains(TrafficServiceStatus.ServiceFeature.RDS_TMC) || forceTrafficJamTail;
            }
        }
        // If either gate fails the state ends, even while an incident is shown.
        if (!jamTailsAllowed || !trafficJamTailsEnabled) {
            finish();
            return;
        }
        Collection<RouteElementsTask.RouteElement> filteredElements = routeElements;
        final RouteElementFilter filter = new RouteElementFilter(this);
        final int position = routePosition;
        // Only elements passing TRAFFIC_INCIDENT_FILTER are kept, copied into a list and sorted
        // with RouteElementComparator, so the loop meets candidates in that order and stops at the
        // first match.
        List<RouteElementsTask.RouteElement> sortedInput =
                (List<RouteElementsTask.RouteElement>) CollectionFilters.filter(filteredElements,
                        ArrayListFactory.INSTANCE, TrafficIncidentFilter.TRAFFIC_INCIDENT_FILTER);
        Collections.sort(sortedInput, RouteElementComparator.INSTANCE);
        RouteElementsTask.RouteElement element = null;
        for (RouteElementsTask.RouteElement tmp : sortedInput) {
            // pendingIncident ends up as the item for the last element examined, whether or not
            // that element was chosen.
            pendingIncident = incidentFactory.createTimelineItem(tmp);
            if (filter.test(tmp)) {
                // An element that passes RouteElementFilter is chosen if it starts ahead or its
                // end is still ahead. For example, an incident starting at 1200 with length 500
                // while the vehicle is at 1500 gives -300, and -300 + 500 = 200, so it counts as
                // ongoing.
                final int tmpPos = tmp.getPosition() - position;
                if (tmpPos > 0 || tmpPos + tmp.length() > 0) {
                    // Found routeElement ahead of us or still ongoing
                    element = tmp;
                    break;
                }
            }
        }
        // With no incident ahead, any earlier dismissal is forgotten.
        if (element == null) {
            selectedRouteId = null;
            finish();
            return;
        }
        // A dismissed incident keeps the state closed only while it is still the chosen one. Once
        // a different incident is chosen, the dismissal is cleared.
        if (selectedRouteId != null && element.getTitle().compareTo(selectedRouteId) == 0) {
            finish();
            return;
        } else {
            selectedRouteId = null;
        }
        // Next traffic incident in meters
        final int distTo = element.getPosition() - routePosition;
        // Speed-limit threshold in display units: 75 km/h for trucks and buses, 80 km/h for other
        // vehicles, and 40 for any other speed unit.
        int displaySpeed = 0;
        if (VehicleProfileHelper.isTruckOrBus(vehicleType)) {
            displaySpeed = unitSettings.getSpeedUnit() == DistanceSpeedSettings.SpeedUnit.KILOMETERS_PER_HOUR ? 75 : 40;
        } else {
            displaySpeed = unitSettings.getSpeedUnit() == DistanceSpeedSettings.SpeedUnit.KILOMETERS_PER_HOUR ? 80 : 40;
        }
        // The near range is 500 with kilometer units and 402 otherwise. The far range below is 800
        // for trucks and buses or 1000 for other vehicles with kilometers, and 804 otherwise.
        int minDistanceVeryHigh = 0;
        if (unitSettings.getDistanceUnit() == DistanceSpeedSettings.DistanceUnit.KILOMETERS_METERS) {
            minDistanceVeryHigh = 500;
        } else {
            minDistanceVeryHigh = 402;
        }
        int maxDistanceVeryHigh = 0;
        if (VehicleProfileHelper.isTruckOrBus(vehicleType)) {
            maxDistanceVeryHigh = unitSettings.getDistanceUnit() == DistanceSpeedSettings.DistanceUnit.KILOMETERS_METERS ? 800 : 804;
        } else {
            maxDistanceVeryHigh = unitSettings.getDistanceUnit() == DistanceSpeedSettings.DistanceUnit.KILOMETERS_METERS ? 1000 : 804;
        }
        // The resulting horizon: the larger one, the smaller one, or -1 when the incident is out of range
        if (speedLimit != 0 || distTo > maxDistanceVeryHigh) {
            if (speedLimit <= displaySpeed && distTo <= minDistanceVeryHigh) {
                maxDistanceVeryHigh = minDistanceVeryHigh;
            } else if (speedLimit <= displaySpeed || distTo > maxDistanceVeryHigh) {
                maxDistanceVeryHigh = -1;
            }
        }
        if (maxDistanceVeryHigh == -1) {
            finish();
        } else {
            // selectedIncident must be set before pushIncidentDisplay, which returns early when it
            // is null. start is called only after the horizon and display have been published.
            selectedIncident = incidentFactory.createTimelineItem(element);
            if (maxDistanceVeryHigh == -1) {
                throw new IllegalStateException();
            }
            homeModel.putInt(ZOOMED_IN_TRAFFIC_INCIDENT_HORIZON_DISTANCE, maxDistanceVeryHigh);
            pushIncidentDisplay();
            start();
        }
    }

    @Override
    public void onClick(View view) {
        // A click with nothing shown does nothing. Otherwise the shown incident's id is
        // remembered, so refreshIncident keeps the state closed for that incident.
        if (selectedIncident != null) {
            selectedRouteId = selectedIncident.routeElementId;
            finish();
        }
    }

    @Override
    public void onSettingChanged(PreferenceStore source, String key) {
        if ("com.obsatro.navui.setting.Distance".equals(key) || "com.obsatro.navui.setting.SpeedOverride".equals(key)) {
            // Distance and speed-override changes only reset the cached value held by the unit
            // settings; the other two keys update their flags with the stated defaults.
            unitSettings.cachedValue = Maybe.NOTHING;
        } else if (key.equals("com.obsatro.navui.settings.SafetyAlertsTrafficJamTails")) {
            trafficJamTailsEnabled = source.getBoolean("com.obsatro.navui.settings.SafetyAlertsTrafficJamTails", true);
        } else if (key.equals("com.obsatro.navui.settings.ForceTrafficJamTailOnRdsTmc")) {
            forceTrafficJamTail = source.getBoolean("com.obsatro.navui.settings.ForceTrafficJamTailOnRdsTmc", false);
        }
    }

    @Override
    public void onSummary(RouteTask newRoute, int totalTimeSeconds, int remainingLengthMeters,
                          CurrentRouteTask.RouteSummaryListener.SummaryItem currentCar,
                          int positionMeters, int lengthMeters,
                          List<CurrentRouteTask.RouteSummaryListener.SummaryItem> ferries) {
        // A summary with the same position as the last one is ignored, so a route change alone
        // does not trigger a refresh.
        if (newRoute != null && routePosition != positionMeters) {
            String id = newRoute.getDescription();
            if (!id.equals(currentRouteId)) {
                currentRouteId = id;
                selectedIncident = null;
                selectedRouteId = null;
            }
            // The position is stored before refreshIncident runs, because it measures every
            // distance from this value.
            routePosition = positionMeters;
            refreshIncident();
        }
    }

    @Override
    public void onStop() {
        // Publishes the route bar section, shows the ETA panel and registers this controller as
        // the click callback that finish removes.
        homeModel.putEnum(ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.ZOOMED_IN_TRAFFIC_INCIDENT);
        homeModel.putBoolean(ETA_PANEL_ENABLED_STATE, true);
        homeModel.putEnum(ETA_PANEL_VISIBILITY, Visibility2.VISIBLE);
        homeModel.addModelCallback(ZOOMED_IN_TRAFFIC_INCIDENT_CLICK_LISTENER, this);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ZOOMED_IN_TRAFFIC_INCIDENT_IN_ROUTEBAR);
        }
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.ZOOMED_IN_TRAFFIC_INCIDENT;
    }

    public final void pushIncidentDisplay() {
        if (selectedIncident == null) {
            return;
        }

        // Uses the same sign convention as refreshIncident: positive when the incident is ahead,
        // negative when the vehicle is inside it.
        int distToNext = selectedIncident.distanceTo - routePosition;

        // This distance is relative
        QuantityDescriptor distToNextDescriptor = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), distToNext,
                unitSettings.getUnitFormatter(), false, false);
        boolean noProperDistanceAvailable = distToNext < 0 || QuantityDescriptor.isEmpty(distToNextDescriptor, context);

        // When the vehicle is inside the incident, or the formatted distance is empty, the
        // remaining length is shown instead. For example, distanceTo 1000, position 1200 and
        // length 500 give -200, so 300 is formatted and shown with the remaining label.
        if (noProperDistanceAvailable) {
            int remainingDistance = selectedIncident.length + distToNext;
            distToNextDescriptor = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), remainingDistance,
                    unitSettings.getUnitFormatter(), false, false);
        }

        boolean showSpeedingWarning = false;
        // The warning is considered only while approaching. Each rule pairs a maximum distance
        // with a minimum speed, so a car in km/h at 450 and 105 warns through the rule of 500 and
        // 100.
        if (distToNext > 0) {
            DistanceSpeedSettings settings = unitSettings;
            int speed = vehicleSpeed;
            VehicleProfileTask.VehicleProfile.VehicleType vehicle = vehicleType;
            /**
             * Decide when to show the speeding warning based on vehicle speed
             * and distance
             */
            if (VehicleProfileHelper.isTruckOrBus(vehicle)) {
                if (settings.getSpeedUnit() == DistanceSpeedSettings.SpeedUnit.KILOMETERS_PER_HOUR) {
                    showSpeedingWarning |= (distToNext <= 300 && speed >= 60) || (distToNext <= 500 && speed >= 80)
                            || (distToNext <= 800 && speed >= 100);
                } else {
                    showSpeedingWarning |= (distToNext <= 402 && speed >= 40) || (distToNext <= 804 && speed >= 60);
                }
            } else {
                if (settings.getSpeedUnit() == DistanceSpeedSettings.SpeedUnit.KILOMETERS_PER_HOUR) {
                    showSpeedingWarning |= (distToNext <= 300 && speed >= 80) || (distToNext <= 500 && speed >= 100)
                            || (distToNext <= 1000 && speed >= 120);
                } else {
                    showSpeedingWarning |= (distToNext <= 402 && speed >= 65) || (distToNext <= 804 && speed >= 75);
                }
            }
        }

        // distToNext is published raw, so it is negative inside the incident. The value and unit
        // strings come from whichever descriptor was chosen above.
        homeModel.putObject(ZOOMED_IN_TRAFFIC_INCIDENT_ELEMENT, selectedIncident);
        homeModel.putInt(ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_TO_NEXT_INCIDENT, distToNext);
        homeModel.putBoolean(ZOOMED_IN_TRAFFIC_INCIDENT_SHOW_SPEEDING_WARNING, showSpeedingWarning);
        homeModel.putString(ZOOMED_IN_TRAFFIC_INCIDENT_REMAINING_LABEL, noProperDistanceAvailable ? remainingLabel : "");
        homeModel.putString(ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_VALUE, distToNextDescriptor.value.resolve(context));
        homeModel.putString(ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_UNIT, distToNextDescriptor.unit.resolve(context));

        homeModel.putObject(TIMELINE_DISTANCE_STRINGS_PROVIDER, distanceStrings);
    }

    @Override
    public void finish() {
        // The callback and the selected incident are cleared on every call, but the base finish
        // runs only while the state is active.
        homeModel.removeModelCallback(ZOOMED_IN_TRAFFIC_INCIDENT_CLICK_LISTENER, this);
        selectedIncident = null;
        if (active) {
            super.finish();
        }
    }
}
