package app.poi.detail;

import app.time.DateTimeValue;
import app.time.OffsetDateTimeValue;
import app.time.OffsetResolver;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class DateTimeParser {
    public static final DateTimeFormatter LOCAL_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmm");
    public static final DateTimeFormatter OFFSET_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmZ");

    /**
     * Tries the offset pattern first, then the local pattern; returns null when neither parses.
     */
    public static final OffsetResolver parse(String str) {
        Object obj;
        try {
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(str, OFFSET_FORMATTER);
            obj = new OffsetDateTimeValue(offsetDateTime);
        } catch (Throwable th) {
            obj = m0.a.k0.a.r(th);
        }
        // Without an offset in the text, fall back to a local date-time.
        if (o0.h.d(obj) != null) {
            try {
                LocalDateTime localDateTime = LocalDateTime.parse(str, LOCAL_FORMATTER);
                obj = new DateTimeValue(localDateTime);
            } catch (Throwable th2) {
                obj = m0.a.k0.a.r(th2);
            }
        }
        // A failure left after both attempts yields null rather than an exception.
        if (!(obj instanceof o0.h.a)) {
            return (OffsetResolver) obj;
        }
        return null;
    }
}
