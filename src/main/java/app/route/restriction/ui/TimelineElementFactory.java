/*
 * Turns one vehicle horizon segment into zero or more timeline items, dispatching on the segment
 * type. All branches share the same offsets: the route offset (0 when absent), the path entry
 * offset, the path exit offset clipped to maxDistance, and the entry warning offset. A segment
 * starting at or beyond maxDistance yields nothing. POI segments give one facility element with
 * sorted sub-category icons, physical restrictions give one element per restriction, dangerous
 * goods give one element, and low emission zones give an entry and an exit element when their data
 * is present.
 */
package app.route.restriction.ui;

import com.obsatro.navui.viewkit.NavTimelineView;

import app.core.Place2;
import app.horizon.DangerousGoodsRestrictions;
import app.horizon.Restriction;
import app.horizon.VehicleHorizonSegment;
import app.navview.TimelineItemData;
import app.screens.NavTextUtils;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class TimelineElementFactory {
    /**
     * Passed to the icon lookup for restrictions and to the NavUtils.isUsaOrCanada test for
     * dangerous goods.
     */
    public final CountryCodes.CountryCode countryCode;
    /**
     * Null means no limit; createTimelineElements then uses Integer.MAX_VALUE.
     */
    public final Integer maxDistance;

    /**
     * Example: a mask of 6 has bit 2 set, so maxDistance is dropped and the factory has no limit;
     * a mask of 4 keeps the given limit.
     */
    public TimelineElementFactory(final CountryCodes.CountryCode countryCode, final Integer maxDistance,
                                  final int defaultsMask) {
        // Bit 2 of defaultsMask selects no distance limit.
        this(countryCode, (defaultsMask & 2) != 0 ? null : maxDistance);
    }

    public TimelineElementFactory(final CountryCodes.CountryCode countryCode, final Integer maxDistance) {
        this.countryCode = countryCode;
        this.maxDistance = maxDistance;
    }

    /**
     * Transforms a {@link VehicleHorizonSegment} received from Horizon into timeline elements.
     *
     * @param segment the segment describing some vehicle horizon data along the route.
     * @return timeline elements.
     */
    public final List<TimelineItemData> createTimelineElements(final VehicleHorizonSegment segment) {
        // A missing route offset becomes 0, which makes createSegmentFacility use the path offset
        // as the POI's position.
        final int currentOffset;
        if (segment.routeOffset != null) {
            currentOffset = segment.routeOffset;
        } else {
            currentOffset = 0;
        }
        final int startOffset = segment.pathOffset;
        final int effectiveMaxDistance;
        if (maxDistance != null) {
            effectiveMaxDistance = maxDistance;
        } else {
            effectiveMaxDistance = Integer.MAX_VALUE;
        }
        // Example with maxDistance 5,000: a segment entering at 5,000 returns an empty list, while
        // one entering at 4,000 and leaving at 7,000 keeps its entry and gets endOffset 5,000.
        if (startOffset >= effectiveMaxDistance) {
            return Collections.emptyList();
        }
        final int endOffset = Math.min(segment.pathExitOffset, effectiveMaxDistance);
        final int statusDistance = segment.entryWarningOffset;
        final List<TimelineItemData> result;

        switch (segment.type) {
            case POI: {
                final UUID segmentId = segment.uuid;
                final Iterable<Place2> childrenPoiCategory;
                // A null child list becomes empty, so the facility then shows no sub-category
                // icons.
                if (segment.childrenPoiCategory != null) {
                    childrenPoiCategory = segment.childrenPoiCategory;
                } else {
                    childrenPoiCategory = Collections.emptyList();
                }

                final SegmentFacility facility = new SegmentFacility(currentOffset, startOffset, endOffset,
                        statusDistance, segmentId);
                final Place2 segmentFacilityCategory = segment.category;
                // segment.category must be non-null, and its category must be a rest area, a toll
                // location, or a controlled-access exit or intersection. Any other category makes
                // getTimelineElementType throw IllegalArgumentException, which is not caught here
                // and reaches the caller.
                final Place2.PlaceCategory categoryType = segmentFacilityCategory.getCategory();
                // The place's address value is used as the element's icon path.
                final String iconUri = segmentFacilityCategory.getAddress();
                final String name = segment.name;
                final StringDescriptor nameDescriptor = new StaticStringDescriptor(name);

                result = Collections.singletonList(createSegmentFacility(facility,
                        nameDescriptor, categoryType, iconUri, childrenPoiCategory));

                break;
            }

            case PHYSICAL_VEHICLE_RESTRICTIONS: {
                // Without an entry location the segment yields no restriction elements.
                if (segment.entryLocation != null) {
                    final UUID segmentId = segment.uuid;
                    final Iterable<Restriction> vehicleRestrictions = segment.vehicleRestrictions;
                    // One element per restriction; a restriction that fails to convert is skipped
                    // rather than aborting the segment.
                    result = createVehicleRestrictions(currentOffset, startOffset, endOffset, statusDistance, segmentId,
                            vehicleRestrictions, this.countryCode);
                } else {
                    result = Collections.emptyList();
                }
                break;
            }

            case DANGEROUS_GOODS_RESTRICTIONS: {
                // Dangerous goods also need an entry location; the result then holds exactly one
                // element.
                if (segment.entryLocation != null) {
                    final TimelineElementData dangerousGoodsData = createHazmatTimelineElement(currentOffset, startOffset,
                            endOffset, statusDistance, segment.uuid, segment.dangerousGoodRestrictions,
                            this.countryCode);
                    result = Collections.singletonList(dangerousGoodsData);
                } else {
                    result = Collections.emptyList();
                }
                break;
            }

            case LOW_EMISSION_ZONES: {
                final List<TimelineItemData> data = new ArrayList<>();

                if (segment.entryLocation != null) {
                    final TimelineItemData entryElementData = createLowEmissionZoneTimelineElement(currentOffset,
                            startOffset, endOffset,
                            statusDistance, NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_ENTRY, segment.uuid);
                    data.add(entryElementData);
                }

                // The exit element needs both an exit location and an exit warning offset. It can
                // appear without an entry element, so the list holds zero, one or two items.
                if (segment.exitLocation != null && segment.exitWarningOffset != null) {
                    // The exit uses the route exit offset (0 when absent) as its position and
                    // endOffset as both path offsets, so its size is 0.
                    final TimelineItemData exitElementData = createLowEmissionZoneTimelineElement(
                            segment.routeExitOffset != null ? segment.routeExitOffset : 0, endOffset, endOffset,
                            segment.exitWarningOffset,
                            NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_EXIT, segment.uuid);
                    data.add(exitElementData);
                }

                result = data;
                break;
            }

            // Any other segment type yields an empty list.
            default: {
                if (DebugFlags.DEBUG) {
                    new StringBuilder("unsupported vehicle horizon segment ").append(segment.type).toString();
                }
                result = Collections.emptyList();
            }
        }

        return result;
    }

    private List<TimelineItemData> createVehicleRestrictions(final int currentOffset, final int offset,
                                                             final int endOffset, final int statusDistance, final UUID segmentId,
                                                             final Iterable<Restriction> restrictions,
                                                             final CountryCodes.CountryCode countryCode) {
        final List<TimelineItemData> timelineElements = new ArrayList<>();
        final Iterator<Restriction> iterator = restrictions.iterator();

        // The index also advances for skipped restrictions, so ids keep each restriction's
        // position: for weight, an unmatched type and height, the elements get entries 0 and 2.
        for (int index = 0; iterator.hasNext(); ++index) {
            final Restriction restriction = iterator.next();
            final TimelineElementData timelineElement;
            try {
                timelineElement = createVehicleRestrictionTimelineElement(currentOffset, offset,
                        endOffset, statusDistance, segmentId, index, restriction, countryCode);
            } catch (Exception e) {
                if (DebugFlags.DEBUG) {
                    new StringBuilder("won't add vehicle restriction ").append(restriction)
                            .append(": ").append(e);
                }
                continue;
            }
            timelineElements.add(timelineElement);
        }

        return timelineElements;
    }

    private TimelineElementData createVehicleRestrictionTimelineElement(final int distanceTo, final int pathOffset,
                                                                        final int pathExitOffset, final int warningOffset,
                                                                        final UUID segmentId, final int entryId,
                                                                        final Restriction vehicleRestriction,
                                                                        final CountryCodes.CountryCode countryCode) {
        final NavTimelineView.TimelineElement timelineElementType;
        // Each measured restriction subtype and the no-trucks restriction map to their own element
        // type. Any other subtype throws, and the caller treats that as a skip.
        if (vehicleRestriction instanceof Restriction.MeasuredRestriction.WeightRestriction) {
            timelineElementType = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_WEIGHT;
        } else if (vehicleRestriction instanceof Restriction.MeasuredRestriction.AxleWeightRestriction) {
            timelineElementType = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_AXLE_WEIGHT;
        } else if (vehicleRestriction instanceof Restriction.MeasuredRestriction.LengthRestriction) {
            timelineElementType = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_LENGTH;
        } else if (vehicleRestriction instanceof Restriction.MeasuredRestriction.WidthRestriction) {
            timelineElementType = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_WIDTH;
        } else if (vehicleRestriction instanceof Restriction.MeasuredRestriction.HeightRestriction) {
            timelineElementType = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_HEIGHT;
        } else if (vehicleRestriction instanceof Restriction.NoTrucksRestriction) {
            timelineElementType = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_NO_TRUCKS;
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }

        final String routeElementId = RouteElementIdsKt.formatRouteElementId(segmentId, entryId);
        final String iconUri = NavUtils.getIconUriPath(vehicleRestriction, countryCode);
        // A violated restriction is marked active, which the timeline reads through isActive.
        final boolean isActive = vehicleRestriction.isViolated();

        // No text and null icons; mask 512 turns the null icon list into an empty one.
        return new TimelineElementData(distanceTo, pathOffset, pathExitOffset, warningOffset,
                timelineElementType, routeElementId, iconUri, null /*extraInfo*/, isActive, null, 512);
    }

    private static TimelineElementData createSegmentFacility(final SegmentFacility facility,
                                                             final StringDescriptor name,
                                                             final Place2.PlaceCategory categoryType,
                                                             final String iconUri,
                                                             final Iterable<Place2> childrenPoiCategory) {
        // The position falls back to pathOffset when the route offset is 0; for example, a segment
        // with no route offset that enters at 2,400 sits at 2,400. The element type is computed
        // twice, once for the type and once for the id, and POI elements are never active.
        return new TimelineElementData(facility.primaryDistance == 0 ? facility.pathOffset
                : facility.primaryDistance, facility.pathOffset, facility.pathExitOffset, facility.warningOffset,
                getTimelineElementType(categoryType), RouteElementIdsKt.formatSegmentId(facility.segmentId,
                getTimelineElementType(categoryType)), iconUri, name, false, getChildrenPoiCategoryIcons(
                childrenPoiCategory));
    }

    /**
     * Only these four categories map to an element type; the route bar presets request exactly
     * these through controlledAccessTypes.
     */
    private static NavTimelineView.TimelineElement getTimelineElementType(final Place2.PlaceCategory type) {
        final NavTimelineView.TimelineElement elementType;
        switch (type) {
            case REST_AREA: {
                elementType = NavTimelineView.TimelineElement.HIGHWAY_FACILITY_REST_AREA;
                break;
            }

            case TOLL_LOCATION: {
                elementType = NavTimelineView.TimelineElement.HIGHWAY_FACILITY_TOLL_ROAD;
                break;
            }

            case CONTROLLED_ACCESS_EXIT: // fall through
            case CONTROLLED_ACCESS_INTERSECTION: {
                elementType = NavTimelineView.TimelineElement.HIGHWAY_FACILITY_INTERSECTION;
                break;
            }

            default: {
                throw new IllegalArgumentException("The " + type + " is not yet supported.");
            }
        }

        return elementType;
    }

    private static List<ThemeDrawableDescriptor> getChildrenPoiCategoryIcons(
            final Iterable<Place2> childrenPoiCategory) {
        // Preserves uniqueness of the list of PoI categories in order.
        final Set<Place2.PlaceCategory> categories = new HashSet<>();
        // Keeps the first place of each category, in input order.
        final List<Place2> distinctPlaces = new ArrayList<>();
        for (Place2 place : childrenPoiCategory) {
            if (categories.add(place.getCategory())) {
                distinctPlaces.add(place);
            }
        }
        final ArrayList<ThemeDrawableDescriptor> icons = new ArrayList<>();
        for (Place2 element : distinctPlaces) {
            final Place2.PlaceCategory category = element.getCategory();
            // Categories without an entry in categoryIcons are dropped.
            final ThemeDrawableDescriptor value = SegmentFacility.categoryIcons.get(category);
            if (value != null) {
                icons.add(value);
            }
        }
        // Example: children restaurant, petrol station, restaurant and rest area become
        // restaurant, petrol station and rest area after de-duplication. Since rest area has no
        // icon, only the restaurant and petrol icons remain. Petrol then sorts first because it
        // comes first in categoryIcons.
        return kotlin.collections.CollectionsKt.sortedWith(icons, new PoiCategoryComparator<ThemeDrawableDescriptor>());
    }

    private static TimelineElementData createHazmatTimelineElement(final int currentOffset, final int startOffset,
                                                                   final int endOffset,
                                                                   final int statusDistance, final UUID segmentId,
                                                                   final DangerousGoodsRestrictions dangerousGoodRestrictions,
                                                                   final CountryCodes.CountryCode countryCode) {
        // The US variant is chosen when NavUtils.isUsaOrCanada is true. The id has no entry number
        // and the text is the ADR code text. dangerousGoodRestrictions must be non-null, since
        // isViolated is called on it.
        return new TimelineElementData(currentOffset, startOffset, endOffset, statusDistance,
                NavUtils.isUsaOrCanada(countryCode) ? NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US
                        : NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_DANGEROUS_GOODS,
                RouteElementIdsKt.formatRouteElementId(segmentId, null /*entryId*/), null /*iconUri*/,
                NavTextUtils.getAdrCodeText(dangerousGoodRestrictions), dangerousGoodRestrictions.isViolated(),
                null, 512);
    }

    public final TimelineItemData createLowEmissionZoneTimelineElement(final int routeOffset, final int pathOffset,
                                                                       final int pathExitOffset,
                                                                       final int warningOffset,
                                                                       final NavTimelineView.TimelineElement elementType,
                                                                       final UUID segmentId) {
        // Public, so callers can build zone elements directly. The id is formatted from the
        // segment id and the given element type, the text is empty, and the element is never
        // active.
        return new TimelineElementData(routeOffset, pathOffset, pathExitOffset, warningOffset, elementType,
                RouteElementIdsKt.formatSegmentId(segmentId, elementType), null, // iconUri
                EmptyStringDescriptor.EMPTY, false, null, 512);
    }
}
