/*
 * Bridges StateListener callbacks to an Rx emitter. onSuccess emits true, onFailure emits false
 * whatever the reason, and map-state changes emit nothing. observeTaskContextState creates one per
 * subscription.
 */
package app.core;

import io.reactivex.ObservableEmitter;

public final class TaskStateListener implements TaskContext.StateListener {
    public final ObservableEmitter $emitter;

    public TaskStateListener(ObservableEmitter emitter) {
        this.$emitter = emitter;
    }

    @Override
    public void onSuccess() {
        this.$emitter.onNext(Boolean.TRUE);
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
    }

    @Override
    public void onFailure(Boolean isRecoverable, TaskContext.StateListener.ConnectionLostReason reason) {
        this.$emitter.onNext(Boolean.FALSE);
    }
}
