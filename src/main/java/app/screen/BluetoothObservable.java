/*
 * Reflects the Bluetooth adapter in a model. onReceive turns adapter state changes into
 * BluetoothState IDLE or OFF, and discovery start and finish into BluetoothSeekingState values,
 * while register subscribes the receiver and seeds the state from the default adapter.
 * Registration is tracked through refCount itself rather than through a separate flag: register
 * sets it to one and unregister sets it to -1. refresh unregisters the receiver and drops this
 * instance from the owner's observable map once the count reads zero after release().
 */
package app.screen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBluetoothObservable;

import app.util.DebugFlags;

/**
 * Implementation of SystemBluetoothObservable that adapts the Android bluetooth
 * broadcasts to the model the user interface observes.
 */
public class BluetoothObservable extends ReferenceCountedBase implements SystemBluetoothObservable {

    public final Context context;

    public BroadcastReceiver receiver;

    public final Model<BluetoothAttribute> model;

    public final NamedKeyProvider owner;

    public BluetoothObservable(Context systemContext, NamedKeyProvider namedKeyProvider) {
        this.receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                final BluetoothAttribute dataAttr = BluetoothAttribute.BLUETOOTH_STATE;
                final BluetoothAttribute seekingAttr = BluetoothAttribute.BLUETOOTH_SEEKING_STATE;
                String action = intent.getAction();

                if (action != null) {
                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        int state = intent.getIntExtra(
                                BluetoothAdapter.EXTRA_STATE, -1);

                        // Intermediate states such as turning on or turning off, and a missing
                        // extra (default -1), match neither branch and leave the stored state
                        // unchanged.
                        if (state == BluetoothAdapter.STATE_ON) {
                            model.putEnum(dataAttr, BluetoothState.IDLE);
                        } else if (state == BluetoothAdapter.STATE_OFF) {
                            model.putEnum(dataAttr, BluetoothState.OFF);
                        }
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                        model.putEnum(seekingAttr, BluetoothSeekingState.DISCOVERING);
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                        model.putEnum(seekingAttr, BluetoothSeekingState.OFF);
                    }

                }
            }
        };

        this.context = systemContext;
        this.owner = namedKeyProvider;
        this.refCount = 1;
        this.model = new BaseModel<>(BluetoothAttribute.class);
    }

    @Override
    public void refresh() {
        if (DebugFlags.DEBUG_UI) {
            System.identityHashCode(this);
        }
        release();
        if (refCount == 0) {
            context.unregisterReceiver(receiver);
            ((SystemManager) owner).observables.remove(SystemBluetoothObservable.class);
        }
    }

    @Override
    public void register() {
        // Seeking state is not seeded here; it changes only when a discovery start or finish
        // broadcast arrives.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        context.registerReceiver(receiver, filter);
        // Resets the count to one on every register, whatever value an earlier unregister left.
        refCount = 1;

        BluetoothAttribute dataAttr = BluetoothAttribute.BLUETOOTH_STATE;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth, and that case is shown as
        // OFF just like a disabled adapter.
        if (adapter != null && adapter.isEnabled()) {
            model.putEnum(dataAttr, BluetoothState.IDLE);
        } else {
            model.putEnum(dataAttr, BluetoothState.OFF);
        }
    }

    @Override
    public void unregister() {
        if (DebugFlags.DEBUG_UI) {
            System.identityHashCode(this);
        }
        // A positive count means the receiver is still on; setting it to -1 makes a repeated
        // unregister skip this block until register runs again.
        if (refCount > 0) {
            refCount = -1;
            context.unregisterReceiver(receiver);
            ((SystemManager) owner).observables.remove(SystemBluetoothObservable.class);
        }
    }

    @Override
    public Model<BluetoothAttribute> getModel() {
        return model;
    }

}
