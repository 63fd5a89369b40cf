/*
 * Holds the shared placeholder Hour, which has time -1 and isOpening false.
 */
package app.parking.info;

public final class UnknownHours {
    public static final Hour UNKNOWN = new Hour(-1, false);
}
