/*
 * Hub that serves only SignOnListener through SignOnTokensHandler over a connection titled with
 * the host formatter's user; CompositeHandlerHub adds it only when the sign-on setting is enabled.
 */
package remote.handler.hub;

import app.tasks.TaskContext;
import app.task.listener.SignOnListener;
import app.task.listener.TaskControl;
import app.resource.graph.ResourceRegistry;
import com.obsatro.navui.sigtaskkit.reflection.handlers.SignOnTokensHandler;

public class SignOnHandlerHub extends HandlerHub
{

    public SignOnHandlerHub(TaskControl.TaskControlCallback owner, TaskContext session)
    {
        super(session.system.getHostFormatter().getUser(), owner, session);
    }

    @Override
    public void register(ResourceRegistry registry)
    {
        registry.register(SignOnListener.class, SignOnTokensHandler.class, new ResourceRegistry.Span(184, 0));
    }

}
