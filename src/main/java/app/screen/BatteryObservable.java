/*
 * Keeps a battery model up to date from Android broadcasts. register subscribes one receiver to
 * the power-connected, power-disconnected and battery-changed actions and seeds the model from the
 * sticky battery intent; after that, onReceive writes a percentage level and a charging status as
 * each broadcast arrives. updateStatus maps the platform status code to a BatteryStatus on both
 * paths. The registered flag lets unregister and refresh each take the receiver off at most once,
 * and refresh drops this instance from the owner's observable map once refCount reads zero after
 * release().
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBatteryObservable;

import app.util.DebugFlags;

/**
 * Implementation of SystemBatteryObservable that adapts the Android battery
 * broadcasts to the model the user interface observes.
 */
public class BatteryObservable extends ReferenceCountedBase implements SystemBatteryObservable {

    public final Context context;
    public final Model<BatteryAttribute> model;
    public final NamedKeyProvider owner;
    /**
     * True only between register and the first unregister or final refresh; it keeps
     * unregisterReceiver from running for a receiver that is already off, which Android rejects
     * with an exception.
     */
    public boolean registered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(
                    action)) {
                updateStatus(intent);
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", 100);
                // Scales the raw level to a percentage with integer division: level 45 of scale 50
                // gives 90, and 2 of 3 gives 66. A scale below 1 or a level above the scale is
                // stored unscaled, and the -1 default stays -1.
                if (scale >= 1 && level <= scale) {
                    level = (level * 100) / scale;
                }
                model.putInt(BatteryAttribute.BATTERY_LEVEL, level);
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // Only the status extra is read here; if the broadcast carries none, the -1
                // default matches no case and the stored status is left as it was.
                updateStatus(intent);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                model.putEnum(BatteryAttribute.BATTERY_STATUS, BatteryStatus.DISCHARGING);
            }
        }
    };

    public BatteryObservable(Context systemContext, NamedKeyProvider namedKeyProvider) {
        context = systemContext;
        owner = namedKeyProvider;
        refCount = 1;
        model = new BaseModel<>(BatteryAttribute.class);
    }

    @Override
    public void refresh() {
        if (DebugFlags.DEBUG_UI) {
            System.identityHashCode(this);
        }
        release();
        if (refCount == 0) {
            if (registered) {
                registered = false;
                context.unregisterReceiver(receiver);
            }
            ((SystemManager) owner).observables.remove(SystemBatteryObservable.class);
        }
    }

    @Override
    public void register() {
        Intent intent;

        // Each action gets its own filter, but all three deliver to the same receiver.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
        // The sticky battery broadcast is returned directly on registration
        intent = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registered = true;

        int level = -1;
        int scale = 100;
        // With no stored battery broadcast the intent is null, so the status is left unset and the
        // level stays -1, which the scaling below keeps at -1 (-100 / 100).
        if (null != intent) {
            updateStatus(intent);
            level = intent.getIntExtra("level", -1);
            scale = intent.getIntExtra("scale", 100);
        }
        if (scale >= 1 && level <= scale) {
            level = (100 * level) / scale;
        }
        model.putInt(BatteryAttribute.BATTERY_LEVEL, level);
    }

    @Override
    public void unregister() {
        if (DebugFlags.DEBUG_UI) {
            System.identityHashCode(this);
        }
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public Model<BatteryAttribute> getModel() {
        return model;
    }

    public final void updateStatus(final Intent intent) {
        switch (intent.getIntExtra("status", -1)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                model.putEnum(BatteryAttribute.BATTERY_STATUS, BatteryStatus.CHARGING);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                model.putEnum(BatteryAttribute.BATTERY_STATUS, BatteryStatus.DISCHARGING);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                model.putEnum(BatteryAttribute.BATTERY_STATUS, BatteryStatus.NOT_CHARGING);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                model.putEnum(BatteryAttribute.BATTERY_STATUS, BatteryStatus.BATTERY_FULL);
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                model.putEnum(BatteryAttribute.BATTERY_STATUS, BatteryStatus.NONE);
                break;
        }
    }
}
