/*
 * Combines two flags into the extra categories to show. It returns TRUCK_STOP only when both the
 * promotion flag and the truck-profile flag are true, and an empty list otherwise.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import io.reactivex.functions.BiFunction;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class TruckStopFilter<T1, T2, R> implements BiFunction {
    /**
     * Holds no state, so this one instance serves every caller.
     */
    public static final TruckStopFilter instance = new TruckStopFilter<>();

    @Override
    public final Object apply(Object o, Object o2) {
        Boolean promoteTruckStops = (Boolean) o;
        Boolean truckProfile = (Boolean) o2;
        return promoteTruckStops && truckProfile ? CollectionsKt.listOf(PlaceCategory.TRUCK_STOP) : EmptyList.INSTANCE;
    }
}
