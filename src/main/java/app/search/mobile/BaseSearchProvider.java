/*
 * Abstract base that keeps the Context, MapStoreHost and GeneratorContract passed to its
 * constructor. The handler field stays null until something assigns it.
 */
package app.search.mobile;

import android.content.Context;

import app.image.generator.task.GeneratorContract;
import app.map.cache.MapStoreHost;

public abstract class BaseSearchProvider implements SearchFeature {
    public SearchStateObserver handler;
    public final Context context;
    public final MapStoreHost settings;
    public final GeneratorContract themeSource;

    public BaseSearchProvider(Context context, MapStoreHost search, GeneratorContract themeSource) {
        this.context = context;
        this.settings = search;
        this.themeSource = themeSource;
    }

}
