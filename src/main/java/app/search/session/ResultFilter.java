/*
 * Stateless Kotlin function, shared as a singleton, that selects fuel profiles usable for a
 * search.
 */
package app.search.session;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.FuelProfile;

import java.util.EnumSet;

import kotlin.jvm.functions.Function1;

public final class ResultFilter implements Function1 {
    public static final ResultFilter INSTANCE = new ResultFilter();

    @Override
    public final Object invoke(Object obj) {
        FuelProfile fuelProfile = (FuelProfile) obj;
        EnumSet<LocationSearchTask.SearchType> enumSet = PoiSearchController.defaultSearchTypes;
        // A profile passes only when it is both refillable and enabled; either flag false excludes
        // it.
        return fuelProfile.isRefillable() && fuelProfile.isEnabled();
    }
}
