package app.kit;

import app.core.TaskContext;
import app.data.ValueConsumer;

/**
 * Releases the menu's route services when the task context stops; the route proposal notifier is
 * kept for the next start.
 */
public final class StopFlagCallback implements ValueConsumer<TaskContext> {
    public final MenuComponent menu;

    public StopFlagCallback(MenuComponent menu) {
        this.menu = menu;
    }

    @Override
    public final void accept(TaskContext taskContext) {
        menu.releaseRouteServices(false);
    }
}
