/*
 * Serializable value pairing a city id with a street id, printed by toString.
 */
package app.tasks;

import java.io.Serializable;

public final class SigCityStreetLocation implements Serializable {
    public final long cityId;
    public final long streetId;

    public SigCityStreetLocation(long cityId, long streetId) {
        this.cityId = cityId;
        this.streetId = streetId;
    }

    @Override
    public String toString() {
        // For cityId 12 and streetId 34 this yields SigCityStreetLocation{cityId=12, streetId=34}.
        StringBuilder sb = new StringBuilder();
        sb.append("SigCityStreetLocation{cityId=");
        sb.append(this.cityId);
        sb.append(", streetId=");
        sb.append(this.streetId);
        sb.append("}");
        return sb.toString();
    }
}
