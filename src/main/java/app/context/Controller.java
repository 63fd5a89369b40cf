package app.context;

/**
 * A controller. I can handle the state of a component.
 */
public interface Controller {

    /**
     * Start the component.
     */
    void start();

    /**
     * Stop the component.
     */
    void stop();

    /**
     * Get the state of the component.
     *
     * @return the state.
     */
    ComponentState getState();

    /**
     * Attach the state observer.
     */
    void addObserver(StateObserver stateObserver);

    /**
     * Remove the state observer.
     */
    void removeObserver(StateObserver stateObserver);
}
