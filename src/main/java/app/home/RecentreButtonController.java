/*
 * Drives the home view's recentre button from the map mode and navigation mode states and
 * registers its click callback. The constructor builds one RecentreButtonUpdater bound to this
 * controller and both holders, then adds it to each holder. It also adds the click callback under
 * RECENTRE_BUTTON_CLICK_LISTENER and tracks three removers, which execute later runs through the
 * composite. isRecentreVisible states the visibility rule: free map mode combined with an
 * interactive navigation mode.
 */
package app.home;

import androidx.annotation.NonNull;
import app.mapview.MapController;
import app.model.StateHolder;
import app.navview.NavigationMode;
import app.util.Action;
import app.util.CompositeReleasable;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

public class RecentreButtonController implements Action {
    @NonNull
    public final CompositeReleasable subscriptions = new CompositeReleasable();
    @NonNull
    public final Model<NavHomeView.HomeViewAttribute> homeModel;
    @NonNull
    public final StateHolder<MapController.MapMode> routeState;
    @NonNull
    public final StateHolder<NavigationMode> screenModeState;
    /**
     * Kept because removal at release time must pass the same callback instance that was added.
     */
    @NonNull
    public final Model.Callback2 modelCallback;

    public RecentreButtonController(@NonNull final Model<NavHomeView.HomeViewAttribute> homeModel,
                             @NonNull final StateHolder<MapController.MapMode> routeState,
                             @NonNull final StateHolder<NavigationMode> screenModeState,
                             @NonNull final Model.Callback2 modelCallback) {
        this.homeModel = homeModel;
        this.routeState = routeState;
        this.screenModeState = screenModeState;
        this.modelCallback = modelCallback;

        // A single listener instance is shared, so the removers below can detach exactly the
        // object that was added to each holder.
        final StateHolder.StateListener listener = new RecentreButtonUpdater(this, routeState, screenModeState);
        routeState.listeners.add(listener);
        screenModeState.listeners.add(listener);
        this.homeModel.addModelCallback(NavHomeView.HomeViewAttribute.RECENTRE_BUTTON_CLICK_LISTENER, this.modelCallback);

        // HomeObserverRemovalTask and CallbackRemover have identical bodies; the first is given
        // routeState and the second screenModeState, one remover per add above.
        subscriptions.track(new HomeObserverRemovalTask(routeState, listener));
        subscriptions.track(new CallbackRemover(screenModeState, listener));
        subscriptions.track(new RecentreCallbackRemovalTask(this));
    }

    @Override
    public void execute() {
        subscriptions.execute();
    }

    /**
     * Calling equals on the FREE constant makes a null routeState return false instead of
     * throwing. For example, FREE with an interactive mode gives true, while any other map mode
     * gives false whatever the screen mode.
     */
    public final boolean isRecentreVisible(MapController.MapMode routeState, final NavigationMode screenMode) {
        return MapController.MapMode.FREE.equals(routeState)
                && NavigationMode.isInteractive(screenMode);
    }

    private static final class HomeObserverRemovalTask implements Action {

        @NonNull
        private final StateHolder<?> source;
        @NonNull
        private final StateHolder.StateListener listener;

        HomeObserverRemovalTask(@NonNull final StateHolder<?> source, @NonNull final StateHolder.StateListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public void execute() {
            source.listeners.remove(listener);
        }
    }

    private static final class CallbackRemover implements Action {

        @NonNull
        private final StateHolder<?> source;
        @NonNull
        private final StateHolder.StateListener listener;

        CallbackRemover(@NonNull final StateHolder<?> source, @NonNull final StateHolder.StateListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public void execute() {
            source.listeners.remove(listener);
        }
    }

    /**
     * Removes modelCallback from RECENTRE_BUTTON_CLICK_LISTENER on the owner's home model, undoing
     * the constructor's addModelCallback.
     */
    private static final class RecentreCallbackRemovalTask implements Action {

        @NonNull
        private final RecentreButtonController owner;

        RecentreCallbackRemovalTask(@NonNull final RecentreButtonController owner) {
            this.owner = owner;
        }

        @Override
        public void execute() {
            owner.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.RECENTRE_BUTTON_CLICK_LISTENER, owner.modelCallback);
        }
    }
}
