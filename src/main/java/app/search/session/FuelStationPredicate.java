/*
 * Predicate that holds only for refuelling categories. It is true when the category in the monitor
 * parameters is a petrol station or an EV charging station, whatever network observable is passed
 * in. The combinators delegate to Predicates, as in the other predicates here.
 */
package app.search.session;

import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.core.Place2;
import app.data.Predicate;
import app.data.Predicates;

import java.util.EnumSet;

public final class FuelStationPredicate implements Predicate {
    public final PoiMonitorParameters parameters;

    @Override
    public final boolean test(Object obj) {
        SystemNetworkObservable systemNetworkObservable = (SystemNetworkObservable) obj;
        // A fresh two-element EnumSet is built on each call. A null category gives false, because
        // EnumSet.contains returns false for null.
        return EnumSet.of(Place2.PlaceCategory.PETROL_STATION, Place2.PlaceCategory.EVS_CHARGING_STATION).contains(this.parameters.category);
    }

    public FuelStationPredicate(PoiMonitorParameters poiMonitorParameters) {
        this.parameters = poiMonitorParameters;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
