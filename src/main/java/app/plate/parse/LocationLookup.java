/*
 * Wraps the callback-based LocationInfoManager in a Single that resolves a coordinate to a
 * location. It also keeps a CompositeDisposable for subscriptions the caller hands over. The
 * manager is fetched once from the task context at construction.
 */
package app.plate.parse;

import app.core.GeoPoint;
import app.core.Location2;
import app.tasks.TaskContext;
import app.map.events.MapManagerCoordinator;
import app.route.manager.LocationInfoManager;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.List;

public final class LocationLookup {
    public final LocationInfoManager locationManager;
    public final CompositeDisposable disposables;

    /**
     * Collects subscriptions so they can be disposed together; this class only adds to the set and
     * never clears it.
     */
    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Lazy: no lookup happens until subscription, and every subscription issues its own
     * validateRoute call.
     */
    public final Single<Location2> locate(GeoPoint coordinate) {
        return new SingleCreate<>(new SingleOnSubscribe<Location2>() {
            @Override
            public final void subscribe(SingleEmitter<Location2> emitter) {
                LocationLookup.this.locationManager.validateRoute(coordinate, new LocationInfoManager.TrackListener() {
                    @Override
                    public final void onLocations(List<Location2> locationList) {
                        // Once the subscriber has disposed, a late callback emits nothing.
                        if (!emitter.isDisposed()) {
                            if (!locationList.isEmpty()) {
                                // Only the first returned location is emitted, via its copy(); any
                                // further entries are ignored.
                                emitter.onSuccess(locationList.get(0).copy());
                            } else {
                                // An empty result becomes an error that names the coordinate.
                                emitter.onError(new Throwable("Location couldn't be found for the coordinate: " + coordinate));
                            }
                        }
                    }
                });
            }
        });
    }

    public LocationLookup(TaskContext context) {
        // The task registry must be a MapManagerCoordinator; any other type throws
        // ClassCastException here.
        locationManager = ((MapManagerCoordinator) context.taskRegistry).getManager(LocationInfoManager.class);
        disposables = new CompositeDisposable();
    }
}
