/*
 * Groups the weighting choices: CustomWeights with three integer weights, a shared DefaultWeights
 * instance, and Smallest with a flag for avoiding a map reload. CustomWeights and Smallest compare
 * by value, while DefaultWeights keeps identity equality.
 */
package app.map.update;

public abstract class RouteWeights {
    /**
     * Immutable set of custom weights.
     */
    public static final class CustomWeights extends RouteWeights {
        public final int downloadSize;
        public final int installationTime;
        public final int mapReload;

        public CustomWeights(int downloadSize, int installationTime, int mapReload) {
            this.downloadSize = downloadSize;
            this.installationTime = installationTime;
            this.mapReload = mapReload;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The instanceof check also rejects null, returning false.
            if (!(o instanceof CustomWeights)) return false;

            CustomWeights other = (CustomWeights) o;
            return downloadSize == other.downloadSize && installationTime == other.installationTime
                    && mapReload == other.mapReload;
        }

        @Override
        public int hashCode() {
            // Worked example for (1,2,3): (1*31+2)*31+3 = 1026. The int arithmetic wraps on
            // overflow, and equal fields still give equal hashes, as equals requires.
            return (downloadSize * 31 + installationTime) * 31 + mapReload;
        }

        @Override
        public String toString() {
            return "CustomWeights(downloadSize=" + downloadSize + ", installationTime=" + installationTime
                    + ", mapReload=" + mapReload + ")";
        }
    }

    public static final class DefaultWeights extends RouteWeights {
        /**
         * DefaultWeights does not override equals, so a separately constructed DefaultWeights is
         * not equal to this shared instance.
         */
        public static final DefaultWeights INSTANCE = new DefaultWeights();

        /**
         * The constructor is public, so instances other than INSTANCE can exist.
         */
        public DefaultWeights() {
        }
    }

    public static final class Smallest extends RouteWeights {
        public final boolean shouldAvoidMapReload;

        public Smallest(boolean shouldAvoidMapReload) {
            this.shouldAvoidMapReload = shouldAvoidMapReload;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Smallest)) return false;

            Smallest other = (Smallest) o;
            // Only the single flag decides equality, so new Smallest(true) equals any other
            // Smallest(true).
            return shouldAvoidMapReload == other.shouldAvoidMapReload;
        }

        @Override
        public int hashCode() {
            // True hashes to 1 and false to 0, which matches equals.
            return shouldAvoidMapReload ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Smallest(shouldAvoidMapReload=" + shouldAvoidMapReload + ")";
        }
    }
}
