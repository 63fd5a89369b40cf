/*
 * Exposes restoring a stored place as an RxJava Single. Subscribing asks the storage task to
 * restore the location of the given MapPlace, then emits the loaded location's copy() or an error
 * that names the place. The one task passed to the constructor serves every subscription.
 */
package app.search3;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;
import app.geo.model.MapPlace;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class LocationStorageObservable<T> implements SingleOnSubscribe<Location2> {
    public final LocationStorageTask locationStorageTask;

    public final MapPlace place;

    /**
     * Restores the location of the place and emits it; the task is cancelled on disposal.
     */
    @Override
    public final void subscribe( final SingleEmitter<Location2> emitter) {
        locationStorageTask.restoreLocation(this.place, new LocationStorageTask.LocationLoadListener() {
            @Override
            public void onLocationLoaded(Location2 location) {
                 emitter.onSuccess(location.copy());
            }

            @Override
            public void onFailed() {
                 // If the subscriber is already gone, onError sends this error to RxJava's global
                 // error handler instead.
                 emitter.onError(new Throwable("Location couldn't be found for the place: " + place));
            }
        });
         // Disposing the subscriber releases the storage task.
         emitter.setCancellable(new io.reactivex.functions.Cancellable() {
            @Override
            public final void cancel() {
                // This also runs after onSuccess or onError, because the emitter disposes its
                // cancellable once it ends, so the task is released on every outcome.
                LocationStorageObservable.this.locationStorageTask.release();
            }
        });

    }

    public LocationStorageObservable(LocationStorageTask locationStorageTask, MapPlace place) {
        this.locationStorageTask = locationStorageTask;
        this.place = place;
    }
}
