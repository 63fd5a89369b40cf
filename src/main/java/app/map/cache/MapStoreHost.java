/*
 * Declares an ObservableContext that is initialised with an Android Context, exposes a PageTag
 * store and can be refreshed.
 */
package app.map.cache;

import android.content.Context;

import app.context.ObservableContext;

public interface MapStoreHost extends ObservableContext {

    void init(Context context);

    PageTag getStore();

    void refresh();
}
