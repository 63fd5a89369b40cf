/*
 * Seven weekdays, declared from Saturday down to Sunday; ordinals follow that order.
 */
package app.time;

public enum Weekday {
    SATURDAY,
    FRIDAY,
    THURSDAY,
    WEDNESDAY,
    TUESDAY,
    MONDAY,
    SUNDAY
}
