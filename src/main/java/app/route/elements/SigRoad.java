/*
 * Holds what is known about one road: its number, name, phonetic name and language, state,
 * country, district, locality, road type, toll and tunnel flags, exit numbers and two road form
 * values. The constructor replaces a null state, country, district or locality with unknown or
 * empty values and always wraps the road form, so those fields are never null afterwards; the
 * other strings and enums are kept as given, possibly null. Getters expose the fields under the
 * PositionSample interface's names, and equals and hashCode cover every field except the wrapped
 * road form.
 */
package app.route.elements;

import app.core.value.PositionSample;
import app.core.value.TripStatus;
import app.screen.NavUtils;
import app.util.CountryCodes;
import app.util.StateCodes;

/**
 * Represents {@link PositionSample}.
 */
public final class SigRoad implements PositionSample {
    public final String                     district;
    public final String                    locality;
    public final String                    roadNumber;
    public final String                    name;
    public final String                    phoneticsName;
    public final String                    phoneticsLangCode;
    public final StateCodes.StateCode    state;
    public final SigCountry                region;
    public final RoadType                  roadType;
    public final boolean                   toll;
    public final boolean                   inTunnel;
    public final String                    exits;
    /** {@link PositionSample.RoadForm} */
    public final PrilaRiaInfo            roadForm;
    /**
     * RoadClass is stored apart from the wrapped road form and, unlike it, is compared in equals
     * and hashed.
     */
    public enum RoadClass {
        FREEWAY,
        DUAL_CARRIAGEWAY,
        SINGLE_CARRIAGEWAY,
        ROUNDABOUT,
        MAJOR_SLIP_ROAD,
        PARALLEL_ROAD,
        MINOR_SLIP_ROAD,
        FERRY,
        CAR_TRAIN,
        OTHER,
    }
    public final RoadClass                 roadForm2;

    /**
     * Constructor.
     *
     * @param roadNumber, e.g. "A13"
     * @param name, e.g. "RA13"
     * @param phoneticsName, e.g. "Ra thirteen"
     * @param phoneticsLangCode, to specify phonetics language, e.g. "eng"
     * @param state, instance of {@link StateCodes.StateCode}, which can be null
     * @param country, instance of {@link SigCountry}, which can be null
     * @param district
     * @param locality
     * @param roadType, instance of {@link PositionSample.RoadType}
     * @param toll
     * @param inTunnel
     * @param exits
     * @param roadForm, instance of {@link PositionSample.RoadForm}, which can be
     *        null
     * @param roadForm2, {@link RoadClass} of the road
     */
    public SigRoad(
              final String roadNumber
            , final String name
            , final String phoneticsName
            , final String phoneticsLangCode
            , final StateCodes.StateCode state
            , final SigCountry country
            , final String district
            , final String locality
            , final RoadType roadType
            , final boolean toll
            , final boolean inTunnel
            , final String exits
            , final RoadForm roadForm
            , final RoadClass roadForm2
            )
    {
        this.roadNumber = roadNumber;
        this.name = name;
        this.phoneticsName = phoneticsName;
        this.phoneticsLangCode = phoneticsLangCode;
        // A null state becomes STATE_UNKNOWN, so equals and hashCode can call methods on state
        // directly.
        if (state == null) {
            this.state = StateCodes.StateCode.STATE_UNKNOWN;
        } else {
            this.state = state;
        }
        // A null country becomes a new SigCountry with an empty name and COUNTRY_UNKNOWN, created
        // afresh for each road.
        if (country == null) {
            this.region = new SigCountry("", CountryCodes.CountryCode.COUNTRY_UNKNOWN);
        } else {
            this.region = country;
        }
        // Null district and locality become empty strings, which is why hashCode calls their
        // hashCode() without a null check; a road built with a null district and one built with ""
        // therefore compare equal on that field.
        if (district == null) {
            this.district = "";
        } else {
            this.district = district;
        }
        if (locality == null) {
            this.locality = "";
        } else {
            this.locality = locality;
        }

        // roadType, exits and roadForm2 are kept even when null; equals and hashCode allow for
        // that.
        this.roadType = roadType;
        this.toll = toll;
        this.inTunnel = inTunnel;
        this.exits = exits;
        // The road form is always wrapped in a PrilaRiaInfo, and an empty one is used when none
        // is given.
        if (roadForm != null) {
            this.roadForm = new PrilaRiaInfo(roadForm);
        } else {
            this.roadForm = new PrilaRiaInfo("");
        }
        this.roadForm2 = roadForm2;
    }

