/*
 * Builds a short route-bar timeline of highway facilities (rest areas, intersections, toll roads)
 * that lie ahead of the vehicle, and pushes it into the home view model. Listeners registered in
 * attach keep onFreeway, hasRoute, the country code and the distance formatter current. Every one
 * of them except the route listener ends by calling onTripUpdated. onSegmentsUpdated turns POI
 * horizon segments into a sorted timelineElements list, and onTripUpdated picks up to three of
 * them ahead of horizonIndex, writes them with the nearest distance and starts the state, or
 * finishes it when the feature conditions fail. detach runs cleanup actions that undo every
 * registration made in attach.
 */
package app.nav.ui;

import android.content.Context;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.screens.MainHomeScreen;
import app.screens.NavTextUtils;
import app.route.restriction.ui.TimelineElementFactory;
import app.route.restriction.ui.ValueComparator;
import route.overview.DistanceFormatterAdapter;
import app.screen.NavUtils;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.search.AppUtilsKt;
import app.core.value.PositionSample;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.data.Result2;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.DistanceFormatter.DistanceFormatterType;
import app.util.TimelineFilter;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsConstants.DistanceUnit;
import app.horizon.SegmentType;
import app.horizon.VehicleHorizonSegment;
import app.context.AppContext;
import app.navview.TimelineItemData;
import app.navview.Visibility2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import app.nav.ui.screens.routebar.RouteBarController;

/**
 * horizonIndex, homeModel, context, active, cleanupTasks and currentCountryCode are not declared
 * here; they come from RouteGuidanceController or its bases and are read throughout.
 */
public final class HighwayFacilityTimeline extends RouteGuidanceController {
    public final AppContext appKit;
    public final CurrentPositionTask.PositionUpdateListener positionListener;
    public final CurrentRouteTask.RouteResultListener routeListener;
    public final CurrentPositionTask.SnapshotListener countryCodeListener;
    public final PreferenceStore settings2;
    public final PreferenceStore.PreferenceChangeListener settingsListener;
    /**
     * Every key the settings listener accepts; attach replays and subscribes each one, and the
     * listener throws for any key outside this list.
     */
    public final List<String> settingKeys;
    /**
     * The at most three elements chosen by the last onTripUpdated pass; cleared and refilled in
     * place on each pass, and also searched by the element resolver built in attach.
     */
    public final List<TimelineItemData> highwayFacilityElements;
    /**
     * Segments that back the current timelineElements; replaced together with them in
     * onSegmentsUpdated and searched by UUID through the segment resolver handed to
     * TimelinePreviewPresenter.
     */
    public final List<VehicleHorizonSegment> routeSegments;
    public TimelinePreviewPresenter timelineElementClickHandler;
    /**
     * All facility elements of the latest horizon, in sorted order; stays empty until
     * onSegmentsUpdated runs while the feature is active.
     */
    public List<? extends TimelineItemData> timelineElements;
    public boolean hasRoute;
    public boolean onFreeway;
    /**
     * Starts as KILOMETERS and is overwritten by the stored Distance setting (default AUTOMATIC)
     * when attach replays the settings.
     */
    public SettingsConstants.DistanceUnit distanceUnits;
    /**
     * Stays null until the country listener or the Distance setting builds it; onTripUpdated
     * throws an uninitialized-property exception if it is still null when an element is about to
     * be shown.
     */
    public DistanceFormatterAdapter timelineStringsProvider;

