package app.context;

/**
 * The state observer.
 */
public interface StateObserver {

    /**
     * Called with the component's new state.
     */
    void onStateChanged(ComponentState state);
}
