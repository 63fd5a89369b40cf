/*
 * Holds a local time result: a mutable record whose Reliability status starts at INVALID, and an
 * immutable LocalTimeValue pairing UTC and local milliseconds with their time zone.
 */
package app.plate.parse;

import java.util.TimeZone;

public class LocalTimeInfo implements PlateValidity {
    public Reliability status = Reliability.INVALID;
    public String label = "";
    public long utcMillis;
    public TimeZone timeZone;
    public boolean dstActive;
    public boolean useSystemTime;

    public static final class LocalTimeValue implements ParserTag {
        public final long localMillis;
        public final long utcMillis;
        public final TimeZone timeZone;
        public final boolean sysTime;

        /**
         * UTC comes before local time in the parameter list, the reverse of the field order.
         */
        public LocalTimeValue(long utcMillis, long localMillis, TimeZone timeZone, boolean sysTime) {
            this.utcMillis = utcMillis;
            this.localMillis = localMillis;
            this.timeZone = timeZone;
            this.sysTime = sysTime;
        }

        @Override
        public String toString() {
            return "LocalTime(utc=" + utcMillis + ",tz=" + timeZone.getID() + ",sysTime=" + sysTime + ")";
        }
    }
}
