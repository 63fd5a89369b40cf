/*
 * Tracks which location provider is enabled and publishes the result as a GPS_STATUS enum in a
 * model that observers read through getModel(). register() fetches the LocationManager, registers
 * a receiver for provider-change broadcasts and computes the state at once. Each such broadcast
 * then recomputes the state through updateGpsState(). The receiverRegistered flag is shared by
 * register(), unregister() and refresh(), so each of them unregisters only while the receiver is
 * registered. refresh() drops one reference and, once none remain, unregisters and removes this
 * observable from its owner's observables map under the SystemGpsObservable.class key.
 */
package com.obsatro.navui.stocksystemport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemGpsObservable;

import app.screen.ReferenceCountedBase;
import app.screen.SystemManager;

/**
 * Observable instance for Gps state changes.
 */
public class StockSystemGpsObservable extends ReferenceCountedBase implements SystemGpsObservable {

    public final NamedKeyProvider owner;

    public final Model<GpsAttribute> stateModel;

    /**
     * The same receiver instance must be passed to both registerReceiver and unregisterReceiver,
     * so it is created once and kept for the object's lifetime.
     */
    public GpsLocationReceiver locationReceiver = new GpsLocationReceiver();

    public final Context context;

    public LocationManager locationManager;

    private boolean receiverRegistered;

    /**
     * Inner class so that onReceive can call updateGpsState() on the enclosing observable and
     * write into its stateModel.
     */
    public class GpsLocationReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // The action string is matched against the provider-change action, and only a match
            // triggers a recomputation of the model.
            if (action.matches(android.location.LocationManager.PROVIDERS_CHANGED_ACTION)) {
                updateGpsState();
            }
        }

    }

    /**
     * Constructor.
     *
     * @param context the context.
     * @param owner the {@link NamedKeyProvider} that is the owner of the observable.
     */
    public StockSystemGpsObservable(final Context context, final NamedKeyProvider owner) {
        this.context = context;
        this.owner = owner;
        // The creator holds the first reference, so the count starts at 1 and a single refresh()
        // drops it to zero.
        refCount = 1;
        stateModel = new BaseModel<>(GpsAttribute.class);
    }

    @Override
    public void refresh() {
        release();
        // A refCount of zero means no holder remains, so the receiver is released and the owner
        // forgets this observable; a later lookup would need a new instance.
        if (refCount == 0) {
            if (receiverRegistered) {
                context.unregisterReceiver(locationReceiver);
                receiverRegistered = false;
            }
            ((SystemManager) owner).observables.remove(SystemGpsObservable.class);
        }
    }

    @Override
    public void register() {
        final IntentFilter intentFilter;
        intentFilter = new IntentFilter(android.location.LocationManager.PROVIDERS_CHANGED_ACTION);

        // Until this assignment locationManager is null, and updateGpsState() reports NONE in that
        // state.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        context.registerReceiver(locationReceiver, intentFilter);
        receiverRegistered = true;
        // Fills the model right away instead of waiting for the first provider-change broadcast.
        updateGpsState();
    }

    @Override
    public void unregister() {
        // Unregistering a receiver that is not registered throws, so this runs only while
        // the receiver is registered and references remain.
        if (refCount > 0 && receiverRegistered) {
            context.unregisterReceiver(locationReceiver);
            receiverRegistered = false;
        }

    }

    /**
     * Checks providers in a fixed priority: GPS, then network, then passive, otherwise off. For
     * example, with GPS disabled but both network and passive enabled, the result is
     * STATE_WIFI_GSM_ON.
     */
    public final void updateGpsState() {
        final GpsAttribute gpsStateAttribute = GpsAttribute.GPS_STATUS;
        if (locationManager == null) {
            stateModel.putEnum(gpsStateAttribute, GpsStatus2.NONE);
        } else {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                stateModel.putEnum(gpsStateAttribute, GpsStatus2.STATE_GPS_ON);
            } else {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    stateModel.putEnum(gpsStateAttribute, GpsStatus2.STATE_WIFI_GSM_ON);
                } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    stateModel.putEnum(gpsStateAttribute, GpsStatus2.STATE_PASSIVE_ON);
                } else {
                    stateModel.putEnum(gpsStateAttribute, GpsStatus2.STATE_OFF);
                }
            }

        }
    }

    @Override
    public Model<GpsAttribute> getModel() {
        return stateModel;
    }

}
