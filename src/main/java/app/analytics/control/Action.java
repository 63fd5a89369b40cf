package app.analytics.control;

/**
 * Callback that takes no arguments and returns nothing.
 */
public interface Action {

    void invoke();
}
