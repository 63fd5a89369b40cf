package app.taskmaster;

import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

/**
 * Picks the ready task with the highest weight from its queues and submits it to the executor.
 */
public class TaskScheduler {

    /**
     * A boolean indicating to use daemon threads.
     */
    public boolean daemon = false;
    /**
     * Thread that selects tasks and submits them to the executor.
     */
    public final WorkerThread worker;
    /**
     * The object used to synchronize shared resources.
     */
    public final Object lock = new Object();
    /**
     * The registered task queues.
     */
    public final Vector<TaskQueue> queues = new Vector<TaskQueue>();
    /**
     * Every queue created here shares this listener, linking it back to this scheduler.
     */
    public final TaskQueue.QueueListener queueListener = new TaskQueueCallback(this);

    public ExecutorService executor;

    /**
     * The callback argument is not used.
     */
    public TaskScheduler(TaskQueueCallback callback) {
        // The worker is created but not started here; it reads daemon at construction, so set
        // daemon before.
        worker = new WorkerThread();
    }

    /**
     * Scheduler WorkerThread class to select and run tasks.
     */
    public class WorkerThread extends Thread {

        /**
         * Idle state constant.
         */
        public static final int IDLE = 0;

        /**
         * Object used to synchronize the worker thread.
         */
        public final Object monitor = new Object();

        /**
         * Boolean indicating the thread should stop.
         */
        public boolean stopped = false;

        /**
         * Boolean indicating the thread is waiting on the monitor.
         */
        public boolean waiting = false;
        /**
         * Wakes the thread if it is waiting.
         */
        public final void notifyWorker() {
            // Takes the monitor first, so it waits until the thread is in wait() or done selecting.
            synchronized (monitor) {
                monitor.notify();
            }
        }

        public WorkerThread() {
            setName("TaskmasterThread");
            setDaemon(daemon);
        }

        /**
         * The primary code of the thread.
         * <p/>
         * Continually submits tasks after waking up and returns to sleep once there is no task found.
         */
        @Override
        public void run() {
            while (!stopped) {
                try {
                    synchronized (monitor) {
                        // Selection runs under the monitor, so notifyWorker blocks until the
                        // thread waits or finishes selecting.
                        Task nextTask = nextTask(TaskScheduler.this);

                        // executes next task or put thread back to sleep
                        if (nextTask != null) {
                            // executor must be set before the worker starts, or this throws
                            // NullPointerException.
                            executor.submit(nextTask);
                        } else if (!stopped) {
                            waiting = true;
                            // Sleeps until a queue insert, resume or shutdown notifies it.
                            monitor.wait();
                            waiting = false;
                        }
                    }
                } catch (InterruptedException ie) {
                    // An interrupt shuts down the whole scheduler, including the executor.
                    shutdown();
                    return;
                }
            }
        }
    }

    /**
     * Polls the next task from the queue whose ready head task has the highest weight.
     */
    public static Task nextTask(TaskScheduler scheduler) {
        Objects.requireNonNull(scheduler);
        // One timestamp for all queues so weights are compared at the same moment.
        long currentTime = System.currentTimeMillis();

        // One above the minimum, so a task with weight Long.MIN_VALUE is never chosen.
        long maxPriority = Long.MIN_VALUE + 1;
        TaskQueue next = null;

        synchronized (scheduler.lock) {
            if (scheduler.queues == null || scheduler.queues.isEmpty()) {
                return null;
            }

            for (TaskQueue queue : scheduler.queues) {
                Task task;
                synchronized (queue.queueLock) {
                    TaskQueue.QueueNode<Task> head = queue.head;
                    task = head != null ? head.value : null;
                }
                if (task != null && task.getState() == 16) {
                    long priority = task.getWeight(currentTime);
                    // Strictly greater: on equal weights the earliest queue in the list wins.
                    if (priority > maxPriority) {
                        maxPriority = priority;
                        next = queue;
                    }
                }
            }

            // pollNext can still return null if the queue is paused or already has a current task.
            return next != null ? next.pollNext() : null;
        }
    }

    /**
     * Creates a new queue and registers it with this scheduler.
     */
    public TaskQueue createQueue(String name, int priority, boolean sticky) {
        synchronized (lock) {
            // The priority argument becomes the unused concurrentTasks parameter.
            TaskQueue queue = new TaskQueue(name, priority, sticky, queueListener);
            queues.add(queue);
            return queue;
        }
    }

    /**
     * Shutting down the scheduler thread in a safe manner.
     */
    public synchronized void shutdown() {
        if (worker != null) {
            // The flag stops the loop after the current pass; notify wakes a sleeping worker to
            // see it.
            worker.stopped = true;
            worker.notifyWorker();
        }

        if (executor != null) {
            executor.shutdown();
        }
    }
}
