package app.core.charging;

import app.core.ConnectorType;
import app.vehicle.consumption.Connector;

/**
 * A charging adapter that a vehicle carries, named by the connector type that it plugs into.
 */
public class ConnectorAdapter extends Connector {

    public ConnectorAdapter(ConnectorType connectorType) {
        super(connectorType);
    }
}
