package app.screens2;

import android.content.Context;

import app.map.cache.MapStoreHost;

/**
 * Rx consumer that hands the new context to the map store; ResetConsumer hands it null.
 */
public final class ContextApplier implements io.reactivex.functions.Consumer {
    public final Context context;

    public ContextApplier(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Object value) {
        ((MapStoreHost) value).init(this.context);
    }
}
