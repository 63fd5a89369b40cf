/*
 * Forwards visibility changes of the MLG extension to a set of VisibilityListeners, always
 * reported as SYNTHETIC_VIEW changes. The constructor registers an anonymous
 * MlgVisibilityChangeListener with the MlgExtensionController. It also tracks, in a
 * CompositeReleasable, an action that unregisters that listener. execute() releases the
 * CompositeReleasable, which stops delivery. The static notifyJunctionViewChanged is shared with
 * JunctionsViewStateTask, which uses it to send a single listener the current state.
 */
package app.map.v2;

import com.obsatro.welnenix.map.extension.mlg.MlgVisibilityChangeListener;

import app.guidance.instruction.WelneNixMapper;
import app.map.overlay.MlgExtensionController;
import app.mapview.MapViewComponent;
import app.mapview.VisibilityCallbacks;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class JunctionsViewController implements VisibilityCallbacks, Action {
    public final MapViewComponent.MapThreadHandler junctionsViewState;
    public final MlgExtensionController mlgController;
    /**
     * A HashSet holds no duplicates, but its iteration order is unspecified, so listeners are not
     * notified in a fixed order.
     */
    public final Set<VisibilityCallbacks.VisibilityListener> visibilityListeners = new HashSet();
    /**
     * Holds the unregister action built in the constructor. Releasing it is the only teardown step
     * here.
     */
    public final CompositeReleasable visibilityNotifier = new CompositeReleasable();

    public JunctionsViewController(MlgExtensionController mlgExtensionController, MapViewComponent.MapThreadHandler state) {
        this.mlgController = mlgExtensionController;
        this.junctionsViewState = state;
        // Translates onMlgVisible to SHOWN and onMlgNotVisible to HIDDEN, then fans the state out
        // to every listener in the set.
        final MlgVisibilityChangeListener visibilityChangeListener = new MlgVisibilityChangeListener() {
            public final void notifyListeners(VisibilityCallbacks.VisibilityState visibilityState) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "notifyListeners(" + visibilityState + ")";
                }
                if (DebugFlags.DEBUG_UI) {
                    WelneNixMapper.assertClientThread();
                }
                // Iterates the live HashSet. A callback must not add or remove listeners, because
                // the iterator would then throw ConcurrentModificationException.
                for (VisibilityCallbacks.VisibilityListener notifyJunctionViewChanged : JunctionsViewController.this.visibilityListeners) {
                    JunctionsViewController.notifyJunctionViewChanged(notifyJunctionViewChanged, visibilityState);
                }
            }

            @Override
            public void onMlgNotVisible() {
                notifyListeners(VisibilityCallbacks.VisibilityState.HIDDEN);
            }

            @Override
            public void onMlgVisible() {
                notifyListeners(VisibilityCallbacks.VisibilityState.SHOWN);
            }
        };
        mlgExtensionController.registerVisibilityListener(visibilityChangeListener);
        // The release action captures the same listener instance that was registered, so it
        // removes exactly that one.
        this.visibilityNotifier.track(new Action() {
            @Override
            public void execute() {
                MlgExtensionController mlgExtensionController = JunctionsViewController.this.mlgController;
                MlgVisibilityChangeListener listener = visibilityChangeListener;
                Objects.requireNonNull(mlgExtensionController);
                if (DebugFlags.DEBUG_LOGGING) {
                    String message = "unregisterVisibilityChangeListener(" + listener + ")";
                }
                if (DebugFlags.DEBUG_UI) {
                    WelneNixMapper.assertClientThread();
                }
                MlgExtensionController.MlgListenerDispatcher mlgListenerDispatcher = mlgExtensionController.listenerDispatcher;
                // Clears callbacks queued for this listener on the dispatcher before dropping it
                // from the listener collection, so a queued visibility event is not delivered
                // after unregistering.
                mlgListenerDispatcher.callback.removeCallbacks(listener);
                mlgListenerDispatcher.listeners.remove(listener);
            }
        });
    }

    /**
     * Static so JunctionsViewStateTask can reuse it. The view type is always SYNTHETIC_VIEW,
     * whatever the caller.
     */
    public static void notifyJunctionViewChanged(VisibilityCallbacks.VisibilityListener visibilityListener, VisibilityCallbacks.VisibilityState visibilityState) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onJunctionViewChanged(" + visibilityListener + " , " + visibilityState + ")";
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        visibilityListener.onVisibilityChanged(VisibilityCallbacks.ViewType.SYNTHETIC_VIEW, visibilityState);
    }

    @Override
    public void execute() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // Unregisters the MLG listener. The visibilityListeners set itself is not cleared.
        this.visibilityNotifier.release();
    }
}
