/*
 * Combines one or more handler hubs behind a single TaskControl: a default hub always, plus a
 * sign-on hub when a boolean setting is enabled. Lifecycle calls fan out to every hub in list
 * order, single lookups return the first hub's match, and readiness requires every hub to be
 * running. Each inner hub gets this object as its callback, so their start notifications pass
 * through onStarted here before reaching the owner.
 */
package remote.handler.hub;

import app.ui.search.AppUtilsKt;
import app.tasks.TaskContext;
import app.task.listener.BaseListener;
import app.task.listener.TaskControl;
import app.resource.graph.ResourceRegistry;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

public class CompositeHandlerHub implements TaskControl, TaskControl.TaskControlCallback
{
    public final TaskControl.TaskControlCallback    owner;
    /**
     * Set on the first relayed onStarted while all hubs run and never cleared, so the owner is
     * told at most once.
     */
    public boolean                                  started;
    /**
     * Index 0 is always the default hub, and post depends on that.
     */
    public final List<TaskControl>                  hubs = new ArrayList<TaskControl>();

    public CompositeHandlerHub(TaskControl.TaskControlCallback owner, TaskContext session)
    {
        this.owner = owner;
        this.hubs.add(new DefaultHandlerHub(this, session));
        // The setting defaults to false, which leaves only the default hub.
        if (session.system.getSettings("com.obsatro.navui.settings")
                        .getBoolean("com.obsatro.setting.feature.use.signontokens.for.live.services", false)) {
            this.hubs.add(new SignOnHandlerHub(this, session));
        }
    }

    @Override
    public void onStarted()
    {
        // Inner hubs report separately, so with two hubs the first report is ignored until both
        // are running.
        if (isRunning() && !started) {
            
        started = true;
        this.owner.onStarted();
        }
    }

    @Override
    public void start()
    {
        for (TaskControl hub : this.hubs) {
            hub.start();
        }
    }

    @Override
    public <T extends BaseListener> T getTask(Class<T> taskType)
    {
        T handler = null;
        // The first non-null match in list order wins, so the default hub shadows the sign-on hub
        // for a type both bind.
        for (TaskControl hub : this.hubs) {
            handler = hub.getTask(taskType);
            if (handler != null)
                return handler;
        }
        if (DebugFlags.DEBUG_HANDLER_LOOKUP) {
            taskType.getSimpleName();
        }
        return null;
    }

    @Override
    public <T extends BaseListener> Iterable<T> getTasks(Class<T> taskType)
    {
        List<T> handlers = new ArrayList<T>();
        for (TaskControl hub : this.hubs) {
            T handler = hub.getTask(taskType);
            if (handler != null)
                handlers.add(handler);
        }
        return handlers;
    }

    @Override
    public void stop()
    {
        for (TaskControl hub : this.hubs) {
            hub.stop();
        }
    }

    @Override
    public void onProgress(int progress)
    {
        this.owner.onProgress(progress);
    }

    @Override
    public void post(Runnable task)
    {
        // Posted work runs on the default hub's dispatcher executor.
        this.hubs.get(0).post(task);
    }

    @Override
    public boolean isRegistered(ResourceRegistry.Span span)
    {
        for (TaskControl hub : this.hubs) {
            if (hub.isRegistered(span))
                return true;
        }
        return false;
    }

    @Override
    public void register(ResourceRegistry registry)
    {
        for (TaskControl hub : this.hubs) {
            hub.register(registry);
        }
    }

    @Override
    public boolean isRunning()
    {
        return AppUtilsKt.all(this.hubs, ReadyPredicate.INSTANCE);
    }

    @Override
    public void shutdown()
    {
        for (TaskControl hub : this.hubs) {
            hub.shutdown();
        }
    }

}
