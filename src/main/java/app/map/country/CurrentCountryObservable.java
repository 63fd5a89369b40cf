package app.map.country;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.util.CountryCodes.CountryCode;

import m0.a.h0.e.e.h;
import m0.a.r;
import m0.a.s;

import o0.v.c.k;

/**
 * Exposes {@link CurrentPositionTask.SnapshotListener} as a {@link s}
 * of {@link CountryCode}.
 */
public final class CurrentCountryObservable<T> implements s<CountryCode> {

    public final TaskContext taskKit;

    public final void a(r<CountryCode> emitter) {
        k.e(emitter, "emitter");
        // A new task is created for every subscriber, and each one is released by its own
        // canceller.
        MscContext service = this.taskKit.newTask(CurrentPositionTask.class);
        k.d(service, "newTask(T::class.java)");
        CurrentPositionTask task = (CurrentPositionTask) service;

        CurrentCountryListener listener = new CurrentCountryListener(emitter);
        // The listener is registered before the last position is read, so an update arriving in
        // between is still delivered.
        task.addSnapshotListener(listener);

        // The last known country is emitted at once, so a subscriber does not wait for the next
        // location update.
        TripStatus currentCountry = task.getLastPosition();
        k.d(currentCountry, "positionTask.currentCountry");
        CountryCode country = currentCountry.getSourceKind();
        ((h.a) emitter).n(country);
        ((h.a) emitter).g(new CurrentCountryCanceller(task, listener));
    }

    public CurrentCountryObservable(TaskContext taskKit) {
        super();
        this.taskKit = taskKit;
    }

}
