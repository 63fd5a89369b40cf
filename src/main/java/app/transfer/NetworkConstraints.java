/*
 * The network requirement of a transfer, copied from a Builder whose networkType starts as WIFI.
 * Two constraints are equal exactly when they hold the same NetworkType constant, and hashCode
 * uses only that field.
 */
package app.transfer;

import app.core.model.NetworkType;

import java.util.Objects;

/** The network requirements of a file transfer. */
public final class NetworkConstraints {
    public NetworkConstraints(Builder builder) {
        this.networkType = builder.networkType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NetworkConstraints.class != obj.getClass()) {
            return false;
        }
        NetworkConstraints that = (NetworkConstraints) obj;
        return networkType == that.networkType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(networkType);
    }

    public final NetworkType networkType;

    public static final class Builder {
        public NetworkConstraints build() {
            return new NetworkConstraints(this);
        }

        /**
         * build() reads this field when it is called, so set it first; without a change every
         * constraint requires WIFI.
         */
        public NetworkType networkType = NetworkType.WIFI;
    }
}