    public HighwayFacilityTimeline(AppContext appKit) {
        super(appKit, "");
        Intrinsics.checkNotNullParameter(appKit, "appKit");
        this.appKit = appKit;

        this.distanceUnits = DistanceUnit.KILOMETERS;

        PreferenceStore settingsStore = appKit.getSystemPort().getSettings("com.obsatro.navui.settings");
        Intrinsics.checkNotNullExpressionValue(settingsStore, "appKit.systemPort.getSet\u2026emContext.NAVUI_SETTINGS)");
        this.settings2 = settingsStore;

        this.highwayFacilityElements = new ArrayList<>();
        this.timelineElements = CollectionsKt.emptyList();
        this.routeSegments = new ArrayList<>();

        this.settingKeys = CollectionsKt.listOf(
                "com.obsatro.navui.setting.feature.auto.expand.into.wide.mode.on.highways.visibility",
                "com.obsatro.navui.setting.timeline.auto.expand.into.wide.mode.on.highways",
                "com.obsatro.navui.setting.Distance",
                "com.obsatro.navui.setting.timeline.show.sa_pa.override",
                "com.obsatro.navui.setting.timeline.show.ic_jct.override"
        );

        this.positionListener = new CurrentPositionTask.PositionUpdateListener() {
            @Override
            public final void onPositionUpdated(PositionSample position) {
                HighwayFacilityTimeline highwayFacilityTimeline = HighwayFacilityTimeline.this;
                // A null position, or any road type other than these two, clears the flag, and
                // that makes isFeatureActive false.
                highwayFacilityTimeline.onFreeway =
                        (position != null ? position.getRoadType() : null) == PositionSample.RoadType.FREEWAY ||
                                (position != null ? position.getRoadType() : null) == PositionSample.RoadType.MAJOR_SLIP_ROAD;
                highwayFacilityTimeline.onTripUpdated();
            }
        };

        this.countryCodeListener = new CurrentPositionTask.SnapshotListener() {

            @Override
            public final void onLocationReady(TripStatus it) {
                Intrinsics.checkNotNullParameter(it, "it");

                RouteGuidanceController controller = HighwayFacilityTimeline.this;
                CountryCodes.CountryCode countryCode = it.getSourceKind();
                Intrinsics.checkNotNullExpressionValue(countryCode, "it.countryCode");
                Objects.requireNonNull(controller);
                Intrinsics.checkNotNullParameter(countryCode, "<set-?>");
                // The formatter below is rebuilt from the current unit and the new country, so a
                // country change alone can switch distance formatting.
                controller.currentCountryCode = countryCode;

                HighwayFacilityTimeline self = HighwayFacilityTimeline.this;
                DistanceFormatterType formatterType =
                        DistanceFormatterType.fromUnits(self.distanceUnits, self.getCurrentCountryCode());
                Intrinsics.checkNotNullExpressionValue(formatterType, "FormatterType.getFormatt\u2026nits, currentCountryCode)");
                self.timelineStringsProvider = new DistanceFormatterAdapter(formatterType);

                HighwayFacilityTimeline.this.onTripUpdated();
            }
        };

        this.routeListener = new CurrentRouteTask.RouteResultListener() {
            @Override
            public final void onResult(RouteTask it) {
                HighwayFacilityTimeline highwayFacilityTimeline = HighwayFacilityTimeline.this;
                // Only presence matters. A route that appears while the state is active finishes
                // the timeline. Losing the route only clears the flag and does not trigger a
                // refresh.
                boolean routePresent = it != null;
                highwayFacilityTimeline.hasRoute = routePresent;
                if (routePresent && highwayFacilityTimeline.active) {
                    HighwayFacilityTimeline.this.finish();
                }
            }
        };

        this.settingsListener = new PreferenceStore.PreferenceChangeListener() {
            @Override
            public final void onSettingChanged(PreferenceStore store, String key) {
                // Rejects any key outside settingKeys with IllegalStateException.
                if (!HighwayFacilityTimeline.this.settingKeys.contains(key)) {
                    throw new IllegalStateException("Unexpected key " + key);
                }
                if (Intrinsics.areEqual(key, "com.obsatro.navui.setting.Distance")) {
                    // Only the unit needs caching because it feeds the formatter. The other keys
                    // are read directly by onTripUpdated and isFeatureActive.
                    Enum setting = NavUtils.getEnumSetting(settings2, "com.obsatro.navui.setting.Distance", DistanceUnit.AUTOMATIC);
                    Intrinsics.checkNotNullExpressionValue(setting, "SettingsUtils.getListSet\u2026Units.AUTOMATIC\n        )");
                    distanceUnits = (DistanceUnit) setting;
                    DistanceFormatterType formatterType = DistanceFormatterType.fromUnits(distanceUnits, getCurrentCountryCode());
                    Intrinsics.checkNotNullExpressionValue(formatterType, "FormatterType.getFormatt\u2026CountryCode\n            )");
                    timelineStringsProvider = new DistanceFormatterAdapter(formatterType);
                }
                // Every accepted key, the Distance one included, triggers a full reselection.
                HighwayFacilityTimeline.this.onTripUpdated();
            }
        };
    }

