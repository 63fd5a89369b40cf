/*
 * Supplies turn-by-turn instruction models and reports whether guidance is active.
 * setLocaleComponent must run first: it stores the route context that getInstructionModel reads,
 * and it starts a MapStatusTracker. That tracker's two ComponentCallback instances set the active
 * flag through notifyListeners, which then tells every registered listener. isReady returns that
 * flag, and shutdown stops the tracker.
 */
package app.nav.guidance;

import android.content.Context;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.data.LazySupplier;
import app.navview.PaymentOptions;
import app.nav.guidance.route.GuidanceModel;
import app.navigation.instruction.InstructionSource;
import app.navigation.instruction.model.InstructionModel;
import app.settings.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/** Implementation of the [InstructionSource] interface for turn-by-turn navigation. */
public final class NavigationComponent implements InstructionSource {

    /**
     * Null until setLocaleComponent runs, and getInstructionModel dereferences it, so calling that
     * method earlier would fail.
     */
    public RouteContext globalComponents;

    /**
     * Written only by notifyListeners and read by isReady and addListener.
     */
    public boolean active;

    public MapStatusTracker taskStateListener;

    public final Context appContext;

    public final LazySupplier<PaymentOptions> navLaneGuidanceFactory;

    public final List<ObservableContext.ObservableContextListener> listeners;

    public NavigationComponent(Context applicationContext, LazySupplier<PaymentOptions> navLaneGuidanceFactory) {
        appContext = applicationContext;
        this.navLaneGuidanceFactory = navLaneGuidanceFactory;
        listeners = new ArrayList<>();
    }

    /** Stores the new state and tells every registered listener about it. */
    public static final void notifyListeners(NavigationComponent component, boolean active) {
        // The flag is set before any listener runs, so a listener that calls isReady already sees
        // the new state.
        component.active = active;
        for (ObservableContext.ObservableContextListener listener : component.listeners) {
            if (active) {
                listener.onActive();
                continue;
            }
            listener.onInactive();
        }
    }

    @Override
    public InstructionModel getInstructionModel() {

        Context context = appContext;

        TaskContext planner = globalComponents.getPlanner();

        PreferenceStore preferences = globalComponents.getMapProvider().getPreferences();

        LazySupplier<PaymentOptions> factory = navLaneGuidanceFactory;

        // Each call builds a new GuidanceModel from the planner and the map provider's
        // preferences.
        return new GuidanceModel(context, planner, preferences, factory);
    }

    @Override
    public void setLocaleComponent(RouteContext globalComponentManager) {
        globalComponents = globalComponentManager;
        // Index 0 becomes the active callback and index 1 the inactive one, matching the switch in
        // ComponentCallback.
        taskStateListener = new MapStatusTracker(globalComponentManager.getPlanner(),
                new ComponentCallback<>(0, this), new ComponentCallback<>(1, this));
        taskStateListener.start();
    }

    @Override
    public boolean isReady() {
        return active;
    }

    @Override
    public void shutdown() {
        // Stops the tracker created in setLocaleComponent; registered listeners stay in the list.
        this.taskStateListener.stop();
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(ObservableContext.ObservableContextListener listener) {
        // A new listener is told right away only when the component is already active. While
        // inactive, it gets no call until the next state change.
        listeners.add(listener);
        boolean isActive = active;
        if (isActive) {
            if (isActive) {
                listener.onActive();
            } else {
                listener.onInactive();
            }
        }
    }

    @Override
    public void setAppContext(AppContext context) {
        // A global context is never given an AppContext.
        ContextGuard.rejectAppContext(this, context);
    }
}
