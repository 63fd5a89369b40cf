/*
 * Holds one immutable road of a route, built from a Builder whose optional fields may stay unset.
 * The constructor replaces each missing optional value with an empty or unknown default, wraps the
 * name and shields into a PrilaRiaInfo, and then reorders those shields for the road's country.
 * Getters flatten the exit numbers into one comma-separated string and reduce the road numbers to
 * the first entry. equals and hashCode work on those flattened forms.
 */
package app.route.elements;

import app.core.value.PositionSample;
import app.core.value.TripStatus;
import app.prilaria.TelriRex;
import app.screen.NavUtils;
import app.util.CountryCodes;
import app.util.StateCodes;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A road of a route, created from a {@link Builder}.
 */
public final class SigClRoad implements PositionSample {

    public final TripStatus country;
    public final List<String> exitNumbers;
    public final String name;
    public final List<String> roadNumbers;
    public final RoadType roadType;
    public final StateCodes.StateCode state;
    public final String phonetics;
    public final String phoneticsLanguage;
    /**
     * Declared as RoadForm but always created as PrilaRiaInfo by the constructor, which the cast
     * at the end of the constructor depends on.
     */
    public final RoadForm prilaRiaInfo;
    public final boolean inTunnel;

    /**
     * After this runs, every reference field except roadType is non-null; a builder with only a
     * type gives an empty name and empty lists, an unknown state, and a country with an empty name
     * and COUNTRY_UNKNOWN.
     */
    public SigClRoad(final Builder builder) {

        // country is resolved first so that it is non-null when the shields are reordered by its
        // source kind at the end of the constructor.
        country = builder.country == null ?
                new SigCountry("", CountryCodes.CountryCode.COUNTRY_UNKNOWN) :
                builder.country;

        exitNumbers = builder.exitNumbers == null ? Collections.<String>emptyList() : builder.exitNumbers;

        phoneticsLanguage = builder.phoneticsLanguage == null ? "" : builder.phoneticsLanguage;

        phonetics = builder.phonetics == null ? "" : builder.phonetics;

        roadNumbers = builder.roadNumbers == null ? Collections.<String>emptyList() : builder.roadNumbers;

        name = builder.name != null ? builder.name : "";

        // Built from the already defaulted name; a null shield list selects the PrilaRiaInfo
        // constructor that takes no shields.
        prilaRiaInfo =
                builder.roadShields == null ? new PrilaRiaInfo(name) : new PrilaRiaInfo(name, builder.roadShields);

        state = builder.state == null ? StateCodes.StateCode.STATE_UNKNOWN : builder.state;

        roadType = builder.roadType;

        inTunnel = builder.inTunnel;

        ((PrilaRiaInfo) prilaRiaInfo).reorderShields(country.getSourceKind());
    }

    @Override
    public TripStatus getCountry() {
        return country;
    }

    @Override
    public String getExitNumbers() {
        // Joins with ", ": ["12A", "12B"] gives "12A, 12B", a single entry gives that entry alone
        // and an empty list gives "".
        final StringBuilder retVal = new StringBuilder();
        for (Iterator<String> iterator = exitNumbers.iterator(); iterator.hasNext(); ) {
            retVal.append(iterator.next());
            if (iterator.hasNext()) {
                retVal.append(", ");
            }
        }
        return retVal.toString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRoadNumber() {
        // Only the first road number counts; an empty list gives "".
        String retVal = "";
        if (!roadNumbers.isEmpty()) {
            retVal = roadNumbers.get(0);
        }
        return retVal;
    }

    @Override
    public RoadType getRoadType() {
        return roadType;
    }

    @Override
    public StateCodes.StateCode getState() {
        return state;
    }

    @Override
    public String getPhonetics() {
        return phonetics;
    }

    @Override
    public String getId() {
        // Both identifiers are empty strings for every road of this type.
        return "";
    }

    @Override
    public String getIdTable() {
        return "";
    }

    @Override
    public boolean isInTunnel() {
        return inTunnel;
    }

    @Override
    public String getPhoneticsLanguage() {
        return phoneticsLanguage;
    }

    @Override
    public RoadForm getPrilaRiaInfo() {
        return prilaRiaInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SigClRoad) {
            final SigClRoad other = (SigClRoad) obj;
            // Road numbers and exit numbers are compared through their getters, so only the first
            // road number counts. hashCode hashes the same getter values, so equal roads hash
            // alike.
            return !(!country.equals(other.country)
                    || !state.equals(other.state)
                    || !NavUtils.equalsNullable(other.getName(), name)
                    || !NavUtils.equalsNullable(other.getPhonetics(), phonetics)
                    || !NavUtils.equalsNullable(other.getPhoneticsLanguage(), phoneticsLanguage)
                    || !NavUtils.equalsNullable(other.getRoadNumber(), getRoadNumber())
                    || !NavUtils.equalsNullable(other.getRoadType(), roadType)
                    || !NavUtils.equalsNullable(other.getExitNumbers(), getExitNumbers())
                    || !NavUtils.equalsNullable(other.getPrilaRiaInfo(), prilaRiaInfo)
                    || !NavUtils.equalsNullable(Boolean.valueOf(other.isInTunnel()), Boolean.valueOf(inTunnel)));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // state, country, name, phonetics and phoneticsLanguage are hashed directly because the
        // constructor never leaves them null; roadType is the one reference field the constructor
        // does not default.
        int result = 31 + state.hashCode();
        result = 31 * result + country.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + phonetics.hashCode();
        result = 31 * result + phoneticsLanguage.hashCode();
        result = 31 * result + NavUtils.hashCodeOrZero(getRoadNumber());
        result = 31 * result + NavUtils.hashCodeOrZero(roadType);
        result = 31 * result + NavUtils.hashCodeOrZero(getExitNumbers());
        result = 31 * result + NavUtils.hashCodeOrZero(prilaRiaInfo);
        result = 31 * result + Boolean.valueOf(inTunnel).hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the full road-number and exit-number lists, not the first-entry and joined forms
        // that the getters, equals and hashCode use.
        return "SigClRoad (" + "Road number: " + roadNumbers + ", ExitNumbers: " + exitNumbers
                + ", Name: " + name + ", Phonetics: " + phonetics + ", Phonetics lang.code: " + phoneticsLanguage
                + ", Road type: " + roadType + ", State: " + state + ", Country: " + country
                + ", PrilaRiaInfo: " + prilaRiaInfo + ", InTunnel: " + inTunnel + ")";
    }

    /**
     * Builder of {@link SigClRoad} instances
     */
    public static class Builder {

        // Mandatory fields
        public final RoadType roadType;

        // Optional fields
        public TripStatus country;
        public List<String> exitNumbers;
        public String name;
        public List<String> roadNumbers;
        public List<TelriRex> roadShields;
        public StateCodes.StateCode state;
        public String phonetics;
        public String phoneticsLanguage;
        public boolean inTunnel;

        /**
         * Constructor, use this method to build a default, empty builder
         * @param type type of the road
         */
        public Builder(final RoadType type) {
            // Only roadType is set here; the optional fields may stay null, and SigClRoad supplies
            // defaults for them.
            this.roadType = type;
        }
    }

}
