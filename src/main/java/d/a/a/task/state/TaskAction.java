package d.a.a.task.state;

/**
 * Describes the action to perform after executing a task.
 */
public enum TaskAction {

    /** Continue execution. */
    CONTINUE,

    /** Block execution. */
    BLOCK,

    /** Terminate execution. */
    TERMINATE

}
