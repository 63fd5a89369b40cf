/*
 * Keeps the home view's mute button in step with three boolean states and wires its click callback
 * into the home model. The constructor registers one MuteStateUpdater on all three holders and
 * adds the click callback under MUTE_BUTTON_CLICK_LISTENER. It then records a matching undo step
 * for each of the four registrations in a CompositeReleasable. The bindings are live from the end
 * of construction, and execute is the only teardown path, delegating to that composite.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.ModelWriter;
import app.model.StateHolder;
import app.util.Action;
import app.util.Releasable;
import app.util.CompositeReleasable;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

/**
 * Binds the mute button to the mute, alerts-only and alerts-active states and registers its click
 * callback.
 * Calling execute undoes every registration made in the constructor.
 */
public class MuteButtonController implements Action {
    /**
     * Holds the undo steps recorded in the constructor, and execute delegates to it.
     */
    @NonNull
    public final CompositeReleasable subscriptions = new CompositeReleasable();
    @NonNull
    public final ModelWriter<NavHomeView.HomeViewAttribute> homeModel;
    @NonNull
    public final StateHolder<Boolean> muteState;
    @NonNull
    public final StateHolder<Boolean> alertsOnlyState;
    @NonNull
    public final StateHolder<Boolean> alertsActiveState;
    /**
     * Stored so that MuteCallbackRemover can hand removeModelCallback the same callback instance
     * that the constructor added.
     */
    @NonNull
    public final Model.Callback2 modelCallback;

    public MuteButtonController(@NonNull final ModelWriter<NavHomeView.HomeViewAttribute> homeModel,
                         @NonNull final StateHolder<Boolean> muteState,
                         @NonNull final StateHolder<Boolean> alertsOnlyState,
                         @NonNull final StateHolder<Boolean> alertActiveState,
                         @NonNull final Model.Callback2 muteModelCallback) {
        this.homeModel = homeModel;
        this.muteState = muteState;
        this.alertsOnlyState = alertsOnlyState;
        this.alertsActiveState = alertActiveState;
        this.modelCallback = muteModelCallback;

        // One shared listener serves the three states, so a change to any of them refreshes the
        // whole button.
        final StateHolder.StateListener listener = new MuteStateUpdater(this);
        muteState.listeners.add(listener);
        alertsOnlyState.listeners.add(listener);
        alertActiveState.listeners.add(listener);
        homeModel.addModelCallback(NavHomeView.HomeViewAttribute.MUTE_BUTTON_CLICK_LISTENER, muteModelCallback);

        // Each registration above has a matching remover tracked here, so execute releases all
        // four.
        subscriptions.track(new StateListenerRemover(this, listener));
        // The mute and alerts-only removers are named classes, while alerts-active uses a lambda
        // that captures the same shared listener with the same effect.
        subscriptions.track(new ListenerRemover3(this, listener));
        subscriptions.track(() -> alertsActiveState.listeners.remove(listener));
        subscriptions.track(new MuteCallbackRemover(this));
    }

    @Override
    public void execute() {
        subscriptions.execute();
    }

    /**
     * Detaches the shared listener from alertsOnlyState, reading it through the owner. That field
     * is final, so it is the holder the listener was added to.
     */
    private static final class ListenerRemover3 implements Releasable {
        @NonNull
        private final MuteButtonController owner;
        @NonNull
        private final StateHolder.StateListener listener;

        ListenerRemover3(@NonNull final MuteButtonController owner, @NonNull final StateHolder.StateListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void execute() {
            owner.alertsOnlyState.listeners.remove(listener);
        }
    }

    /**
     * Undoes the constructor's addModelCallback by removing the stored modelCallback from
     * MUTE_BUTTON_CLICK_LISTENER on the owner's home model.
     */
    private static final class MuteCallbackRemover implements Action {
        @NonNull
        private final MuteButtonController owner;

        MuteCallbackRemover(@NonNull final MuteButtonController owner) {
            this.owner = owner;
        }

        @Override
        public void execute() {
            owner.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.MUTE_BUTTON_CLICK_LISTENER, owner.modelCallback);
        }
    }
}
