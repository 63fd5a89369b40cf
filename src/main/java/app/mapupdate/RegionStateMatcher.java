/*
 * Checks a CategorizedMapRegions against a fixed EnumSet of update states and returns a Boolean
 * for use in Mapper chains.
 */
package app.mapupdate;

import app.data.Mapper;
import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.Product;

import java.io.Serializable;
import java.util.EnumSet;

public final class RegionStateMatcher implements Mapper, Serializable {
    public final EnumSet states;

    public RegionStateMatcher(EnumSet states) {
        this.states = states;
    }

    @Override
    public final Object apply(Object o) {
        EnumSet enumSet = this.states;
        // true when no region has one of the given install states
        for (Product p : ((CategorizedMapRegions) o).allRegions) {
            // The loop returns at the first hit. For example, with states {INSTALLING} and three
            // regions whose second is installing, it stops at the second and yields false. An
            // empty region list or an empty set yields true.
            if (enumSet.contains(p.getUpdateInfo().getState())) {
                return false;
            }
        }
        return true;
    }
}
