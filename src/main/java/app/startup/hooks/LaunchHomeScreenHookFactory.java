/*
 * Startup step that makes the home screen current and, when GPS is off, also opens the no-GPS
 * dialog. The factory builds a new LaunchHomeScreenHook from its AppContext. start posts a
 * LaunchHomeScreenRunnable to the hook's handler, which does the screen work and then sets
 * CONTINUE, whether or not the dialog was shown.
 */
package app.startup.hooks;

import android.content.Intent;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.NoGpsDialog;

import app.context.AppContext;
import app.settings.LifecycleMarker;
import app.reporting.ScreenHost;
import app.screens2.AppUtilsKt;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;
import app.util.BundleHolder;

/**
 * Task which start the home screen.
 *
 */
public class LaunchHomeScreenHookFactory extends BaseHook {

    /**
     * Create the LaunchHomeScreenHookFactory.
     *
     * @param profileContext The application context.
     */
    public LaunchHomeScreenHookFactory(AppContext profileContext) {
        super(profileContext);
    }

    @Override
    public Task getTask() {
        return new LaunchHomeScreenHook(appContext);
    }

    /**
     * The task that shows the home screen and, when there is no GPS, the no GPS dialog.
     */
    public static class LaunchHomeScreenHook extends BaseHook.HookBase {
        public AppContext appContext;

        /**
         * Create the hook.
         * 
         * @param profileContext The application context.
         */
        public LaunchHomeScreenHook(AppContext profileContext) {
            this.appContext = profileContext;
        }

        @Override
        public void start() {
            final LaunchHomeScreenRunnable uiInitRunnable = new LaunchHomeScreenRunnable();
            super.handler.post(uiInitRunnable);
        }

        /**
         * Launches the screens on the hook's handler.
         */
        public class LaunchHomeScreenRunnable implements Runnable {

            @Override
            public void run() {
                final ScreenHost screenContext = appContext.getSystemPort().getService(ScreenHost.class);
                final LifecycleMarker screen = screenContext.getNavigator();
                // The current navigator is identified by its BundleHolder title. When that title
                // already equals HomeScreen's simple name, nothing is attached or reset, so an
                // existing home screen keeps its state.
                if (!HomeScreen.class.getSimpleName().equals(((BundleHolder) screen).title)) {
                    final String nameKey = HomeScreen.class.getSimpleName();
                    screenContext.attachNavigator(new BundleHolder(nameKey, null, null, null, null));
                    // The reset only happens on the path where a new home navigator was just
                    // attached, never when home was already current.
                    screenContext.reset();
                }

                if (!AppUtilsKt.isGpsEnabled(appContext)) {
                    // The dialog is addressed by its class's simple name as the intent action,
                    // plus the dialog-screen category. MapMigrationScreenHook builds its dialog
                    // intent the same way.
                    Intent intent = new Intent(NoGpsDialog.class.getSimpleName());
                    intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                    LaunchHomeScreenHook.this.appContext.getSystemPort().getService(ScreenHost.class)
                            .startIntent(intent);
                }
                // CONTINUE is set without waiting for the dialog to close, so GPS being off does
                // not hold up startup.
                setState(TaskAction.CONTINUE);
            }
        }

        @Override
        public String getName() {
            return "LaunchHomeScreenHook";
        }
    }
}
