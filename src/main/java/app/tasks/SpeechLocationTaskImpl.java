/*
 * Task that, at construction, obtains a NavigationEventListener and a LocationInfoManager from the
 * task registry, which must be a MapManagerCoordinator, and keeps them in final fields. onStart
 * does nothing. execute runs the pending callbacks through BaseTask, then clears tokens on its
 * listener set and empties it.
 */
package app.tasks;

import app.core.ListenerSet;
import app.core.MscContext;
import app.route.manager.LocationInfoManager;
import app.route.manager.NavigationEventListener;
import app.map.events.MapManagerCoordinator;

public class SpeechLocationTaskImpl extends BaseTask implements MscContext {

    public final ListenerSet<Object> listeners = new ListenerSet<>();
    public final NavigationEventListener speechService;
    public final LocationInfoManager locationStorage;

    public SpeechLocationTaskImpl(final TaskContext context) {
        super(context);
        speechService = ((MapManagerCoordinator) context.taskRegistry)
                .getManager(NavigationEventListener.class);
        locationStorage = ((MapManagerCoordinator) context.taskRegistry)
                .getManager(LocationInfoManager.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void execute() {
        super.execute();
        clearTokens(listeners);
        listeners.listeners.clear();
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.SpeechLocationTask";
    }
}
