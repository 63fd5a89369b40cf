/*
 * Exposes the device's power save mode as the POWER_SAVE_MODE boolean in a model that other code
 * reads through getModel. The value is read once in the constructor and then kept current by a
 * receiver for ACTION_POWER_SAVE_MODE_CHANGED, which register installs. refresh releases one
 * reference; at zero it removes this observable from the owning SystemManager's map and
 * unregisters the receiver. The registered flag guards every unregisterReceiver call.
 */
package com.obsatro.navui.mobilesystemport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemPowerManagerObservable;

import app.screen.ReferenceCountedBase;
import app.screen.SystemManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * {@link SystemPowerManagerObservable} interface wrapper for {@link PowerManager} Android class.
 */
public final class MobileSystemPowerManagerObservable extends ReferenceCountedBase
        implements SystemPowerManagerObservable {

    public static final Companion Companion = new Companion(null);

    public final BaseModel<PowerManagerAttribute> model = new BaseModel<>(
            PowerManagerAttribute.class);

    /**
     * May be null, and refresh then skips the map removal; when non-null it has to be a
     * SystemManager for the cast in refresh.
     */
    public final NamedKeyProvider owner;

    public final BroadcastReceiver powerSaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager counts as power save being off.
            model.putBoolean(PowerManagerAttribute.POWER_SAVE_MODE, powerManager != null && powerManager.isPowerSaveMode());
        }
    };

    public boolean registered;

    public final Context context;

    public MobileSystemPowerManagerObservable(final Context context,
                                              final NamedKeyProvider owner) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.owner = owner;

        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Seeds the model, so the value is correct before any broadcast arrives or register is
        // called.
        model.putBoolean(PowerManagerAttribute.POWER_SAVE_MODE, powerManager != null && powerManager.isPowerSaveMode());
    }

    @Override
    public void refresh() {
        this.release();

        // Only the release that leaves refCount at 0 removes the observable and unregisters the
        // receiver.
        if (refCount == 0) {
            if (owner != null) {
                ((SystemManager) owner).observables.remove(SystemPowerManagerObservable.class);
            }
            if (registered) {
                registered = false;
                context.unregisterReceiver(powerSaveReceiver);
            }
        }
    }

    @Override
    public void register() {
        context.registerReceiver(powerSaveReceiver,
                                 new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        this.registered = true;
        // refCount is set to 1 rather than increased, so each register call starts the count over.
        refCount = 1;
    }

    @Override
    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag makes unregister and refresh callable repeatedly.
        if (registered) {
            this.registered = false;
            context.unregisterReceiver(powerSaveReceiver);
        }
    }

    @Override
    public Model<PowerManagerAttribute> getModel() {
        return this.model;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
