/*
 * Direction occupancy is moving; ParkingInfo.hasAnyInfo treats UNKNOWN as no data.
 */
package app.parking.info;

public enum FillTendency {
    UNKNOWN,
    GETTING_FULL,
    FREEING_UP,
}
