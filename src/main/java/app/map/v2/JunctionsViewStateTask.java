/*
 * Runnable that gives one listener the current junction-view visibility. It reads isVisible() from
 * the controller's MLG extension and delivers SHOWN or HIDDEN through
 * JunctionsViewController.notifyJunctionViewChanged as a SYNTHETIC_VIEW change. With UI debug
 * checks on, it asserts it runs on the client thread.
 */
package app.map.v2;

import app.guidance.instruction.WelneNixMapper;
import app.map.overlay.MlgExtensionController;
import app.mapview.VisibilityCallbacks;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.Objects;

public class JunctionsViewStateTask implements Runnable {
    public final JunctionsViewController controller;
    public final VisibilityCallbacks.VisibilityListener listener;

    public JunctionsViewStateTask(JunctionsViewController junctionsViewController, VisibilityCallbacks.VisibilityListener visibilityListener) {
        this.controller = junctionsViewController;
        this.listener = visibilityListener;
    }

    @Override
    public void run() {
        VisibilityCallbacks.ViewType viewType = VisibilityCallbacks.ViewType.SYNTHETIC_VIEW;
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("addJunctionsViewListener(").append(this.listener).append(" , ").append(viewType).append(") post posted")
                    .toString();
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        VisibilityCallbacks.VisibilityListener visibilityListener = this.listener;
        JunctionsViewController junctionsViewController = this.controller;
        Objects.requireNonNull(junctionsViewController);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "getJunctionsViewState(" + viewType + ")";
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        MlgExtensionController mlgExtensionController = junctionsViewController.mlgController;
        // A released extension is null here. The check fails with this message instead of a bare
        // NullPointerException on isVisible().
        Preconditions.requireNonNullWithMessage(mlgExtensionController.extension, "MlgExtensionController: MLG is released. isVisible()");
        // isVisible() true gives SHOWN and false gives HIDDEN. Only this task's listener is told,
        // not the controller's whole set.
        JunctionsViewController.notifyJunctionViewChanged(visibilityListener, mlgExtensionController.extension.isVisible() ? VisibilityCallbacks.VisibilityState.SHOWN : VisibilityCallbacks.VisibilityState.HIDDEN);
    }
}
