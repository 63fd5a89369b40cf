package app.ferry.suggest;

import java.util.List;

import app.context.AppContext;
import app.map.region.MapRegionSource;
import app.map.update.Product;
import m0.a.Maybe;
import m0.a.Single;
import m0.a.h0.e.f.SingleCreate;
import o0.q.EmptyList;
import o0.v.b.Function1;
import o0.v.c.FunctionReferenceImpl;
import o0.v.c.Intrinsics;

/**
 * Callable reference to MapManagementHookRx.getPreviousRegions, so it can be passed to a stream
 * operator as a one-argument function.
 */
public final class PreviousRegionsFunction extends FunctionReferenceImpl implements Function1<String, Maybe<? extends List<? extends Product>>> {
    public PreviousRegionsFunction(MapManagementHookRx mapManagementHookRx) {
        super(1, mapManagementHookRx, MapManagementHookRx.class, "getPreviousRegions",
                "getPreviousRegions(Ljava/lang/String;)Lio/reactivex/Maybe;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.e(str, "p1");
        MapManagementHookRx mapManagementHookRx = (MapManagementHookRx) this.receiver;
        AppContext appContext = mapManagementHookRx.appContext;
        Intrinsics.e(appContext, "appContext");
        Intrinsics.e(str, "geopoliticalView");
        // The region source is built per call from the given view string, so each subscription
        // reads regions afresh.
        MapRegionSource mapRegionSource = new MapRegionSource<>(appContext, str);
        Single single = new SingleCreate<>(mapRegionSource);
        Intrinsics.d(single, "Single.create { emitter:\u2026elease() })\n            }");
        NonEmptyListPredicate predicate = NonEmptyListPredicate.INSTANCE;
        // Drops empty region lists, leaving an empty Maybe instead of an empty success.
        Maybe filtered = single.j(new PredicateAdapter(predicate));
        AvailabilityCheckRef availabilityCheck = new AvailabilityCheckRef(mapManagementHookRx.availabilityChecker);
        // Empty results, whether filtered out or rejected by the availability check, complete with
        // an empty list rather than completing without a value.
        Maybe result = filtered.k(new FunctionAdapter(availabilityCheck)).e(EmptyList.INSTANCE);
        Intrinsics.d(result, "PreviousRegionsObservabl\u2026faultIfEmpty(emptyList())");
        return result;
    }
}
