/*
 * Casts each received value to MapStoreHost and initializes it with the Context given at
 * construction. Any other value type fails that cast.
 */
package app.screens2;

import android.content.Context;

import app.map.cache.MapStoreHost;

public final class ContextActionConsumer implements io.reactivex.functions.Consumer {
    public final Context context;

    @Override
    public final void accept(Object value) {
        MapStoreHost host = (MapStoreHost) value;
        Context context = this.context;
        host.init(context);
    }

    public ContextActionConsumer(Context context) {
        this.context = context;
    }
}
