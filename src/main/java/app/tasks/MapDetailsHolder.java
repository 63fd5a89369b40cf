/*
 * Holder pairing one MapSelectionItem with its LicenseState. Its getters and setters synchronize
 * on the holder, and the LicenseInfo methods at the end delegate to those accessors. The
 * constructor stores the item through setMapDetails, which rejects null, and starts the state at
 * UNDETERMINED. Equality and hashing follow whichever item is held at the time of the call, and
 * the version number is parsed from the item's build code.
 */
package app.tasks;

import app.core.TaskContext.LicenseStatus.LicenseInfo;
import app.core.TaskContext.LicenseStatus.LicenseState;
import app.map.selection.MapSelectionItem;

/**
 * Holds maps details and license status.
 *
 */
public class MapDetailsHolder implements LicenseInfo {

    /** the map details */
    public MapSelectionItem mapDetails;
    /** the status condition */
    public LicenseState condition;

    public synchronized MapSelectionItem getMapDetailsValue() {
        return mapDetails;
    }

    /**
     * Sets the map details.
     *
     * @param mapDetails
     *            the map details to be hold.
     */
    public synchronized void setMapDetails(final MapSelectionItem mapDetails) {
        // Null is refused with IllegalArgumentException, so the setter and constructor never leave
        // mapDetails null. The other methods dereference it without checks.
        if (mapDetails == null) {
            throw new IllegalArgumentException("can't set MapDetails to null");
        }
        this.mapDetails = mapDetails;
    }

    public synchronized LicenseState getConditionValue() {
        return condition;
    }

    /**
     * Sets the state condition.
     *
     * @param condition
     *            the condition to set
     */
    public synchronized void setCondition(final LicenseState condition) {
        // Unlike setMapDetails, this accepts null.
        this.condition = condition;
    }

    public synchronized String getBuildNumber() {
        // Returns the held item's getCode(), which for a MapDetails is its build number.
        return mapDetails.getCode();
    }

    @Override
    public synchronized String getName() {
        return mapDetails.getName();
    }

    public synchronized String getRelNumber() {
        // For a MapDetails, getNativeName() returns the release number.
        return mapDetails.getNativeName();
    }

    /**
     * Constructor.
     *
     * @param mapDetails
     *            the map details to be hold.
     */
    public MapDetailsHolder(final MapSelectionItem mapDetails) {
        // Going through the setter makes a null item fail with IllegalArgumentException before the
        // state is assigned.
        setMapDetails(mapDetails);
        final LicenseState state = LicenseState.UNDETERMINED;
        synchronized (this) {
            this.condition = state;
        }
    }

    @Override
    public int hashCode() {
        // Uses the item held when called, so the value changes if setMapDetails later swaps the
        // item.
        return mapDetails.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof MapDetailsHolder)) {
            return false;
        }
        final MapDetailsHolder holder = (MapDetailsHolder) obj;
        // Compares only the held items and ignores the license states. A null argument fails the
        // instanceof test and yields false.
        return holder.mapDetails.equals(mapDetails);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("name: ");
        sb.append(getName());
        sb.append(", condition: ");
        sb.append(getConditionValue());
        return sb.toString();
    }

    public Integer getVersionNumber() {
        // Parses the build code's text after its last slash. "EU/2041" gives 2041, and "1234" with
        // no slash gives 1234. "EU/beta" makes parseInt throw NumberFormatException, which is
        // caught below and leaves null. A code of "/" alone splits to an empty array and also
        // returns null, as does a null code.
        Integer intVersionNumber = null;
        try {
            final String strNumber = getBuildNumber();
            if (strNumber != null) {
                final String regex = "/";
                final String[] tokens = strNumber.split(regex);
                if ((tokens != null) && (tokens.length > 0)) {
                    final String strInt = tokens[tokens.length - 1];
                    intVersionNumber = Integer.parseInt(strInt);
                }
            }
        }
        catch (final NumberFormatException e) {
        }
        return intVersionNumber;
    }

    // LicenseInfo under its declared names.

    @Override
    public MapSelectionItem getMapItem() {
        return getMapDetailsValue();
    }

    @Override
    public LicenseState getState() {
        return getConditionValue();
    }

    @Override
    public String getLicenseId() {
        // The license id is the item's build code. The license key below is its native name, which
        // is the release number on a MapDetails.
        return getBuildNumber();
    }

    @Override
    public String getLicenseKey() {
        return getRelNumber();
    }

    @Override
    public Integer getVersion() {
        return getVersionNumber();
    }
}
