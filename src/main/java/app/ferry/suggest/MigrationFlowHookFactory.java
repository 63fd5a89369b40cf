package app.ferry.suggest;

import app.context.AppContext;
import app.core.TaskContext;
import app.data.Result2;
import app.event.EventListener;
import app.regions.RouteSelectionView;
import app.settings.NavigationHost;
import app.startup.hooks.BaseHook;
import d.a.a.task.state.Task;

public class MigrationFlowHookFactory extends BaseHook {
    public MigrationFlowHookFactory(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        AppContext appContext = this.appContext;
        NavigationHost navigationHost = appContext.getSystemPort();
        TaskContext taskContext = appContext.getStorage();
        Result2<EventListener> eventListener = appContext.getTheme().getKitAsync(EventListener.class);
        // The RouteSelectionView lookup runs as the task is built; without a registered one the
        // result is empty and the hook skips the ferry suggestions.
        Result2<RouteSelectionView> mapAppContext = Result2.fromSupplier(new MapAppContextProvider(appContext));
        // The final true marks this instance for the migration flow.
        return new MapManagementHookRx(appContext, navigationHost, taskContext, mapAppContext, eventListener, true);
    }
}
