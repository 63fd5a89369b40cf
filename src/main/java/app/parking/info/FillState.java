/*
 * Fill level of a parking place; ParkingInfo.hasAnyInfo treats UNKNOWN as no data.
 */
package app.parking.info;

public enum FillState {
    UNKNOWN,
    VACANT,
    FULL
}
