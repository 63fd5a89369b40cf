/*
 * Mirrors the route_demo_debug_mode setting onto the BelleRioTask repeat flag while the task
 * context is active. onSuccess acquires the task service, subscribes to the setting and applies
 * its value. onFailure releases the service and unsubscribes. The active flag makes both calls
 * idempotent, so a repeated success or failure callback does nothing.
 */
package app.feature.settings;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.TaskContext;
import app.kit.NavAppContext;
import app.settings.PreferenceStore;

public class RouteDemoDebugController implements Lifecycle, PreferenceStore.PreferenceChangeListener, TaskContext.StateListener {
    /**
     * True between a handled onSuccess and the next onFailure; belleRioTask is set while it is
     * true and cleared when it turns false.
     */
    public boolean active = false;
    public final TaskContext taskKit;
    public final PreferenceStore settings;
    public BelleRioTask belleRioTask;

    public RouteDemoDebugController(AppContext appContext) {
        TaskContext taskKit = ((NavAppContext) appContext).storageManager;
        this.taskKit = taskKit;
        this.settings = ((NavAppContext) appContext).serviceLocator.getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void onSuccess() {
        if (!this.active) {
            this.active = true;
            this.belleRioTask = this.taskKit.getService(BelleRioTask.class);
            this.settings.addListener(this, "com.obsatro.navui.setting.route_demo_debug_mode");
            // Applies the stored value at once instead of waiting for a change; a missing key
            // counts as false.
            this.belleRioTask.setRepeat(this.settings.getBoolean("com.obsatro.navui.setting.route_demo_debug_mode", false));
        }

    }

    @Override
    public void onFailure(Boolean isStopped, TaskContext.StateListener.ConnectionLostReason reason) {
        if (this.active) {
            this.active = false;
            this.belleRioTask.release();
            this.belleRioTask = null;
            this.settings.removeListener(this, "com.obsatro.navui.setting.route_demo_debug_mode");
        }

    }

    @Override
    public void onMapState(TaskContext.MapState state) {
    }

    @Override
    public void onCreate() {
        this.taskKit.addListener(this);
        // A task context that is already active is set up here directly, rather than through a
        // state callback.
        if (this.taskKit.isActive()) {
            this.onSuccess();
        }

    }

    @Override
    public void onDestroy() {
        this.taskKit.removeListener(this);
        // Runs the same teardown as a lost connection; its arguments are unused, and nothing
        // happens if the controller was never activated.
        this.onFailure(false, null);
    }

    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        // Only registered while active, so belleRioTask is non-null here.
        this.belleRioTask.setRepeat(this.settings.getBoolean("com.obsatro.navui.setting.route_demo_debug_mode", false));
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
