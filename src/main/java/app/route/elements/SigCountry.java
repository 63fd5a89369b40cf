/*
 * Immutable value pairing a country ISO code with a CountryCodes.CountryCode state, exposed
 * through TripStatus as getTripId and getSourceKind. A null code is stored as the empty string, so
 * equals and hashCode can always dereference countryCode. isRestored is true for any state except
 * COUNTRY_UNKNOWN.
 */
package app.route.elements;

import app.core.value.TripStatus;
import app.util.CountryCodes;

import java.io.Serializable;

/**
 * Country given by its ISO code and country code state.
 */
public class SigCountry implements TripStatus, Serializable
{
    public final String countryCode;
    public final CountryCodes.CountryCode state;

    public SigCountry(final String countryIso, final CountryCodes.CountryCode state) {
        if (countryIso == null) {
            this.countryCode = "";
        } else {
            this.countryCode = countryIso;
        }

        this.state = state;
    }

    @Override
    public String getTripId() {
        return this.countryCode;
    }

    @Override
    public CountryCodes.CountryCode getSourceKind() {
        return this.state;
    }

    @Override
    public boolean equals(final Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof SigCountry)) {
            return false;
        }
        SigCountry temp = (SigCountry) that;
        // The state is compared by identity, which works for enum constants.
        return this.state == temp.state && this.countryCode.equals(temp.countryCode);
    }

    @Override
    public int hashCode() {
        // Combines code then state from a base of 17; a null state makes this throw
        // NullPointerException.
        return 31 * (31 * 17 + this.countryCode.hashCode())
                + this.state.hashCode();
    }

    @Override
    public String toString() {
        return "SigCountry (" + this.countryCode + ", " + this.state + ")";
    }

    @Override
    public boolean isRestored() {
        return this.state != CountryCodes.CountryCode.COUNTRY_UNKNOWN;
    }
}
