/*
 * Immutable value holding four non-null strings for traffic flow certificates: the CA file path,
 * the client key path, its password and the client certificate path. Equality, hash and text form
 * are built from all four fields in declaration order.
 */
package app.mapview;

import kotlin.jvm.internal.Intrinsics;

public final class TrafficFlowCertInfo {
    public final String caFilePath;

    public final String clientKeyPath;

    public final String clientKeyPassword;

    public final String clientCertPath;

    /**
     * Each argument goes through checkNotNullParameter before any field is set, so a null throws,
     * naming that parameter, and no half-built object results.
     */
    public TrafficFlowCertInfo(String caFilePath, String clientKeyPath, String clientKeyPassword, String clientCertPath) {
        Intrinsics.checkNotNullParameter(caFilePath, "caFilePath");
        Intrinsics.checkNotNullParameter(clientKeyPath, "clientKeyPath");
        Intrinsics.checkNotNullParameter(clientKeyPassword, "clientKeyPassword");
        Intrinsics.checkNotNullParameter(clientCertPath, "clientCertPath");
        this.caFilePath = caFilePath;
        this.clientKeyPath = clientKeyPath;
        this.clientKeyPassword = clientKeyPassword;
        this.clientCertPath = clientCertPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrafficFlowCertInfo)) {
            return false;
        }
        TrafficFlowCertInfo trafficFlowCertInfo = (TrafficFlowCertInfo) obj;
        // Uses null-safe Intrinsics.areEqual per field and returns false at the first difference,
        // starting with caFilePath.
        if (!Intrinsics.areEqual(this.caFilePath, trafficFlowCertInfo.caFilePath) || !Intrinsics.areEqual(this.clientKeyPath, trafficFlowCertInfo.clientKeyPath) || !Intrinsics.areEqual(this.clientKeyPassword, trafficFlowCertInfo.clientKeyPassword) || !Intrinsics.areEqual(this.clientCertPath, trafficFlowCertInfo.clientCertPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String caFilePath = this.caFilePath;
        int i = 0;
        // Combines with a 31 multiplier as ((h(ca)*31 + h(key))*31 + h(pw))*31 + h(cert), wrapping
        // on int overflow; for example, hashes 1, 2, 3 and 4 give ((31+2)*31+3)*31+4 = 31810.
        int hashCode = (caFilePath != null ? caFilePath.hashCode() : 0) * 31;
        String clientKeyPath = this.clientKeyPath;
        int hashCode2 = (hashCode + (clientKeyPath != null ? clientKeyPath.hashCode() : 0)) * 31;
        String clientKeyPassword = this.clientKeyPassword;
        int hashCode3 = (hashCode2 + (clientKeyPassword != null ? clientKeyPassword.hashCode() : 0)) * 31;
        String clientCertPath = this.clientCertPath;
        if (clientCertPath != null) {
            i = clientCertPath.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // Renders as TrafficFlowCertInfo(caFilePath=..., clientKeyPath=..., clientKeyPassword=...,
        // clientCertPath=...) with the raw field values.
        StringBuilder sb = new StringBuilder();
        sb.append("TrafficFlowCertInfo(caFilePath=");
        sb.append(this.caFilePath);
        sb.append(", clientKeyPath=");
        sb.append(this.clientKeyPath);
        sb.append(", clientKeyPassword=");
        sb.append(this.clientKeyPassword);
        sb.append(", clientCertPath=");
        sb.append(this.clientCertPath);
        sb.append(")");
        return sb.toString();
    }
}
