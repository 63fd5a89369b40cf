/*
 * Fetches the positioning service's address once, during construction. The constructor binds the
 * service, blocks the calling thread until the connection callback stores the address and opens
 * the condition, then unbinds. getServiceAddress only returns that stored value, which stays null
 * when binding fails.
 */
package com.obsatro.welnenix.adaptations;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.ConditionVariable;
import android.os.IBinder;

import com.obsatro.positioning.Service;

public class AndroidPositioningConfig {

    public static final String TAG = "AndroidPositioningConfig";

    private String serviceAddress = null;

    private ConditionVariable serviceConnected = new ConditionVariable();

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            serviceAddress = ((Service.Binder) service).getService().getAddress();
            serviceConnected.open();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // ignore
        }
    };

    public AndroidPositioningConfig(Context context) {
        // Closing first makes block() wait for onServiceConnected rather than return at once.
        serviceConnected.close();

        boolean success = context.bindService(
                new Intent(context, Service.class),
                serviceConnection, 
                Context.BIND_AUTO_CREATE | Context.BIND_NOT_FOREGROUND);

        if (success) {
            // Waits only when the bind was accepted; otherwise no callback would open the
            // condition and block() would never return.
            serviceConnected.block();
        }

        context.unbindService(serviceConnection);
    }

    public String getServiceAddress() {
        return serviceAddress;
    }
}
