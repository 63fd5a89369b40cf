/*
 * Runs the loop on a queue's dedicated thread: it blocks on the queue, executes each session, and
 * posts a task to the main looper that settles the session's final state and reports back to the
 * owning queue. Execution happens on the worker thread, while state settling and queue bookkeeping
 * happen on the main thread. The owner is cast to RequestQueue in every task, so it must be one.
 */
package app.content.request;

import android.os.Handler;
import android.os.Looper;

import app.util.DebugFlags;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import static app.content.request.Session.SessionState.CANCELLED;
import static app.content.request.Session.SessionState.FINISHED;
import static app.content.request.Session.SessionState.QUEUED;
import static app.content.request.Session.SessionState.REJECTED;
import static app.content.request.Session.SessionState.RUNNING;
import static app.content.request.Session.SessionState.WAITING_FOR_RESULT_DELIVERY;

public class RequestWorker<T extends Request2> implements Runnable {

    public final AtomicBoolean running;
    public final BlockingQueue<Session<?, ?, T>> queue;
    public final QueueOwner<T> owner;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestWorker(AtomicBoolean running, BlockingQueue<Session<?, ?, T>> queue, QueueOwner<T> owner) {
        this.running = running;
        this.queue = queue;
        this.owner = owner;
    }

    @Override
    public void run() {

        // Leaves the loop when RequestQueue.stop clears running or the thread is interrupted; an
        // interrupted take restores the flag, which ends the loop on the next check.
        while (running.get() && !Thread.currentThread().isInterrupted()) {
            Session<?, ?, T> session = null;
            try {
                // consume requests on queue
                session = queue.take();

                // Only QUEUED sessions run; any other state, such as the CREATED shutdown dummy,
                // is marked REJECTED and handed back so the queue drops it from its map.
                if (!QUEUED.equals(session.getState())) {
                    session.setState(REJECTED);
                    mainHandler.post(new DeliveryTask(session));
                    continue;
                }
                // skip execution of sessions that were cancelled while queued
                if (!session.isCancelled()) {
                    if (DebugFlags.DEBUG_UI) {
                        session.getClass().getSimpleName();
                    }
                    session.setState(RUNNING);
                    session.execute();
                }
                // Posted for executed and cancelled sessions alike; because execute runs on this
                // thread, any delivery task it posted before returning reaches the main looper
                // first.
                mainHandler.post(new CompletionTask(session));
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            } catch (Throwable t) {
                if (DebugFlags.DEBUG_SESSIONS) {
                    session.getId();
                }

                // Fail fast, retry not applicable
                if (session != null) {
                    // Removes the failed session from the queue's map on the main thread; a
                    // failure before any session was taken has nothing to remove.
                    mainHandler.post(new FailureTask(session));
                }

                // Rethrowing ends run and so the worker thread, after which sessions still in the
                // queue are never taken.
                throw new RuntimeException(t);
            }
        }
    }

    /**
     * Marker for the queue that owns this worker
     */
    public interface QueueOwner<T extends Request2> {
    }

    /**
     * Fail fast notifier on fatal error
     */
    public class FailureTask implements Runnable {
        public final Session<?, ?, T> session;

        public FailureTask(Session<?, ?, T> session) {
            this.session = session;
        }

        @Override
        public void run() {
            // Removes the failed session under the queue lock without changing its state or
            // notifying its listeners.
            final RequestQueue<T> queueOwner = (RequestQueue<T>) owner;
            synchronized (queueOwner.lock) {
                queueOwner.sessions.remove(session.getId());
                queueOwner.purgeExpired();
            }
        }
    }

    public class CompletionTask implements Runnable {
        public final Session<?, ?, T> session;

        public CompletionTask(Session<?, ?, T> session) {
            this.session = session;
        }

        /**
         * Runs on the main thread after any delivery task the session posted during execute. If
         * execute delivered a value and a listener was attached, SuccessTask already handed it
         * over and reset the result, so hasResult is false and the state becomes FINISHED; with no
         * listener the value was stored, hasResult is true and the state becomes
         * WAITING_FOR_RESULT_DELIVERY.
         */
        @Override
        public void run() {
            // client cancellation
            if (session.isCancelled()) {
                if (DebugFlags.DEBUG_UI) {
                    session.getId();
                    session.getClass().getSimpleName();
                }
                session.setState(CANCELLED);
                // Listeners learn of the cancellation only through this cleanup task, posted to
                // the session's own main-looper handler.
                Session.mainHandler.post(session.new CleanupTask());

                // value present?
            } else if (session.hasResult()) {
                if (DebugFlags.DEBUG_UI) {
                    session.getId();
                    session.getClass().getSimpleName();
                }
                // The queue keeps a session in this state for up to 60 seconds so a listener
                // attached by id can still receive the stored result.
                session.setState(WAITING_FOR_RESULT_DELIVERY);

                // nothing to deliver
            } else {
                if (DebugFlags.DEBUG_UI) {
                    session.getId();
                    session.getClass().getSimpleName();
                }
                session.setState(FINISHED);
            }

            // callback to the queue
            ((RequestQueue<T>) owner).onSessionDone(session);
        }
    }

    /**
     * Reports a rejected session back to the queue on the main thread
     */
    public class DeliveryTask implements Runnable {
        public final Session<?, ?, T> session;

        public DeliveryTask(Session<?, ?, T> session) {
            this.session = session;
        }

        /**
         * A REJECTED session is not waiting for delivery, so onSessionDone removes it from the map
         * without notifying its listeners.
         */
        @Override
        public void run() {
            ((RequestQueue<T>) owner).onSessionDone(session);
        }
    }
}
