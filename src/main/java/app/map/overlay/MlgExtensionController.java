/*
 * Creates the MLG extension on a map, first enabling its position marker through a style constant
 * override. One MlgListenerDispatcher is registered with the extension and fans each visibility
 * change out to the app's listeners, posting a task per listener through the map thread handler.
 * The stop action and the unregister action are both tracked in disposables, and execute runs
 * them. setRouteColor, isVisible and registerVisibilityListener all require the extension to still
 * be set, so they fail after release.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.InvalidUri;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.mlg.MlgExtension;
import com.obsatro.welnenix.map.extension.mlg.MlgRoutePropertiesController;
import com.obsatro.welnenix.map.extension.mlg.MlgVisibilityChangeListener;

import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapViewComponent;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.math.BigInteger;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Encapsulates the MultiLevelGraphicsExtension, with additional features for
 * listening to visibility changes.
 */
public class MlgExtensionController extends ExtensionController {

    public MlgExtension extension;
    public final MlgListenerDispatcher listenerDispatcher;

    public final CompositeReleasable disposables = new CompositeReleasable();

    public MlgExtensionController(Map map, MapViewComponent.MapThreadHandler callback) {
        super(map);

        try {
            // The style constant is set before the extension is created. Any of the three checked
            // style exceptions aborts construction as a RuntimeException.
            map.setStyleConstantOverride("mlg-show-position-marker", true);
        } catch (Map.InvalidConstant | Map.InvalidStyleDefinition | Map.NoStyleAvailable e) {
            throw new RuntimeException(e);
        }

        try {
            extension = MlgExtension.create(map, "mlgExtension");

            // A null result from create is treated as a failure rather than stored.
            Preconditions.requireNonNullWithMessage(extension,
                    "MlgExtensionController: Failed to create MlgExtensionController.");

            // The release action stops the extension and clears the field, so the null checks in
            // the public methods reject any later use.
            disposables.track(new Action()
            {

                @Override
                public void execute()
                {
                    extension.stop();
                    extension = null;
                }

            });

        } catch (InvalidExtensionId | Map.LayerNotFound | InvalidUri e) {
            throw new RuntimeException(e);
        }

        // A single dispatcher is registered with the extension. App listeners are added to its set
        // rather than to the extension directly.
        listenerDispatcher = new MlgListenerDispatcher(callback);
        extension.registerMlgVisibilityChangeListener(listenerDispatcher);
        disposables.track(new MlgDisposable(this));
    }


    @Override
    public void execute() {
        // Rejects execute once extension has been cleared.
        Preconditions.requireNonNullWithMessage(extension, "MlgExtensionController: MLG is released. release()");
        disposables.execute();
    }

    /**
     * Colours one route's MLG line; color is an ARGB int, as for the route extension. A route that
     * the MLG extension does not know has no MLG line, as MapLayerController.setRouteVisible reads it.
     */
    public void setRouteColor(long routeHandle, int color) {
        Preconditions.requireNonNullWithMessage(extension, "MlgExtension destroyed");
        // The long route handle is passed as a BigInteger key; a null result means the extension
        // has no line for that route.
        final MlgRoutePropertiesController properties = extension.getRouteProperties(BigInteger.valueOf(routeHandle));
        if (properties != null) {
            // Splits ARGB into a 24-bit RGB and a 0..1 alpha. For example, 0x80FF0000 gives rgb
            // 0xFF0000 and alpha 128/255 ≈ 0.502. The unsigned shift keeps alpha in 0..255 even
            // though the int is negative.
            properties.setColor(new Color(color & 0xFFFFFFL, (color >>> 24) / 255f));
        }
    }

    public boolean isVisible() {
        Preconditions.requireNonNullWithMessage(extension, "MlgExtension destroyed");
        return extension.isVisible();
    }

    public void registerVisibilityListener(final MlgVisibilityChangeListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "registerVisibilityChangeListener(" + listener + ")";
        }
        if (DebugFlags.DEBUG) {
            WelneNixMapper.assertClientThread();
        }
        Preconditions.requireNonNullWithMessage(extension,
                "MlgExtensionController: " +
                        "MLG is released. registerVisibilityChangeListener(...)");

        // The new listener is told the current state right away on the calling thread, before it
        // is added for later changes.
        if (extension.isVisible()) {
            listener.onMlgVisible();
        } else {
            listener.onMlgNotVisible();
        }
        // Later changes reach the listener only as tasks posted through the callback, not on the
        // caller's thread. Adding the same listener twice leaves one entry in the set, though it
        // still gets the immediate call again.
        listenerDispatcher.listeners.add(listener);
    }


    /**
     * Receives visibility callbacks from the extension, records an analytics event when
     * ActionStats logging is on, then posts one task per registered listener.
     */
    public static class MlgListenerDispatcher extends MlgVisibilityChangeListener {

        /**
         * A copy-on-write set, so registering while a dispatch loop is running does not disturb
         * that iteration.
         */
        public final Set<MlgVisibilityChangeListener> listeners = new CopyOnWriteArraySet<>();

        public final MapViewComponent.MapThreadHandler callback;

        public MlgListenerDispatcher(MapViewComponent.MapThreadHandler callback) {
            this.callback = callback;
        }

        @Override
        public void onMlgNotVisible() {
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MLG_NOT_VISIBLE);
            }
            for (MlgVisibilityChangeListener listener : listeners) {
                // Each listener gets its own task, and the listener is also passed as the second
                // argument to post.
                callback.post(new NotVisibleTask(listener), listener);
            }
        }

        @Override
        public void onMlgVisible() {
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MLG_VISIBLE);
            }
            for (MlgVisibilityChangeListener listener : listeners) {
                callback.post(new VisibleTask(listener), listener);
            }
        }

        public static class VisibleTask implements Runnable {

            public final MlgVisibilityChangeListener listener;

            public VisibleTask(MlgVisibilityChangeListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.onMlgVisible();
            }
        }

        public static class NotVisibleTask implements Runnable {

            public final MlgVisibilityChangeListener listener;

            public NotVisibleTask(MlgVisibilityChangeListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.onMlgNotVisible();
            }
        }
    }

}
