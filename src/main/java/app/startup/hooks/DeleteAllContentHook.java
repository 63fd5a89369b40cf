/*
 * Startup task that deletes all content by running the delete-all-content action, and continues
 * once that action reports completion. start() posts the work to the handler. The posted runnable
 * resolves the action from its uri, makes this hook the listener and executes it.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;
import android.net.Uri;

import com.obsatro.navui.appkit.action.DeleteAllContentAction;
import com.obsatro.navui.appkit.action.ObservableAction;

import app.context.AppContext;
import kotlin.jvm.internal.Intrinsics;
import d.a.a.task.state.CancelableTask;
import app.action2.ActionHost;

public final class DeleteAllContentHook extends BaseHook.HookBase implements ObservableAction.Listener, CancelableTask {
    public final AppContext appContext;

    public DeleteAllContentHook(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
    }

    @Override
    public void start() {
        handler.post(new DeleteAllContentTask());
    }

    @Override
    public void onComplete(ActionHost action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // This is the only place the task advances. The completed action itself is not inspected.
        setState(TaskAction.CONTINUE);
    }

    @Override
    public long getElapsedMillis() {
        return RUNNING_TIME;
    }

    private static final long RUNNING_TIME = 20L;

    public final class DeleteAllContentTask implements Runnable {
        @Override
        public void run() {
            Uri uri = DeleteAllContentAction.uri;
            ObservableAction action =
                    (ObservableAction) appContext.resolveItem(uri);
            // The listener is set before execute, so a completion that happens during execute is
            // still delivered.
            action.setListener(DeleteAllContentHook.this);
            action.execute();
        }
    }

    @Override
    public String getName() {
        return "DeleteAllContentHook";
    }
}
