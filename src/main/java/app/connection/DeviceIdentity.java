/*
 * Immutable record of a device's manufacturer, model, serial number and firmware version, compared
 * ignoring case.
 */
package app.connection;

public class DeviceIdentity {
    public final String manufacturer;
    public final String model;
    public final String serialNumber;
    public final String firmwareVersion;

    public DeviceIdentity(final String manufacturer, final String model, final String serialNumber, final String firmwareVersion) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.serialNumber = serialNumber;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }

        if (!(object instanceof DeviceIdentity)) {
            return false;
        } else {
            final DeviceIdentity compareIdentity = (DeviceIdentity) object;

            // All four fields must match ignoring case, so "Model X" and "model x" compare equal;
            // a null field in the compared object throws NullPointerException, while a null field
            // only in this object gives false.
            return compareIdentity.manufacturer.equalsIgnoreCase(this.manufacturer) &&
                    compareIdentity.model.equalsIgnoreCase(this.model) &&
                    compareIdentity.serialNumber.equalsIgnoreCase(this.serialNumber) &&
                    compareIdentity.firmwareVersion.equalsIgnoreCase(this.firmwareVersion);
        }
    }

    @Override
    public String toString() {
        // Joins the four fields with ", " in declaration order, e.g. "A, B, 123, 1.0".
        return this.manufacturer + ", " + this.model + ", " + this.serialNumber + ", " + this.firmwareVersion;
    }
}
