package d.a.a.task.state;

/**
 *  Describes a class which is notified upon status changes of the object it observes.
 */
public interface TaskStatusListener {

    /**
     * Invoked upon receipt of a state change.
     *
     * @param status Current state of the observable.
     */
    public void onStatusChanged(TaskStatus status);

}
