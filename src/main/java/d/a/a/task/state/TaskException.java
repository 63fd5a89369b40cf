package d.a.a.task.state;

/**
 * Exceptions in task processing.
 */
public class TaskException extends Exception {

    /**
     * The message is kept as the exception detail text.
     */
    public TaskException(String errorText) {
        super(errorText);
    }

}
