package d.a.a.task.state;

/**
 * Lifecycle events of the application, each with a short label.
 */
public enum AppLifecycleEvent {

    /** Application startup. */
    APPLICATION_START_UP("Startup"),

    /** Application is running. */
    APPLICATION_RUNNING("Running"),

    /** Application shutdown. */
    APPLICATION_SHUT_DOWN("Shutdown"),

    /** Base reset of the application. */
    APPLICATION_RESET_BASE("BaseReset"),

    /** Full reset of the application. */
    APPLICATION_RESET_FULL("FullReset"),

    /** Hard reset of the application. */
    APPLICATION_RESET_HARD("HardReset"),

    /** Reset of the local application repository. */
    APPLICATION_RESET_LOCAL_REPOSITORY("LocalRepositoryReset");

    /**
     * Short display label; values differ from the constant names, for example
     * APPLICATION_RESET_BASE carries "BaseReset".
     */
    public final String label;

    /**
     * Every constant must pass a label, since this is the only constructor.
     */
    AppLifecycleEvent(String label) {
        this.label = label;
    }

}
