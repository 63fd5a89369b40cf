package app.vehicle.consumption;

import app.core.ConnectorType;

import java.io.Serializable;

/**
 * A charging connector of a vehicle, equal to another when their connector types are equal (so a
 * set of connectors holds each type once).
 */
public class Connector implements Serializable {
    public final ConnectorType connectorType;

    public Connector(ConnectorType connectorType) {
        this.connectorType = connectorType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Connector && ((Connector) other).connectorType == this.connectorType;
    }

    @Override
    public int hashCode() {
        return connectorType == null ? 0 : connectorType.hashCode();
    }
}
