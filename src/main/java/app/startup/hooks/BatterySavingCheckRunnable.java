/*
 * Decides at startup whether the battery-saving hook shows a warning dialog or simply proceeds.
 * run() reads the hook's systemContext and stores the power manager component back on the hook. It
 * shows the dialog only when all of these hold: the version/system matcher passes, an activity
 * resolves the check intent, power-save mode is on and the device is not plugged in. In that case
 * it subscribes the hook's listener to power-save changes, sets powerSaveListening and starts the
 * dialog screen. On every other path it calls BatterySavingHook.proceed at once.
 */
package app.startup.hooks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Messenger;

import com.obsatro.navui.appkit.BatterySavingModeCheckDialog;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemPowerManagerObservable;

import app.reporting.ScreenHost;
import app.settings.NavigationHost;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BatterySavingCheckRunnable implements Runnable {
    public final BatterySavingHook host;

    public BatterySavingCheckRunnable(BatterySavingHook batterySavingHook) {
        this.host = batterySavingHook;
    }

    @Override
    public final void run() {
        NavigationHost systemContext = this.host.systemContext;
        // systemContext must be set on the hook before run(); if it is null the helper throws an
        // uninitialized-property exception, and the throw null after it is never reached.
        if (systemContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("systemContext");
            throw null;
        }
        Context context = systemContext.getContext();

        Intrinsics.checkNotNullExpressionValue(context, "systemContext.applicationContext");

        NavigationHost powerSystemContext = this.host.systemContext;
        if (powerSystemContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("systemContext");
            throw null;
        }
        // Stored on the hook rather than kept in a local, so PowerSaveModeListener later reads the
        // same power manager.
        this.host.powerManager = powerSystemContext.getComponent(SystemPowerManagerObservable.class);

        Function0<Boolean> versionAndSystemMatches = this.host.versionAndSystemMatcher;
        // Starts as false, so a missing power manager or a missing model counts as power save off
        // and leads to proceed.
        boolean isPowerSaveMode = false;

        if (versionAndSystemMatches == null) {
            Intrinsics.throwUninitializedPropertyAccessException("versionAndSystemMatcher");
            throw null;
        }

        boolean systemSupported = versionAndSystemMatches.invoke().booleanValue();

        if (systemSupported) {
            BatterySavingHook.Companion companion = BatterySavingHook.constants;
            // A null result means no activity
            // handles the check intent, so no dialog is shown.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(BatterySavingHook.checkIntent.getValue(), PackageManager.MATCH_DEFAULT_ONLY);

            boolean customDiscoveryURIDefined = resolveInfo != null;

            if (customDiscoveryURIDefined) {

                if (this.host.powerManager != null) {
                    Model model = host.powerManager.getModel();

                    if (model != null) {
                        isPowerSaveMode = model.getBoolean(SystemPowerManagerObservable.PowerManagerAttribute.POWER_SAVE_MODE, false);
                    }
                }

                if (isPowerSaveMode) {
                    boolean deviceIsCharging = false;

                    Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    // Registering a null receiver returns the last battery broadcast. With no
                    // broadcast the value is -1, which matches no plug type and counts as not
                    // charging.
                    int chargePlug = batteryStatus != null
                            ? batteryStatus.getIntExtra("plugged", -1)
                            : -1;

                    // AC, USB or wireless each count as charging. While charging, no dialog is
                    // shown and control falls through to proceed.
                    if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                            || chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                            || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                        deviceIsCharging = true;
                    }

                    if (!deviceIsCharging) {
                        // The listener is attached before the dialog starts. If power save is
                        // switched off while the dialog is open, the listener calls proceed.
                        this.host.powerManager.getModel().addModelChangedListener(SystemPowerManagerObservable.PowerManagerAttribute.POWER_SAVE_MODE, this.host.listener);
                        this.host.powerSaveListening = true;

                        Messenger messenger = this.host.createMessenger();
                        Intrinsics.checkNotNullExpressionValue(messenger, "messenger");
                        Intent intent = new Intent(BatterySavingModeCheckDialog.class.getSimpleName());
                        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                        // The dialog receives 1 as its positive-button result and the messenger
                        // created by the hook.
                        intent.putExtra("POSITIVE_BUTTON_RESULT", 1);
                        intent.putExtra("MESSENGER", messenger);

                        NavigationHost dialogSystemContext = this.host.systemContext;
                        if (dialogSystemContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("systemContext");
                            throw null;
                        }
                        dialogSystemContext.getViewModel(ScreenHost.class).startIntent(intent);
                        // Returns without calling proceed, so the startup flow stays paused until
                        // something else calls it, for example PowerSaveModeListener.
                        return;
                    }
                }
            }
        }
        // Reached on every path without a dialog: unsupported system, no resolving activity, power
        // save off, or device charging.
        BatterySavingHook.proceed(this.host);
    }
}