    @Override
    public void onSegmentsUpdated(List<VehicleHorizonSegment> segments) {
        Intrinsics.checkNotNullParameter(segments, "segments");
        if (DebugFlags.DEBUG_LOGGING) {
            segments.size();
        }
        if (isFeatureActive()) {
            TimelineElementFactory factory = new TimelineElementFactory(getCurrentCountryCode(), null, 2);
            ArrayList<VehicleHorizonSegment> poiSegments = new ArrayList<>();
            // Only POI segments are turned into facility elements, and each one may produce
            // several elements.
            for (VehicleHorizonSegment vehicleHorizonSegment : segments) {
                if (vehicleHorizonSegment.type == SegmentType.POI) {
                    poiSegments.add(vehicleHorizonSegment);
                }
            }
            ArrayList elements = new ArrayList();
            for (VehicleHorizonSegment segment : poiSegments) {
                CollectionsKt.addAll(elements, factory.createTimelineElements(segment));
            }
            // Sorting by position lets the selection loop in onTripUpdated pick the nearest
            // facilities first.
            this.timelineElements = CollectionsKt.sortedWith(elements, new ValueComparator<>());
            if (DebugFlags.DEBUG_TIMELINE) {
                new StringBuilder("Total timeline elements after filtering out: ").append(this.timelineElements).toString();
            }
            // The list is final, so it is cleared and refilled in place; the segment resolver from
            // attach holds this same list and sees the new contents.
            this.routeSegments.clear();
            this.routeSegments.addAll(NavTextUtils.segmentsForElements(segments, this.timelineElements));
        }
    }

    @Override
    public void onTripUpdated() {
        if (isFeatureActive() && this.horizonIndex > 0) {
            this.highwayFacilityElements.clear();

            int icJunctionCount = 0;
            // Walks the sorted list once without breaking; after three elements are taken, the
            // rest are still tested but never added.
            for (TimelineItemData it : this.timelineElements) {

                // Each facility kind is shown only if its setting is on and no element of its group is shown yet
                boolean add = it.getTimelineElement().isFacilityRestArea()
                        ? !isAlreadyShown(it) &&
                                this.settings2.getBoolean("com.obsatro.navui.setting.timeline.show.sa_pa.override", false)
                        : it.getTimelineElement().isFacilityIntersection()
                        ? !isAlreadyShown(it) &&
                                this.settings2.getBoolean("com.obsatro.navui.setting.timeline.show.ic_jct.override", false)
                        : it.getTimelineElement().isFacilityTollRoad() && !isAlreadyShown(it) &&
                                this.settings2.getBoolean("com.obsatro.navui.setting.timeline.show.highwayfacility.tollroads", false);

                // Only elements strictly ahead of horizonIndex count. Example with horizonIndex
                // 100 and elements that all pass the setting and group checks: a rest area at 80
                // is behind and skipped. Intersections at 120 and 140 are taken, raising
                // icJunctionCount to 2. An intersection at 160 is rejected, though the count still
                // rises to 3. A toll road at 200 then fills the third slot.
                if (add && this.highwayFacilityElements.size() < 3 && it.getPosition() > this.horizonIndex) {
                    // At most two intersections are shown
                    if (!it.getTimelineElement().isFacilityIntersection() || icJunctionCount++ < 2) {
                        this.highwayFacilityElements.add(it);
                    }
                }
            }

            Model<NavHomeView.HomeViewAttribute> homeModel = this.homeModel;
            // All home-model writes of this pass go into one transaction, which is committed below
            // even when nothing was selected.
            ModelTransaction<NavHomeView.HomeViewAttribute> startTransaction = homeModel.startTransaction();

            if (DebugFlags.DEBUG_TIMELINE) {
                new StringBuilder("Update timeline elements in route bar :").append(this.highwayFacilityElements).append(" and position offset: ").append(this.horizonIndex).toString();
            }

            Iterable iterable = this.highwayFacilityElements;
            // Offsets are measured from horizonIndex. Example: horizonIndex 120 and selected
            // positions 180, 150 and 400 give offsets 60, 30 and 280, so the minimum, 30, becomes
            // nearestOffset.
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (TimelineItemData item : this.highwayFacilityElements) {
                arrayList.add(Integer.valueOf(item.getPosition() - this.horizonIndex));
            }
            Intrinsics.checkNotNullParameter(arrayList, "$this$minOrNull");
            Iterator iterator = arrayList.iterator();
            Comparable minimum;
            if (!iterator.hasNext()) {
                minimum = null;
            } else {
                minimum = (Comparable) iterator.next();
                while (iterator.hasNext()) {
                    Comparable candidate = (Comparable) iterator.next();
                    if (minimum.compareTo(candidate) > 0) {
                        minimum = candidate;
                    }
                }
            }

            // Null only when no element was selected; in that case this transaction writes no
            // timeline key.
            Integer nearestElementOffset = (Integer) minimum;
            if (nearestElementOffset != null) {
                int nearestOffset = nearestElementOffset.intValue();
                DistanceFormatterAdapter distanceFormatterAdapter = this.timelineStringsProvider;
                if (distanceFormatterAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timelineDistanceStringsProvider");
                    throw null;
                }
                // The view receives the formatter, the selected list and horizonIndex, and the
                // nearest distance is also preformatted below as separate value and unit strings.
                startTransaction.putObject(NavHomeView.HomeViewAttribute.TIMELINE_DISTANCE_STRINGS_PROVIDER, distanceFormatterAdapter);
                startTransaction.putObject(NavHomeView.HomeViewAttribute.HIGHWAY_FACILITIES_ELEMENTS, this.highwayFacilityElements);
                startTransaction.putInt(NavHomeView.HomeViewAttribute.HIGHWAY_FACILITIES_CURRENT_POSITION_OFFSET, this.horizonIndex);
                DistanceFormatterAdapter stringsProvider = this.timelineStringsProvider;
                if (stringsProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timelineDistanceStringsProvider");
                    throw null;
                }
                // formatDistance yields a QuantityDescriptor whose value and unit are resolved
                // separately against the context.
                QuantityDescriptor descriptor = stringsProvider.formatDistance(nearestOffset);

                String unit = "";
                String value;
                // Both strings stay empty for an offset of zero or below.
                if (nearestOffset > 0) {
                    StringDescriptor valueDescriptor = descriptor.value;
                    Context context = this.context;
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    value = valueDescriptor.resolve(context);
                } else {
                    value = "";
                }

                if (nearestOffset > 0) {
                    StringDescriptor unitDescriptor = descriptor.unit;
                    Context context = this.context;
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    unit = unitDescriptor.resolve(context);
                }

                startTransaction.putString(NavHomeView.HomeViewAttribute.TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT, unit);
                startTransaction.putString(NavHomeView.HomeViewAttribute.TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE, value);
            }
            // start() follows every commit on this path, even when the selection is empty;
            // finishing happens only in the else branch.
            startTransaction.commit();
            start();
            // One event is sent for each shown element on every pass, so a facility is counted
            // again on each update while it stays selected.
            if (ActionStats.loggingEnabled) {
                for (TimelineItemData element : this.highwayFacilityElements) {
                    if (element.getTimelineElement().isFacilityIntersection()) {
                        ActionStats.recordEvent(AnalyticsEvent.HIGHWAY_FACILITY_INTERSECTION_SHOWN_IN_HIGHWAY_FACILITY_TIMELINE);
                    } else if (element.getTimelineElement().isFacilityRestArea()) {
                        ActionStats.recordEvent(AnalyticsEvent.HIGHWAY_FACILITY_REST_AREA_SHOWN_IN_HIGHWAY_FACILITY_TIMELINE);
                    } else if (element.getTimelineElement().isFacilityTollRoad()) {
                        ActionStats.recordEvent(AnalyticsEvent.HIGHWAY_FACILITY_TOLL_ROAD_SHOWN_IN_HIGHWAY_FACILITY_TIMELINE);
                    }
                }
            }
        } else if (this.active) {
            finish();
        }
    }

