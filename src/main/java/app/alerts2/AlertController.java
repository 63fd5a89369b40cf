package app.alerts2;

import app.context.ObservableContext;

/**
 * Reports whether an alert is active and tells listeners when alerts are shown or hidden.
 */
public interface AlertController extends ObservableContext {

    boolean isActive();

    /**
     * Adds an {@link AlertListener}
     *
     * @param listener the listener to add
     */
    void addListener(AlertListener listener);

    /**
     * Removes an {@link AlertListener}
     *
     * @param listener the listener to remove
     */
    void removeListener(AlertListener listener);

    /**
     * Callbacks for changes in alert visibility.
     */
    interface AlertListener {

        void onAlertShown();

        void onAlertHidden();
    }
}
