/*
 * Shows a low-emission-zone warning in the route bar while driving. onSegmentsUpdated turns the
 * vehicle horizon segments into a sorted list of low-emission-zone timeline items and the segments
 * that match them. onTripUpdated takes the item filterVisibleElements returns for the current
 * horizonIndex and does one of three things: it writes the item's offset, distances, label and
 * item into the home model and calls start, it empties the lists, or it finishes. onStop writes
 * the route bar and ETA panel attributes and registers the click listener, and finish removes it.
 * A click adds the shown item to selectedElements, which every later filterVisibleElements call
 * receives.
 */
package app.nav.ui;

import android.content.Context;
import android.view.View;

import app.context.AppContext;
import app.horizon.VehicleHorizonSegment;
import app.navview.TimelineItemData;
import app.navview.Visibility2;
import app.reporting.TextReporter;
import app.route.restriction.ui.TimelineElementFactory;
import app.route.restriction.ui.ValueComparator;
import app.screens.NavTextUtils;
import app.support.Log2;
import app.text.ClickListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.CountryCodes;
import app.util.DebugFlags;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;
import com.obsatro.navui.viewkit.NavRouteBarView;
import com.obsatro.navui.viewkit.NavTimelineView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LowEmissionZoneController extends RouteGuidanceController {
    /**
     * Click handler that onStop registers under LOW_EMISSION_ZONE_CLICK_LISTENER. It computes the
     * item with the same filterVisibleElements call onTripUpdated uses and records it in
     * selectedElements when it is not null. It then finishes the controller whether or not an item
     * was found.
     */
    public final ClickListener clickListener = new ClickListener() {
        @Override
        public final void onClick(View view) {
            LowEmissionZoneController controller = LowEmissionZoneController.this;
            List elements = controller.elements;
            Set<TimelineItemData> selectedElements = controller.selectedElements;
            int offset = controller.horizonIndex;
            Context context = controller.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            TimelineItemData element = NavTextUtils.filterVisibleElements(elements, selectedElements, offset, context);
            if (element != null) {
                controller.selectedElements.add(element);
            }
            LowEmissionZoneController.this.finish();
        }
    };
    /**
     * Low-emission-zone items from the latest segment update, sorted with ValueComparator. They
     * are emptied by detach and when onTripUpdated returns without showing a warning.
     */
    public List<? extends TimelineItemData> elements = kotlin.collections.EmptyList.INSTANCE;
    /**
     * ROUTE_ACTIVE value seen by the previous onTripUpdated call that had a visible item. It is
     * compared against the new value to detect a flip, and onStop reads it to pick the ETA panel
     * visibility.
     */
    public boolean routeActive;
    /**
     * Items the user clicked on. The LinkedHashSet keeps click order and ignores repeats; the set
     * is passed to every filterVisibleElements call and cleared only by detach.
     */
    public final Set<TimelineItemData> selectedElements = new LinkedHashSet<>();
    /**
     * Segments kept by NavTextUtils.filterSegments for the current elements; in this class they
     * are read only by the diagnostics call in onTripUpdated.
     */
    public List<VehicleHorizonSegment> segments = kotlin.collections.EmptyList.INSTANCE;

    public LowEmissionZoneController(AppContext appContext) {
        super(appContext, "com.obsatro.navui.setting.ShowLezStateControllerDebugInfo");
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void onSegmentsUpdated(List<VehicleHorizonSegment> list) {
        // Builds timeline items for every segment with a factory bound to the current country
        // code, keeps only those whose timeline element is a low-emission zone, and sorts them. An
        // empty segment list leaves both elements and segments empty.
        Intrinsics.checkNotNullParameter(list, "segments");
        if (DebugFlags.DEBUG_LOGGING) {
            Log2.logValues("onSegmentUpdated segments = ", list);
        }
        CountryCodes.CountryCode currentCountryCode = getCurrentCountryCode();
        Intrinsics.checkNotNullParameter(list, "segments");
        Intrinsics.checkNotNullParameter(currentCountryCode, "countryCode");
        TimelineElementFactory timelineElementFactory = new TimelineElementFactory(currentCountryCode, null, 2);
        ArrayList timelineElements = new ArrayList();
        for (VehicleHorizonSegment vehicleHorizonSegment : list) {
            CollectionsKt.addAll(timelineElements, timelineElementFactory.createTimelineElements(vehicleHorizonSegment));
        }
        ArrayList lowEmissionZones = new ArrayList();
        Iterator it = timelineElements.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((TimelineItemData) next).getTimelineElement().isLowEmissionZone()) {
                lowEmissionZones.add(next);
            }
        }
        List<? extends TimelineItemData> sortedElements = CollectionsKt.sortedWith(lowEmissionZones, new ValueComparator<>());
        this.elements = sortedElements;
        this.segments = NavTextUtils.filterSegments(list, sortedElements);
    }

    @Override
    public void detach() {
        this.elements = kotlin.collections.EmptyList.INSTANCE;
        this.segments = kotlin.collections.EmptyList.INSTANCE;
        this.selectedElements.clear();
        super.detach();
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.LOW_EMISSION_ZONE;
    }

    @Override
    public void onTripUpdated() {
        TextReporter textReporter = this.textReporter;
        if (textReporter != null) {
            int i = this.horizonIndex;
            List<? extends TimelineItemData> list = this.elements;
            Set<TimelineItemData> set = this.selectedElements;
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            NavTextUtils.writeRouteDiagnostics("LowEmissionZoneStateController", i, NavTextUtils.filterVisibleElements(list, set, i, context), this.segments, textReporter);
        }
        List<? extends TimelineItemData> elements = this.elements;
        Set<TimelineItemData> selectedElements = this.selectedElements;
        int horizonIndex = this.horizonIndex;
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        TimelineItemData filterVisibleElements = NavTextUtils.filterVisibleElements(elements, selectedElements, horizonIndex, context);
        if (filterVisibleElements != null) {
            // Stays true when the item is active at horizonIndex or when the home model's
            // ROUTE_ACTIVE flag flipped since the last call. In both cases no warning is written
            // and an active controller finishes below. Only an inactive item with an unchanged
            // flag reaches the warning.
            boolean activeOrChanged = true;
            boolean routeActive = this.homeModel.getBoolean(HomeViewAttribute.ROUTE_ACTIVE, false);
            boolean routeActiveChanged = this.routeActive != routeActive;
            // Stored on every call that has a visible item, so the next call compares against it
            // and onStop reads the latest value.
            this.routeActive = routeActive;
            if (!NavTextUtils.isElementActive(filterVisibleElements, this.horizonIndex)) {
                if (!routeActiveChanged) {
                    activeOrChanged = false;
                }
            }
            if (!activeOrChanged) {
                // The warning is shown only outside trip planning and with a positive offset; otherwise
                // the lists are cleared so nothing is shown until the next segment update.
                if (!this.tripPlanningActive) {
                    int positionOffset = this.horizonIndex;
                    if (positionOffset > 0) {
                        this.homeModel.putInt(HomeViewAttribute.LOW_EMISSION_ZONE_POSITION_OFFSET, positionOffset);
                        // Example: position 1500 and horizonIndex 1000 give a distance of 500,
                        // which is formatted through distanceSpeedSettings. A status of 1400 gives
                        // a warning distance of 100.
                        int distance = filterVisibleElements.getPosition() - this.horizonIndex;
                        int warningDistance = filterVisibleElements.getPosition() - filterVisibleElements.getStatus();
                        // A status at or beyond the position would give zero or a negative warning
                        // distance, so it is clamped to 1. For example, position 1500 and status
                        // 1600 give -100, which is stored as 1.
                        if (warningDistance <= 0) {
                            warningDistance = 1;
                        }
                        this.homeModel.putInt(HomeViewAttribute.LOW_EMISSION_ZONE_WARNING_DISTANCE, warningDistance);
                        this.homeModel.putObject(HomeViewAttribute.LOW_EMISSION_ZONE_ELEMENT, filterVisibleElements);
                        Model<HomeViewAttribute> model = this.homeModel;
                        HomeViewAttribute homeViewAttribute = HomeViewAttribute.LOW_EMISSION_ZONE_ELEMENT_LABEL;
                        NavTimelineView.TimelineElement type = filterVisibleElements.getTimelineElement();
                        // Ordinal 64 keeps the entry label and ordinal 65 selects the exit label.
                        // Any other element type throws IllegalArgumentException, although
                        // onSegmentsUpdated keeps only low-emission-zone elements.
                        int ordinal = type.ordinal();
                        int labelRes = R.string.navui_route_bar_dialog_low_emission_zone_entry;
                        if (ordinal == 65) {
                            labelRes = R.string.navui_route_bar_dialog_low_emission_zone_exit;
                        } else if (ordinal != 64) {
                            throw new IllegalArgumentException("Unexpected element type: " + type);
                        }
                        model.putStringDescriptor(homeViewAttribute, new ResourceStringDescriptor(labelRes));
                        this.homeModel.putObject(HomeViewAttribute.LOW_EMISSION_ZONE_DISTANCE_TO_ELEMENT, this.distanceSpeedSettings.formatDistance(distance));
                        // start runs only after every warning attribute is in the model, and the
                        // return skips the finish at the end of the method.
                        start();
                        return;
                    }
                }
                // Reached during trip planning or when horizonIndex is 0 or less. Unlike the
                // fall-through below, this path returns without finishing an active controller.
                this.elements = kotlin.collections.EmptyList.INSTANCE;
                this.segments = kotlin.collections.EmptyList.INSTANCE;
                return;
            }
        }
        // Reached when no item is visible, or when the item is active or the route flag flipped;
        // finish is called only for an active controller.
        if (this.active) {
            finish();
        }
    }

    @Override
    public void onStop() {
        // Shows the route bar in the low-emission-zone section and enables the ETA panel. The
        // panel is visible only if routeActive was true at the last onTripUpdated. The click
        // listener registered here is the one finish removes.
        Visibility2 etaPanelVisibility = this.routeActive ? Visibility2.VISIBLE : Visibility2.GONE;
        Model<HomeViewAttribute> model = this.homeModel;
        model.putEnum(HomeViewAttribute.ROUTE_BAR_VISIBILITY, NavHomeView.Visibility2.VISIBLE);
        model.putEnum(HomeViewAttribute.ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.LOW_EMISSION_ZONE);
        model.putBoolean(HomeViewAttribute.ETA_PANEL_ENABLED_STATE, true);
        model.putEnum(HomeViewAttribute.ETA_PANEL_VISIBILITY, etaPanelVisibility);
        model.addModelCallback(HomeViewAttribute.LOW_EMISSION_ZONE_CLICK_LISTENER, this.clickListener);
    }

    @Override
    public void finish() {
        // The listener is removed even when the controller is inactive, so finish can be called
        // repeatedly from the click handler and from onTripUpdated. super.finish runs only for an
        // active controller.
        this.homeModel.removeModelCallback(HomeViewAttribute.LOW_EMISSION_ZONE_CLICK_LISTENER, this.clickListener);
        if (this.active) {
            super.finish();
        }
    }
}
