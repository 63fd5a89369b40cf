package app.route.elements;

import app.core.value.RouteRange;

/**
 * Speed and heading of the current position, as the position source reports them. Readers take
 * the speed from getEndIndex and the heading from getStartIndex.
 */
public final class SpeedHeading implements RouteRange {
    /** The speedometer reading */
    public final int speed;
    /** The heading in degrees */
    public final int heading;

    public SpeedHeading(final int speed, final int heading) {
        this.speed = speed;
        this.heading = heading;
    }

    @Override
    public int getStartIndex() {
        return heading;
    }

    @Override
    public int getEndIndex() {
        return speed;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof SpeedHeading)) {
            return false;
        }
        final SpeedHeading other = (SpeedHeading) o;
        return speed == other.speed && heading == other.heading;
    }

    @Override
    public int hashCode() {
        return 31 * speed + heading;
    }

    @Override
    public String toString() {
        return "SpeedHeading(speed=" + speed + ",heading=" + heading + ")";
    }
}
