/*
 * Exposes MapAvailabilityKt.checkAvailabilityOnTheServer as a one-argument Function1 bound to a
 * TaskContext. The caller passes a list of Product regions and gets back the Maybe that function
 * returns.
 */
package app.ferry.suggest;

import d.a.a.b.ya.i.p1.mapregions.MapAvailabilityKt;
import app.core.TaskContext;
import app.map.update.Product;
import io.reactivex.Maybe;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AvailabilityCheckRef
    extends FunctionReferenceImpl
    implements Function1
{
    public AvailabilityCheckRef(TaskContext taskContext)
    {
        // Arity is 1 and the TaskContext is the bound receiver that invoke reads back. The name
        // and signature strings identify the referenced function to Kotlin's reflection and
        // equality checks.
        super(1, taskContext, MapAvailabilityKt.class, "checkAvailabilityOnTheServer", "checkAvailabilityOnTheServer(Lcom/obsatro/navui/taskkit/TaskContext;Ljava/util/List;)Lio/reactivex/Maybe;", 1);
    }
    
    @Override
    public final Object invoke(Object p1)
    {
        // An argument that is not a List fails this cast. A null argument passes the cast and is
        // then rejected by the null check below.
        List<? extends Product> regions = (List<? extends Product>) p1;
        Intrinsics.checkNotNullParameter(regions, "p1");
        return MapAvailabilityKt.checkAvailabilityOnTheServer((TaskContext)receiver, regions);
    }
}
