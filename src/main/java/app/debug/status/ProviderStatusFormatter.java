/*
 * Builds one HTML line from a TrafficServiceStatus with three colour-coded parts, ProviderTypes,
 * ProviderStatus and DataStatus, separated by a comma and space with no trailing separator.
 */
package app.debug.status;

import app.traffic.event.TrafficServiceStatus;

import io.reactivex.functions.Function;

import java.util.EnumSet;

public final class ProviderStatusFormatter<T, R> implements Function<TrafficServiceStatus, String> {
    public static final ProviderStatusFormatter INSTANCE = new ProviderStatusFormatter();

    public ProviderStatusFormatter() {
    }

    @Override
    public final String apply(TrafficServiceStatus trafficServiceStatus) {
        StringBuilder sb = new StringBuilder();
        EnumSet serviceFeatures = trafficServiceStatus.getServiceFeatures();
        StringBuilder withTypes = sb
                .append("ProviderTypes=")
                .append("<font color=\"" + (serviceFeatures.isEmpty() ? "red" : "green") + "\">" + serviceFeatures + "</font>")
                .append(", ");
        TrafficServiceStatus.ConnectionState connectionState = trafficServiceStatus.getConnectionState();
        StringBuilder withStatus = withTypes
                .append("ProviderStatus=")
                .append("<font color=\"" + (connectionState == TrafficServiceStatus.ConnectionState.CONNECTED ? "green" : "red") + "\">" + connectionState + "</font>")
                .append(", ");
        TrafficServiceStatus.Availability dataStatus = trafficServiceStatus.getAvailability();
        StringBuilder withData = withStatus
                .append("DataStatus=")
                .append("<font color=\"" + (dataStatus == TrafficServiceStatus.Availability.AVAILABLE ? "green" : "red") + "\">" + dataStatus + "</font>");
        return withData.toString();
    }
}
