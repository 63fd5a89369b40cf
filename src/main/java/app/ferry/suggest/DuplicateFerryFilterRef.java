/*
 * Exposes MapRegionsHelper.filterOutDuplicateFerryConnections as a shared, unbound Function1 whose
 * body builds the Maybe directly. The region list is wrapped in an AvailableRegionsCallable and
 * deferred through a MaybeFromCallable. The callable runs only when the returned Maybe is
 * subscribed, once per subscription, not when invoke is called.
 */
package app.ferry.suggest;

import d.a.a.b.ya.i.p1.mapregions.AvailableRegionsCallable;
import d.a.a.b.ya.i.p1.mapregions.MapRegionsHelper;
import app.map.update.Product;
import io.reactivex.Maybe;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DuplicateFerryFilterRef
    extends FunctionReferenceImpl
    implements Function1
{
    public static final DuplicateFerryFilterRef INSTANCE;
    
    static {
        INSTANCE = new DuplicateFerryFilterRef();
    }
    
    public DuplicateFerryFilterRef()
    {
        // No receiver is passed, so the reference is unbound, and the single static INSTANCE can
        // serve every caller.
        super(1, MapRegionsHelper.class, "filterOutDuplicateFerryConnections", "filterOutDuplicateFerryConnections(Ljava/util/List;)Lio/reactivex/Maybe;", 1);
    }
    
    // Inlined body of filterOutDuplicateFerryConnections
    @Override
    public final Object invoke(Object p1)
    {
        List<? extends Product> regions = (List<? extends Product>) p1;
        Intrinsics.checkNotNullParameter(regions, "p1");
        // The same list is checked twice: once as the invoke parameter and once as the receiver of
        // the referenced extension function. Either check throws on null.
        Intrinsics.checkNotNullParameter(regions, "$this$filterOutDuplicateFerryConnections");
        AvailableRegionsCallable callable = new AvailableRegionsCallable<>(regions);
        MaybeFromCallable maybe = new MaybeFromCallable<>(callable);
        // Throws only if the constructed Maybe were null; the message text is a fixed label.
        Intrinsics.checkNotNullExpressionValue(maybe, "Maybe.fromCallable {\n   \u2026roductId)\n        }\n    }");
        return maybe;
    }
}
