/*
 * Shared, unbound Function1 for filterOutDuplicateFerryConnections. invoke hands the Product list
 * to an AvailableRegionsCallable and returns a MaybeFromCallable around it. Nothing in the
 * callable executes until a subscriber arrives, and each subscription calls it again.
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

public final class DuplicateFerryFilterRefAlt
    extends FunctionReferenceImpl
    implements Function1
{
    public static final DuplicateFerryFilterRefAlt INSTANCE;
    
    static
    {
        // Eager creation in the static initializer means INSTANCE is ready as soon as the class is
        // loaded.
        DuplicateFerryFilterRefAlt duplicateFerryFilterRefAlt = new DuplicateFerryFilterRefAlt();
        INSTANCE = duplicateFerryFilterRefAlt;
    }
    
    public DuplicateFerryFilterRefAlt()
    {
        // Arity 1 with no bound receiver; the strings name the referenced helper and its
        // List-to-Maybe signature.
        super(1, MapRegionsHelper.class, "filterOutDuplicateFerryConnections", "filterOutDuplicateFerryConnections(Ljava/util/List;)Lio/reactivex/Maybe;", 1);
    }
    
    // Inlined body of filterOutDuplicateFerryConnections
    @Override
    public final Object invoke(Object p1)
    {
        List<? extends Product> regions = (List<? extends Product>) p1;
        Intrinsics.checkNotNullParameter(regions, "p1");
        // The list is checked under two names, as the parameter and as the extension receiver, so
        // a null argument fails at the first check.
        Intrinsics.checkNotNullParameter(regions, "$this$filterOutDuplicateFerryConnections");
        AvailableRegionsCallable callable = new AvailableRegionsCallable<>(regions);
        MaybeFromCallable maybe = new MaybeFromCallable<>(callable);
        Intrinsics.checkNotNullExpressionValue(maybe, "Maybe.fromCallable {\n   \u2026roductId)\n        }\n    }");
        return maybe;
    }
}
