/*
 * Holds the running flag and host shared by every explanation. stopIfRunning acts only once per
 * run: it clears running and, when a host is set, asks it to show the next animation only if the
 * host model reports an animation still running and its view context is ready.
 */
package app.ui.messages;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileAnimatedExplanationView;
import com.obsatro.navui.viewkit.NavAnimatedExplanationView;

public abstract class ExplanationAnimator {

    public static interface ExplanationHost {

    }

    public boolean      running = false;

    public ExplanationHost host;

    /**
    * Stops the animation by triggering its end.
    */
    public void stopIfRunning() {
        if (running) {
            running = false;

            ExplanationHost host = this.host;
            if (host != null) {
                // The host is cast straight to this view type, so any host assigned here must be
                // one.
                MobileAnimatedExplanationView view = (MobileAnimatedExplanationView)host;
                Model<NavAnimatedExplanationView.ExplanationField> model = view.model;
                if (model != null
                        && model.getBoolean(NavAnimatedExplanationView.ExplanationField.ANIMATION_RUNNING_STATE)
                        && view.getViewContext().isReady()) {
                    view.showNextAnimation();
                }
            }
        }
    }

}
