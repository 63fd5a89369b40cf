/*
 * Supplies a startup task that asks the VoiceService kit to delete all its stored entries, and
 * continues the chain from the completion callback.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;
import app.context.AppContext;
import d.a.a.task.state.Task;
import d.a.a.task.state.CancelableTask;
import app.core.model.VoiceService;
import app.request.error.StorageError;

/** Clears all the skipped updates config */
public class ResetSkippedUpdatesHookProvider extends BaseHook {

    public ResetSkippedUpdatesHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new ResetSkippedUpdatesHook(appContext);
    }

    public static final class ResetSkippedUpdatesHook extends HookBase implements CancelableTask {

        private static final long RUNNING_TIME = 20L;
        public final VoiceService updateService;
        public final VoiceService.Callback2.SimpleCallback<Void, StorageError> updateListener;

        public ResetSkippedUpdatesHook(AppContext appContext) {
            // Only onDone is overridden, so in this class the task advances only when the delete
            // reports a done result; nothing here continues it on any other callback.
            updateListener = new VoiceService.Callback2.SimpleCallback<Void, StorageError>() {
                @Override
                public void onDone(Void result) {
                    setState(TaskAction.CONTINUE);
                }
            };
            // The kit is fetched once, at construction, and reused by the posted task.
            updateService = appContext.getTheme().getKit(VoiceService.class);
        }

        @Override
        public void start() {
            handler.post(new ResetSkippedUpdatesTask());
        }

        @Override
        public long getElapsedMillis() {
            return RUNNING_TIME;
        }

        @Override
        public String getName() {
            return "ResetSkippedUpdatesHook";
        }

        public final class ResetSkippedUpdatesTask implements Runnable {

            @Override
            public void run() {
                // Runs on the handler thread. Completion arrives through updateListener, which
                // sets CONTINUE.
                updateService.deleteAll(updateListener);
            }
        }
    }
}
