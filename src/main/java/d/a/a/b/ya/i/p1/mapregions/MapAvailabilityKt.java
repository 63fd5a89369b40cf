/*
 * Builds RxJava Maybes that suggest map regions for a location and supply the location to ask
 * about. getSuggestedMapsForLocation queries map info for a point and drops an empty answer. It
 * then passes the list to checkAvailabilityOnTheServer, which keeps regions that are not purchased
 * and whose update state is AVAILABLE or DOWNLOADED. maybeCurrentPositionApproximate chooses, from
 * the first task-context state, between a precise current position and the last approximate
 * location. The location callables run only when the returned Maybe is subscribed to.
 */
package d.a.a.b.ya.i.p1.mapregions;

import app.core.GeoPoint;
import app.core.MscContext;
import app.core.TaskContext;
import app.core.TaskStateObservableKt;
import app.map.update.Product;
import app.core.value.RouteStatus;
import app.core.value.TrafficDataMode;
import app.data.Result2;
import app.settings.ModelHolder;
import app.settings.ModelProvider;
import app.settings.NavigationHost;
import app.mapregions.MapInfoQuerySource;
import app.mapregions.RegionListSource;
import com.obsatro.navui.systemport.SystemApproximateLocationObservable;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MapAvailabilityKt {
    /**
     * Runs RegionListSource for the given regions as a Single, then filters out purchased regions
     * before checking update state. Errors from the source pass through unchanged. defaultIfEmpty
     * turns a completion without a value into an empty list.
     */
    public static final Maybe<List<Product>> checkAvailabilityOnTheServer(TaskContext taskContext, List<? extends Product> regions) {
        Intrinsics.checkNotNullParameter(taskContext, "$this$checkAvailabilityOnTheServer");
        Intrinsics.checkNotNullParameter(regions, "regions");
        Maybe regionsMaybe = new io.reactivex.internal.operators.single.SingleCreate(new RegionListSource(taskContext, (List<Product>) regions)).toMaybe();
        NotInstalledFilter notInstalledFilter = NotInstalledFilter.INSTANCE;
        Maybe notInstalledRegions = regionsMaybe.map(notInstalledFilter);
        UpdateStatusFilter updateStatusFilter = UpdateStatusFilter.INSTANCE;
        Maybe<List<Product>> availableRegions = notInstalledRegions.map(updateStatusFilter).defaultIfEmpty(EmptyList.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(availableRegions, "MapManagementObservables\u2026faultIfEmpty(emptyList())");
        return availableRegions;
    }

    /**
     * Completes empty when the map-info query returns an empty list. Otherwise it emits the
     * filtered list from checkAvailabilityOnTheServer, which may itself be empty. The query and
     * the check share the same taskContext.
     */
    public static final Maybe<? extends List<Product>> getSuggestedMapsForLocation(TaskContext taskContext, GeoPoint currentLocation) {
        Intrinsics.checkNotNullParameter(taskContext, "$this$getSuggestedMapsForLocation");
        Intrinsics.checkNotNullParameter(currentLocation, "currentLocation");
        // Function reference with taskContext as its bound receiver, so invoke runs
        // checkAvailabilityOnTheServer on that context with the list it receives. The name and
        // signature strings serve reflection and naming, not the call.
        final class CheckAvailabilityReference extends FunctionReferenceImpl implements Function1 {
            CheckAvailabilityReference(TaskContext boundContext) {
                super(1, boundContext, MapAvailabilityKt.class, "checkAvailabilityOnTheServer",
                        "checkAvailabilityOnTheServer(Lcom/obsatro/navui/taskkit/TaskContext;Ljava/util/List;)Lio/reactivex/Maybe;",
                        1);
            }

            @Override
            public Object invoke(Object p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                return (Maybe) MapAvailabilityKt.checkAvailabilityOnTheServer((TaskContext) receiver, (List<? extends Product>) p1);
            }
        }
        // A failure from either the query or the availability check ends the Maybe with that
        // error.
        Maybe<List<Product>> suggestedMaps = new io.reactivex.internal.operators.single.SingleCreate(new MapInfoQuerySource(taskContext, currentLocation)).filter(new NotEmptyTester(NotEmptyPredicate.instance)).flatMap(new FunctionMapper(new CheckAvailabilityReference(taskContext)));
        Intrinsics.checkNotNullExpressionValue(suggestedMaps, "MapInfoQueryObservables\n\u2026kAvailabilityOnTheServer)");
        return suggestedMaps;
    }

    /**
     * Yields a GeoPoint, or completes empty when no position is known. The choice between the two
     * callables below is made once per subscription.
     */
    public static final Maybe<GeoPoint> maybeCurrentPositionApproximate(TaskContext taskContext, final NavigationHost navigationHost) {
        Intrinsics.checkNotNullParameter(taskContext, "$this$maybeCurrentPositionApproximate");
        Intrinsics.checkNotNullParameter(navigationHost, "systemContext");
        // Used when the task context is not ready. Returning null makes Maybe.fromCallable
        // complete empty rather than emit.
        Maybe approximateMaybe = new MaybeFromCallable(new Callable<GeoPoint>() {
            @Override
            public GeoPoint call() {
                int observableId = SystemApproximateLocationObservable.startValue;
                ModelProvider modelProvider = navigationHost;
                Intrinsics.checkNotNullParameter(modelProvider, "systemContext");
                ModelHolder observable = (SystemApproximateLocationObservable) modelProvider.getComponent(SystemApproximateLocationObservable.class);
                GeoPoint lastLocation;
                if (observable != null) {
                    lastLocation = (GeoPoint) observable.getModel().getObject(SystemApproximateLocationObservable.ApproximateLocationAttribute.LAST_LOCATION);
                    // The stored value is read before refresh is called, so this call returns what
                    // was held beforehand.
                    observable.refresh();
                } else {
                    lastLocation = null;
                }
                Result2 lastLocationTry = Result2.ofNullable(lastLocation);
                Intrinsics.checkNotNullExpressionValue(lastLocationTry, "Try.ofNullable(lastLocation)");
                return (GeoPoint) lastLocationTry.orNull();
            }
        });
        Intrinsics.checkNotNullExpressionValue(approximateMaybe, "Maybe.fromCallable {\n   \u2026stemContext).orNull\n    }");
        // Creates a CurrentPositionTask on each run and releases it right after reading, before
        // any fallback work.
        Maybe positionMaybe = new MaybeFromCallable(new Callable<GeoPoint>() {
            @Override
            public GeoPoint call() {
                MscContext task = taskContext.newTask(CurrentPositionTask.class);
                Intrinsics.checkNotNullExpressionValue(task, "newTask(CurrentPositionTask::class.java)");
                CurrentPositionTask currentPositionTask = (CurrentPositionTask) task;
                RouteStatus positionData = currentPositionTask.getPositionData();
                GeoPoint geoPoint = positionData;
                currentPositionTask.release();
                // Without a known position, fall back to the last approximate location.
                if (geoPoint == null || positionData.getTrafficMode() == TrafficDataMode.NO_POSITION) {
                    int observableId = SystemApproximateLocationObservable.startValue;
                    ModelProvider modelProvider = navigationHost;
                    Intrinsics.checkNotNullParameter(modelProvider, "systemContext");
                    ModelHolder observable = (SystemApproximateLocationObservable) modelProvider.getComponent(SystemApproximateLocationObservable.class);
                    GeoPoint lastLocation;
                    if (observable != null) {
                        lastLocation = (GeoPoint) observable.getModel().getObject(SystemApproximateLocationObservable.ApproximateLocationAttribute.LAST_LOCATION);
                        observable.refresh();
                    } else {
                        lastLocation = null;
                    }
                    Result2 lastLocationTry = Result2.ofNullable(lastLocation);
                    Intrinsics.checkNotNullExpressionValue(lastLocationTry, "Try.ofNullable(lastLocation)");
                    geoPoint = (GeoPoint) lastLocationTry.orNull();
                }
                return geoPoint;
            }
        });
        Intrinsics.checkNotNullExpressionValue(positionMaybe, "Maybe.fromCallable {\n   \u2026t).orNull\n        }\n    }");
        // firstElement takes only the first state, so later state changes do not switch the
        // source. If the state stream completes without a value, the result completes empty.
        Maybe result = TaskStateObservableKt.observeTaskContextState(taskContext).firstElement().flatMap(new Function() {
            @Override
            public Object apply(Object obj) {
                Boolean taskContextReady = (Boolean) obj;
                Intrinsics.checkNotNullParameter(taskContextReady, "it");
                // True picks the task position, which has its own approximate fallback, and false
                // reads only the approximate location. Both Maybes are lazy, so only the chosen
                // one runs.
                return taskContextReady.booleanValue() ? positionMaybe : approximateMaybe;
            }
        });
        Intrinsics.checkNotNullExpressionValue(result, "observeTaskContextState(\u2026stKnownPosition\n        }");
        return result;
    }
}
