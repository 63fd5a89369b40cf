/*
 * Drives a zoomed-in route bar panel for one upcoming route element and writes its distance labels
 * into the home view model. Callbacks from position, route summary, route element and preference
 * sources update speed, speed limit, route progress and the element collection. Progress and
 * element changes run updateCurrentEvent, which picks the first client event not yet passed, uses
 * the speed limit and unit system to decide whether it is near enough to show, and then starts or
 * finishes the panel. attach registers every listener and detach removes them again, so callbacks
 * arrive only between those two calls. A click hides the shown element until a different one comes
 * next.
 */
package app.nav.ui;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;
import com.obsatro.navui.viewkit.NavRouteBarView;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.screen.NavUtils;
import app.context.AppContext;
import app.data.Maybe;
import app.text.ClickListener;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.screens.MainHomeScreen;
import app.screens.NavTextUtils;
import app.navigation.guidance.DistanceSpeedSettings;
import app.settings.PreferenceStore;
import app.text.quantity.QuantityDescriptor;
import app.util.DistanceUnitFormatter;
import app.util.DistanceFormatter;
import app.navview.Visibility2;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import app.nav.ui.screens.routebar.RouteBarController;

public class ZoomedInEventRouteBar extends AbstractRouteBarState implements ClickListener, CurrentRouteTask.RouteSummaryListener, RouteElementsTask.ElementBatchListener,
        CurrentPositionTask.SnapshotListener, CurrentPositionTask.SourceChangeListener, CurrentPositionTask.SensorStatusListener, PreferenceStore.PreferenceChangeListener {

    /**
     * Timeline item now on screen, or null when nothing is shown; updateCurrentEvent compares its
     * routeElementId with element titles to tell whether the same element is still next.
     */
    public RouteElementAdapter currentEvent = null;
    /**
     * Localized "remaining" text, loaded in attach and shown while the vehicle is inside an
     * element or its approach distance formats as empty.
     */
    public String remainingLabel = null;

    public final DistanceSpeedSettings unitFormatter;
    /**
     * Display speed from onSourceChanged; while it is zero or less, no new element is shown.
     */
    public int speedValue = 0;
    /**
     * Display speed limit from onSensorStatus; zero takes its own branch when the approach horizon
     * is chosen.
     */
    public int speedLimit = 0;
    /**
     * Progress value from the route summary; element positions are measured against it in
     * distanceToEvent and updateLabels.
     */
    public int routeProgress;
    /**
     * Title of the element the user clicked away; while the first candidate still has this title,
     * the panel stays finished.
     */
    public String lastClickedId = null;
    public VehicleProfileTask vehicleProfileTask;
    public final PreferenceStore settings;
    /**
     * Starts empty so that updateCurrentEvent finishes at once if it runs before the first element
     * batch arrives.
     */
    public Collection<RouteElementsTask.RouteElement> routeElements = Collections.emptyList();

    public ZoomedInEventRouteBar(final AppContext context) {
        super(context);
        // Same store whose Distance and SpeedOverride keys are watched in attach; the formatter
        // reads its units from it.
        settings = context.getSystemPort().getSettings("com.obsatro.navui.settings");
        unitFormatter = new DistanceSpeedSettings(settings);
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void onSourceChanged(RouteRange range, boolean isRecalculating) {
        // Converts the range end index to a display speed; updateCurrentEvent reads the result
        // only when no element is shown yet.
        speedValue = unitFormatter.toDisplaySpeed(range.getEndIndex());
    }

    @Override
    public void attach(final Context context, final RouteBarController.ScreenHost screenHost, final Model<NavHomeView.HomeViewAttribute> model) {
        super.attach(context, screenHost, model);

        vehicleProfileTask = appHost.getStorage().getTask(VehicleProfileTask.class);
        // Called by hand before the listeners are registered, so the formatter's cached units are
        // cleared once on every attach.
        onSettingChanged(settings, "com.obsatro.navui.setting.Distance");
        settings.addListener(this, "com.obsatro.navui.setting.Distance");
        settings.addListener(this, "com.obsatro.navui.setting.SpeedOverride");

        // The host must be a MainHomeScreen, because its route, position and element tasks are
        // read directly and the cast fails otherwise.
        final MainHomeScreen mainHomeScreen = (MainHomeScreen) screenHost;
        final CurrentRouteTask currentRoute = mainHomeScreen.currentRoute;
        final CurrentPositionTask currentPosition = mainHomeScreen.currentPosition;
        final TripStatus currentStatus = currentPosition.getLastPosition();
        // Seeds the formatter with the current source kind before snapshot updates arrive.
        unitFormatter.withSource(currentStatus.getSourceKind());
        currentPosition.addSnapshotListener(this);
        currentPosition.addSourceListener(this);
        currentPosition.addStatusListener(this);
        currentRoute.addSummaryListener(this);
        mainHomeScreen.routeElements.addElementBatchListener(this);

        remainingLabel = this.context.getString(R.string.navui_zoomed_in_traffic_incident_remaining);

        // Each attach starts with nothing shown, so the first updateCurrentEvent goes through the
        // horizon check again.
        currentEvent = null;
    }

    @Override
    public void onElementsBatch(int elementsServerVersion, Collection<RouteElementsTask.RouteElement> elements) {
        // Replaces the whole collection instead of merging, then re-evaluates which element to
        // show.
        routeElements = elements;
        updateCurrentEvent();
    }

    @Override
    public void detach() {
        currentEvent = null;
        // Casts navigationState, not a stored screenHost, so it must be the same MainHomeScreen
        // that attach registered with, or the listeners stay registered.
        final MainHomeScreen mainHomeScreen = (MainHomeScreen) navigationState;
        final CurrentPositionTask currentPosition = mainHomeScreen.currentPosition;
        currentPosition.removeStatusListener(this);
        currentPosition.removeSnapshotListener(this);
        currentPosition.removeSourceListener(this);
        mainHomeScreen.currentRoute.removeSummaryListener(this);
        mainHomeScreen.routeElements.removeElementBatchListener(this);
        settings.removeListener(this, "com.obsatro.navui.setting.Distance");
        settings.removeListener(this, "com.obsatro.navui.setting.SpeedOverride");
        if (vehicleProfileTask != null) {
            // The task fetched in attach is released and the field cleared, so a second detach
            // skips this step.
            vehicleProfileTask.release();
            vehicleProfileTask = null;
        }

        // Runs after all listeners are removed, so no callback reaches this object once the base
        // class has detached.
        super.detach();
    }

    @Override
    public void onSensorStatus(RouteDisplayState routeDisplayState) {
        // Stores the limit in display units; it only affects the choice made when a new element is
        // about to be shown.
        speedLimit = unitFormatter.toDisplaySpeedLimit(routeDisplayState.getPriority());
    }

    @Override
    public void onLocationReady(TripStatus tripStatus) {
        unitFormatter.withSource(tripStatus.getSourceKind());
        // Labels are refreshed only while the panel is active, which also skips the work when
        // nothing is shown.
        if (active) {
            updateLabels();
        }
    }

    @Override
    public void onClick(final View v) {
        if (currentEvent != null) {
            // Records the dismissed element before finishing, so the next updateCurrentEvent with
            // the same first candidate finishes straight away.
            lastClickedId = currentEvent.routeElementId;
            finish();
        }
    }

    /**
     * Re-selects the element to show after progress or elements change; it builds a fresh timeline
     * item even for the same element, so distances follow progress.
     */
    public final void updateCurrentEvent() {
        if (NavUtils.isEmptyCollection(routeElements)) {
            finish();
            return;
        }
        RouteElementsTask.RouteElement theEvent = null;
        // First client event (or the one already shown) that has not been fully passed yet
        for (final RouteElementsTask.RouteElement event : routeElements) {
            final int distance = distanceToEvent(event);
            // An element that is not a client event still qualifies when it is the one on screen
            // and the vehicle is inside it: distance at most zero but distance plus length above
            // zero.
            final boolean isCurrent = ((distance <= 0 && distance + event.length() > 0) && currentEvent != null && currentEvent.routeElementId.compareTo(event.getTitle()) == 0);
            if (event.getType() == RouteElementsTask.RouteElementType.CLIENT_EVENT || isCurrent) {
                // Skips elements already fully passed. For example, distance -300 and length 200
                // gives -100, so it is skipped; distance -100 and length 200 gives 100, so it is
                // kept.
                if (distance > 0 || distance + event.length() > 0) {
                    theEvent = event;
                    break;
                }
            }
        }

        if (theEvent == null) {
            // Nothing is left ahead, so the dismissal is forgotten and a later element with that
            // title can show again.
            lastClickedId = null;
            finish();
            return;
        } else {
            if (lastClickedId != null && theEvent.getTitle().compareTo(lastClickedId) == 0) {
                finish();
                return;
            }
            // A different element is now first, so the earlier dismissal no longer applies.
            lastClickedId = null;
        }

        final TimelineItemFactory timelineItemFactory = new TimelineItemFactory(vehicleProfileTask, settings);

        boolean createOnChange = false;

        if (currentEvent == null) {
            // With no positive speed, currentEvent stays null and the check below finishes the
            // panel.
            if (speedValue > 0) {
                // The horizon at which the event is shown depends on the current speed and the unit system
                final int distanceMeters = distanceToEvent(theEvent);
                final int speedLimitMph = 40;
                final int speedLimitKmh = 80;
                // The near horizon is used when the speed limit is at or under the unit threshold;
                // the far horizon is used when the limit is zero or above the threshold.
                final int kRangeM = unitFormatter.getDistanceUnit() == DistanceSpeedSettings.DistanceUnit.KILOMETERS_METERS ? 500 : 402;
                final int kRangeE = unitFormatter.getDistanceUnit() == DistanceSpeedSettings.DistanceUnit.KILOMETERS_METERS ? 1000 : 804;
                final int cSpeedLimit = unitFormatter.getSpeedUnit() == DistanceSpeedSettings.SpeedUnit.KILOMETERS_PER_HOUR ? speedLimitKmh : speedLimitMph;
                // Example in kilometres: at limit 100, which is over 80, an element 900 m ahead
                // fits the 1000 m horizon. At limit 50 it waits until it is within 500 m.
                if (speedLimit == 0 && distanceMeters <= kRangeE) {
                    currentEvent = timelineItemFactory.createTimelineItem(theEvent);
                    homeModel.putInt(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_HORIZON_DISTANCE, kRangeE);
                    createOnChange = true;
                    updateLabels();
                } else {
                    if (speedLimit <= cSpeedLimit && distanceMeters <= kRangeM) {
                        currentEvent = timelineItemFactory.createTimelineItem(theEvent);
                        homeModel.putInt(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_HORIZON_DISTANCE, kRangeM);
                        createOnChange = true;
                        updateLabels();
                    } else {
                        if (speedLimit > cSpeedLimit && distanceMeters <= kRangeE) {
                            currentEvent = timelineItemFactory.createTimelineItem(theEvent);
                            homeModel.putInt(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_HORIZON_DISTANCE, kRangeE);
                            createOnChange = true;
                            updateLabels();
                        } else {
                            // Returns without finishing, so an element still beyond its horizon
                            // leaves the panel state as it is until progress brings it closer.
                            return;
                        }
                    }
                }
            }
        } else if (currentEvent.routeElementId.compareTo(theEvent.getTitle()) == 0) {
            currentEvent = timelineItemFactory.createTimelineItem(theEvent);
            // Same element as before: the item is rebuilt and its current distance is pushed on
            // each update.
            homeModel.putInt(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_DISTANCE_TO_NEXT_EVENT, distanceToEvent(theEvent));
            updateLabels();
        } else {
            // Another element came first, so the old one is dropped and the panel finishes below.
            currentEvent = null;
        }
        if (currentEvent == null) {
            finish();
        } else {
            // Finishes once the rebuilt item is fully behind the vehicle, using the same passed
            // test as the loop.
            if (currentEvent.distanceTo <= 0 && currentEvent.distanceTo + currentEvent.length <= 0) {
                finish();
            } else if (createOnChange) {
                // start runs only when an element was newly chosen, not on every distance update
                // for the one already shown.
                start();
            }
        }
    }

    public final int distanceToEvent(final RouteElementsTask.RouteElement theEvent) {
        // Positive means the element lies ahead. For example, position 1200 with progress 700
        // gives 500; zero or negative means the vehicle has reached it.
        return theEvent.getPosition() - routeProgress;
    }

    public final void updateLabels() {
        if (currentEvent == null) {
            return;
        }
        QuantityDescriptor distance;
        final int distanceToEvent = currentEvent.getPosition() - routeProgress;
        // Ahead of the element the approach distance is shown, and the remaining label is blank
        // unless that distance formats as empty.
        if (distanceToEvent > 0) {
            distance = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), distanceToEvent, unitFormatter.getUnitFormatter(), false, false);
            if (!QuantityDescriptor.isEmpty(distance, context)) {
                homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL, "");
            } else {
                // When the approach distance formats as empty, the element's length is shown
                // instead, with the remaining label.
                homeModel.putInt(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_DISTANCE_TO_NEXT_EVENT, 0);
                distance = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), currentEvent.length, unitFormatter.getUnitFormatter(), false, false);
                homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL, remainingLabel);
            }
        } else {
            // Inside the element the part still ahead is shown: distance plus length.
            distance = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), distanceToEvent + currentEvent.length, unitFormatter.getUnitFormatter(), false, false);
            if (!QuantityDescriptor.isEmpty(distance, context)) {
                homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL, remainingLabel);
            } else {
                // When the part ahead formats as empty, the distance to the next event is set to
                // minus the length and the label is cleared.
                homeModel.putInt(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_DISTANCE_TO_NEXT_EVENT, -currentEvent.length);
                homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL, "");
            }
        }

        if (currentEvent.type == NavTimelineView.TimelineElement.ALTERNATIVE_ROUTE) {
            final String unsignedDuration = NavTextUtils.formatSignedDuration(context, (int) currentEvent.parameter0);
            final RoutePlanningTask routePlanningTask = ((MainHomeScreen) navigationState).routePlanning;
            int distanceToAlternativeRoute = 0;
            if (routePlanningTask != null) {
                // Only the first route of the NONE decision list is read, and its segment index is
                // used as the distance to the alternative.
                final List<RouteTask> selectedAlternatives = routePlanningTask.getRouteList(RoutePlanningTask.DecisionMode.NONE);
                if (!selectedAlternatives.isEmpty()) {
                    final RouteTask selectedRouteTask = selectedAlternatives.get(0);
                    if (selectedRouteTask != null && selectedRouteTask.getSegmentIndex() != null) {
                        distanceToAlternativeRoute = selectedRouteTask.getSegmentIndex();
                    }
                }
            }
            QuantityDescriptor signedDistanceDescriptor = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), Math.abs(distanceToAlternativeRoute), unitFormatter.getUnitFormatter(), false, false);
            String signedDistanceValue = signedDistanceDescriptor.value.resolve(context);
            final String signedDistanceUnit = signedDistanceDescriptor.unit.resolve(context);
            // The sign is reversed against the value: a positive distance gets "-", a negative one
            // gets "+", and zero gets no sign.
            if (distanceToAlternativeRoute > 0) {
                signedDistanceValue = "-" + signedDistanceValue;
            } else if (distanceToAlternativeRoute < 0) {
                signedDistanceValue = "+" + signedDistanceValue;
            }

            homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL, "");
            homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_ENHANCED_REMAINING_LABEL,
                    String.format("%s%n%s %s", unsignedDuration, signedDistanceValue, signedDistanceUnit));

        } else {
            homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_ENHANCED_REMAINING_LABEL, "");
        }

        homeModel.putObject(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_ELEMENT, currentEvent);
        // distance holds whichever descriptor the branches above formatted last, so the value and
        // unit match the label chosen there.
        homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_DISTANCE_VALUE, distance.value.resolve(context));
        homeModel.putString(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_DISTANCE_UNIT, distance.unit.resolve(context));
    }

    @Override
    public void onSettingChanged(PreferenceStore pStore, String key) {
        if ("com.obsatro.navui.setting.Distance".equals(key) || "com.obsatro.navui.setting.SpeedOverride".equals(key)) {
            // Either key clears the cached units, so the next format call reads them again from
            // the store.
            unitFormatter.cachedValue = Maybe.NOTHING;
        }
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.ZOOMED_IN_CLIENT_EVENT;
    }

    @Override
    public void onStop() {
        // Puts the route bar back in the client event section, shows the ETA panel and
        // re-registers the click callback that finish removes.
        homeModel.putEnum(HomeViewAttribute.ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.ZOOMED_IN_CLIENT_EVENT);
        homeModel.putBoolean(HomeViewAttribute.ETA_PANEL_ENABLED_STATE, true);
        homeModel.putEnum(HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.VISIBLE);
        homeModel.addModelCallback(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_CLICK_LISTENER, this);
    }

    @Override
    public void onSummary(RouteTask route, int remainingTimeS, int remainingLengthM, CurrentRouteTask.RouteSummaryListener.SummaryItem lastConfirmed, int recommendedPing, int arrivalConfidence, List<CurrentRouteTask.RouteSummaryListener.SummaryItem> routeSummary) {
        // Re-evaluates only when the progress value changes, so repeated summaries at the same
        // progress do no work.
        if (route != null && routeProgress != recommendedPing) {
            routeProgress = recommendedPing;
            updateCurrentEvent();
        }
    }

    @Override
    public void finish() {
        // The click callback is removed even when inactive, so clicks stop reaching onClick once
        // the panel finishes.
        homeModel.removeModelCallback(HomeViewAttribute.ZOOMED_IN_CLIENT_EVENT_CLICK_LISTENER, this);
        currentEvent = null;
        // The base finish runs only while active, so repeated finish calls from updateCurrentEvent
        // do not finish the base class twice.
        if (active) {
            super.finish();
        }
    }
}
