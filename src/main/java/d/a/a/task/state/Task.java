package d.a.a.task.state;

/**
 * Unit of work driven by a runner; the returned TaskAction decides whether execution continues,
 * blocks or terminates.
 */
public interface Task {

    /**
     * Starts execution of the task; it reports its state to the tracker.
     */
    void start(TaskObserver tracker);

    TaskAction getAction();

    /**
     * Cancel the task even while it is running.
     */
    public void cancel();

    /**
     * Gets a short name for the task.
     * @return The name of the task.
     */
    public String getName();

}
