/*
 * Keeps the map's restriction and low emission zone markers in step with the horizon segments
 * passed to updateRestrictions. That method turns segments into horizon points, can drop
 * non-violated restrictions, keeps one point per coordinate, and then adds and removes markers
 * against the markers map, which records what is shown. Listeners registered in the constructor
 * react to outside changes. A country change across the USA/Canada boundary rebuilds from the
 * stored segments, a non-truck vehicle type clears all markers, and each route result toggles the
 * non-violated restrictions layer.
 */
package app.route.restriction.ui;

import android.content.Context;

import app.context.AppContext;
import app.context.RouteDisplay;
import app.core.GeoPoint;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.horizon.DangerousGoodsRestrictions;
import app.horizon.HorizonPoint;
import app.horizon.Restriction;
import app.horizon.SegmentType;
import app.horizon.VehicleHorizonSegment;
import app.map.v2.MapLayerController;
import app.map.marker.CustomMapMarker;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MapLayerType;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.mapview.MapViewComponent.MapViewHolder;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.CountryCodes;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.RestrictionSortKey;

/**
 * Manages in-map markers for vehicle restrictions and low emission zones
 * along the route segments.
 */
public final class RouteRestrictionOverlay {
    public final AppContext appContext;
    public final PreferenceStore settings;
    public final Context applicationContext;
    public final RouteDisplay map;
    public final CompositeReleasable compositeReleasable;
    public final TaskContext taskKit;
    public final CurrentRouteTask currentRouteTask;
    public final CurrentPositionTask currentPositionTask;

    /**
     * Country of the last position. It is passed to the item factory for restriction and dangerous
     * goods points and replaced by positionListener on each location.
     */
    public CountryCodes.CountryCode countryCode;

    /**
     * The last list given to updateRestrictions. positionListener rebuilds from it and the zone
     * step searches it for the nearest zone; it starts out empty.
     */
    public List<VehicleHorizonSegment> segments = (List) EmptyList.INSTANCE;
    /**
     * When null, updateRestrictions adds no zone entry points. Otherwise it is an offset compared
     * against the nearest zone's offset range.
     */
    public Integer zoneIndex;

    /**
     * Points currently shown on the map, with their markers. updateRestrictions diffs against its
     * keys and clearMarkers empties it. Insertion order is kept, so clearing visits markers in the
     * order they were added.
     */
    public final Map<HorizonPoint, MarkerItem> markers = new LinkedHashMap<>();

