/*
 * Holds the sessions bound for one dispatcher: a blocking queue feeds a RequestWorker on a
 * dedicated thread, while an id-keyed map lets callers cancel sessions or attach and detach
 * listeners. Sessions that finish with an undelivered result are kept in timedSessions for up to a
 * minute so a late listener can still collect it. The map and the timed list are guarded by lock,
 * while the blocking queue is thread-safe by itself. The thread is created here but started by the
 * owner after setting running to true, and stop reverses that.
 */
package app.content.request;

import android.os.SystemClock;

import app.content.request.Session.SessionState;
import app.core.model.VoiceService.Callback2;
import app.request.error.StorageError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

// consider using an executor thread pool for task scheduling
public class RequestQueue<T extends Request2>
    // the generic type being constrained is the service itself
        implements RequestWorker.QueueOwner<T> {

    public final T dispatcher;
    public final BlockingQueue<Session<?, ?, T>> queue;
    public final Map<Long, Session<?, ?, T>> sessions;
    public final List<SessionEntry> timedSessions;
    public final Thread thread;
    public final AtomicBoolean running =  new AtomicBoolean(false);
    public final Object lock = new Object();

    public RequestQueue(String name, T dispatcher) {
        this.dispatcher = dispatcher;
        queue = new LinkedBlockingQueue<>();
        sessions = new HashMap<>();
        timedSessions = new LinkedList<>();
        // The worker shares the running flag and the queue with this object and calls back into it
        // through the owner reference.
        thread = new Thread(new RequestWorker<>(running, queue, this), name);
    }

    /**
     * A session can be added only from CREATED; any other state is marked REJECTED and throws. It
     * is put in the map before it enters the queue, so it can be cancelled or reached by id by the
     * time the worker can take it.
     */
    public void addSession(Session<?, ?, T> session) {
        if (!SessionState.CREATED.equals(session.getState())) {
            final String error = "Session [" + session.getId()
                    + "] was rejected because of invalid internal state during add";
            session.setState(SessionState.REJECTED);
            throw new IllegalStateException(error);
        }
        session.owner = dispatcher;
        session.setState(SessionState.QUEUED);
        synchronized (lock) {
            // Expired entries are dropped on every add as well, so stale results do not pile up
            // while no session completes.
            purgeExpired();
            sessions.put(session.getId(), session);
        }
        queue.add(session);
    }

    /**
     * Only sets the session's cancelled flag and reports whether the id was known; the worker then
     * skips execute if it has not started, and the completion task on the main thread moves the
     * session to CANCELLED and sends onCancel to its listeners.
     */
    public boolean cancelSession(long id) {
        synchronized (lock) {
            final Session<?, ?, T> session = sessions.get(id);
            if (session != null) {
                session.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * Callers must hold lock, since the map and the timed list change here without taking it. An
     * entry leaves after 60 seconds, or earlier once its result has reached a listener (resetState
     * makes hasResult false) or it was cancelled; an entry created at elapsed time 10,000 ms is
     * dropped by the first purge after 70,000 ms.
     */
    public void purgeExpired() {
        final Iterator<SessionEntry> timedIt = timedSessions.iterator();
        while (timedIt.hasNext()) {
            final SessionEntry entry = timedIt.next();
            // expire session if too old, cancelled or no longer holding an undelivered result
            final boolean expired = entry.hasExpired() || !entry.session.hasResult() || entry.session.isCancelled();
            if (expired) {
                sessions.remove(entry.session.getId());
                timedIt.remove();
            }
        }
    }

    /**
     * Called on the main thread from the worker's completion or rejection task. A session waiting
     * for delivery stays in the map and gains a timed entry; every other outcome leaves the map
     * immediately.
     */
    public void onSessionDone(Session<?, ?, T> session) {
        synchronized (lock) {
            // session is dead or waiting for delivery
            if (SessionState.WAITING_FOR_RESULT_DELIVERY.equals(session.getState())) {
                timedSessions.add(new SessionEntry(session));
            } else {
                sessions.remove(session.getId());
            }
            purgeExpired();
        }
    }

    public void stop() {
        // Only the call that flips running from true to false does the work, so repeated stops are
        // no-ops.
        if (running.compareAndSet(true, false)) {
            synchronized (lock) {
                for (Session<?, ?, T> session : sessions.values()) {
                    session.cancel();
                }
                timedSessions.clear();
                sessions.clear();
            }

            // Add dummy to notify queue
            queue.add(new ShutdownSession<T>());
            // The interrupt and the dummy session queued just before it both wake a worker blocked
            // in take; the dummy is in CREATED state, so the worker rejects it instead of running
            // it.
            thread.interrupt();
            try {
                // Waits at most one second; if the calling thread is interrupted meanwhile, its
                // interrupt flag is restored.
                thread.join(1000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Goes through Session.addListener, so a result already stored in the session is replayed to
     * the new listener on the main thread.
     */
    public boolean attachListener(long id, Callback2<?, ?> listener) {
        synchronized (lock) {
            final Session session = sessions.get(id);
            if (session != null) {
                session.addListener(listener);
                return true;
            }
            return false;
        }
    }

    /**
     * Takes the queue lock and then the session lock. The listener is removed only while the
     * session has not finished, yet the result is true whenever the id is known, whether or not
     * anything was removed.
     */
    public boolean detachListener(long id, Callback2<?, ?> listener) {
        synchronized (lock) {
            Session<?, ?, T> session = sessions.get(id);
            if (session != null) {
                synchronized (session.lock) {
                    if (!session.finished) {
                        session.listeners.remove(listener);
                    }
                }
                return true;
            }
            return false;
        }
    }

    public static class ShutdownSession<T extends Request2> extends Session<Void, StorageError, T> {

        @Override
        public void execute() { /* dummy */ }
    }

    public static class SessionEntry<T extends Request2> {
        public final Session<?, ?, T> session;
        /**
         * elapsedRealtime counts time since boot and is unaffected by wall-clock changes.
         */
        public final long createdAt = SystemClock.elapsedRealtime();

        public SessionEntry(Session<?, ?, T> session) {
            this.session = session;
        }

        /**
         * True once more than 60,000 ms have passed since the entry was created.
         */
        boolean hasExpired() {
            // late expiration is not an issue as clean up is done on new entries as well
            return SystemClock.elapsedRealtime() - createdAt > (60/*seconds*/ * 1000);
        }
    }
}
