package app.reactive;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.TaskContext;
import app.core.TaskStateObservableKt;
import app.core.value.TripStatus;
import app.settings.SettingsStore;
import app.util.CountryCodes;

import io.reactivex.Observable;

/**
 * Observables over the app's settings stores and the current position's country.
 */
public final class RxExtensions {

    private RxExtensions() {
    }

    /**
     * Emits the integer value of key in store (when it is set) on subscription, then on every
     * change of the key, until the subscriber disposes.
     */
    public static Observable<Integer> observeInteger(final SettingsStore store, final String key) {
        return Observable.create(emitter -> {
            final SettingsStore.SettingChangeListener listener = (source, property) -> {
                if (source.contains(property)) {
                    emitter.onNext(source.getIntOrDefault(property, 0));
                }
            };
            store.addListener(listener, key);
            emitter.setCancellable(() -> store.removeListener(listener, key));
            if (store.contains(key)) {
                emitter.onNext(store.getIntOrDefault(key, 0));
            }
        });
    }

    /**
     * The country of the current position, followed as it changes. While the task context is not
     * available a single COUNTRY_UNKNOWN is emitted instead.
     */
    public static Observable<CountryCodes.CountryCode> observeCurrentCountry(TaskContext taskContext) {
        final Observable<CountryCodes.CountryCode> countries = Observable.create(emitter -> {
            final CurrentPositionTask positionTask = taskContext.getService(CurrentPositionTask.class);
            final CurrentPositionTask.SnapshotListener listener = snapshot -> {
                final CountryCodes.CountryCode country = snapshot.getSourceKind();
                emitter.onNext(country != null ? country : CountryCodes.CountryCode.COUNTRY_UNKNOWN);
            };
            // The last known position gives the first country, before any new snapshot arrives.
            final TripStatus last = positionTask.getLastPosition();
            if (last != null) {
                listener.onLocationReady(last);
            }
            positionTask.addSnapshotListener(listener);
            emitter.setCancellable(() -> {
                positionTask.removeSnapshotListener(listener);
                positionTask.release();
            });
        });
        return TaskStateObservableKt.observeTaskContextState(taskContext)
                .switchMap(active -> active
                        ? countries
                        : Observable.just(CountryCodes.CountryCode.COUNTRY_UNKNOWN))
                .distinctUntilChanged();
    }
}
