package app.geocode;

import app.core.GeoCoderException;
import app.core.TaskContext;

import io.reactivex.android.MainThreadDisposable;
import io.reactivex.Observer;

/**
 * An abstract observer which emits a {@link GeoCoderException} to its observer and disposes itself
 * in case the TaskContext went offline while it was subscribed.
 */
public abstract class OfflineAwareObserver extends MainThreadDisposable implements TaskContext.StateListener {
    public final TaskContext taskContext;
    public final Observer observer;

    public OfflineAwareObserver(Observer observer, TaskContext taskContext) {
        this.taskContext = taskContext;
        this.observer = observer;
    }

    @Override
    public void onSuccess() {
        // ignored
    }

    @Override
    public void onFailure(Boolean isRecoverable, TaskContext.StateListener.ConnectionLostReason reason) {
        // Reports the error only once: after disposal a later connection loss is ignored.
        if (!isDisposed()) {
            GeoCoderException ex = new GeoCoderException("Task context went offline while the observable was subscribed");
            Observer stream = observer;
            if (stream != null) {
                stream.onError(ex);
            }
            // Disposes itself after the error so the observer receives no further events.
            dispose();
        }
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
        // ignored
    }

}
