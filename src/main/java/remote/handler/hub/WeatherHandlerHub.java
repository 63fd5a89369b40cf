/*
 * Hub serving one binding, SearchResultListener to WeatherFeedHandler. Its connection title
 * depends on the sign-on setting. Unlike the base hook, it posts onStarted to the owner right
 * after a load if every handler is running, without waiting for an onFinish callback.
 */
package remote.handler.hub;

import app.util.Action;
import app.tasks.TaskContext;
import app.task.listener.SearchResultListener;
import app.task.listener.TaskControl;
import app.resource.graph.ResourceRegistry;
import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

public class WeatherHandlerHub extends HandlerHub
{

    public WeatherHandlerHub(TaskControl.TaskControlCallback owner, TaskContext session)
    {
        // The same boolean setting CompositeHandlerHub reads picks the port when true and the user
        // otherwise; it defaults to false.
        super(session.system.getSettings("com.obsatro.navui.settings")
                        .getBoolean("com.obsatro.setting.feature.use.signontokens.for.live.services", false)
                                        ? session.system.getHostFormatter().getPort()
                                        : session.system.getHostFormatter().getUser(), owner,
                        session);
    }

    @Override
    public void onHandlersRegistered()
    {
        // Uses the same running check and shutdown guard as HandlerListener.onFinish, so a late
        // post is dropped after shutdown.
        if (this.isRunning()) {
            final Action callback = new RefreshCallback(this);
            TaskControl control = this.session.taskInterface;
            if (control != null) {
                control.post(new ShutdownGuardedTask(this, callback));
            }
        }
    }

    @Override
    public void register(ResourceRegistry registry)
    {
        registry.register(SearchResultListener.class, WeatherFeedHandler.class, new ResourceRegistry.Span(170, 1));
    }

}
