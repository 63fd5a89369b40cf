package app.time;

import s0.e.a.k;
import s0.e.a.r;

/**
 * A wrapper around a time instance with potentially incomplete specification of the offset that
 * allows the later completion of the date/time with a default time zone offset.
 */
public interface OffsetResolver {

    /**
     * Converts this resolver to an offset date/time, either by using the complete offset
     * information, or by using the provided defaultOffset.
     *
     * @param defaultOffset the offset to be used if this resolver doesn't have offset information on
     *                      its own
     * @return the resolved result
     */
    k atOffset(r defaultOffset);
}
