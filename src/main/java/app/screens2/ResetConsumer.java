package app.screens2;

import app.map.cache.MapStoreHost;

public final class ResetConsumer implements io.reactivex.functions.Consumer
{
    public static final ResetConsumer INSTANCE = new ResetConsumer();

    @Override
    public final void accept(Object label)
    {
        MapStoreHost host = (MapStoreHost) label;
        // flags is read but never used; the reset always hands the store a null context.
        int flags = MapScreen.DEFAULT_FLAGS;
        host.init(null);
    }
}
