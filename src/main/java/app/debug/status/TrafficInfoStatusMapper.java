/*
 * Maps each task-context availability flag to a stream. True gives a new TrafficInfoObservable
 * over the controller's taskKit, passed through TaskTransformer; false gives an empty stream that
 * completes at once. The controller uses it with switchMap, so each new flag drops the previous
 * stream.
 */
package app.debug.status;

import app.core.TaskContext;
import app.core.TaskTransformer;
import app.traffic.event.TrafficInfoObservable;
import app.traffic.event.TrafficServiceStatus;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableEmpty;

/**
 * Follows the traffic info status while the task context is available, otherwise emits nothing.
 */
public final class TrafficInfoStatusMapper<T, R> implements Function<Boolean, Observable<TrafficServiceStatus>> {
    public final TrafficServiceStatusController controller;

    public TrafficInfoStatusMapper(TrafficServiceStatusController trafficServiceStatusController) {
        this.controller = trafficServiceStatusController;
    }

    @Override
    public final Observable<TrafficServiceStatus> apply(Boolean available) {
        // A null flag throws NullPointerException on unboxing.
        if (available.booleanValue()) {
            TaskContext taskKit = this.controller.taskKit;
            // Each true builds a fresh stream, not shared between flags.
            Observable statuses = new ObservableCreate<>(new TrafficInfoObservable<>(taskKit)).compose(TaskTransformer.INSTANCE);
            return statuses;
        }
        Observable empty = ObservableEmpty.INSTANCE;
        return empty;
    }
}
