/*
 * Creates a fresh CurrentPositionTask from the task context for each subscriber and registers a
 * CurrentCountryListener on it. It then emits the country of the task's last known position at
 * once, so subscribers get a value before any update arrives. Cancelling the subscription runs
 * CurrentCountryCanceller, which detaches the listener and releases the task.
 */
package app.map.country;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.util.CountryCodes.CountryCode;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes {@link CurrentPositionTask.SnapshotListener} as a {@link s}
 * of {@link CountryCode}.
 */
public final class CurrentCountryObservable<T> implements ObservableOnSubscribe<CountryCode> {

    public final TaskContext taskKit;

    public final void subscribe(ObservableEmitter<CountryCode> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Each subscribe call gets its own task; tasks are not shared between subscribers.
        MscContext service = this.taskKit.newTask(CurrentPositionTask.class);
        Intrinsics.checkNotNullExpressionValue(service, "newTask(T::class.java)");
        CurrentPositionTask task = (CurrentPositionTask) service;

        CurrentCountryListener listener = new CurrentCountryListener(emitter);
        // The listener is registered before the last position is read, so an update that arrives
        // in between is still delivered, possibly ahead of the initial value.
        task.addSnapshotListener(listener);

        TripStatus currentCountry = task.getLastPosition();
        // A null last position throws here.
        Intrinsics.checkNotNullExpressionValue(currentCountry, "positionTask.currentCountry");
        CountryCode country = currentCountry.getSourceKind();
        ((io.reactivex.ObservableEmitter) emitter).onNext(country);
        ((io.reactivex.ObservableEmitter) emitter).setCancellable(new CurrentCountryCanceller(task, listener));
    }

    public CurrentCountryObservable(TaskContext taskKit) {
        super();
        this.taskKit = taskKit;
    }

}
