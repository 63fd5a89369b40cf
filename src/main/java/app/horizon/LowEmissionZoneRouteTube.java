package app.horizon;

/**
 * Holds the start and end offsets of a part of the horizon affected by a Low Emission Zone.
 * By comparing these values with the offsets of a segment you can determine which segments
 * are affected by an LEZ.
 */
public final class LowEmissionZoneRouteTube {
    /**
     * Offset from start of route to start of this low emission zone.
     */
    public final int startOffset;
    /**
     * Offset from start of route to end of this low emission zone.
     */
    public final int endOffset;

    /**
     * No check is made that startOffset is at or below endOffset.
     */
    public LowEmissionZoneRouteTube(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * Two tubes are equal only when both offsets match.
     */
    @Override public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LowEmissionZoneRouteTube) {
                LowEmissionZoneRouteTube that = (LowEmissionZoneRouteTube)other;
                if (this.startOffset == that.startOffset && this.endOffset == that.endOffset) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override public int hashCode() {
        // Same fields as equals; int overflow wraps, which only changes the spread of hash values.
        return this.startOffset * 31 + this.endOffset;
    }

    @Override public String toString() {
        return "LowEmissionZoneRouteTube(startOffset=" + this.startOffset + ", endOffset=" + this.endOffset + ")";
    }
}
