/*
 * A Callable bound to a MapManagementHookRx that reads a geopolitical-view string from the owner's
 * AppContext. It requests a TextProvider result from the kit component through getKitAsync, maps
 * it through GeopoliticalViewFunction with the shared GeopoliticalViewGetter, and routes errors to
 * GeopoliticalViewErrorHandler. If no value results, it falls back to an empty string.
 */
package app.ferry.suggest;

import app.context.AppContext;
import app.context.GeopoliticalViewErrorHandler;
import app.context.GeopoliticalViewFunction;
import app.context.GeopoliticalViewGetter;
import app.data.Result2;
import d.a.a.text.TextProvider;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class GeopoliticalViewCallable<V>
    implements Callable
{
    public final MapManagementHookRx owner;
    
    public GeopoliticalViewCallable(MapManagementHookRx mapManagementHookRx)
    {
        owner = mapManagementHookRx;
    }
    
    // Inlined body of getGeopoliticalView, falling back to an empty string
    @Override
    public final String call()
    {
        // The context is read when call runs rather than when the callable is built; a null
        // context throws at the check below.
        AppContext appContext = owner.mAppContext;
        Intrinsics.checkNotNullParameter(appContext, "$this$getGeopoliticalView");
        Result2 textProvider = appContext.getKitComponent().getKitAsync(TextProvider.class);
        GeopoliticalViewGetter getter = GeopoliticalViewGetter.INSTANCE;
        Object geopoliticalView = textProvider.map(new GeopoliticalViewFunction(getter)).onError(new GeopoliticalViewErrorHandler<>(appContext)).orElse("");
        Intrinsics.checkNotNullExpressionValue(geopoliticalView, "kitComponent\n        .ge\u2026 }\n        .getOrElse(\"\")");
        // The cast assumes the mapped value, or the "" fallback, is a String.
        return (String)geopoliticalView;
    }
}
