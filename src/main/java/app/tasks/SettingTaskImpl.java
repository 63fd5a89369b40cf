/*
 * Relays route-setting changes from the RouteSettingsView fetched from the task registry to the
 * registered SettingListeners. onStart registers this task with the view, and each onRouteChanged
 * queues one SettingNotifier per listener through notifyListener. execute unregisters the task and
 * clears the events still queued for the listener set. loadSettings asks the view to flush its
 * settings.
 */
package app.tasks;

import com.obsatro.navui.taskkit.setting.SettingTask;

import app.core.ListenerSet;
import app.route.manager.RouteSettingsView;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;

/** Implements {@link SettingTask}. */
public class SettingTaskImpl extends BaseTask implements SettingTask, RouteSettingsView.RouteChangeListener {
    /**
     * One pending notification, tied to a listener and to its listener set; execute calls that
     * listener's onSettingChanged.
     */
    public static class SettingNotifier extends ListenerSet.ListenerEvent<SettingListener> {

        public final SettingListener listener;

        public SettingNotifier(final SettingListener listener, final ListenerSet<SettingListener> owner) {
            super(owner, listener);
            this.listener = listener;
        }

        @Override
        public void execute() {
            this.listener.onSettingChanged();
        }
    }

    public final RouteSettingsView settingsManager;

    public final ListenerSet<SettingListener> listeners = new ListenerSet<SettingListener>();

    public SettingTaskImpl(TaskContext context) {
        super(context);
        // The registry must be a MapManagerCoordinator.
        this.settingsManager = ((MapManagerCoordinator) context.taskRegistry).getManager(RouteSettingsView.class);
    }

    @Override
    public void addListener(SettingListener listener) {
        this.listeners.addListener(listener);
    }

    @Override
    public void execute() {
        super.execute();
        // onStart registers with the settings view; execute unregisters and drops the events
        // still queued for the listeners.
        this.settingsManager.removeRouteListener(this);
        clearTokens(this.listeners);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.SettingTask";
    }

    @Override
    public void loadSettings() {
        boolean debug = DebugFlags.DEBUG_UI;
        this.settingsManager.flushSettings();
    }

    @Override
    public void onRouteChanged() {
        for (SettingListener listener : this.listeners) {
            // Each listener gets its own event, so each is notified separately through
            // notifyListener.
            notifyListener(new SettingNotifier(listener, this.listeners));
        }
    }

    @Override
    public void onStart() {
        this.settingsManager.addRouteListener(this);
    }
}
