/*
 * Supplies a startup task that wipes the app's user data through ActivityManager. The task does
 * the wipe in a runnable posted to the hook handler and reports a fixed expected running time of
 * 20.
 */
package app.startup.hooks;

import android.app.ActivityManager;
import android.content.Context;

import app.context.AppContext;
import d.a.a.task.state.Task;
import d.a.a.task.state.CancelableTask;

/** Clears application data and kills the app */
public class ClearAppDataHookProvider extends BaseHook {

    public ClearAppDataHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new ClearAppDataHook(appContext);
    }

    public static class ClearAppDataHook extends HookBase implements CancelableTask {

        private static final long RUNNING_TIME = 20L;
        public final Context context;

        public ClearAppDataHook(AppContext appContext) {
            context = appContext.getSystemPort().getContext();
        }

        @Override
        public void start() {
            // Posting moves the wipe off the caller of start() and onto the handler's thread.
            handler.post(new ClearAppDataTask());
        }

        @Override
        public long getElapsedMillis() {
            return RUNNING_TIME;
        }

        @Override
        public String getName() {
            return "ClearApplicationDataAndKillAppHook";
        }

        public class ClearAppDataTask implements Runnable {

            @Override
            public void run() {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                // clearApplicationUserData returns false when the request cannot be made. That
                // case becomes a RuntimeException on the handler thread.
                if (!activityManager.clearApplicationUserData()) {
                    throw new RuntimeException("Couldn't clear app data");
                }
            }
        }
    }
}
