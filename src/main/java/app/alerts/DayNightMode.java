/*
 * Describes how day and night are decided. Normal carries sunrise and sunset as minutes after
 * midnight, and PolarMode carries no times. Normal compares by value, while PolarMode keeps the
 * default identity equality and offers one shared instance.
 */
package app.alerts;

public abstract class DayNightMode {

    public static final class Normal extends DayNightMode {
        public final int sunUpMinutesFromMidnight;
        public final int sunDownMinutesFromMidnight;

        public Normal(int sunUpMinutesFromMidnight, int sunDownMinutesFromMidnight) {
            super(null);
            this.sunUpMinutesFromMidnight = sunUpMinutesFromMidnight;
            this.sunDownMinutesFromMidnight = sunDownMinutesFromMidnight;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Normal) {
                    Normal normal = (Normal) obj;
                    if (this.sunUpMinutesFromMidnight != normal.sunUpMinutesFromMidnight || this.sunDownMinutesFromMidnight != normal.sunDownMinutesFromMidnight) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (this.sunUpMinutesFromMidnight * 31) + this.sunDownMinutesFromMidnight;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Normal(sunUpMinutesFromMidnight=");
            builder.append(this.sunUpMinutesFromMidnight);
            builder.append(", sunDownMinutesFromMidnight=");
            builder.append(this.sunDownMinutesFromMidnight);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class PolarMode extends DayNightMode {
        public static final PolarMode instance = new PolarMode();

        public PolarMode() {
            super(null);
        }
    }

    /**
     * The marker parameter is ignored; it only gives the subclasses a constructor to chain to with
     * null.
     */
    public DayNightMode(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
    }
}
