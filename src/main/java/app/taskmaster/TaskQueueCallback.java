package app.taskmaster;

/**
 * Links a queue back to its scheduler, so the queue can wake the scheduler's worker.
 */
public class TaskQueueCallback implements TaskQueue.QueueListener {
    public final TaskScheduler scheduler;

    public TaskQueueCallback(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

}
