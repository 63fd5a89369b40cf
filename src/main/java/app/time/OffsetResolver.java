package app.time;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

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
    OffsetDateTime atOffset(ZoneOffset defaultOffset);
}
