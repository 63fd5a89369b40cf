/*
 * Keeps an ordered list of task providers and serves task lookups from it. clear fills the list,
 * getService asks each enabled provider in turn, and shutdown stops them all and empties the list,
 * so lookups fail until clear runs again.
 */
package app.task;

import app.common.collections.CollectionUtils;
import app.core.MapComponentException;
import app.core.MscContext;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.horizon.VehicleHorizonTaskProvider;
import app.mapinfo.StubMapService;
import app.personalization.suggest.PersonalizationTaskFactory;
import app.regions2.BrareMexModule;
import app.search.hierarchical.HierarchicalTaskProvider;
import app.userprofile.UserProfileModule;

import java.util.ArrayList;
import java.util.List;

public class TaskManager extends StubMapService {
    public final FeatureToggles context;
    public final TaskContext taskKit;
    public final List<TaskProvider> tasks;

    public TaskManager(final FeatureToggles context, final TaskContext taskKit) {
        this.context = context;
        this.taskKit = taskKit;
        tasks = new ArrayList<>();
    }

    @Override
    public void clear() {
        // Each call appends these five providers in this order, which sets lookup priority.
        tasks.add(new HierarchicalTaskProvider(context, taskKit));
        tasks.add(new PersonalizationTaskFactory(context, taskKit));
        tasks.add(new BrareMexModule(context, taskKit));
        tasks.add(new VehicleHorizonTaskProvider(context));
        tasks.add(new UserProfileModule(context));
    }

    @Override
    public <T extends MscContext> T getService(Class<T> taskClass) {
        for (TaskProvider taskProvider : tasks) {
            if (taskProvider.isEnabled()) {
                try {
                    // The first enabled provider whose getTask returns, even with null, ends the
                    // search; a MapComponentException moves on to the next provider.
                    return taskProvider.getTask(taskClass);
                } catch (MapComponentException e) {
                    // suppress it and try to find task for the given class in the next service
                }
            }
        }

        throw new MapComponentException("task " + taskClass.getSimpleName() + " not found");
    }

    @Override
    public void shutdown() {
        // Each provider's shutdown is passed to CollectionUtils.forEach before the list is
        // emptied.
        CollectionUtils.forEach(tasks, TaskProvider::shutdown);
        tasks.clear();
    }
}
