package app.context;

/**
 * The component state.
 */
public enum ComponentState {

    /**
     * Component is stopped or not allowed to run.
     */
    BLOCKED,

    RUNNING
}
