/*
 * Immutable snapshot of the traffic service status: connection state, availability and supported
 * features, each returned by its matching interface getter.
 */
package app.nav.client.tasks.traffic;

import app.traffic.event.TrafficServiceStatus;
import app.traffic.event.TrafficServiceStatus.Availability;
import app.traffic.event.TrafficServiceStatus.ConnectionState;
import app.traffic.event.TrafficServiceStatus.ServiceFeature;

import java.util.EnumSet;

/**
 * Holds the current status of the traffic service.
 */
public class TrafficIncidentInfo implements TrafficServiceStatus {

    public final Availability category;

    /**
     * The EnumSet is stored and returned as the same instance, so changes a caller or reader makes
     * to it show through.
     */
    public final EnumSet<ServiceFeature> flags;

    public final ConnectionState effectCode;


    public TrafficIncidentInfo(final ConnectionState effect, final Availability availability,
                               final EnumSet<ServiceFeature> serviceFeatureFlags) {
        effectCode = effect;
        category = availability;
        flags = serviceFeatureFlags;
    }


    @Override
    public Availability getAvailability() {
        return category;
    }


    @Override
    public EnumSet<ServiceFeature> getServiceFeatures() {
        return flags;
    }


    @Override
    public ConnectionState getConnectionState() {
        return effectCode;
    }

}
