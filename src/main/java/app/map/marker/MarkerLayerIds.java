/*
 * Groups map style layer ids into named, read-only sets, one per kind of map content, for
 * membership tests against a layer id. Each set is built once when the class loads and is shared
 * by all callers. One-id groups use Collections.singleton. Larger groups copy a fixed list into a
 * HashSet and wrap it with Collections.unmodifiableSet, so any add or remove throws
 * UnsupportedOperationException and iteration order does not follow the listing order.
 */
package app.map.marker;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds only static constants and, being final, cannot be subclassed; lookups compare exact,
 * case-sensitive strings.
 */
public final class MarkerLayerIds
{

    public static final Set<String> buildingLayers = Collections.singleton(
            "building"
    );

    /**
     * Holds the 19 road label ids: the all, primaryShieldOnly and tilted variants per road class,
     * plus two street ids and two upcoming-road ids. The HashSet drops the listing order and would
     * fold any repeated id into one entry; contains runs in constant time on average.
     */
    public static final Set<String> roadLabelLayers = Collections.unmodifiableSet( new HashSet<>( Arrays.asList(

            "road-motorway-label-all",
            "road-motorway-label-primaryShieldOnly",
            "road-motorway-label-tilted",
            "road-primary-label-all",
            "road-primary-label-primaryShieldOnly",
            "road-primary-label-tilted",
            "road-secondary-label-all",
            "road-secondary-label-primaryShieldOnly",
            "road-secondary-label-tilted",
            "road-street-label-tilted",
            "road-street-label",
            "road-tertiary-label-all",
            "road-tertiary-label-primaryShieldOnly",
            "road-tertiary-label-tilted",
            "road-trunk-label-all",
            "road-trunk-label-primaryShieldOnly",
            "road-trunk-label-tilted",
            "upcomingRoad-label-offRoute",
            "upcomingRoad-label-onRoute"
    ) ) );

    /**
     * Despite its name, this set also covers border, district, ferry, landuse, water, river,
     * mountain, state and similar label and node ids, not only cities and capitals. A layer id
     * must match one entry exactly, so a new style variant such as another popRank suffix needs
     * its own line.
     */
    public static final Set<String> cityLabelLayers = Collections.unmodifiableSet( new HashSet<>( Arrays.asList(

            "border-country-label-satellite",
            "border-country-label",
            "border-label-tilted",
            "border-label",
            "capital-popRank0-label-fontScaling",
            "capital-popRank0-label",
            "capital-popRank0-node",
            "capital-popRank1-label-fontScaling",
            "capital-popRank1-label",
            "capital-popRank1-node",
            "capital-popRank2-label-fontScaling",
            "capital-popRank2-label",
            "capital-popRank2-node",
            "capital-popRank3plus-label-fontScaling",
            "capital-popRank3plus-label",
            "capital-popRank3plus-node",
            "city-popRank0-label-fontScaling",
            "city-popRank0-label",
            "city-popRank0-node",
            "city-popRank1-label-fontScaling",
            "city-popRank1-label",
            "city-popRank1-node",
            "city-popRank2-label-fontScaling",
            "city-popRank2-label",
            "city-popRank2-node",
            "city-popRank3-label-fontScaling",
            "city-popRank3-label",
            "city-popRank3-node",
            "city-popRank4-label",
            "city-popRank4-node",
            "city-popRank5-label",
            "city-popRank6-label",
            "city-popRank7plus-label",
            "district-popRank0123-label",
            "district-popRank4-label",
            "district-popRank5-label",
            "district-popRank6plus-label",
            "ferry-label-tilted",
            "ferry-label",
            "hamlet-label",
            "island-label",
            "landuse-airport-label",
            "landuse-airport-runway-label",
            "landuse-grass-label",
            "landuse-hospital-ground-label",
            "landuse-industrial-ground-label",
            "landuse-interest-ground-label",
            "landuse-lake-label",
            "landuse-nationalPark-label",
            "landuse-park-label",
            "landuse-parking-label",
            "landuse-pitch-label",
            "landuse-school-ground-label",
            "landuse-seaOcean-label",
            "landuse-urban-label",
            "landuse-vegetated-label",
            "landuse-wood-label",
            "mountain-label",
            "neighborhood-label",
            "river-label-tilted",
            "river-label",
            "state-label",
            "water-label"
    ) ) );

    public static final Set<String> personalLocationLayers = Collections.singleton(
            "personalLocation"
    );

    public static final Set<String> landmarkLayers = Collections.singleton(
            "landmark"
    );

    public static final Set<String> positionMarkerLayers = Collections.singleton(
            "position-marker"
    );

    /**
     * The only non-singleton among the short groups: it matches both the plain safety location
     * layer and the marker safety location layer.
     */
    public static final Set<String> safetyLocationLayers = Collections.unmodifiableSet( new HashSet<>( Arrays.asList(
            "safetyLocation",
            "safetyLocation-marker"
    ) ) );

    public static final Set<String> routeMarkerLayers = Collections.singleton(
            "route-marker"
    );

    public static final Set<String> dtmLayers = Collections.singleton(
            "dtm"
    );

    public static final Set<String> reachableRangeLayers = Collections.singleton(
            "reachableRange"
    );

    public static final Set<String> poiLayers = Collections.singleton(
            "poi"
    );

}
