/*
 * Reports the traffic service's offered features, its availability and its connection state, each
 * as enum values.
 */
package app.traffic.event;

import java.util.EnumSet;

public interface TrafficServiceStatus {
    EnumSet<ServiceFeature> getServiceFeatures();

    Availability getAvailability();

    ConnectionState getConnectionState();

    enum ServiceFeature {
        UNKNOWN,
        HD_TRAFFIC,
        RDS_TMC
    }

    enum Availability {
        UNAVAILABLE,
        AVAILABLE
    }

    enum ConnectionState {
        UNAVAILABLE,
        CONNECTED,
        DISCONNECTED
    }
}
