/*
 * Connects the safety lock controller to the app: the safety-lock preference turns it on and off,
 * and it shows dialog messages about the lock. setAppContext creates the notifier, subscribes to
 * the preference and enables the controller when the setting is on. shutdown undoes all of that.
 * View-state handlers are registered directly in the controller's handler set, and each may appear
 * only once.
 */
package app.mivara;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.core.TaskContext;
import app.dialog.Dialog;
import app.reporting.SuggestionController;
import app.settings.PreferenceStore;
import app.ui.callbacks.ViewStateListener;

public class MivaRaFeatureImpl implements ViewStateListener,
        PreferenceStore.PreferenceChangeListener {

    /**
     * Every method casts this field to MivaRaController, so the field is always that type.
     */
    public final MivaRaControl controller;

    public final PreferenceStore settings;

    /**
     * Created in setAppContext. reset and start read it without a null check, so they need
     * setAppContext to have run first.
     */
    public MivaRaNotifier lockState;

    public boolean attached;

    public MivaRaFeatureImpl(TaskContext taskContext, PreferenceStore settings) {
        this.controller = new MivaRaController(taskContext);
        this.settings = settings;
    }

    @Override
    public void reset() {
        // Shown on every reset while the lock is active. Any earlier message is cancelled first,
        // so only one is visible.
        if (((MivaRaController) lockState.controller).lockActive) {
            // Replaces any notification that is still shown.
            Dialog notification = lockState.notification;
            if (notification != null) {
                notification.cancel();
            }
            (lockState.notification = lockState.dialogs.getSnapshot()
                    .setCancelable(true)
                    .setTransientMode(true)
                    .setMessage(R.string.navui_safety_lock_function_not_available)
                    .build()).show();
        }
    }

    @Override
    public void addHandler(ViewStateHandler handler) {
        MivaRaController lockController = (MivaRaController) controller;
        // Registering the same handler twice throws, unlike a plain set add, which would ignore
        // it.
        if (lockController.listeners.contains(handler)) {
            throw new IllegalStateException("Listener is already registered");
        }
        lockController.listeners.add(handler);
    }

    @Override
    public boolean isActive() {
        return ((MivaRaController) controller).lockActive;
    }

    @Override
    public void start() {
        // Shown at most once per notifier. setAppContext creates a new notifier, so the message
        // can appear again after that.
        if (!lockState.enabledNotified && ((MivaRaController) lockState.controller).lockActive) {
            lockState.enabledNotified = true;
            // Replaces any notification that is still shown.
            Dialog notification = lockState.notification;
            if (notification != null) {
                notification.cancel();
            }
            (lockState.notification = lockState.dialogs.getSnapshot()
                    .setCancelable(true)
                    .setTransientMode(true)
                    .setMessage(R.string.navui_safety_lock_enabled)
                    .build()).show();
        }
    }

    @Override
    public void removeHandler(ViewStateHandler handler) {
        MivaRaController lockController = (MivaRaController) controller;
        // Removing a handler that is not registered throws.
        if (!lockController.listeners.contains(handler)) {
            throw new IllegalStateException("Listener is not registered");
        }
        lockController.listeners.remove(handler);
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String key) {
        // Changes to any other key are ignored. The enabled check makes repeated true or false
        // values harmless.
        if (key.equals("com.obsatro.navui.setting.feature.safety_lock")) {
            if (preferenceStore.getBoolean("com.obsatro.navui.setting.feature.safety_lock", false)) {
                MivaRaController lockController = (MivaRaController) controller;
                if (!lockController.enabled) {
                    lockController.enable();
                }
            } else {
                MivaRaController lockController = (MivaRaController) controller;
                if (lockController.enabled) {
                    lockController.enabled = false;
                    // The listener is removed before the release steps run and the lock is
                    // cleared, so no new success callback can reattach the task during teardown.
                    // Handlers get onSuccess only if the lock was set.
                    lockController.services.removeListener(lockController);
                    lockController.subscriptions.execute();
                    lockController.unlock();
                }
            }
        }
    }

    @Override
    public void setLocaleComponent(RouteContext routeContext) {
        ContextGuard.rejectGlobalComponentManager(this, routeContext);
    }

    @Override
    public void setAppContext(AppContext context) {
        // Takes the dialog source from the app context; the notifier uses it to build messages.
        SuggestionController dialogs = context.getSystemPort()
                .getComponent(SuggestionController.class);
        this.lockState = new MivaRaNotifier(controller, dialogs);
        settings.addListener(this, "com.obsatro.navui.setting.feature.safety_lock");
        if (settings.getBoolean("com.obsatro.navui.setting.feature.safety_lock", false)) {
            ((MivaRaController) controller).enable();
        }
        attached = true;
    }

    /**
     * Listeners are not stored, so this and removeListener have no effect.
     */
    @Override
    public void addListener(ObservableContext.ObservableContextListener listener) {
    }

    @Override
    public boolean isReady() {
        // True only between setAppContext and shutdown.
        return attached;
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener listener) {
    }

    @Override
    public void shutdown() {
        // Same teardown as turning the setting off, but it runs even if the controller was never
        // enabled.
        settings.removeListener(this, "com.obsatro.navui.setting.feature.safety_lock");
        MivaRaController lockController = (MivaRaController) controller;
        lockController.enabled = false;
        lockController.services.removeListener(lockController);
        lockController.subscriptions.execute();
        lockController.unlock();
        attached = false;
    }
}
