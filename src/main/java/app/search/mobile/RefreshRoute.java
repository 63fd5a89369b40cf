/*
 * RxJava consumer that replaces a MobileSearchAddress's location with getLocation().copy(). An
 * item of any other type fails the cast.
 */
package app.search.mobile;

import app.map.cache.MapCacheStore;

public final class RefreshRoute implements io.reactivex.functions.Consumer {
    public static final RefreshRoute INSTANCE = new RefreshRoute();

    public RefreshRoute() {
    }

    @Override
    public final void accept(Object obj) {
        MapCacheStore item = (MapCacheStore) obj;
        int i = AddressLoader.DEFAULT_MODE;
        MobileSearchAddress mobileSearchAddress = (MobileSearchAddress) item;
        mobileSearchAddress.setLocation(mobileSearchAddress.getLocation().copy());
    }
}
