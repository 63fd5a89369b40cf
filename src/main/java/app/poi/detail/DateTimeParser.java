/*
 * Parses compact timestamps made of eight date digits, a literal T and four hour-minute digits. It
 * tries the form with a trailing zone offset first, then the form without one, and returns null
 * when neither fits.
 */
package app.poi.detail;

import app.time.DateTimeValue;
import app.time.OffsetDateTimeValue;
import app.time.OffsetResolver;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class DateTimeParser {
    /**
     * Local form: yyyyMMdd, a literal T, then HHmm, with no seconds. Both formatters are immutable
     * and shared across calls.
     */
    public static final DateTimeFormatter LOCAL_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmm");
    /**
     * Offset form: the same layout followed by Z, which matches an offset such as +0100.
     */
    public static final DateTimeFormatter OFFSET_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmZ");

    public static final OffsetResolver parse(String text) {
        Object result;
        // Any Throwable from the parse, not only a parse exception, becomes a kotlin Result
        // failure marker and triggers the fallback below.
        try {
            OffsetDateTime offsetDateTime = OffsetDateTime.parse(text, OFFSET_FORMATTER);
            result = new OffsetDateTimeValue(offsetDateTime);
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        // Without an offset in the text, fall back to a local date-time.
        if (result instanceof kotlin.Result.Failure) {
            try {
                LocalDateTime localDateTime = LocalDateTime.parse(text, LOCAL_FORMATTER);
                result = new DateTimeValue(localDateTime);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
        }
        // When both attempts fail the method returns null rather than throwing, so callers must
        // check the result.
        if (!(result instanceof kotlin.Result.Failure)) {
            return (OffsetResolver) result;
        }
        return null;
    }
}
