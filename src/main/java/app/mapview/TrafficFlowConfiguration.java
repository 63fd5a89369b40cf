/*
 * Immutable value grouping what a traffic flow connection is configured with: an API key, a base
 * URI, an alternative base URI, the TrafficFlowCertInfo and a proxy path. Equality, hash and text
 * form combine all five fields in declaration order. The certificate info takes part through its
 * own equals, hashCode and toString.
 */
package app.mapview;

import kotlin.jvm.internal.Intrinsics;

public final class TrafficFlowConfiguration {
    public final String apiKey;

    public final String baseUri;

    public final String baseUriWithoutFreeFlow;

    public final TrafficFlowCertInfo trafficFlowCertInfo;

    public final String udsProxyPath;

    /**
     * All parameters except baseUriWithoutFreeFlow are null-checked and throw, naming the
     * parameter; baseUriWithoutFreeFlow may be null.
     */
    public TrafficFlowConfiguration(String apiKey, String baseUri, String baseUriWithoutFreeFlow, TrafficFlowCertInfo trafficFlowCertInfo, String udsProxyPath) {
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(baseUri, "baseUri");
        Intrinsics.checkNotNullParameter(trafficFlowCertInfo, "trafficFlowCertInfo");
        Intrinsics.checkNotNullParameter(udsProxyPath, "udsProxyPath");
        this.apiKey = apiKey;
        this.baseUri = baseUri;
        this.baseUriWithoutFreeFlow = baseUriWithoutFreeFlow;
        this.trafficFlowCertInfo = trafficFlowCertInfo;
        this.udsProxyPath = udsProxyPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrafficFlowConfiguration)) {
            return false;
        }
        TrafficFlowConfiguration trafficFlowConfiguration = (TrafficFlowConfiguration) obj;
        // areEqual treats two nulls as equal, so configurations that both lack
        // baseUriWithoutFreeFlow can still be equal.
        if (!Intrinsics.areEqual(this.apiKey, trafficFlowConfiguration.apiKey) || !Intrinsics.areEqual(this.baseUri, trafficFlowConfiguration.baseUri) || !Intrinsics.areEqual(this.baseUriWithoutFreeFlow, trafficFlowConfiguration.baseUriWithoutFreeFlow) || !Intrinsics.areEqual(this.trafficFlowCertInfo, trafficFlowConfiguration.trafficFlowCertInfo) || !Intrinsics.areEqual(this.udsProxyPath, trafficFlowConfiguration.udsProxyPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String apiKey = this.apiKey;
        int i = 0;
        int hashCode = (apiKey != null ? apiKey.hashCode() : 0) * 31;
        String baseUri = this.baseUri;
        int hashCode2 = (hashCode + (baseUri != null ? baseUri.hashCode() : 0)) * 31;
        String baseUriWithoutFreeFlow = this.baseUriWithoutFreeFlow;
        // baseUriWithoutFreeFlow is the one field here that can be null, and it then contributes
        // 0. With field hashes a, b, c, d and e, the result is (((a*31+b)*31+c)*31+d)*31+e,
        // wrapping on overflow.
        int hashCode3 = (hashCode2 + (baseUriWithoutFreeFlow != null ? baseUriWithoutFreeFlow.hashCode() : 0)) * 31;
        TrafficFlowCertInfo trafficFlowCertInfo = this.trafficFlowCertInfo;
        int hashCode4 = (hashCode3 + (trafficFlowCertInfo != null ? trafficFlowCertInfo.hashCode() : 0)) * 31;
        String udsProxyPath = this.udsProxyPath;
        if (udsProxyPath != null) {
            i = udsProxyPath.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public String toString() {
        // Nests the certificate info's own toString, as in
        // trafficFlowCertInfo=TrafficFlowCertInfo(caFilePath=...), and a null
        // baseUriWithoutFreeFlow appears as null.
        StringBuilder sb = new StringBuilder();
        sb.append("TrafficFlowConfiguration(apiKey=");
        sb.append(this.apiKey);
        sb.append(", baseUri=");
        sb.append(this.baseUri);
        sb.append(", baseUriWithoutFreeFlow=");
        sb.append(this.baseUriWithoutFreeFlow);
        sb.append(", trafficFlowCertInfo=");
        sb.append(this.trafficFlowCertInfo);
        sb.append(", udsProxyPath=");
        sb.append(this.udsProxyPath);
        sb.append(")");
        return sb.toString();
    }
}
