/*
 * Lifecycle listener for the map-status view. Attach and detach are handed to shared helpers, and
 * a reset starts the tick image animation with the stored callbacks grouped as its animation
 * listener.
 */
package app.mapview.animation;

import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.sigmapviewkit.SigMapNotifyMapStatusChangedAnimatedView;

import app.text.ControlHelpersKt;
import app.text.LifecycleListener;

import java.util.Collection;

public class MapStatusCallback implements LifecycleListener {
    public final SigMapNotifyMapStatusChangedAnimatedView view;
    public final Collection callbacks;

    public MapStatusCallback(SigMapNotifyMapStatusChangedAnimatedView view, Collection callbacks) {
        this.view = view;
        this.callbacks = callbacks;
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
        SigMapNotifyMapStatusChangedAnimatedView view = this.view;
        // The group is registered before SHOW_ANIMATION is set, so it is already attached when the
        // animation flag turns true.
        SigMapNotifyMapStatusChangedAnimatedView.CallbackGroup callbackGroup = new SigMapNotifyMapStatusChangedAnimatedView.CallbackGroup(this.callbacks, null);
        view.tickImage.getModel().addModelCallback(NavAnimatedImage.AnimatedImageProperty.ANIMATION_LISTENER, callbackGroup);
        view.tickImage.getModel().putBoolean(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION, true);
    }
}
