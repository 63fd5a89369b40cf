/*
 * Startup step that, when the migration feature is enabled, reads the active map id from the task
 * kit and updates the migration flags from it. start posts versionCheckRunnable. That runnable
 * checks at once if the task kit is active; otherwise it waits for the listener's onSuccess. A
 * failure or a disabled feature skips the check. Every path ends in finishHook, which removes the
 * listener and sets CONTINUE.
 */
package app.startup.hooks;

import app.context.AppContext;
import app.core.TaskContext;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import d.a.a.task.state.TaskAction;

public final class MapVersionCheckHook extends BaseHook.HookBase {

    public final TaskContext taskKit;
    public final PreferenceStore settings;
    public final TaskContext.StateListener taskKitListener;
    public final Runnable versionCheckRunnable;

    public MapVersionCheckHook(final AppContext appContext) {
        super();
        this.taskKit = appContext.getTaskKit();
        this.settings = appContext.getSystemPort().getDefaultSettings();
        this.taskKitListener = new TaskContext.StateListener() {
            @Override
            public void onSuccess() {
                // The listener is only added when the kit was inactive, so this is the delayed
                // path of the same check.
                checkMapVersion(MapVersionCheckHook.this);
            }

            @Override
            public void onFailure(Boolean bool, TaskContext.StateListener.ConnectionLostReason connectionLostReason) {
                finishHook();
            }

            @Override
            public void onMapState(TaskContext.MapState mapState) {
            }
        };
        this.versionCheckRunnable = new Runnable() {

            @Override
            public final void run() {
                if (MapVersionCheckHook.this.taskKit.isActive()) {
                    MapVersionCheckHook.checkMapVersion(MapVersionCheckHook.this);
                } else {
                    MapVersionCheckHook.this.taskKit.addListener(MapVersionCheckHook.this.taskKitListener);
                }
            }
        };
    }

    /**
     * Only two ids change settings. 15464 sets MAP_MIGRATED to false; 41770 sets it to true and
     * clears the running flag. Any other id, or a null id, leaves the settings unchanged, and the
     * hook finishes either way.
     */
    public static final void checkMapVersion(MapVersionCheckHook mapVersionCheckHook) {
        Integer activeMapId = NavUtils.getActiveMapId(mapVersionCheckHook.taskKit);
        if (activeMapId != null) {
            int intValue = activeMapId.intValue();
            if (intValue != 15464) {
                if (intValue == 41770) {
                    mapVersionCheckHook.settings.putBoolean("com.obsatro.mobile.MAP_MIGRATED", true);
                    mapVersionCheckHook.settings.putBoolean("com.obsatro.mobile.mobile_map_migration_running", false);
                }
            } else {
                mapVersionCheckHook.settings.putBoolean("com.obsatro.mobile.MAP_MIGRATED", false);
            }
        }
        mapVersionCheckHook.finishHook();
    }

    @Override
    public void start() {
        if (this.settings.getBoolean("com.obsatro.mobile.setting.MAP_MIGRATION_FEATURE", false)) {
            handler.post(this.versionCheckRunnable);
        } else {
            finishHook();
        }
    }

    public final void finishHook() {
        // Called on every path, including those where the listener was never added. Removing it
        // here means task kit callbacks arriving later no longer reach this hook.
        this.taskKit.removeListener(this.taskKitListener);
        setState(TaskAction.CONTINUE);
    }

    @Override
    public String getName() {
        return "MapVersionCheckHook";
    }
}
