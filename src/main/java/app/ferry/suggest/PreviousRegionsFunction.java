/*
 * Function reference to the hook's getPreviousRegions, with its body written out here. For a
 * geopolitical view it loads map regions, keeps the list only if the predicate accepts it, and
 * runs that list through an availability check tied to the hook's task context. An empty outcome
 * turns into an empty list rather than no value.
 */
package app.ferry.suggest;

import java.util.List;

import app.context.AppContext;
import app.map.region.MapRegionSource;
import app.map.update.Product;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PreviousRegionsFunction extends FunctionReferenceImpl implements Function1 {
    public PreviousRegionsFunction(MapManagementHookRx mapManagementHookRx) {
        super(1, mapManagementHookRx, MapManagementHookRx.class, "getPreviousRegions",
                "getPreviousRegions(Ljava/lang/String;)Lio/reactivex/Maybe;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is the geopolitical view; null fails the parameter check before anything
        // loads.
        String geopoliticalView = (String) obj;
        Intrinsics.checkNotNullParameter(geopoliticalView, "p1");
        MapManagementHookRx mapManagementHookRx = (MapManagementHookRx) this.receiver;
        AppContext appContext = mapManagementHookRx.mAppContext;
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(geopoliticalView, "geopoliticalView");
        MapRegionSource mapRegionSource = new MapRegionSource<>(appContext, geopoliticalView);
        // SingleCreate wraps the source as Single.create would, so nothing loads until the
        // resulting Maybe is subscribed.
        Single single = new SingleCreate<>(mapRegionSource);
        Intrinsics.checkNotNullExpressionValue(single, "Single.create { emitter:\u2026elease() })\n            }");
        NonEmptyListPredicate predicate = NonEmptyListPredicate.INSTANCE;
        // Filtering turns the Single into a Maybe that completes empty when the predicate rejects
        // the list, which skips the availability check for that case.
        Maybe filtered = single.filter(new PredicateAdapter(predicate));
        AvailabilityCheckRef availabilityCheck = new AvailabilityCheckRef(mapManagementHookRx.mTaskContext);
        // If the filter dropped the list, or the check completes without a value, defaultIfEmpty
        // emits EmptyList instead.
        Maybe result = filtered.flatMap(new FunctionAdapter(availabilityCheck)).defaultIfEmpty(EmptyList.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(result, "PreviousRegionsObservabl\u2026faultIfEmpty(emptyList())");
        return result;
    }
}
