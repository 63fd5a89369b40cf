/*
 * Immutable value that holds one selected flag and bases equality, hashing and text on that flag
 * alone.
 */
package app.context;

public final class ReorderWaypointMarkerInfo {

    public final boolean selected;

    public ReorderWaypointMarkerInfo(boolean selected) {
        this.selected = selected;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReorderWaypointMarkerInfo) {
                if (this.selected == ((ReorderWaypointMarkerInfo) other).selected) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Maps true to 1 and false to 0. The check that follows keeps any nonzero value at 1, so
        // the hash is always 0 or 1.
        int hash = this.selected ? 1 : 0;
        if (hash != 0) {
            hash = 1;
        }

        return hash;
    }

    /**
     * Prints the field under the label isSelected, for example
     * ReorderWaypointMarkerInfo(isSelected=true).
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReorderWaypointMarkerInfo(isSelected=");
        builder.append(this.selected);
        builder.append(")");
        return builder.toString();
    }
}
