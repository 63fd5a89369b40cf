/*
 * RxJava BiFunction that joins an address item with a resolved location. It stores the Location2
 * in the item's values under the LOCATION_KEY entry and returns the same item.
 */
package app.search.mobile;

import app.core.Location2;
import app.map.cache.MapCacheStore;

import io.reactivex.functions.BiFunction;

public final class AttachLocationKey implements BiFunction {
    public static final AttachLocationKey INSTANCE = new AttachLocationKey();

    public AttachLocationKey() {
    }

    @Override
    public final Object apply(Object item, Object location) {
        MapCacheStore item0 = (MapCacheStore) item;
        Location2 location1 = (Location2) location;

        int i = AddressLoader.DEFAULT_MODE;
        MobileSearchAddress mobileSearchAddress = (MobileSearchAddress) item0;
        // The item must be a MobileSearchAddress, or the cast throws. ShowResolvedAddress counts
        // any non-null value under this key as a resolved address.
        mobileSearchAddress.values.put("com.obsatro.navui.appkit.search.LOCATION_KEY", location1);
        return mobileSearchAddress;
    }
}
