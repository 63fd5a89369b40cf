/*
 * Lists the six kinds of segment that a VehicleHorizonSegment can report through its type field.
 */
package app.horizon;

public enum SegmentType {
    ROAD_EXIT,
    POI,
    PHYSICAL_VEHICLE_RESTRICTIONS,
    DANGEROUS_GOODS_RESTRICTIONS,
    LOW_EMISSION_ZONES,
    GENERAL_ROAD_DATA
}
