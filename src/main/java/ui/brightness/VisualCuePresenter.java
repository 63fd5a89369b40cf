/*
 * Manages the container that shows visual cues and ties it to brightness changes. Calls follow the
 * order registerContainer, start, any number of setTransitionHost, stop, unregisterContainer.
 * Out-of-order register, unregister and start calls throw, while a repeated start or stop, or a
 * setTransitionHost before start, is ignored. destroy runs stop and then unregisters whatever
 * container is registered.
 */
package ui.brightness;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.transition.TransitionHost;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class VisualCuePresenter implements VisualCueView {
    public ViewGroup container;
    public boolean started;
    public final DynamicBrightnessController controller;

    public VisualCuePresenter(DynamicBrightnessController dynamicBrightnessController) {
        Intrinsics.checkNotNullParameter(dynamicBrightnessController, "dynamicBrightnessController");
        this.controller = dynamicBrightnessController;
    }

    @Override
    public void unregisterContainer(ViewGroup viewGroup) {
        boolean notStarted = false;
        Intrinsics.checkNotNullParameter(viewGroup, "visualCueContainer");
        boolean debugUi = DebugFlags.DEBUG_UI;
        // This also throws when nothing is registered, because a null container never equals the
        // given group.
        if (!Intrinsics.areEqual(this.container, viewGroup)) {
            String message = "Trying to unregister a visual cue container that wasn't registered";
            throw new IllegalStateException(message.toString());
        } else if (!this.started) {
            notStarted = true;
        }
        // A registered container cannot be removed while started; stop must run first.
        if (notStarted) {
            this.container = null;
        } else {
            String message = "Cannot unregister the visual cue container without stopping first";
            throw new IllegalStateException(message.toString());
        }
    }

    @Override
    public void setTransitionHost(TransitionHost host) {
        Intrinsics.checkNotNullParameter(host, "visualCue");
        // Ignored until started; when started the container is non-null, because start requires
        // one and unregister refuses while started.
        if (this.started) {
            ViewGroup viewGroup = this.container;
            Intrinsics.checkNotNull(viewGroup);
            // Each transition clears the container and adds one fresh FrameLayout, which the host
            // receives together with the controller as TransitionFactory and a ViewRemover for
            // that layout.
            viewGroup.removeAllViews();
            FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
            viewGroup.addView(frameLayout);
            host.runTransition(frameLayout, this.controller, new ViewRemover(viewGroup, frameLayout));
        }
    }

    @Override
    public void start() {
        if (this.container == null) {
            throw new IllegalStateException("Cannot start without a visual cue container".toString());
        } else if (!this.started) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            this.started = true;
            DynamicBrightnessController dynamicBrightnessController = this.controller;
            dynamicBrightnessController.enabled = true;
            // Enables brightness changes and tracks a BrightnessRestorer in the controller's
            // session channel; stop executes that channel before disabling.
            dynamicBrightnessController.sessionChannel.track(new BrightnessRestorer(dynamicBrightnessController));
        }
    }

    @Override
    public void stop() {
        if (this.started) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            this.controller.sessionChannel.execute();
            this.controller.enabled = false;
            ViewGroup viewGroup = this.container;
            Intrinsics.checkNotNull(viewGroup);
            viewGroup.removeAllViews();
            this.started = false;
        }
    }

    @Override
    public void registerContainer(ViewGroup viewGroup) {
        boolean noContainer = false;
        Intrinsics.checkNotNullParameter(viewGroup, "visualCueContainer");
        boolean debugUi = DebugFlags.DEBUG_UI;
        // Registering again throws, even for the same group; unregister it first.
        if (this.container == null) {
            noContainer = true;
        }
        if (noContainer) {
            this.container = viewGroup;
            return;
        }
        String message = "There is already a registered visual cue container";
        throw new IllegalStateException(message.toString());
    }

    @Override
    public void destroy() {
        // stop runs first, so the unregister that follows cannot fail on a started presenter.
        stop();
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            unregisterContainer(viewGroup);
        }
    }
}
