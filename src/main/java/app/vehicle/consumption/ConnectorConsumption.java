/*
 * A Connector subtype that only forwards its ConnectorType to the superclass.
 */
package app.vehicle.consumption;

import app.core.ConnectorType;

public final class ConnectorConsumption extends Connector {
    public ConnectorConsumption( ConnectorType connectorType) {
        super(connectorType);
    }
}
