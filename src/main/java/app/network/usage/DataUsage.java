/*
 * Immutable value holding received and transmitted byte counts, both for mobile traffic and for
 * all traffic, with equality over all four fields. NetworkUsageReporter gets one per interval as a
 * delta and rejects it if any field is negative.
 */
package app.network.usage;

public final class DataUsage {
    public final long mobileRx;

    public final long mobileTx;

    public final long totalRx;

    public final long totalTx;

    public DataUsage(long mobileRx, long mobileTx, long totalRx, long totalTx) {
        this.mobileRx = mobileRx;
        this.mobileTx = mobileTx;
        this.totalRx = totalRx;
        this.totalTx = totalTx;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With mobile 10/20 and total 30/40 this builds "mobile: 10 rx - 20 tx", a newline, then
        // "total :30 rx - " before totalTx is appended.
        builder = builder.append("mobile: ").append(mobileRx).append(" rx - ").append(mobileTx).append(" tx\n").append("total :").append(totalRx).append(" rx - ");
        return builder.toString() + totalTx + " tx";
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, which matches equals
        // comparing the same four fields.
        return ((Long.hashCode(mobileRx) * 31 + Long.hashCode(mobileTx)) * 31 + Long.hashCode(totalRx)) * 31 + Long.hashCode(totalTx);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be a DataUsage with
        // all four counts equal.
        if (this != other) {
            if (other instanceof DataUsage) {
                DataUsage usage = (DataUsage) other;
                if (this.mobileRx == usage.mobileRx && this.mobileTx == usage.mobileTx && this.totalRx == usage.totalRx && this.totalTx == usage.totalTx) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
