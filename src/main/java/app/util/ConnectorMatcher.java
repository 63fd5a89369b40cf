package app.util;

import java.util.Set;

import app.core.ChargingProfile;
import app.core.ConnectorType;

/**
 * Tells whether a charging connector fits one of the connector types a vehicle accepts.
 */
public final class ConnectorMatcher {

    private ConnectorMatcher() {
    }

    public static boolean matches(final Set<ConnectorType> connectorTypes, final ChargingProfile connector) {
        for (ConnectorType type : connectorTypes) {
            if (type.compatibleTypes.contains(connector.getConnectorType())) {
                return true;
            }
        }
        return false;
    }
}
