/*
 * Runs image-generation tasks one at a time on a background executor and holds the shared
 * generator state they use. Each Task runs under the manager's lock only while running is true,
 * and records the thread it runs on as the worker thread. runOrSubmit uses that record to run a
 * task inline when called from inside another task, avoiding a queued task that would wait for the
 * current one. stop clears the running flag, shuts the executor down and releases and removes all
 * generators.
 */
package app.image.generator.task;

import app.contact.icon.ImageGenerator;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public class ImageGeneratorManager extends ImageGeneratorBase {
    public ExecutorService executor;
    public Thread workerThread;
    /**
     * While false, runOrSubmit drops tasks and Task.run skips execute.
     */
    public boolean running;

    public ImageGeneratorManager() {
        super();
        this.running = false;
    }

    public synchronized void stop() {
        this.running = false;
        // shutdownNow interrupts a running task; the executor is set to null, so runOrSubmit
        // relies on running being false to avoid using it.
        this.executor.shutdownNow();
        this.executor = null;
        Iterator<ImageGenerator> iterator = this.generators.iterator();
        while (iterator.hasNext()) {
            iterator.next().release();
        }

        this.generators.clear();
    }

    // Runs the task directly when already on the worker thread, otherwise queues it
    public final synchronized void runOrSubmit(Task task) {
        if (!this.running) {
            return;
        }
        // workerThread is only set while a Task executes, so this is true only for calls made from
        // within a task.
        if (Thread.currentThread() == this.workerThread) {
            task.run();
        } else {
            this.executor.submit(task);
        }
    }

    public static class WorkerThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageGeneratorManager");
            // Priority 4 is one below Thread.NORM_PRIORITY (5), so the worker yields to normal
            // threads.
            thread.setPriority(4);
            return thread;
        }
    }

    public abstract class Task implements Runnable {
        @Override
        public void run() {
            // Holding the manager lock during execute serializes tasks with each other, with stop
            // and with runOrSubmit.
            synchronized (ImageGeneratorManager.this) {
                ImageGeneratorManager manager = ImageGeneratorManager.this;
                if (manager.running) {
                    manager.workerThread = Thread.currentThread();
                    this.execute();
                    ImageGeneratorManager.this.workerThread = null;
                }
            }
        }

        public abstract void execute();
    }
}
