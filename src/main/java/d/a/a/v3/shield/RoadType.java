package d.a.a.v3.shield;

/**
 * Whether a road is a highway, carried as the ROAD_TYPE_ICON value.
 */
public enum RoadType {
    HIGHWAY_ROAD,
    NON_HIGHWAY_ROAD
}