    /**
     * Checks against the selection built so far in the current pass, so the first element of a
     * group in timelineElements order wins. An empty selection returns false.
     */
    public final boolean isAlreadyShown(TimelineItemData timelineItemData) {
        List<TimelineItemData> list = this.highwayFacilityElements;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<TimelineItemData> it = list.iterator();
            while (it.hasNext()) {
                if (TimelineFilter.isSameGroup(it.next(), timelineItemData)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All five must hold: the vehicle is on a freeway or a major slip road, there is no route, the
     * country passes NavUtils.isJapanOrKorea, and both auto-expand settings are on, each
     * defaulting to false.
     */
    public final boolean isFeatureActive() {
        return this.onFreeway && !this.hasRoute && NavUtils.isJapanOrKorea(getCurrentCountryCode()) && this.settings2.getBoolean("com.obsatro.navui.setting.feature.auto.expand.into.wide.mode.on.highways.visibility", false) && this.settings2.getBoolean("com.obsatro.navui.setting.timeline.auto.expand.into.wide.mode.on.highways", false);
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.NORMAL;
    }

    @Override
    public void attach(Context context, RouteBarController.ScreenHost controller, Model<NavHomeView.HomeViewAttribute> homeViewModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(controller, "routeTask");
        Intrinsics.checkNotNullParameter(homeViewModel, "homeViewModel");

        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        super.attach(context, controller, homeViewModel);
        // The host must be a MainHomeScreen, because its currentRoute and currentPosition tasks
        // are taken through this cast; any other ScreenHost fails with ClassCastException.
        MainHomeScreen screen = (MainHomeScreen) controller;
        CurrentRouteTask currentRouteTask = screen.currentRoute;
        CurrentPositionTask currentPositionTask = screen.currentPosition;

        // Maps an element id back to the first matching entry of the current selection, not of all
        // timelineElements.
        final class ElementResolver extends Lambda<TimelineItemData> implements Function1<String, TimelineItemData> {
            @Override
            public TimelineItemData invoke(String routeElementId) {
                String which = routeElementId;
                Intrinsics.checkNotNullParameter(which, "routeElementId");
                Result2 firstMatch = AppUtilsKt.findFirstMatching(highwayFacilityElements, new StringElementPredicate<>(which));
                Intrinsics.checkNotNullExpressionValue(firstMatch, "Iterables.getFirst(curre\u2026teElementId\n            }");
                return (TimelineItemData) firstMatch.get();
            }

            ElementResolver() {
                super(1);
            }
        }
        ElementResolver elementResolver = new ElementResolver();

        // Maps a UUID to the first matching entry of routeSegments.
        final class SegmentResolver extends Lambda<VehicleHorizonSegment> implements Function1<UUID, VehicleHorizonSegment> {

            @Override
            public VehicleHorizonSegment invoke(UUID uuid) {
                UUID target = uuid;
                Intrinsics.checkNotNullParameter(target, "uuid");
                Result2 firstMatch = AppUtilsKt.findFirstMatching(routeSegments, new UuidMatchPredicate<>(target));
                Intrinsics.checkNotNullExpressionValue(firstMatch, "Iterables.getFirst(vehic\u2026-> segment.uuid == uuid }");
                return (VehicleHorizonSegment) firstMatch.get();
            }

            SegmentResolver() {
                super(1);
            }
        }
        SegmentResolver segmentResolver = new SegmentResolver();

        // Both resolvers read the live lists, so lookups made later through the presenter see
        // whatever the latest update produced.
        this.timelineElementClickHandler = new TimelinePreviewPresenter(appKit, controller, elementResolver, segmentResolver);
        currentRouteTask.addRouteListener(this.routeListener);
        currentPositionTask.addUpdateListener(this.positionListener);
        currentPositionTask.addSnapshotListener(this.countryCodeListener);

        // Removes exactly the three listeners added above, from the same task instances captured
        // here.
        cleanupTasks.add(new Action() {
            @Override
            public final void execute() {
                currentRouteTask.removeRouteListener(HighwayFacilityTimeline.this.routeListener);
                currentPositionTask.removeUpdateListener(HighwayFacilityTimeline.this.positionListener);
                currentPositionTask.removeSnapshotListener(HighwayFacilityTimeline.this.countryCodeListener);
            }
        });
        // Each key is replayed before subscribing, so stored values apply at once. This builds the
        // formatter from the Distance setting, and each replay also runs onTripUpdated.
        for (String key : this.settingKeys) {
            this.settingsListener.onSettingChanged(this.settings2, key);
            this.settings2.addListener(this.settingsListener, key);
        }
        cleanupTasks.add(new Action() {
            @Override
            public final void execute() {
                Iterator<String> iterator = HighwayFacilityTimeline.this.settingKeys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    HighwayFacilityTimeline highwayFacilityTimeline = HighwayFacilityTimeline.this;
                    highwayFacilityTimeline.settings2.removeListener(highwayFacilityTimeline.settingsListener, key);
                }
            }
        });
    }

    @Override
    public void detach() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.cleanupTasks.execute();
        super.detach();
    }

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        return NavRouteBarView.RouteBarSection.HIGHWAY_FACILITY_TIMELINE;
    }

    @Override
    public void onStop() {
        ModelTransaction transaction;

        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        Model<NavHomeView.HomeViewAttribute> homeModel = this.homeModel;

        transaction = homeModel.startTransaction();
        transaction.putEnum(
                NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE,
                NavRouteBarView.RouteBarSection.HIGHWAY_FACILITY_TIMELINE);
        transaction.putEnum(
                NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY,
                Visibility2.GONE);
        transaction.putBoolean(
                NavHomeView.HomeViewAttribute.ETA_PANEL_ENABLED_STATE,
                false);
        transaction.addModelCallback(
                NavHomeView.HomeViewAttribute.TIMELINE_ELEMENT_CLICK_LISTENER,
                this.timelineElementClickHandler);
        transaction.commit();
    }

    @Override
    public void finish() {

        Model<NavHomeView.HomeViewAttribute> homeModel = this.homeModel;
        homeModel.removeModelCallback(
                NavHomeView.HomeViewAttribute.TIMELINE_ELEMENT_CLICK_LISTENER,
                this.timelineElementClickHandler);

        if (this.active) {
            super.finish();
        }
    }
}
