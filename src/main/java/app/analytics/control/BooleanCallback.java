package app.analytics.control;

/**
 * Callback that receives a single boolean value.
 */
public interface BooleanCallback {

    void onValue(boolean value);
}
