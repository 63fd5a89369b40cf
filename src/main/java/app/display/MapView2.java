package app.display;

import android.util.DisplayMetrics;
import android.view.Surface;

import app.context.ObservableContext;
import app.model.ViewManipulator;

/**
 * A map view drawn onto a Surface, whose readiness and errors are reported through ViewListener.
 */
public interface MapView2 extends ObservableContext {

    interface ViewListener {

        void onReady();

        void onError();
    }

    /**
     * Initialize the map view.
     *
     * @param displayMetrics The {@link DisplayMetrics} of the display.
     * @param surface        The {@link Surface} to use.
     * @param configuration  The {@link RenderOptions} to use.
     * @param manipulator    The {@link ViewManipulator} to use.
     */
    void initialize(DisplayMetrics displayMetrics, Surface surface,
        RenderOptions configuration, ViewManipulator manipulator);

    /**
     * Add a {@link ViewListener} to this view.
     *
     * @param listener The listener.
     */
    void addListener(ViewListener listener);

    boolean isActive();

    boolean isPaused();

    void stop();

    /**
     * Remove a {@link ViewListener} from this view.
     *
     * @param listener The listener.
     */
    void removeListener(ViewListener listener);

    interface RenderOptions {
    }
}
