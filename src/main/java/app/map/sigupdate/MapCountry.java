/*
 * Models an entry that is either a country or a state within a country, as a NamedTree node with a
 * read-only list of sub-entries and an optional parent. An entry counts as a state when stateCode
 * has text, and that one test decides which name and code getLabel and toString show.
 * MapCountryCopier builds a variant with its own list of sub-entries, turning a state into a bare
 * country entry.
 */
package app.map.sigupdate;

import app.map.update.NamedTree;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This class holds information about a country or a state.
 */

public final class MapCountry implements NamedTree {

    /**
     * Wrapped read-only at construction; the wrapper is a view, so later changes to the list
     * passed in still show through.
     */
    public final List<NamedTree> subCountries;

    public final String countryName;

    public final String stateName;

    public final String countryCode;

    public final String stateCode;

    /**
     * Null for a top-level entry and in copies that MapCountryCopier makes from a state.
     */
    public final MapCountry parentCountry;


    public MapCountry(String countryName,
               String stateName,
               String countryCode,
               String stateCode,
               List<NamedTree> subCountries,
               MapCountry parentCountry) {
        this.countryName = countryName;
        this.stateName = stateName;
        this.countryCode = countryCode;
        this.stateCode = stateCode;
        this.subCountries = Collections.unmodifiableList(subCountries);
        this.parentCountry = parentCountry;
    }

    @Override
    public Collection<NamedTree> getChildren() {
        return subCountries;
    }

    public boolean isState() {
        // Depends only on stateCode, not on stateName or parentCountry.
        return NavUtils.hasText(stateCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != (obj.getClass()))
            return false;
        else {
            MapCountry other = (MapCountry) obj;
            // stateName, countryName and countryCode are dereferenced directly, so they must be
            // non-null; only stateCode is compared in a null-tolerant way, and parentCountry and
            // subCountries play no part.
            return (stateName.equals(other.stateName)) &&
                    (countryName.equals(other.countryName)) &&
                    (countryCode.equals(other.countryCode)) &&
                    (NavUtils.equalsNullable(stateCode, other.stateCode));
        }
    }

    @Override
    public int hashCode() {
        int result = stateName.hashCode();

        // stateCode is mixed in only when it is non-null, which matches the null-tolerant
        // comparison in equals.
        if (stateCode != null)
            result = 31 * result + stateCode.hashCode();

        result = 31 * result + countryName.hashCode();
        result = 31 * result + countryCode.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SigMapCountry : [" + " Name:" + (isState() ? stateName : countryName)
                + " Country Code:" + getLabel() + " isState: " + isState() + " ]";
    }

    @Override
    public String getLabel() {
        // Example: a state returns its stateCode, and any other entry returns its countryCode.
        return isState() ? stateCode : countryCode;
    }

    public static final class MapCountryCopier {
        public final List<NamedTree> subCountries;
        public final MapCountry copy;

        public MapCountryCopier(MapCountry mapCountry) {
            // The copy owns a fresh ArrayList of the original's sub-entries, so changing the
            // copy's list leaves the original untouched.
            subCountries = new ArrayList<>(mapCountry.subCountries);

            // A state is copied as its country: the state name and code become empty strings and
            // the parent is dropped; any other entry is copied field for field, parent included.
            if (mapCountry.isState()) {
                copy = new MapCountry(
                        mapCountry.countryName,
                        "",
                        mapCountry.countryCode,
                        "",
                        subCountries,
                        null
                );
            } else {
                copy = new MapCountry(
                        mapCountry.countryName,
                        mapCountry.stateName,
                        mapCountry.countryCode,
                        mapCountry.stateCode,
                        subCountries,
                        mapCountry.parentCountry);
            }
        }
    }
}
