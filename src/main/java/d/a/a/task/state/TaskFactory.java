package d.a.a.task.state;

import app.context.AppContext;
import app.context.RouteContext;

/**
 * Factory which creates a task group for a specific context.
 */
public interface TaskFactory {

    /**
     * Generates the task group for a specific context.
     *
     * @param route Route context.
     * @param context Application context.
     * @return The created task group.
     */
    TaskGroup create(RouteContext route, AppContext context);

}
