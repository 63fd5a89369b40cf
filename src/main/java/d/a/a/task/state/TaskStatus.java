package d.a.a.task.state;

/**
 * States that can occur during an operation.
 */
public enum TaskStatus {

    /** The operation has not completed yet. */
    PENDING,

    /** The operation completed. */
    COMPLETED,

    /** The operation was terminated. */
    TERMINATED

}
