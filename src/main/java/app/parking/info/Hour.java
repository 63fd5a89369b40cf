/*
 * Immutable value holding an integer time and an isOpening flag, with equality and hashing over
 * both fields. UnknownHours supplies a -1 placeholder, and HourComparator orders instances by time
 * alone.
 */
package app.parking.info;

public final class Hour {
    public final int time;
    public final boolean isOpening;

    public Hour(int time, boolean isOpening) {
        this.time = time;
        this.isOpening = isOpening;
    }

    @Override
    public boolean equals(Object other) {
        return this == other ||
                other instanceof Hour && this.time == ((Hour)other).time && this.isOpening == ((Hour)other).isOpening;
    }

    @Override
    public int hashCode() {
        // Hour(8, true) hashes to 31 * 8 + 1 = 249 and Hour(8, false) to 248, so the flag keeps
        // them apart.
        int hash = Integer.hashCode(this.time);
        return 31 * hash + (this.isOpening ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Hour(time=" + this.time + ", isOpening=" + this.isOpening + ')';
    }
}
