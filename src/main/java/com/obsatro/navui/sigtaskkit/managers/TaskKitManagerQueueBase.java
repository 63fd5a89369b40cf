package com.obsatro.navui.sigtaskkit.managers;

import app.tasks.TaskContext;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent.ComponentStateListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Base class for managers that run queued tasks one at a time. The next task from the queue is only started
 * after {@link #drainQueue()} has been called.
 */
public abstract class TaskKitManagerQueueBase extends RouteManagerBase {
    public final Queue<Runnable> taskQueue = new LinkedList<Runnable>();
    public boolean running = false;
    public boolean active = true;
    public boolean halted = false;
    public final Object lock = new Object();
    public final List<Runnable> pendingTasks = new ArrayList<Runnable>();

    /**
     * @param kernel      the task context
     * @param eventSink the component state listener
     */
    public TaskKitManagerQueueBase(final TaskContext kernel,
            final ComponentStateListener eventSink) {
        super(kernel, eventSink);
    }

    /**
     * Enqueues the {@code task}.
     *
     * @param task the task
     */
    public void enqueue(final Runnable task) {
        synchronized (lock) {
            if (halted) {
                // While halted, a task is kept only when the state ordinal is 0, 1 or 5; in any
                // other state it is dropped silently.
                final int ordinal = state.ordinal();
                if (ordinal == 0 || ordinal == 1 || ordinal == 5) {
                    // keep the task until the queue is drained again
                    pendingTasks.add(task);
                }
                return;
            } else {
                // The task is queued even when inactive; it waits there until the running task
                // calls drainQueue.
                taskQueue.offer(task);
                if (!active) {
                    return;
                }
            }
        }
        // Called outside the lock so that the task it runs can call enqueue or drainQueue without
        // holding the lock.
        drainQueue();
    }

    /**
     * Takes the next task from the queue when no task is running and the queue is neither halted nor waiting.
     *
     * @return null if there is no runnable to execute
     */
    public final Runnable pollNext() {
        // The caller must hold lock, because this reads and changes the flags without
        // synchronizing itself.
        if (halted || running) {
            return null;
        }
        if (!active) {
            return null;
        }
        final Runnable nextTask = taskQueue.poll();
        if (nextTask != null) {
            running = true;
            // Clearing active means later enqueues only queue their task until drainQueue is
            // called again, so only one task runs at a time.
            active = false;
            return nextTask;
        }
        return null;
    }

    public boolean isHalted() {
        synchronized (lock) {
            return halted;
        }
    }

    /**
     * This method should be called when a task has finished its work. It moves the tasks kept while halted into
     * the queue and runs the next queued tasks that were received from the {@link #enqueue(Runnable)} method.
     */
    public void drainQueue() {
        Runnable task;
        synchronized (lock) {
            if (!pendingTasks.isEmpty()) {
                // Tasks kept while halted move to the queue even when the queue is still halted,
                // so a later drain can run them.
                taskQueue.addAll(pendingTasks);
                pendingTasks.clear();
            }
            if (halted) {
                return;
            }
            // Setting active before checking running lets an asynchronous task's callback release
            // the next task while its run() has already returned.
            active = true;
            if (running) {
                return;
            }
            task = pollNext();
        }
        while (task != null) {
            // Runs outside the lock; if the task completes asynchronously, pollNext returns null
            // because active is false, and the loop ends.
            task.run();
            synchronized (lock) {
                running = false;
                task = pollNext();
            }
        }
    }

    /**
     * Lifts a halt so that queued tasks can be executed again. Named apart from the component's
     * resume(), which restarts the manager through onStart.
     */
    public void resume2() {
        synchronized (lock) {
            if (halted) {
                halted = false;
                // Clears running too, because a task interrupted by halt may never call
                // drainQueue.
                running = false;
                active = true;
            }
        }
    }

    /**
     * This method will prohibit any queued task from being executed and drops
     * the tasks that are queued.
     */
    public void halt() {
        synchronized (lock) {
            if (!halted) {
                halted = true;
                active = false;
                // drop all queued tasks.
                taskQueue.clear();
            }
        }
    }
}
