/*
 * Default provider for UpdatesQueueLifecycleController. It turns the map management task obtained
 * when the context is ready into a new MapUpdateController, whose constructor adds install,
 * download and refresh listeners to that task.
 */
package app.nornelix;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Creates the {@link MapUpdateController} for a map management task. */
public final class UpdatesQueueControllerFactory extends FunctionReferenceImpl implements Function1 {
    public static final UpdatesQueueControllerFactory INSTANCE = new UpdatesQueueControllerFactory();

    @Override
    public Object invoke(Object value) {
        MapManagementTask task = (MapManagementTask) value;
        return new MapUpdateController(task);
    }

    public UpdatesQueueControllerFactory() {
        super(1, MapUpdateController.class, "<init>",
                "<init>(Lcom/obsatro/navui/taskkit/mapmanagement/MapManagementTask;)V", 0);
    }
}
