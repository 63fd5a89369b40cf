/*
 * Used with NotifyMapStatusScreen's animated view and its model. Entering and exiting attach and
 * detach the listener through the shared control helpers. onReset does the one-shot work when the
 * animation ends, handing the parent screen to an UpdatePromptRunnable.
 */
package app.maps.ui;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavNotifyMapStatusChangedAnimatedView;

import app.screen.NavUtils;
import app.text.ControlHelpersKt;
import app.text.LifecycleListener;

/**
 * Listener that, once the animation has ended, posts an [UpdatePromptRunnable] after the
 * themed delay and stops listening for the animation end.
 */
public class MapStatusDismissListener implements LifecycleListener {

    public final Model model;

    public final NotifyMapStatusScreen parent;

    public final NavNotifyMapStatusChangedAnimatedView view;

    public MapStatusDismissListener(NotifyMapStatusScreen notifyMapStatusScreen, NavNotifyMapStatusChangedAnimatedView navNotifyMapStatusChangedAnimatedView, Model model) {
        this.parent = notifyMapStatusScreen;
        this.view = navNotifyMapStatusChangedAnimatedView;
        this.model = model;
    }

    @Override // app.text.LifecycleListener
    public void onEnter() {
        ControlHelpersKt.onAttach(this);
    }

    @Override // app.text.LifecycleListener
    public void onExit() {
        ControlHelpersKt.onDetach(this);
    }

    @Override // app.text.LifecycleListener
    public void onReset() {
        // The delay is read from a theme attribute on the view's context; if the theme does not
        // define it, 0 is used and the runnable is posted without delay.
        int delay = NavUtils.getAttrDataOrDefault(this.view.getView().getContext(), R.attr.navui_mapStatusChangedDismissScreenDelay, 0);
        this.view.getView().postDelayed(new UpdatePromptRunnable(this), delay);
        // Removing itself from ANIMATION_ENDED_LISTENER means one registration posts the runnable
        // at most once, even if the animation ends again.
        this.model.removeModelCallback(NavNotifyMapStatusChangedAnimatedView.NotifyMapStatusChangedAnimatedProperty.ANIMATION_ENDED_LISTENER, this);
    }
}
