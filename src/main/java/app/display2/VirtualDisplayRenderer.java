/*
 * Implements MapView2 by drawing onto a VirtualDisplayHolder's virtual display. initialize builds
 * the display, hands its Display to the MapViewListener controller and then notifies the
 * ViewListeners. stop resets the controller, releases the display and notifies the listeners
 * again, while shutdown only releases the display. Registering context-state listeners is not
 * supported and throws.
 */
package app.display2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.display.MapView2;
import app.map.listener.MapViewListener;
import app.model.ViewManipulator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link MapView2} implementation that renders to a virtual display.
 */
public class VirtualDisplayRenderer implements MapView2 {

    public final VirtualDisplayHolder displayHolder;
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop is running.
     */
    public final List<ViewListener> listeners = new CopyOnWriteArrayList<>();
    public final MapViewListener controller;

    public VirtualDisplayRenderer(Context context, final MapViewListener controller) {
        displayHolder = new VirtualDisplayHolder(context);
        this.controller = controller;
    }

    @Override
    public void addListener(ViewListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ViewListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isActive() {
        // True from initialize until release, since only those two set and clear displayContext.
        return displayHolder.displayContext != null;
    }

    @Override
    public boolean isPaused() {
        return displayHolder.displayContext != null;
    }

    @Override
    public void stop() {
        controller.reset();
        displayHolder.release();

        // Each ViewListener receives onReady only after the display has been released.
        for (ViewListener listener : listeners) {
            listener.onReady();
        }
    }

    @Override
    public void initialize(
        final DisplayMetrics metrics,
        final Surface surface,
        final RenderOptions callback,
        final ViewManipulator manipulator) {

        displayHolder.initialize(metrics, surface, callback);
        // virtualDisplay is non-null here because displayHolder.initialize has either just created
        // it or thrown.
        controller.onDisplayChanged(displayHolder.virtualDisplay.getDisplay(), manipulator);

        for (ViewListener listener : listeners) {
            listener.onError();
        }
    }

    @Override
    public boolean isReady() {
        // connected turns true only when the system's display-added event arrives, so this can be
        // false right after initialize.
        return displayHolder.connected;
    }

    @Override
    public void shutdown() {
        // Unlike stop, this leaves the controller untouched and notifies no listeners.
        displayHolder.release();
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener listener) {
        throw new UnsupportedOperationException("This context does not support context state listeners");
    }

    @Override
    public void addListener(ObservableContext.ObservableContextListener listener) {
        throw new UnsupportedOperationException("This context does not support context state listeners");
    }

    @Override
    public void setLocaleComponent(RouteContext context) {
        ContextGuard.rejectGlobalComponentManager(this, context);
    }

    @Override
    public void setAppContext(AppContext context) {

    }
}
