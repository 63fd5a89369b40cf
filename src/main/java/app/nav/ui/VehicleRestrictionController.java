/*
 * Shows a vehicle restriction in the route bar's VEHICLE_RESTRICTION section. onSegmentsUpdated
 * turns horizon segments into timeline elements and keeps the active restriction ones, sorted,
 * along with their matching segments. onTripUpdated picks the element for the current
 * horizonIndex, skipping hidden segment IDs, writes its length, text and distance into the home
 * model and starts the section, or finishes it when nothing applies. A tap hides every segment at
 * the tapped one's entry location and finishes the section; detach forgets the lists and the
 * hidden IDs.
 */
package app.nav.ui;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.context.AppContext;
import app.core.GeoPoint;
import app.horizon.HorizonPoint;
import app.horizon.VehicleHorizonSegment;
import app.navview.TimelineItemData;
import app.navview.Visibility2;
import app.reporting.TextReporter;
import app.route.restriction.ui.TimelineElementFactory;
import app.route.restriction.ui.TimelineValueComparator;
import app.screens.NavTextUtils;
import app.text.ClickListener;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.CountryCodes;
import app.util.DebugFlags;

import app.support.Log2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.nav.ui.screens.routebar.RouteBarController;

public final class VehicleRestrictionController extends RouteGuidanceController {
    /**
     * Active vehicle-restriction elements in TimelineValueComparator order. The list is replaced
     * on each segment update and emptied on detach, or when trip planning is active or
     * horizonIndex is at most zero.
     */
    public List<? extends TimelineItemData> restrictions = EmptyList.INSTANCE;
    public List<VehicleHorizonSegment> segments = EmptyList.INSTANCE;
    /**
     * Segment UUIDs dismissed by tapping. They are kept across segment updates, cleared only by
     * detach, and passed to every active-element lookup.
     */
    public final Set<UUID> hiddenSegmentIds = new LinkedHashSet<>();
    /**
     * Last ROUTE_ACTIVE value seen by onTripUpdated. A change makes that update finish the
     * section, and onStop uses the value for the ETA panel visibility.
     */
    public boolean routeActive;
    public final ClickListener clickListener = new ClickListener() {
        @Override
        public final void onClick(View view) {
            VehicleRestrictionController controller = VehicleRestrictionController.this;
            Context context = controller.context;
            // Uses the same lookup as onTripUpdated, so the tap applies to the element currently
            // resolved for horizonIndex.
            TimelineItemData activeElement = NavTextUtils.findActiveElement(controller.restrictions, controller.hiddenSegmentIds, controller.horizonIndex, context);
            VehicleHorizonSegment vehicleSegment = activeElement != null ? NavTextUtils.findSegment(activeElement, controller.segments) : null;
            if (vehicleSegment != null) {
                GeoPoint position = vehicleSegment.entryLocation;
                // hide every segment that shares the position of the tapped one
                List<VehicleHorizonSegment> samePosition = new ArrayList<>();
                for (VehicleHorizonSegment candidate : controller.segments) {
                    if (Intrinsics.areEqual(candidate.entryLocation, position)) {
                        samePosition.add(candidate);
                    }
                }
                // The UUID list is sized to the match count; adding to the set ignores IDs that
                // are already hidden.
                List<UUID> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(samePosition, 10));
                for (VehicleHorizonSegment segment : samePosition) {
                    ids.add(segment.uuid);
                }
                controller.hiddenSegmentIds.addAll(ids);
            }
            // The section is finished even when no segment was found for the tap.
            VehicleRestrictionController.this.finish();
        }
    };

    public VehicleRestrictionController(AppContext appKit) {
        super(appKit, "com.obsatro.navui.setting.ShowVehicleRestrictionStateControllerDebugInfo");
    }

    @Override
    public void onSegmentsUpdated(List<VehicleHorizonSegment> segments) {
        if (DebugFlags.DEBUG_LOGGING) {
            Log2.concat("onSegmentUpdated segments = ", segments);
        }
        CountryCodes.CountryCode countryCode = getCurrentCountryCode();
        TimelineElementFactory factory = new TimelineElementFactory(countryCode, null, 2);
        List<TimelineItemData> elements = new ArrayList<>();
        // Each segment can yield several timeline elements. Only elements that are both active and
        // vehicle restrictions are kept, sorted, and the segments are then passed through
        // matchSegments against the kept elements.
        Iterator<VehicleHorizonSegment> iterator = segments.iterator();
        while (iterator.hasNext()) {
            CollectionsKt.addAll(elements, factory.createTimelineElements(iterator.next()));
        }
        List<TimelineItemData> violations = new ArrayList<>();
        for (TimelineItemData element : elements) {
            if (element.isActive() && element.getTimelineElement().isVehicleRestriction()) {
                violations.add(element);
            }
        }
        this.restrictions = CollectionsKt.sortedWith(violations, new TimelineValueComparator<>());
        this.segments = NavTextUtils.matchSegments(segments, this.restrictions);
    }

    @Override
    public void onTripUpdated() {
        TextReporter reporter = this.textReporter;
        // The debug report runs only when a text reporter exists; it repeats the active-element
        // lookup done below.
        if (reporter != null) {
            int position = this.horizonIndex;
            List<? extends TimelineItemData> timelineElements = this.restrictions;
            Set<UUID> hiddenSegments = this.hiddenSegmentIds;
            Context context = this.context;
            String controllerName = "VehicleRestrictionStateController";
            TimelineItemData activeSegment = NavTextUtils.findActiveElement(timelineElements, hiddenSegments, position, context);
            NavTextUtils.showDebugInfo(controllerName, position, activeSegment, this.segments, reporter);
        }
        TimelineItemData activeSegment = NavTextUtils.findActiveElement(this.restrictions, this.hiddenSegmentIds, this.horizonIndex, this.context);
        VehicleHorizonSegment vehicleSegment = activeSegment != null ? NavTextUtils.findSegment(activeSegment, this.segments) : null;
        // Both the element and its segment are needed; otherwise control falls through to the
        // finish at the end.
        if (activeSegment != null && vehicleSegment != null) {
            boolean newRouteActive = this.homeModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE, false);
            // routeActive is updated before the checks, so a change finishes the section on this
            // update, and a later update with the same value can start it again.
            boolean routeActiveChanged = this.routeActive != newRouteActive;
            this.routeActive = newRouteActive;
            if (!NavTextUtils.shouldHide(activeSegment, this.horizonIndex) && !routeActiveChanged) {
                // Trip planning, or a horizonIndex of zero or less, clears both lists and returns
                // without finishing. With the lists empty, the next update finds nothing and
                // finishes an active section.
                if (this.tripPlanningActive || this.horizonIndex <= 0) {
                    this.segments = EmptyList.INSTANCE;
                    this.restrictions = EmptyList.INSTANCE;
                    return;
                }
                this.homeModel.putInt(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_POSITION_OFFSET, this.horizonIndex);
                // Both values are differences in horizon position. Example: a restriction at
                // position 1000 with size 300 gives 200 to its start at horizonIndex 800; at
                // horizonIndex 1100 it is already entered, so the remaining label is shown with
                // 1300 - 1100 = 200 to its end.
                int durationToRestriction = activeSegment.getPosition() - this.horizonIndex;
                int durationToEnd = (activeSegment.getPosition() + activeSegment.getSize()) - this.horizonIndex;
                int len = activeSegment.getSize();
                this.homeModel.putInt(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_LENGTH, len);
                this.homeModel.putObject(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_ELEMENT, activeSegment);
                this.homeModel.putStringDescriptor(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_VIOLATION_TEXT,
                        ((HorizonPoint.RouteBarTextHolder) NavTextUtils.createRestrictionText(activeSegment.getTitle(), getCurrentCountryCode(), new ConstantValueFunction(vehicleSegment))).getRouteBarText());
                // Strictly past the start shows the remaining label and the distance to the end.
                // At or before the start, the label is cleared and the distance to the start is
                // shown.
                if (this.horizonIndex > activeSegment.getPosition()) {
                    this.homeModel.putStringDescriptor(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_REMAINING_DISTANCE_LABEL, new StaticStringDescriptor(this.context.getString(R.string.navui_zoomed_in_traffic_incident_remaining)));
                    this.homeModel.putObject(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_DISTANCE_TO_RESTRICTION, this.distanceSpeedSettings.formatDistance(durationToEnd));
                } else {
                    this.homeModel.putStringDescriptor(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_REMAINING_DISTANCE_LABEL, null);
                    this.homeModel.putObject(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_DISTANCE_TO_RESTRICTION, this.distanceSpeedSettings.formatDistance(durationToRestriction));
                }
                start();
                return;
            }
        }
        // Any case that did not start the section ends it, but only if the section is currently
        // active.
        if (this.active) {
            finish();
        }
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void detach() {
        // Clearing the lists and hidden IDs before the superclass detach means a reattached
        // controller starts with nothing hidden.
        this.segments = EmptyList.INSTANCE;
        this.restrictions = EmptyList.INSTANCE;
        this.hiddenSegmentIds.clear();
        super.detach();
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.VEHICLE_RESTRICTION;
    }

    @Override
    public void onStop() {
        // Puts the route bar in the vehicle-restriction section and makes it visible, and enables
        // the ETA panel but shows it only while a route is active. It also registers the tap
        // handler, which finish later removes.
        Visibility2 visibilityForRouteState = this.routeActive ? Visibility2.VISIBLE : Visibility2.GONE;
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY, NavHomeView.Visibility2.VISIBLE);
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.VEHICLE_RESTRICTION);
        this.homeModel.putBoolean(NavHomeView.HomeViewAttribute.ETA_PANEL_ENABLED_STATE, true);
        this.homeModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, visibilityForRouteState);
        this.homeModel.addModelCallback(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_CLICK_LISTENER, this.clickListener);
    }

    @Override
    public void finish() {
        // The callback is removed even when the controller is inactive, so finish can be called
        // more than once; only an active controller reaches the superclass finish.
        this.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.VEHICLE_RESTRICTION_CLICK_LISTENER, this.clickListener);
        if (this.active) {
            super.finish();
        }
    }
}
