/*
 * Immutable pair of received and transmitted byte counts, with value equality over both fields.
 */
package app.network.usage;

public final class DataUsageSimple {
    public final long rxBytes;

    public final long txBytes;

    public DataUsageSimple(long rxBytes, long txBytes) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    @Override
    public String toString() {
        // For example, rx 5 and tx 7 give "DataUsageSimple(rxBytes=5, txBytes=7)".
        return "DataUsageSimple(rxBytes=" + rxBytes + ", txBytes=" + txBytes + ")";
    }

    @Override
    public int hashCode() {
        // For rx 1 and tx 2, Long.hashCode gives 1 and 2, so the result is 1*31+2 = 33.
        return Long.hashCode(rxBytes) * 31 + Long.hashCode(txBytes);
    }

    @Override
    public boolean equals(Object other) {
        // Equal when this is the same object, or another DataUsageSimple with equal rx and tx.
        if (this != other) {
            if (other instanceof DataUsageSimple) {
                DataUsageSimple usage = (DataUsageSimple) other;
                if (this.rxBytes == usage.rxBytes && this.txBytes == usage.txBytes) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
