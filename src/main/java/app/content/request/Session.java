/*
 * Models one unit of queued work whose outcome reaches its listeners on the main thread. Each
 * instance gets an id from a process-wide counter, moves through SessionState as queues and
 * workers set it, and can be flagged cancelled from any thread. Subclasses implement execute and
 * report through deliverValue, deliverError or pending data; the matching task runs on the main
 * looper and either hands the outcome to every listener and marks the session finished, or stores
 * it so addListener can replay it later. lock guards the state, the listeners and the stored
 * outcome.
 */
package app.content.request;

import android.os.Handler;
import android.os.Looper;

import app.common.collections.CollectionUtils;
import app.core.model.VoiceService.Callback2;
import app.core.model.VoiceService.Callback2.ErrorInfo;
import app.transfer.TransferListeners.ResultListener;
import app.transfer.TransferStates;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Session<T, ET extends Enum<ET>, CT extends Request2> implements Cancellable {
    /**
     * terminalStates ends isActive; finalStates leaves out CANCELLED because CleanupTask checks it
     * and is posted right after CompletionTask sets CANCELLED.
     */
    public static final EnumSet<SessionState> terminalStates = EnumSet
            .of(SessionState.REJECTED, SessionState.FINISHED, SessionState.CANCELLED);
    public static final EnumSet<SessionState> finalStates = EnumSet.of(SessionState.REJECTED, SessionState.FINISHED);
    public static final AtomicLong idCounter = new AtomicLong(0);

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CT owner;
    public SessionState state = SessionState.CREATED;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final Set<Callback2<T, ET>> listeners = new HashSet<>();
    public boolean finished = false;
    public boolean hasValue = false;
    public T value = null;
    public ErrorInfo<ET> error = null;
    public boolean waitingForData = false;
    public TransferStates pendingData = null;
    public final Object lock = new Object();
    public final long id;

    {
        // The instance initializer runs for every constructor, so each session, of any subclass,
        // takes the next id, starting at 1.
        id = idCounter.incrementAndGet();
    }

    public long getId() {
        return id;
    }

    public SessionState getState() {
        synchronized (lock) {
            return state;
        }
    }

    public void setState(SessionState state) {
        synchronized (lock) {
            this.state = state;
        }
    }

    /**
     * Also true while pending data waits for a ResultListener; the worker's completion task uses
     * this to choose between FINISHED and waiting for delivery.
     */
    public boolean hasResult() {
        synchronized (lock) {
            return hasValue || error != null || waitingForData;
        }
    }

    /**
     * Posts rather than calling listeners directly, so listeners run on the main thread after any
     * earlier posted tasks.
     */
    public void deliverValue(final T result) {
        mainHandler.post(new SuccessTask(result));
    }

    public void deliverError(ErrorInfo<ET> errorInfo) {
        mainHandler.post(new ErrorTask(errorInfo));
    }

    /**
     * False once terminal, cancelled or finished; the delivery tasks check it so an outcome
     * arriving after that is dropped. WAITING_FOR_RESULT_DELIVERY is not terminal, so a stored
     * result can still be delivered.
     */
    public boolean isActive() {
        synchronized (lock) {
            return !terminalStates.contains(state) && !cancelled.get() && !finished;
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Only sets the flag, at most once; the state change and onCancel callbacks come later from
     * the worker's completion and cleanup tasks.
     */
    public void cancel() {
        cancelled.compareAndSet(false, true);
    }

    /**
     * Clears the stored outcome so hasResult turns false, which lets the owning queue purge the
     * session's timed entry; finished and the listener set are left as they are.
     */
    public static void resetState(Session<?, ?, ?> session) {
        session.hasValue = false;
        session.value = null;
        session.error = null;
        session.waitingForData = false;
    }

    /**
     * A listener added after finished is dropped and never called. Otherwise a stored value wins
     * over a stored error, which wins over pending data, and the replay is posted to the main
     * thread, where the task finds this listener in the set.
     */
    public void addListener(final Callback2<T, ET> listener) {
        // add the listener
        synchronized (lock) {
            if (finished) {
                // earlier deliverValue or deliverError already
                return;
            }

            listeners.add(listener);

            // deliver previously queued value or error
            if (hasValue) {
                deliverValue(this.value);
            } else if (error != null) {
                deliverError(error);
            } else if (waitingForData) {
                mainHandler.post(new PendingDataTask(pendingData));
            }
        }
    }

    public abstract void execute();

    public enum SessionState {
        CREATED, QUEUED, RUNNING,
        WAITING_FOR_RESULT_DELIVERY,
        FINISHED, CANCELLED, REJECTED
    }

    public class PendingDataTask implements Runnable {
        public final TransferStates data;

        public PendingDataTask(TransferStates data) {
            this.data = data;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            synchronized (lock) {
                if (!isActive()) {
                    return;
                }
                // publish data result to listeners
                final List<ResultListener> listeners = CollectionUtils.filterMap(Session.this.listeners,
                        listener -> listener instanceof ResultListener,
                        listener -> (ResultListener) listener);
                // Pending data goes only to listeners that are ResultListener instances and does
                // not finish the session; with none of those attached, the data is kept for
                // addListener to replay.
                if (!listeners.isEmpty()) {
                    for (final ResultListener listener : listeners) {
                        listener.onResult(data);
                    }
                    waitingForData = false;
                    pendingData = null;
                } else {
                    waitingForData = true;
                    pendingData = data;
                }
            }
        }
    }

    public class CleanupTask implements Runnable {
        public void run() {
            synchronized (lock) {
                // Does nothing for REJECTED or FINISHED sessions. Listeners each get onCancel once
                // and the session becomes finished; with no listeners nothing changes and finished
                // stays false.
                if (finalStates.contains(state)) {
                    return;
                }

                if (!finished && !listeners.isEmpty()) {
                    for (Callback2<T, ET> listener : listeners) {
                        listener.onCancel();
                    }
                    listeners.clear();
                    finished = true;
                    resetState(Session.this);
                }
            }
        }
    }

    public class SuccessTask implements Runnable {
        public final Object value;

        public SuccessTask(Object value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            synchronized (lock) {
                if (!isActive()) {
                    return;
                }
                // With listeners, each gets onDone and the session is finished and emptied; with
                // none, the value is stored and any stored error and pending-data flag are
                // cleared, so the latest outcome is what addListener replays.
                if (!listeners.isEmpty()) {
                    for (Callback2<?, ?> listener : listeners) {
                        ((Callback2) listener).onDone(value);
                    }
                    listeners.clear();
                    finished = true;
                    resetState(Session.this);
                } else {
                    hasValue = true;
                    Session.this.value = (T) value;
                    error = null;
                    waitingForData = false;
                }
            }
        }
    }

    public class ErrorTask implements Runnable {
        public final ErrorInfo<ET> error;

        public ErrorTask(ErrorInfo<ET> error) {
            this.error = error;
        }

        @Override
        public void run() {
            synchronized (lock) {
                if (!isActive()) {
                    return;
                }
                // Mirrors SuccessTask: listeners get onError2 and the session finishes, or the
                // error is stored while any stored value and the pending-data flag are cleared.
                if (!listeners.isEmpty()) {
                    for (Callback2<T, ET> listener : listeners) {
                        listener.onError2(error);
                    }

                    listeners.clear();
                    finished = true;
                    resetState(Session.this);
                } else {
                    Session.this.error = error;
                    Session.this.hasValue = false;
                    Session.this.value = null;
                    waitingForData = false;
                }
            }
        }
    }
}
