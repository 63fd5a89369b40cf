/*
 * Turns vehicle-horizon callbacks into the app's own types. PositionListener passes each non-null
 * position to a VehicleHorizonListener as an offset in whole metres, a path time, a path id and an
 * on-road flag. SegmentListener rebuilds each segment list: it copies every segment's common
 * offsets, UUID, path id and entry and exit points into a fresh builder, then a switch on the type
 * ordinal either fills in type-specific data or drops the segment. The kept segments go to a
 * VehicleHorizonSegmentsListener in one call. Enum values are translated through
 * HorizonParamsMapper tables, and some unmapped values throw, which aborts the whole list.
 */
package app.horizon;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.CategoryType;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.PrilaRia;
import com.obsatro.welnenix.common.PrilaRiaList;
import com.obsatro.welnenix.navcl.sdk.interop.PlaceUtils;
import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.Horizon;
import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.HorizonPositionUpdateListener;
import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.HorizonUpdateListener;
import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.VehicleHorizonApi;
import com.obsatro.welnenix.vehiclehorizon.DangerousGoodsRestriction;
import com.obsatro.welnenix.vehiclehorizon.GeneralRoadData;
import com.obsatro.welnenix.vehiclehorizon.HorizonSegment;
import com.obsatro.welnenix.vehiclehorizon.HorizonSegmentList;
import com.obsatro.welnenix.vehiclehorizon.LowEmissionZone;
import com.obsatro.welnenix.vehiclehorizon.Position;
import com.obsatro.welnenix.vehiclehorizon.VehicleRestriction;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.Place2;
import app.nav.SigClPoiCategory;
import app.poi.convert.CategoryMapping;
import app.screen.NavUtils;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import app.support.Log2;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HorizonManager {
    public final CompositeReleasable pendingUpdates = new CompositeReleasable();

    public HorizonPositionUpdateListener positionListener;
    /**
     * Public and mutable; HorizonSession.execute closes the horizon it was given and then sets
     * this field to null, so code reading it must expect null.
     */
    public Horizon horizon;
    /**
     * Set once by the constructor; nothing in this class calls it.
     */
    public final VehicleHorizonApi api;

    /**
     * Adapter from position callbacks to one VehicleHorizonListener; it keeps no state besides
     * that handler.
     */
    public static final class PositionListener implements HorizonPositionUpdateListener {
        public final VehicleHorizonListener handler;

        public PositionListener(VehicleHorizonListener vehicleHorizonListener) {
            this.handler = vehicleHorizonListener;
        }

        /**
         * Errors are not passed on to the handler; the handler only hears about successful
         * updates.
         */
        @Override
        public void onError() {
            boolean debugErrors = DebugFlags.DEBUG_ERRORS;
        }

        @Override
        public void onPositionUpdate(Position position) {
            Position position2 = position;
            // A null position is ignored, so the handler is never called without data.
            if (position2 != null) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    position.getOffsetInCm();
                    position.getPathTimeInSeconds();
                }
                VehicleHorizonListener vehicleHorizonListener = this.handler;
                int offsetInCm = position.getOffsetInCm();
                Map<DangerousGoodsRestriction.AdrTunnelCategory, VehicleProfileTask.VehicleProfile.TunnelCategory> adrTunnelCategoryMap = HorizonParamsMapper.adrTunnelCategoryMap;
                // The centimetre offset is divided by 100 with integer division, which truncates
                // toward zero. For example, 1,299 cm is sent as 12, and -150 cm is sent as -1. The
                // path time, path id and on-road flag pass through unchanged.
                vehicleHorizonListener.onHorizonUpdated(offsetInCm / 100, position.getPathTimeInSeconds(), position.getPathId(), position.isOnRoad());
            }
        }
    }

    /**
     * Each non-null segment list that converts without an exception becomes one onSegmentsReceived
     * call, with the kept segments in their original order.
     */
    public static final class SegmentListener implements HorizonUpdateListener {
        public final HorizonTimingSink batch;
        public final VehicleHorizonSegmentsListener consumer;

        public SegmentListener(VehicleHorizonSegmentsListener vehicleHorizonSegmentsListener) {
            this.consumer = vehicleHorizonSegmentsListener;
            // The sink is chosen once here: a timing-stats collector when verbose debugging is on,
            // otherwise the shared no-op instance. Changing DEBUG_VERBOSE later does not affect an
            // existing listener.
            this.batch = DebugFlags.DEBUG_VERBOSE ? new VehicleHorizonTimingStats() : NoOpHorizonTimingSink.INSTANCE;
        }

        /**
         * As in PositionListener, errors do not reach the consumer.
         */
        @Override
        public void onError() {
            boolean debugErrors = DebugFlags.DEBUG_ERRORS;
        }

        /**
         * Conversion runs synchronously on the calling thread, and it finishes before the consumer
         * is called.
         */
        @Override
        public void onHorizonSegmentUpdate(HorizonSegmentList horizonSegmentList) {
            VehicleHorizonSegment.VehicleHorizonSegmentBuilder vehicleHorizonSegmentBuilder;
            Restriction restrictions;
            HorizonSegmentList horizonSegmentList2 = horizonSegmentList;
            // A null list is ignored, with no timing calls and no consumer call. A non-null list
            // whose segments are all dropped still reaches the consumer, as an empty list.
            if (horizonSegmentList2 != null) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    horizonSegmentList.size();
                }
                // The timing order is fixed: flushWindow runs before the loop, markConversionEnd
                // after it, and recordSample after the consumer returns. If conversion or the
                // consumer throws, the later marks are skipped for this update.
                this.batch.flushWindow();
                Map<DangerousGoodsRestriction.AdrTunnelCategory, VehicleProfileTask.VehicleProfile.TunnelCategory> adrTunnelCategoryMap = HorizonParamsMapper.adrTunnelCategoryMap;
                // Holds only VehicleHorizonSegment objects, in input order; dropped segments leave
                // no gap.
                ArrayList segments = new ArrayList();
                Iterator<HorizonSegment> it = horizonSegmentList.iterator();
                while (it.hasNext()) {
                    HorizonSegment next = it.next();
                    // Stays null unless the switch leaves a builder, which is how a segment gets
                    // dropped.
                    VehicleHorizonSegment vehicleHorizonSegment = null;
                    // A new builder for each segment keeps fields such as name or category from
                    // leaking into the next segment.
                    VehicleHorizonSegment.VehicleHorizonSegmentBuilder segmentBuilder = new VehicleHorizonSegment.VehicleHorizonSegmentBuilder();
                    // Path offsets go from centimetres to whole metres by integer division. For
                    // example, entry 15,050 cm and exit 15,099 cm both become 150, so a short
                    // segment can end up with equal entry and exit offsets.
                    segmentBuilder.pathOffset = next.getEntryOffsetInCm() / 100;
                    segmentBuilder.pathExitOffset = next.getExitOffsetInCm() / 100;
                    segmentBuilder.pathTime = next.getEntryPathTimeInSeconds();
                    // A null UUID throws here, before any type-specific work.
                    BigInteger bigInteger = next.getUuid();
                    Intrinsics.checkNotNullExpressionValue(bigInteger, "clSegment.uuid");
                    Intrinsics.checkNotNullParameter(bigInteger, "value");
                    // mask of the lower 64 bits, used to split the 128-bit value into the UUID halves
                    BigInteger uuidEndBigInt = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);
                    Intrinsics.checkNotNullExpressionValue(uuidEndBigInt, "this.subtract(other)");
                    // The high half is bits 64 to 127 and the low half is bits 0 to 63. longValue
                    // keeps only the low 64 bits in two's complement, so a half at or above 2^63
                    // becomes negative, which UUID accepts. For example, 2^64 + 5 gives
                    // most-significant 1 and least-significant 5.
                    segmentBuilder.uuid = new UUID(bigInteger.shiftRight(64).and(uuidEndBigInt).longValue(), bigInteger.and(uuidEndBigInt).longValue());
                    // Stored boxed; it is checked for null only when the segment is assembled
                    // after the switch.
                    segmentBuilder.pathId = next.getPathId();
                    segmentBuilder.entryLocation = HorizonParamsMapper.toGeoPoint(next.getEntry());
                    segmentBuilder.exitLocation = HorizonParamsMapper.toGeoPoint(next.getExit());
                    // Route offsets are optional. An absent value leaves the builder field null,
                    // and a present one gets the same truncating division, so 99 cm becomes 0.
                    Number routeEntryOffsetInCm = next.getRouteEntryOffsetInCm();
                    if (routeEntryOffsetInCm != null) {
                        segmentBuilder.routeOffset = Integer.valueOf(routeEntryOffsetInCm.intValue() / 100);
                    }
                    Number routeExitOffsetInCm = next.getRouteExitOffsetInCm();
                    if (routeExitOffsetInCm != null) {
                        segmentBuilder.routeExitOffset = Integer.valueOf(routeExitOffsetInCm.intValue() / 100);
                    }
                    // The type must be non-null. The switch goes by ordinal, so each branch
                    // depends on the enum's declaration order. Ordinals 0 to 6 each have a branch,
                    // and any other ordinal throws NoWhenBranchMatchedException, which aborts the
                    // whole list.
                    HorizonSegment.Type type = next.getType();
                    Intrinsics.checkNotNull(type);
                    switch (type.ordinal()) {
                        // Ordinal 0, dangerous goods: each entry is mapped to a
                        // DangerousGoodsEntry. The segment is kept only if at least one entry
                        // survives and no ADR tunnel entry has category NONE; in every other case
                        // the builder becomes null at the end of this branch.
                        case 0:
                            DangerousGoodsRestriction dangerousGoodsRestriction = next.getDangerousGoodsRestriction();
                            Intrinsics.checkNotNullExpressionValue(dangerousGoodsRestriction, "clSegment.dangerousGoodsRestriction");
                            if (DebugFlags.DEBUG_UI) {
                                String message = "Receive DANGEROUS_GOODS_RESTRICTION [dangerousGoodsRestriction=" + dangerousGoodsRestriction + "]";
                            }
                            // The restriction and its entry list must be non-null; a null throws
                            // before any entry is mapped.
                            Iterable<DangerousGoodsRestriction.DangerousGoodsRestrictionEntry> clEntries = dangerousGoodsRestriction.getDangerousGoodsRestrictionEntries();
                            Intrinsics.checkNotNullExpressionValue(clEntries, "dangerousGoodsRestrictio…usGoodsRestrictionEntries");
                            ArrayList dangerousGoodsEntries = new ArrayList();
                            for (DangerousGoodsRestriction.DangerousGoodsRestrictionEntry dangerousGoodsRestrictionEntry : clEntries) {
                                DangerousGoodsRestriction.DangerousGoodsRestrictionEntry.RestrictionType restrictionType = dangerousGoodsRestrictionEntry.getRestrictionType();
                                Intrinsics.checkNotNull(restrictionType);
                                DangerousGoodsEntry dangerousGoodsEntry = null;
                                // Restriction type ordinal 0 gives an ADR tunnel entry and ordinal
                                // 1 a hazardous-load entry; any other ordinal throws.
                                switch (restrictionType.ordinal()) {
                                    case 0:
                                        DangerousGoodsRestriction.AdrTunnelCategory clCategory = dangerousGoodsRestrictionEntry.getAdrTunnelCategory();
                                        Intrinsics.checkNotNullExpressionValue(clCategory, "entry.adrTunnelCategory");
                                        // An ADR category missing from adrTunnelCategoryMap throws
                                        // IllegalArgumentException below. The exception leaves
                                        // this method, so none of the list's segments reach the
                                        // consumer.
                                        VehicleProfileTask.VehicleProfile.TunnelCategory category = HorizonParamsMapper.adrTunnelCategoryMap.get(clCategory);
                                        if (category != null) {
                                            boolean isViolated = dangerousGoodsRestrictionEntry.isRestrictionViolated();
                                            dangerousGoodsEntry = new DangerousGoodsEntry.AdrTunnelEntry(category, isViolated);
                                            break;
                                        } else {
                                            throw new IllegalArgumentException("invalid ADR tunnel category " + clCategory);
                                        }
                                    case 1:
                                        DangerousGoodsRestriction.HazardousLoad clType = dangerousGoodsRestrictionEntry.getHazardousLoad();
                                        Intrinsics.checkNotNullExpressionValue(clType, "entry.hazardousLoad");
                                        VehicleProfileTask.VehicleProfile.HazmatClass hazmatClass;
                                        // Loads listed in restrictedHazardousLoads are left out
                                        // without error, because hazmatClass stays null and no
                                        // entry is made. Any other load must be in
                                        // hazardousLoadMap, or the method throws.
                                        if (HorizonParamsMapper.restrictedHazardousLoads.contains(clType)) {
                                            hazmatClass = null;
                                        } else {
                                            hazmatClass = HorizonParamsMapper.hazardousLoadMap.get(clType);
                                            if (hazmatClass == null) {
                                                throw new IllegalArgumentException("invalid hazardous load type " + clType);
                                            }
                                        }
                                        if (hazmatClass != null) {
                                            boolean currentVehicleEntry = dangerousGoodsRestrictionEntry.isRestrictionViolated();
                                            dangerousGoodsEntry = new DangerousGoodsEntry.HazardousLoadEntry(hazmatClass, currentVehicleEntry);
                                            break;
                                        }
                                        break;
                                    default:
                                        throw new kotlin.NoWhenBranchMatchedException();
                                }
                                // Only mapped entries are added, in input order.
                                if (dangerousGoodsEntry != null) {
                                    dangerousGoodsEntries.add(dangerousGoodsEntry);
                                }
                            }
                            // Wraps the list without copying, so the segment shares it.
                            DangerousGoodsRestrictions dangerousGoodsRestrictions = new DangerousGoodsRestrictions(dangerousGoodsEntries);
                            // If no entry survived, control falls through to the null assignment
                            // after this block and the segment is dropped.
                            if (true ^ dangerousGoodsRestrictions.entries.isEmpty()) {
                                List<DangerousGoodsEntry> list = dangerousGoodsRestrictions.entries;
                                // a tunnel entry without a category makes the whole segment be skipped
                                boolean hasNoneTunnelCategory = false;
                                if (!((list instanceof Collection) && list.isEmpty())) {
                                    Iterator<DangerousGoodsEntry> entryIterator = list.iterator();
                                    while (entryIterator.hasNext()) {
                                        DangerousGoodsEntry entry = entryIterator.next();
                                        if (entry instanceof DangerousGoodsEntry.AdrTunnelEntry
                                                && ((DangerousGoodsEntry.AdrTunnelEntry) entry).category == VehicleProfileTask.VehicleProfile.TunnelCategory.NONE) {
                                            hasNoneTunnelCategory = true;
                                            break;
                                        }
                                    }
                                }
                                // Only this path keeps the builder. The warning offset is read
                                // from the segment again and divided by 100, so 50,000 cm gives
                                // 500.
                                if (!hasNoneTunnelCategory) {
                                    segmentBuilder.setType(SegmentType.DANGEROUS_GOODS_RESTRICTIONS);
                                    DangerousGoodsRestriction dangerousGoodsRestriction2 = next.getDangerousGoodsRestriction();
                                    Intrinsics.checkNotNullExpressionValue(dangerousGoodsRestriction2, "clSegment.dangerousGoodsRestriction");
                                    segmentBuilder.entryWarningOffset = dangerousGoodsRestriction2.getWarningOffsetInCm() / 100;
                                    DangerousGoodsRestrictions dangerousGoodRestrictions = dangerousGoodsRestrictions;
                                    Intrinsics.checkNotNullParameter(dangerousGoodRestrictions, "dangerousGoodRestrictions");
                                    segmentBuilder.dangerousGoodRestrictions = dangerousGoodRestrictions;
                                    vehicleHorizonSegmentBuilder = segmentBuilder;
                                    break;
                                }
                            }
                            // Reached when the entry list is empty or holds a NONE tunnel entry.
                            vehicleHorizonSegmentBuilder = null;
                            break;
                        // Ordinal 1, POI: the type is set before the entry place is checked. A
                        // segment without an entry place is therefore still kept, with no name,
                        // categories or location handle.
                        case 1:
                            segmentBuilder.setType(SegmentType.POI);
                            Place place = next.getEntry();
                            if (place != null) {
                                String name = place.getName();
                                Intrinsics.checkNotNullExpressionValue(name, "place.name");
                                String placeName = name;
                                Intrinsics.checkNotNullParameter(placeName, "name");
                                segmentBuilder.name = placeName;
                                // Children without a category are skipped. Each remaining category
                                // becomes a nav category plus an encoded icon URL, in child order,
                                // and the list is set even when it is empty.
                                Iterable<Place> children = place.getChildren();
                                Intrinsics.checkNotNullExpressionValue(children, "place.children");
                                ArrayList clCategories = new ArrayList();
                                for (Place child : children) {
                                    Intrinsics.checkNotNullExpressionValue(child, "it");
                                    Category childCategory = child.getCategory();
                                    if (childCategory != null) {
                                        clCategories.add(childCategory);
                                    }
                                }
                                // Pre-sized to the filtered count, which collectionSizeOrDefault
                                // returns for a collection.
                                ArrayList poiCategories = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(clCategories, 10));
                                Iterator categoryIterator = clCategories.iterator();
                                while (categoryIterator.hasNext()) {
                                    Category clCategory = (Category) categoryIterator.next();
                                    CategoryType categoryType = clCategory.getType();
                                    Intrinsics.checkNotNullExpressionValue(categoryType, "category.type");
                                    Place2.PlaceCategory navCategory = CategoryMapping.toNavCategory(categoryType);
                                    String encodeUrl = NavUtils.encodeUrl(clCategory.getIconUri());
                                    Intrinsics.checkNotNullExpressionValue(encodeUrl, "IconAssetsUriUtils.encod…iString(category.iconUri)");
                                    poiCategories.add(new SigClPoiCategory(navCategory, encodeUrl));
                                }
                                List<SigClPoiCategory> childCategories = poiCategories;
                                Intrinsics.checkNotNullParameter(childCategories, "childrenPoiCategory");
                                segmentBuilder.childrenPoiCategory = childCategories;
                                // The place's own category and its location handle are set
                                // together, and only when the place has a category; otherwise both
                                // stay unset.
                                Category placeCategory = place.getCategory();
                                if (placeCategory != null) {
                                    CategoryType placeCategoryType = placeCategory.getType();
                                    Intrinsics.checkNotNullExpressionValue(placeCategoryType, "category.type");
                                    Place2.PlaceCategory placeNavCategory = CategoryMapping.toNavCategory(placeCategoryType);
                                    String placeIconUri = NavUtils.encodeUrl(placeCategory.getIconUri());
                                    Intrinsics.checkNotNullExpressionValue(placeIconUri, "IconAssetsUriUtils.encod…iString(category.iconUri)");
                                    SigClPoiCategory sigClPoiCategory = new SigClPoiCategory(placeNavCategory, placeIconUri);
                                    Intrinsics.checkNotNullParameter(sigClPoiCategory, "category");
                                    segmentBuilder.category = sigClPoiCategory;
                                    segmentBuilder.poiLocationHandle = PlaceUtils.getLocationHandleFromPlace(place);
                                }
                            }
                            vehicleHorizonSegmentBuilder = segmentBuilder;
                            break;
                        // Ordinal 2, road exit: the type is set first, so a segment without an
                        // exit place is kept with no name or road number. The name is the exit
                        // street name, which must be non-null.
                        case 2:
                            segmentBuilder.setType(SegmentType.ROAD_EXIT);
                            Place exitPlace = next.getExit();
                            if (exitPlace != null) {
                                Address clAddress = exitPlace.getAddress();
                                Intrinsics.checkNotNullExpressionValue(clAddress, "place.address");
                                String streetName = clAddress.getStreetName();
                                Intrinsics.checkNotNullExpressionValue(streetName, "place.address.streetName");
                                String exitStreetName = streetName;
                                Intrinsics.checkNotNullParameter(exitStreetName, "name");
                                segmentBuilder.name = exitStreetName;
                                PrilaRia clPrilaRia = null;
                                PrilaRiaList clPrilaRiaList = exitPlace.getRoadShields();
                                String roadNumber;
                                // The road number comes from the first road shield. A missing
                                // shield list, an empty list or a null number all give an empty
                                // string instead.
                                if (clPrilaRiaList == null || (clPrilaRia = kotlin.collections.CollectionsKt.getOrNull(clPrilaRiaList, 0)) == null || (roadNumber = clPrilaRia.getRoadNumber()) == null) {
                                    roadNumber = "";
                                }
                                Intrinsics.checkNotNullParameter(roadNumber, "roadNumber");
                                segmentBuilder.roadNumber = roadNumber;
                            }
                            vehicleHorizonSegmentBuilder = segmentBuilder;
                            break;
                        // Ordinal 3, vehicle restrictions: entry ordinals 0 to 4 become weight,
                        // axle-weight, length, width and height restrictions, each with its limit
                        // and violated flag. Ordinal 5 is a vehicle-type restriction, and any
                        // other ordinal throws.
                        case 3:
                            VehicleRestriction clVehicleRestriction = next.getVehicleRestriction();
                            Intrinsics.checkNotNullExpressionValue(clVehicleRestriction, "clSegment.vehicleRestriction");
                            Iterable<VehicleRestriction.RestrictionEntry> clRestrictions = clVehicleRestriction.getRestrictionEntries();
                            Intrinsics.checkNotNullExpressionValue(clRestrictions, "clSegment.vehicleRestriction.restrictionEntries");
                            if (DebugFlags.DEBUG_UI) {
                                String message = "Receive VEHICLE_RESTRICTION [clRestrictions=" + clRestrictions + "]";
                            }
                            ArrayList vehicleRestrictions = new ArrayList();
                            for (VehicleRestriction.RestrictionEntry restrictionEntry : clRestrictions) {
                                VehicleRestriction.RestrictionEntry.RestrictionType restrictionType = restrictionEntry.getRestrictionType();
                                Intrinsics.checkNotNull(restrictionType);
                                // Each limit is passed on as the API returns it. Unlike the
                                // offsets, these values are not divided by 100, so lengths stay in
                                // centimetres and weights in kilograms.
                                switch (restrictionType.ordinal()) {
                                    case 0:
                                        restrictions = new Restriction.MeasuredRestriction.WeightRestriction(restrictionEntry.isRestrictionViolated(), restrictionEntry.getWeightRestrictionInKg());
                                        break;
                                    case 1:
                                        restrictions = new Restriction.MeasuredRestriction.AxleWeightRestriction(restrictionEntry.isRestrictionViolated(), restrictionEntry.getWeightPerAxleRestrictionInKg());
                                        break;
                                    case 2:
                                        restrictions = new Restriction.MeasuredRestriction.LengthRestriction(restrictionEntry.isRestrictionViolated(), restrictionEntry.getLengthRestrictionInCm());
                                        break;
                                    case 3:
                                        restrictions = new Restriction.MeasuredRestriction.WidthRestriction(restrictionEntry.isRestrictionViolated(), restrictionEntry.getWidthRestrictionInCm());
                                        break;
                                    case 4:
                                        restrictions = new Restriction.MeasuredRestriction.HeightRestriction(restrictionEntry.isRestrictionViolated(), restrictionEntry.getHeightRestrictionInCm());
                                        break;
                                    case 5:
                                        // Only TRUCK becomes a NoTrucksRestriction; any other
                                        // vehicle type yields null and is left out.
                                        VehicleRestriction.RestrictionEntry.VehicleType vehicleType = restrictionEntry.getVehicleTypeRestriction();
                                        if (vehicleType != VehicleRestriction.RestrictionEntry.VehicleType.TRUCK) {
                                            if (DebugFlags.DEBUG_UI) {
                                                Log2.newBuilder("Unsupported vehicle type restriction ").append(restrictionEntry.getVehicleTypeRestriction()).toString();
                                            }
                                            restrictions = null;
                                            break;
                                        } else {
                                            restrictions = new Restriction.NoTrucksRestriction(restrictionEntry.isRestrictionViolated());
                                            break;
                                        }
                                    default:
                                        throw new kotlin.NoWhenBranchMatchedException();
                                }
                                // Null results from unsupported vehicle types are not added.
                                if (restrictions != null) {
                                    vehicleRestrictions.add(restrictions);
                                }
                            }
                            // If every entry was left out, the segment is dropped. Otherwise the
                            // type, the warning offset divided by 100 and the list are set.
                            if (!vehicleRestrictions.isEmpty()) {
                                segmentBuilder.setType(SegmentType.PHYSICAL_VEHICLE_RESTRICTIONS);
                                VehicleRestriction clRestriction = next.getVehicleRestriction();
                                Intrinsics.checkNotNullExpressionValue(clRestriction, "clSegment.vehicleRestriction");
                                segmentBuilder.entryWarningOffset = clRestriction.getWarningOffsetInCm() / 100;
                                Intrinsics.checkNotNullParameter(vehicleRestrictions, "vehicleRestrictions");
                                segmentBuilder.vehicleRestrictions = vehicleRestrictions;
                                vehicleHorizonSegmentBuilder = segmentBuilder;
                                break;
                            } else {
                                vehicleHorizonSegmentBuilder = null;
                                break;
                            }
                        // Ordinal 4, general road data: the admin road class must be in
                        // adminRoadClassMap, or IllegalArgumentException aborts the whole list.
                        // The urban and trail flags are copied unchanged into GeneralRoadInfo.
                        case 4:
                            GeneralRoadData generalRoadData = next.getGeneralRoadData();
                            Intrinsics.checkNotNullExpressionValue(generalRoadData, "clSegment.generalRoadData");
                            AdminRoadClass adminRoadClass = HorizonParamsMapper.adminRoadClassMap.get(generalRoadData.getAdminRoadClass());
                            if (adminRoadClass != null) {
                                boolean isUrbanArea = generalRoadData.getIsUrbanArea();
                                boolean isTrailRoad = generalRoadData.getIsTrailRoad();
                                GeneralRoadInfo simpleRoadClass = new GeneralRoadInfo(isUrbanArea, isTrailRoad, adminRoadClass);
                                segmentBuilder.setType(SegmentType.GENERAL_ROAD_DATA);
                                Intrinsics.checkNotNullParameter(simpleRoadClass, "generalRoadData");
                                segmentBuilder.generalRoadData = simpleRoadClass;
                                vehicleHorizonSegmentBuilder = segmentBuilder;
                                break;
                            } else {
                                throw new IllegalArgumentException(Log2.newBuilder("invalid admin road class ").append(generalRoadData.getAdminRoadClass()).toString());
                            }
                        // Ordinal 5, low emission zone: the entry warning offset is required,
                        // while the exit warning offset is optional and left null when absent.
                        // Both are divided by 100, so 120,000 cm gives 1,200, and the continuation
                        // flag is kept as a Boolean.
                        case 5:
                            LowEmissionZone clSegmentLowEmission = next.getLowEmissionZone();
                            Intrinsics.checkNotNullExpressionValue(clSegmentLowEmission, "lowEmissionZone");
                            int entryOffset = clSegmentLowEmission.getEntryWarningOffsetInCm();
                            Integer exitOffset = clSegmentLowEmission.getExitWarningOffsetInCm();
                            segmentBuilder.setType(SegmentType.LOW_EMISSION_ZONES);
                            segmentBuilder.entryWarningOffset = entryOffset / 100;
                            segmentBuilder.continuingLowEmissionZone = Boolean.valueOf(clSegmentLowEmission.isContinuation());
                            if (exitOffset != null) {
                                segmentBuilder.exitWarningOffset = Integer.valueOf(exitOffset.intValue() / 100);
                            }
                            vehicleHorizonSegmentBuilder = segmentBuilder;
                            break;
                        // Ordinal 6 is not supported, so the segment is dropped.
                        case 6:
                            if (DebugFlags.DEBUG_UI) {
                                Log2.newBuilder("Receive unsupported horizon segment, type: ").append(next.getType()).toString();
                            }
                            vehicleHorizonSegmentBuilder = null;
                            break;
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    // Assembly copies every builder field into the segment. Type, UUID and path id
                    // must be non-null or this throws; every kept branch sets a type, and the
                    // common fields are filled in before the switch. Fields that the branch did
                    // not set are passed with the builder's defaults.
                    if (vehicleHorizonSegmentBuilder != null) {
                        String segmentName = vehicleHorizonSegmentBuilder.name;
                        String segmentRoadNumber = vehicleHorizonSegmentBuilder.roadNumber;
                        int pathOffset = vehicleHorizonSegmentBuilder.pathOffset;
                        int pathExitOffset = vehicleHorizonSegmentBuilder.pathExitOffset;
                        long pathTime = vehicleHorizonSegmentBuilder.pathTime;
                        Integer routeOffset = vehicleHorizonSegmentBuilder.routeOffset;
                        Integer routeExitOffset = vehicleHorizonSegmentBuilder.routeExitOffset;
                        int entryWarningOffset = vehicleHorizonSegmentBuilder.entryWarningOffset;
                        Integer exitWarningOffset = vehicleHorizonSegmentBuilder.exitWarningOffset;
                        SegmentType segmentType = vehicleHorizonSegmentBuilder.type;
                        Intrinsics.checkNotNull(segmentType);
                        UUID uuid = vehicleHorizonSegmentBuilder.uuid;
                        Intrinsics.checkNotNull(uuid);
                        Integer pathId = vehicleHorizonSegmentBuilder.pathId;
                        Intrinsics.checkNotNull(pathId);
                        vehicleHorizonSegment = new VehicleHorizonSegment(segmentName, segmentRoadNumber, pathOffset, pathExitOffset, pathTime, routeOffset, routeExitOffset, entryWarningOffset, exitWarningOffset, segmentType, uuid, pathId.intValue(), vehicleHorizonSegmentBuilder.entryLocation, vehicleHorizonSegmentBuilder.exitLocation, vehicleHorizonSegmentBuilder.category, vehicleHorizonSegmentBuilder.poiLocationHandle, vehicleHorizonSegmentBuilder.childrenPoiCategory, vehicleHorizonSegmentBuilder.vehicleRestrictions, vehicleHorizonSegmentBuilder.dangerousGoodRestrictions, vehicleHorizonSegmentBuilder.continuingLowEmissionZone, vehicleHorizonSegmentBuilder.generalRoadData);
                    }
                    // Dropped segments never reach the output list.
                    if (vehicleHorizonSegment != null) {
                        segments.add(vehicleHorizonSegment);
                    }
                }
                this.batch.markConversionEnd();
                // The consumer gets a new list on each call.
                this.consumer.onSegmentsReceived(segments);
                this.batch.recordSample();
            }
        }
    }

    /**
     * Only stores the API; horizon and positionListener start null, and nothing is registered
     * here.
     */
    public HorizonManager(VehicleHorizonApi api) {
        this.api = api;
    }

}
