package app.startup.hooks;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;

import com.obsatro.navui.systemport.SystemPowerManagerObservable;

import app.context.AppContext;
import app.settings.NavigationHost;
import d.a.a.task.state.TaskAction;
import kotlin.jvm.functions.Function0;

/**
 * Startup hook that, on devices whose power management stops the app in the background, asks the
 * user to leave power save mode before startup goes on. BatterySavingCheckRunnable decides whether
 * to show the dialog, whose button opens the power settings; power save mode being turned off
 * (PowerSaveModeListener) lets startup continue.
 */
public final class BatterySavingHook extends BaseHook.HookBase {

    public static final Companion constants = new Companion();

    /**
     * The settings screen that the dialog leads to; the check runs only where a device has it.
     */
    public static final kotlin.Lazy<Intent> checkIntent = kotlin.LazyKt.lazy(new Function0<Intent>() {
        @Override
        public Intent invoke() {
            return new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        }
    });

    public static final class Companion {
    }

    public NavigationHost systemContext;
    public SystemPowerManagerObservable powerManager;
    public Function0<Boolean> versionAndSystemMatcher;
    public final PowerSaveModeListener listener = new PowerSaveModeListener(this);
    public boolean powerSaveListening;

    public BatterySavingHook(final AppContext appContext) {
        super();
        this.systemContext = appContext.getSystemPort();
        this.versionAndSystemMatcher = new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
            }
        };
    }

    /**
     * Stops watching power save mode and lets startup continue.
     */
    public static void proceed(final BatterySavingHook hook) {
        if (hook.powerSaveListening) {
            hook.powerSaveListening = false;
            hook.powerManager.getModel().removeModelChangedListener(
                    SystemPowerManagerObservable.PowerManagerAttribute.POWER_SAVE_MODE, hook.listener);
        }
        hook.setState(TaskAction.CONTINUE);
    }

    @Override
    public void start() {
        this.handler.post(new BatterySavingCheckRunnable(this));
    }

    @Override
    public boolean handleMessage(final Message message) {
        // The dialog's positive button (result 1) opens the power settings; startup goes on once
        // power save mode is turned off there.
        if (message.what == 1) {
            this.systemContext.getContext().startActivity(
                    new Intent(checkIntent.getValue()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "BatterySavingHook";
    }
}
