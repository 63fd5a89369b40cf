/*
 * A Function1 bound to a TaskContext that passes a GeoPoint to
 * MapAvailabilityKt.getSuggestedMapsForLocation and returns its Maybe. This lets the location
 * lookup be used wherever a one-argument function is expected.
 */
package app.ferry.suggest;

import d.a.a.b.ya.i.p1.mapregions.MapAvailabilityKt;
import app.core.TaskContext;
import app.core.GeoPoint;
import app.map.update.Product;
import io.reactivex.Maybe;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MaybeSuggestionsForLocationRef
    extends FunctionReferenceImpl
    implements Function1
{
    public MaybeSuggestionsForLocationRef(TaskContext taskContext)
    {
        // The receiver is the TaskContext, which invoke casts back and supplies as the first
        // argument of the lookup.
        super(1, taskContext, MapAvailabilityKt.class, "getSuggestedMapsForLocation", "getSuggestedMapsForLocation(Lcom/obsatro/navui/taskkit/TaskContext;Lcom/obsatro/navui/taskkit/Wgs84Coordinate;)Lio/reactivex/Maybe;", 1);
    }
    
    @Override
    public final Object invoke(Object p1)
    {
        // An argument that is not a GeoPoint fails the cast. A null argument passes the cast and
        // is rejected by the check that follows.
        GeoPoint coordinate = (GeoPoint) p1;
        Intrinsics.checkNotNullParameter(coordinate, "p1");
        return MapAvailabilityKt.getSuggestedMapsForLocation((TaskContext)receiver, coordinate);
    }
}
