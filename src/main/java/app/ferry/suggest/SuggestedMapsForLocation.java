/*
 * Function reference that passes a GeoPoint to MapAvailabilityKt.getSuggestedMapsForLocation with
 * the bound TaskContext and returns its Maybe.
 */
package app.ferry.suggest;

import app.core.GeoPoint;
import app.core.TaskContext;
import d.a.a.b.ya.i.p1.mapregions.MapAvailabilityKt;
import app.map.update.Product;

import java.util.List;

public final class SuggestedMapsForLocation extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
	public SuggestedMapsForLocation(TaskContext taskContext) {
		super(1, taskContext, MapAvailabilityKt.class, "getSuggestedMapsForLocation", 
			"getSuggestedMapsForLocation(Lcom/obsatro/navui/taskkit/TaskContext;Lcom/obsatro/navui/taskkit/Wgs84Coordinate;)Lio/reactivex/Maybe;", 
			1);
	}

	@Override
	public Object invoke(Object p1) {
		// The cast throws ClassCastException if the argument is not a GeoPoint.
		GeoPoint location = (GeoPoint) p1;
		return MapAvailabilityKt.getSuggestedMapsForLocation((TaskContext) this.receiver,
			location);
	}
}
