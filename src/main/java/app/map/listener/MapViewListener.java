package app.map.listener;

import android.view.Display;
import android.view.MotionEvent;

import app.model.ViewManipulator;
import app.settings.NavigationHost;

/**
 * Callbacks of the map view.
 */
public interface MapViewListener extends NavigationHost {

    /**
     * Receives visibility callbacks of a view.
     */
    interface ViewCallback {

        /**
         * Called when the view has been shown.
         */
        void onShown();

        /**
         * Called when the view has been hidden.
         */
        void onHidden();

        /**
         * Called when the view has been dismissed.
         */
        void onDismissed();
    }

    /**
     * Called when the display has been changed.
     *
     * @param display display this view is being shown upon.
     * @param displayOrientation display orientation.
     */
    void onDisplayChanged(Display display, ViewManipulator displayOrientation);

    /**
     * Called on a touch event.
     *
     * @param event the motion event.
     */
    void onMapTouch(MotionEvent event);

    /**
     * Resets the view.
     */
    void reset();

    /**
     * Add a ViewCallback.
     *
     * @param viewCallback ViewCallback to add.
     */
    void addViewCallback(ViewCallback viewCallback);

    /**
     * Remove a ViewCallback.
     *
     * @param viewCallback ViewCallback to remove.
     */
    void removeViewCallback(ViewCallback viewCallback);
}
