/*
 * Supplies a startup task that resolves the RemoveAccount action by uri and runs it on the hook
 * handler with the hook as listener. The chain continues once the action completes.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;
import app.action2.ActionHost;
import android.net.Uri;

import com.obsatro.navui.appkit.action.ObservableAction;

import app.context.AppContext;
import d.a.a.task.state.Task;

/** Removes the account by running the RemoveAccount action */
public class RemoveAccountHookProvider extends BaseHook {

    public RemoveAccountHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new RemoveAccountHook(appContext);
    }

    /**
     * Implements only ObservableAction.Listener, not CancelableTask, and does not override
     * getElapsedMillis.
     */
    public static class RemoveAccountHook extends HookBase implements ObservableAction.Listener {

        public final AppContext appContext;

        public RemoveAccountHook(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void start() {
            handler.post(new RemoveAccountTask());
        }

        @Override
        public void onComplete(ActionHost action) {
            // Called by the action when it completes. This is the only point where the task
            // advances, whatever the action's outcome.
            setState(TaskAction.CONTINUE);
        }

        @Override
        public String getName() {
            return "RemoveAccountHook";
        }

        public class RemoveAccountTask implements Runnable {
            @Override
            public void run() {
                ObservableAction appResetAction = (ObservableAction) appContext.resolveItem(Uri.parse("action://RemoveAccount"));

                // The listener is attached before execute, so a completion that happens during
                // execute still reaches this hook.
                appResetAction.setListener(RemoveAccountHook.this);
                appResetAction.execute();
            }
        }
    }
}
