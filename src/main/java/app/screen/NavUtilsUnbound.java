package app.screen;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.TaskContext;
import app.core.TaskStateObservableKt;
import app.core.value.TripStatus;
import app.util.CountryCodes;

import io.reactivex.Observable;

/**
 * Helpers moved aside from NavUtils.
 */
public final class NavUtilsUnbound {

    private NavUtilsUnbound() {
    }

    /**
     * The country of the current position, followed as it changes. While the task context is not
     * available a single COUNTRY_UNKNOWN is emitted instead.
     */
    public static Observable<CountryCodes.CountryCode> observeCurrentCountry(final TaskContext taskContext) {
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
