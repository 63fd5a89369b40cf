package app.ferry.suggest;

import app.context.AppContext;
import app.core.TaskContext;
import app.data.DeferredValue;
import app.event.EventListener;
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
        DeferredValue eventListener = appContext.getTheme().get(EventListener.class);
        // Deferred so the RouteSelectionView lookup runs only when first needed and not while the
        // task is built.
        DeferredValue mapAppContext = DeferredValue.of(new MapAppContextProvider(appContext));
        // The final true marks this instance for the migration flow.
        return new MapManagementHookRx(appContext, navigationHost, taskContext, mapAppContext, eventListener, true);
    }
}
