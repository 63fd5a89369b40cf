/*
 * Immutable value pairing a required connection status with an optional network type. Equality,
 * hashing and toString all use exactly these two fields, so equal states always hash alike.
 */
package app.settings;

import com.obsatro.navui.systemport.SystemNetworkObservable;

public final class NetworkState {
    public final SystemNetworkObservable.NetworkConnectionStatus connectionStatus;
    public final SystemNetworkObservable.NetworkType networkType;

    public NetworkState(SystemNetworkObservable.NetworkConnectionStatus networkConnectionStatus,
            SystemNetworkObservable.NetworkType networkType) {
        // Status throws on null, but networkType is not checked, so it may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(networkConnectionStatus, "networkConnectionStatus");
        this.connectionStatus = networkConnectionStatus;
        this.networkType = networkType;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise only another NetworkState whose
        // fields match is equal, and null or any other type falls through to false.
        if(this != other) {
            if(other instanceof NetworkState) {
                NetworkState state = (NetworkState)other;
                // areEqual is null-safe, so two states that both lack a network type still compare
                // equal.
                if(kotlin.jvm.internal.Intrinsics.areEqual(this.connectionStatus, state.connectionStatus) && kotlin.jvm.internal.Intrinsics.areEqual(this.networkType, state.networkType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        SystemNetworkObservable.NetworkConnectionStatus status = this.connectionStatus;
        // A null field contributes 0, so a missing network type hashes without throwing.
        int typeHash = 0;
        int statusHash;
        if(status != null) {
            statusHash = status.hashCode();
        } else {
            statusHash = 0;
        }

        SystemNetworkObservable.NetworkType type = this.networkType;
        if(type != null) {
            typeHash = type.hashCode();
        }

        // Combines the two hashes with the usual multiplier 31. Status hash 5 and type hash 2 give
        // 5*31+2 = 157, and large values wrap on overflow.
        return statusHash * 31 + typeHash;
    }

    @Override
    public String toString() {
        // Builds text such as NetworkState(networkConnectionStatus=X, networkType=null), using
        // each field's string form.
        StringBuilder builder = support.text.StringBuilders.newBuilder("NetworkState(networkConnectionStatus=");
        builder.append(this.connectionStatus);
        builder.append(", networkType=");
        builder.append(this.networkType);
        builder.append(")");
        return builder.toString();
    }
}
