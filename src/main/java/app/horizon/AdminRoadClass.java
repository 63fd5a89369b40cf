/*
 * Administrative road classes that general road data segments get through
 * HorizonParamsMapper.adminRoadClassMap.
 */
package app.horizon;

public enum AdminRoadClass {
    UNKNOWN,
    MOST_IMPORTANT,
    SECOND_IMPORTANT,
    THIRD_IMPORTANT,
    FOURTH_IMPORTANT,
    FIFTH_IMPORTANT,
    SIXTH_IMPORTANT,
    LEAST_IMPORTANT
}
