package app.sdl.routing;

import app.context.AppContext;
import app.data.ValueConsumer;
import app.util.Action;

/**
 * Factory creating an {@link Action} from an {@link AppContext}.
 */
@FunctionalInterface
public interface SessionFactory
{
    /**
     * Creates an {@link Action} from the given {@link AppContext}.
     *
     * @param context the context to create the action from
     * @param statusConsumer consumer of {@link AppStatus} values
     */
    Action createSession(AppContext context, ValueConsumer<AppStatus> statusConsumer);
}
