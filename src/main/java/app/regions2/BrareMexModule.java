/*
 * Hands out map update task handles that all share one region update manager. The first getTask
 * for a type assignable to BrareMexTask builds the manager from the task context and its settings,
 * and later calls reuse it. shutdown runs the manager's execute, forgets the manager and clears
 * the tracked handles, so a getTask after shutdown builds a new one.
 */
package app.regions2;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.core.MapComponentException;
import app.core.MscContext;
import app.core.TaskContext;
import app.data.Maybe;
import app.features.FeatureToggles;
import app.mapupdate.BrareMexTaskImpl;
import app.mapupdate.RegionUpdateManager;
import app.mapupdate.UpdateMarker;
import app.task.TaskProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides the IQ map update task; all task handles share one region update manager, made on the
 * first request and released on shutdown.
 */
public class BrareMexModule implements TaskProvider {
    public final FeatureToggles features;
    public final TaskContext context;
    /** Handles given out and not yet released. */
    public final Set<UpdateMarker> brareMexTasks = new HashSet<>();
    public Maybe<RegionUpdateManager> manager = Maybe.NOTHING;

    public BrareMexModule(FeatureToggles features, TaskContext context) {
        this.features = features;
        this.context = context;
    }

    @Override
    public <T extends MscContext> T getTask(Class<T> taskClass) {
        // Any class assignable to BrareMexTask is served here, BrareMexTask included; every other
        // class throws below.
        if (BrareMexTask.class.isAssignableFrom(taskClass)) {
            if (!manager.isPresent()) {
                manager = Maybe.of(new RegionUpdateManager(context,
                        context.getServices().getSettings("com.obsatro.navui.settings"), context.getServices()));
            }
            // Each call returns a new handle that is given the Maybe object held at the time of
            // the call, not the field, so resetting the field in shutdown does not change what an
            // earlier handle was given.
            return (T) new BrareMexTaskImpl(this, manager);
        }
        throw new MapComponentException("task " + taskClass.getSimpleName() + " not available in this module");
    }

    @Override
    public boolean isEnabled() {
        return features.isFeatureEnabled(FeatureToggles.FeatureId.MAP_DATA);
    }

    @Override
    public void shutdown() {
        // The execute call only runs when a manager exists; the field is cleared afterwards so the
        // next request starts fresh.
        manager.peek(RegionUpdateManager::execute);
        manager = Maybe.NOTHING;
        brareMexTasks.clear();
    }
}