    public RouteRestrictionOverlay(RouteDisplay map, AppContext appContext) {
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.map = map;
        this.appContext = appContext;
        TaskContext taskKit = appContext.getStorage();
        Intrinsics.checkNotNullExpressionValue(taskKit, "appContext.taskKit");
        this.taskKit = taskKit;
        NavigationHost settingsHost = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(settingsHost, "appContext.systemPort");
        PreferenceStore preferenceStore = settingsHost.getDefaultSettings();
        Intrinsics.checkNotNullExpressionValue(preferenceStore, "appContext.systemPort.settings");
        this.settings = preferenceStore;
        NavigationHost systemPort = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        Context applicationContext = systemPort.getContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "appContext.systemPort.applicationContext");
        this.applicationContext = applicationContext;
        CompositeReleasable compositeReleasable = new CompositeReleasable();
        this.compositeReleasable = compositeReleasable;
        CurrentRouteTask currentRouteTask = compositeReleasable.track(taskKit.getTask(CurrentRouteTask.class));
        Intrinsics.checkNotNullExpressionValue(currentRouteTask, "compositeReleasable.add(\u2026ntRouteTask::class.java))");
        this.currentRouteTask = currentRouteTask;
        CurrentPositionTask currentPositionTask = compositeReleasable.track(taskKit.getTask(CurrentPositionTask.class));
        Intrinsics.checkNotNullExpressionValue(currentPositionTask, "compositeReleasable.add(\u2026ositionTask::class.java))");
        this.currentPositionTask = currentPositionTask;
        CurrentPositionTask currentPositionTask2 = this.currentPositionTask;
        // The starting country is read before the position listener is registered, so the first
        // callback compares against a real country.
        TripStatus tripStatus = currentPositionTask2.getLastPosition();
        Intrinsics.checkNotNullExpressionValue(tripStatus, "currentPositionTask.currentCountry");
        CountryCodes.CountryCode countryCode = tripStatus.getSourceKind();
        Intrinsics.checkNotNullExpressionValue(countryCode, "currentPositionTask.currentCountry.countryCode");
        this.countryCode = countryCode;
        currentPositionTask2.addSnapshotListener(this.positionListener);
        // Each listener registration is paired with a tracked removal action: kind 0 for the
        // position listener, kind 1 for the route listener, and an anonymous action for the
        // vehicle profile listener.
        this.compositeReleasable.track(new RestrictionAction(0, this));
        this.currentRouteTask.addRouteListener(this.routeListener);
        this.compositeReleasable.track(new RestrictionAction(1, this));
        final VehicleProfileTask vehicleProfileTask = this.compositeReleasable.track(this.taskKit.getTask(VehicleProfileTask.class));
        Intrinsics.checkNotNullExpressionValue(vehicleProfileTask, "compositeReleasable.add(\u2026ProfileTask::class.java))");
        vehicleProfileTask.addVehicleTypeListener(this.vehicleProfileListener);
        this.compositeReleasable.track(new Action() {
            @Override
            public final void execute() {
                vehicleProfileTask.removeVehicleTypeListener(RouteRestrictionOverlay.this.vehicleProfileListener);
            }
        });
    }

    public final CurrentPositionTask.SnapshotListener positionListener = new CurrentPositionTask.SnapshotListener() {
        @Override
        public final void onLocationReady(TripStatus tripStatus) {
            Intrinsics.checkNotNullParameter(tripStatus, "it");
            boolean isUsaOrCanada = NavUtils.isUsaOrCanada(tripStatus.getSourceKind());
            RouteRestrictionOverlay routeRestrictionOverlay = RouteRestrictionOverlay.this;
            boolean isUsaOrCanada2 = NavUtils.isUsaOrCanada(routeRestrictionOverlay.countryCode);
            RouteRestrictionOverlay routeRestrictionOverlay2 = RouteRestrictionOverlay.this;
            CountryCodes.CountryCode countryCode = tripStatus.getSourceKind();
            Intrinsics.checkNotNullExpressionValue(countryCode, "it.countryCode");
            // Stored before the rebuild so the item factory builds the new points with the new
            // country.
            routeRestrictionOverlay2.countryCode = countryCode;
            // Only a move into or out of the USA/Canada group rebuilds. Canada to USA updates
            // countryCode but keeps the markers, while USA to Germany clears them and rebuilds
            // from the stored segments.
            if (isUsaOrCanada != isUsaOrCanada2) {
                RouteRestrictionOverlay.this.clearMarkers();
                RouteRestrictionOverlay routeRestrictionOverlay3 = RouteRestrictionOverlay.this;
                routeRestrictionOverlay3.updateRestrictions(routeRestrictionOverlay3.segments);
            }
        }
    };

    public final CurrentRouteTask.RouteResultListener routeListener = new CurrentRouteTask.RouteResultListener() {
        @Override
        public final void onResult(RouteTask routeTask) {
            // A non-null route result hides the layer named NONVIOLATEDVEHICLERESTRICTIONS, and a
            // null result shows it again. If the controller has no such layer, nothing happens.
            MapViewHolder mapViewHolder = RouteRestrictionOverlay.this.map.getRouteLayer();
            Intrinsics.checkNotNullExpressionValue(mapViewHolder, "map.mapRenderer");
            MapLayerController mapLayerController = (MapLayerController) mapViewHolder.getTrafficFlow();
            MarkerLayer layer = mapLayerController.getLayerByName("NONVIOLATEDVEHICLERESTRICTIONS");
            if (layer != null) {
                if (routeTask != null) {
                    layer.hide();
                } else {
                    layer.show();
                }
            }
        }
    };

    public final VehicleProfileTask.VehicleTypeListener vehicleProfileListener = new VehicleProfileTask.VehicleTypeListener() {
        @Override
        public final void onVehicleType(VehicleProfileTask.VehicleProfile.VehicleType vehicleType) {
            Intrinsics.checkNotNullParameter(vehicleType, "it");
            // Switching to any type other than TRUCK removes every marker. Switching back to TRUCK
            // adds nothing until the next updateRestrictions call.
            if (vehicleType != VehicleProfileTask.VehicleProfile.VehicleType.TRUCK) {
                RouteRestrictionOverlay.this.clearMarkers();
            }
        }
    };

    /**
     * Passes each marker to map.update under its point's layer type, the same call
     * updateRestrictions uses to take off a single marker. It then empties the map, so the next
     * update treats every point as new.
     */
    public final void clearMarkers() {
        for (Map.Entry<HorizonPoint, MarkerItem> entry : this.markers.entrySet()) {
            HorizonPoint key = entry.getKey();
            MarkerItem value = entry.getValue();
            this.map.update(restrictionMarkerType(key), value);
        }
        this.markers.clear();
    }

    /**
     * Low emission zone points get their own layer, and restriction holders that report
     * isRestricted go to the violated layer. Every other point goes to the non-violated layer.
     * Showing and removing both derive the layer from the point, so a marker leaves the layer it
     * was shown on.
     */
    public final MapLayerType restrictionMarkerType(HorizonPoint horizonPoint) {
        return horizonPoint instanceof HorizonPoint.LowEmissionZonePoint ? MapLayerType.LOW_EMISSION_ZONES : ((horizonPoint instanceof HorizonPoint.RestrictionHolder) && ((HorizonPoint.RestrictionHolder) horizonPoint).isRestricted()) ? MapLayerType.VIOLATED_VEHICLE_RESTRICTIONS : MapLayerType.NON_VIOLATED_VEHICLE_RESTRICTIONS;
    }

    public final void updateRestrictions(List<VehicleHorizonSegment> segments) {
        Intrinsics.checkNotNullParameter(segments, "segments");
        // Stored before any other work, so the nearest-zone search below and later rebuilds see
        // this list.
        this.segments = segments;
        // Defaults to false, so non-violated restrictions are shown unless the setting is turned
        // on.
        boolean hideNonViolated = settings.getBoolean("com.obsatro.navui.setting.feature.hide_non_violated_vehicle_restrictions", false);

        List<VehicleHorizonSegment> physicalSegments = new ArrayList<>();
        // Physical restriction points come first, then dangerous goods points, then zone ends.
        // Each step filters segments by type, so a segment feeds at most one step.
        for (VehicleHorizonSegment segment : segments) {
            if (segment.type == SegmentType.PHYSICAL_VEHICLE_RESTRICTIONS) {
                physicalSegments.add(segment);
            }
        }
        List<HorizonPoint> physicalPoints = new ArrayList<>();
        for (VehicleHorizonSegment segment : physicalSegments) {
            Iterable<Restriction> restrictions = segment.vehicleRestrictions;
            // A physical segment without a restriction list adds nothing. A segment that has
            // restrictions needs an entry location, or the update throws.
            if (restrictions == null) {
                restrictions = (List) EmptyList.INSTANCE;
            }
            List<HorizonPoint> points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
            for (Restriction restriction : restrictions) {
                RestrictionItemFactory factory = new RestrictionItemFactory();
                GeoPoint entryLocation = segment.entryLocation;
                if (entryLocation == null) {
                    throw new IllegalArgumentException("Physical restrictions entry location is null");
                }
                // Every restriction of a segment is placed at that segment's entry location and
                // path offset.
                points.add(factory.buildVehicleRestrictionItem(restriction, entryLocation, segment.pathOffset, countryCode));
            }
            CollectionsKt.addAll(physicalPoints, points);
        }
        // Turning the lists into sets drops duplicate points before the groups are merged.
        Set<HorizonPoint> physicalSet = CollectionsKt.toSet(physicalPoints);

        List<VehicleHorizonSegment> dangerousGoodsSegments = new ArrayList<>();
        for (VehicleHorizonSegment segment : segments) {
            if (segment.type == SegmentType.DANGEROUS_GOODS_RESTRICTIONS) {
                dangerousGoodsSegments.add(segment);
            }
        }
        List<HorizonPoint> dangerousGoodsPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dangerousGoodsSegments, 10));
        for (VehicleHorizonSegment segment : dangerousGoodsSegments) {
            RestrictionItemFactory factory = new RestrictionItemFactory();
            DangerousGoodsRestrictions dangerousGoods = segment.dangerousGoodRestrictions;
            // Each dangerous goods segment yields exactly one point and must carry both its
            // restriction data and an entry location, or the update throws.
            if (dangerousGoods == null) {
                throw new IllegalArgumentException("Dangerous goods restrictions is null");
            }
            GeoPoint entryLocation = segment.entryLocation;
            if (entryLocation == null) {
                throw new IllegalArgumentException("Dangerous goods entry location is null");
            }
            dangerousGoodsPoints.add(factory.buildDangerousGoodsItem(dangerousGoods, entryLocation, segment.pathOffset, countryCode));
        }
        Set<HorizonPoint> restrictionPoints = SetsKt.plus(physicalSet, CollectionsKt.toSet(dangerousGoodsPoints));

        SegmentType lowEmissionZones = SegmentType.LOW_EMISSION_ZONES;
        List<VehicleHorizonSegment> zoneSegments = new ArrayList<>();
        for (VehicleHorizonSegment segment : segments) {
            if (segment.type == lowEmissionZones) {
                zoneSegments.add(segment);
            }
        }
        List<HorizonPoint> zonePoints = new ArrayList<>();
        for (VehicleHorizonSegment segment : zoneSegments) {
            // Each zone segment yields up to two points: an entry when the rules below allow it,
            // and an exit when the segment has an exit location.
            List<HorizonPoint> points = new ArrayList<>();
            RestrictionItemFactory factory = new RestrictionItemFactory();
            boolean addEntry;
            // An entry is considered only when continuingLowEmissionZone is exactly FALSE. TRUE or
            // null adds no entry, and neither does a null zoneIndex.
            if (Intrinsics.areEqual(segment.continuingLowEmissionZone, Boolean.FALSE)) {
                // The entry is skipped unless the current offset lies outside the nearest zone
                boolean skipEntry;
                Integer currentOffset = this.zoneIndex;
                if (currentOffset != null) {
                    int offset = currentOffset.intValue();
                    List<VehicleHorizonSegment> currentZoneSegments = new ArrayList<>();
                    for (VehicleHorizonSegment zoneSegment : this.segments) {
                        if (zoneSegment.type == lowEmissionZones) {
                            currentZoneSegments.add(zoneSegment);
                        }
                    }
                    // Picks the zone segment with the smallest pathOffset and keeps the first one
                    // on ties. For example, offsets 500, 200 and 800 give the 200 segment.
                    Iterator<VehicleHorizonSegment> iterator = currentZoneSegments.iterator();
                    VehicleHorizonSegment nearestZone;
                    if (!iterator.hasNext()) {
                        nearestZone = null;
                    } else {
                        nearestZone = iterator.next();
                        if (iterator.hasNext()) {
                            int minOffset = nearestZone.pathOffset;
                            do {
                                VehicleHorizonSegment next = iterator.next();
                                int nextOffset = next.pathOffset;
                                if (minOffset > nextOffset) {
                                    minOffset = nextOffset;
                                    nearestZone = next;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    if (nearestZone != null) {
                        int start = nearestZone.pathOffset;
                        Integer exitOffset = nearestZone.routeExitOffset;
                        int end = exitOffset != null ? exitOffset.intValue() : nearestZone.pathExitOffset;
                        // The range is half-open. With a nearest zone from 200 to 900, a zoneIndex
                        // of 200 or 300 skips the entry, while 900 or 1000 adds it.
                        skipEntry = start <= offset && end > offset;
                    } else {
                        skipEntry = true;
                    }
                } else {
                    skipEntry = true;
                }
                addEntry = !skipEntry;
            } else {
                addEntry = false;
            }
            if (addEntry) {
                GeoPoint entryLocation = segment.entryLocation;
                if (entryLocation == null) {
                    throw new IllegalArgumentException("Low emission zone entry location is null");
                }
                points.add(factory.buildEndItem(entryLocation, segment.pathOffset, HorizonPoint.LowEmissionZonePoint.ZoneEndType.Entry));
            }
            // The exit point is added whenever a location exists, regardless of the entry rules.
            // It uses the segment's exit offset, or its end offset when no exit offset is present.
            GeoPoint exitLocation = segment.exitLocation;
            if (exitLocation != null) {
                points.add(factory.buildEndItem(exitLocation, segment.routeExitOffset != null ? segment.routeExitOffset.intValue() : segment.pathExitOffset, HorizonPoint.LowEmissionZonePoint.ZoneEndType.Exit));
            }
            CollectionsKt.addAll(zonePoints, points);
        }
        Set<HorizonPoint> allPoints = SetsKt.plus(restrictionPoints, CollectionsKt.toSet(zonePoints));

        List<HorizonPoint> visiblePoints = new ArrayList<>();
        for (HorizonPoint point : allPoints) {
            // A point is dropped only when it is a restriction holder, the hide setting is on and
            // it is not restricted. Points that are not restriction holders always pass.
            if (!(point instanceof HorizonPoint.RestrictionHolder) || !hideNonViolated || ((HorizonPoint.RestrictionHolder) point).isRestricted()) {
                visiblePoints.add(point);
            }
        }
        Iterable<HorizonPoint> orderedPoints = kotlin.collections.CollectionsKt.toList(visiblePoints);

        // Groups points by coordinate in first-seen order. Each group then yields one marker, so
        // points sharing a location never stack.
        Map<GeoPoint, List<HorizonPoint>> pointsByLocation = new LinkedHashMap<>();
        for (HorizonPoint point : orderedPoints) {
            GeoPoint location = point.getCoordinates();
            List<HorizonPoint> group = pointsByLocation.get(location);
            if (group == null) {
                group = new ArrayList<>();
                pointsByLocation.put(location, group);
            }
            group.add(point);
        }
        // One marker per location: pick a single restriction from each group
        Collection<List<HorizonPoint>> groups = pointsByLocation.values();
        List<HorizonPoint> chosenPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
        for (List<HorizonPoint> restrictions : groups) {
            Intrinsics.checkNotNullParameter(restrictions, "restrictions");
            // Picks one point per group by restricted state, then type priority, then negated path offset. Groups
            // are never empty, so the null check only guards against that.
            HorizonPoint chosen = kotlin.collections.CollectionsKt.minWithOrNull(restrictions, kotlin.comparisons.ComparisonsKt.compareBy(RestrictionSortKey.ENABLED_SELECTOR, new RestrictionTypeOrder(this), RestrictionSortKey.NEGATED_SELECTOR));
            if (chosen == null) {
                throw new IllegalArgumentException("no restrictions to choose from");
            }
            chosenPoints.add(chosen);
        }

        // Points in both the new set and markers keep their existing marker untouched. Only the
        // differences are added or removed.
        Set<HorizonPoint> newPoints = CollectionsKt.toSet(chosenPoints);
        Iterable<HorizonPoint> addedPoints = SetsKt.minus(newPoints, markers.keySet());
        Iterable<HorizonPoint> removedPoints = SetsKt.minus(markers.keySet(), newPoints);
        for (HorizonPoint point : addedPoints) {
            MapViewHolder mapViewHolder = map.getRouteLayer();
            Intrinsics.checkNotNullExpressionValue(mapViewHolder, "map.mapRenderer");
            TrafficFlowSource trafficFlow = mapViewHolder.getTrafficFlow();
            MarkerItem.MarkerIcon mapIcon = point.getMapIcon();
            // Each marker carries its point as user data and is shown at the point's coordinates
            // on the layer chosen by restrictionMarkerType.
            MarkerItem marker = ((MapLayerController) trafficFlow).createCustomMarker(mapIcon, false);
            Intrinsics.checkNotNullExpressionValue(marker, "map.mapRenderer.mapVisua\u2026rker(info.mapIcon, false)");
            ((CustomMapMarker) marker).setUserData(point);
            map.show(restrictionMarkerType(point), marker, point.getCoordinates());
            // addedPoints excludes every key already in markers, so put returns null unless the
            // diff and the map disagree.
            MarkerItem previousMarker = markers.put(point, marker);
            if (previousMarker != null) {
                throw new IllegalStateException("attempt to replace existing marker. info=" + point + " previousMarker="
                        + previousMarker);
            }
        }
        for (HorizonPoint point : removedPoints) {
            // A removed point's marker is passed to map.update under its layer type. The entry
            // then leaves markers, so a later update can add the point again.
            MarkerItem marker = markers.get(point);
            if (marker != null) {
                map.update(restrictionMarkerType(point), marker);
                markers.remove(point);
            }
        }
    }
}