    @Override
    public StateCodes.StateCode getState() {
        return state;
    }

    @Override
    public RoadType getRoadType() {
        return roadType;
    }

    @Override
    public boolean isInTunnel() {
        return inTunnel;
    }

    @Override
    public String getPhoneticsLanguage() {
        return phoneticsLangCode;
    }

    @Override
    public String getRoadNumber() {
        return roadNumber;
    }

    @Override
    public String getPhonetics() {
        return phoneticsName;
    }

    @Override
    public String getId() {
        // getId returns the district and getIdTable the locality, the two strings the constructor
        // fills with "" when null.
        return district;
    }

    @Override
    public String getIdTable() {
        return locality;
    }

    @Override
    public boolean equals(final Object object) {
        // Checks run in a fixed order and stop at the first difference: region, then state, then
        // eleven values through NavUtils.equalsNullable, with the two flags boxed to fit it. The
        // wrapped roadForm is never compared, so two roads that differ only in road form are
        // equal.
        boolean result = true;
        if (object == this) {
            result = true;
        } else if (!(object instanceof SigRoad)) {
            result = false;
        } else {
            final SigRoad that = (SigRoad) object;
            if (!this.region.equals(that.region)) {
                result = false;
            } else if (!this.state.equals(that.state)) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.name, this.name)) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.phoneticsName, this.phoneticsName)) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.phoneticsLangCode, this.phoneticsLangCode)) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.roadNumber, this.roadNumber)) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.district, this.district)) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.locality, this.locality)) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.roadType, this.roadType)) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.roadForm2, this.roadForm2)) {
                result = false;
            } else if (!NavUtils.equalsNullable(Boolean.valueOf(that.toll), Boolean.valueOf(this.toll))) {
                result = false;
            } else if (!NavUtils.equalsNullable(Boolean.valueOf(that.inTunnel), Boolean.valueOf(this.inTunnel))) {
                result = false;
            } else if (!NavUtils.equalsNullable(that.exits, this.exits)) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Covers the same thirteen fields that equals compares, starting at 1 with multiplier 31,
        // so equal roads hash alike; state, region, district and locality are non-null after
        // construction and are hashed directly.
        int result = 1;
        final int p = 31;
        result = p * result + state.hashCode();
        result = p * result + region.hashCode();

        // Name, the phonetics fields and roadNumber may be null, since the constructor does not
        // replace those fields, so they are hashed allowing null.
        result = p * result + NavUtils.hashCodeOrZero(name);
        result = p * result + NavUtils.hashCodeOrZero(phoneticsName);
        result = p * result + NavUtils.hashCodeOrZero(phoneticsLangCode);
        result = p * result + NavUtils.hashCodeOrZero(roadNumber);
        result = p * result + district.hashCode();
        result = p * result + locality.hashCode();

        result = p * result + NavUtils.hashCodeOrZero(roadType);
        result = p * result + NavUtils.hashCodeOrZero(roadForm2);
        // Both flags end up as a Boolean hash: toll is boxed to be passed to hashCodeOrZero, and
        // inTunnel goes through Boolean.valueOf.
        result = p * result + NavUtils.hashCodeOrZero(toll);
        result = p * result + Boolean.valueOf(inTunnel).hashCode();
        result = p * result + NavUtils.hashCodeOrZero(exits);


        return result;
    }

    @Override
    public RoadForm getPrilaRiaInfo() {
        // Returns the PrilaRiaInfo wrapper, which is never null because the constructor always
        // creates one.
        return roadForm;
    }

    @Override
    public TripStatus getCountry() {
        // The country comes back from the region field, typed here as TripStatus.
        return region;
    }

    @Override
    public String getExitNumbers() {
        return exits;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();

        result.append("SigRoad (");
        result.append("Road number: ").append(roadNumber);
        result.append(", Name: ").append(name);
        result.append(", Phonetics: ").append(phoneticsName);
        result.append(", Phonetics lang.code: ").append(phoneticsLangCode);
        result.append(", State: ").append(state);
        result.append(", ").append(region);
        result.append(", District: ").append(district);
        result.append(", Locality: ").append(locality);
        result.append(", Road type: ").append(roadType);
        // The RoadClass is printed under the label RoadForm, and the wrapped road form is appended
        // last through its own toString.
        result.append(", RoadForm: ").append(roadForm2);
        result.append(", Toll: ").append(toll);
        result.append(", InTunnel: ").append(inTunnel);
        result.append(", Exits: ").append(exits);

        result.append(", ").append(roadForm).append(")");

        return result.toString();
    }
}
