/*
 * RxJava mapping step for the map screen's prefetch listener. It takes a MapRegionsState and
 * returns a Maybe that runs a ProfileCallable for the owning MapScreen. MaybeFromCallable defers
 * the call, so the profile work starts only when the Maybe is subscribed.
 */
package app.screens2;

import app.mapregions.MapRegionsState;

public final class ResultMapper implements io.reactivex.functions.Function {
    public final MapScreen.PrefetchListener listener;

    public ResultMapper(MapScreen.PrefetchListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object apply(Object obj) {
        MapScreen.PrefetchListener listener = this.listener;
        MapRegionsState mapRegionsState = (MapRegionsState) obj;
        MapScreen mapScreen = listener.owner;
        ProfileCallable profileCallable = new ProfileCallable(mapScreen);
        return new io.reactivex.internal.operators.maybe.MaybeFromCallable<>(profileCallable);
    }
}
