/*
 * Keeps a one-attribute model saying whether the device has a connected active network, and
 * re-reads it on every connectivity broadcast. The owning manager creates it holding one reference
 * and calls register(). Each refresh() drops a reference; at zero it unregisters the receiver and
 * removes itself from the owner's observable map. One lock guards receiverRegistered so register,
 * unregister and the last refresh cannot interleave.
 */
package app.welnenix.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemConnectivityObservable;

import app.screen.ReferenceCountedBase;
import app.screen.SystemManager;
import app.util.DebugFlags;

public class ConnectivityObservable extends ReferenceCountedBase implements SystemConnectivityObservable {
  public final NamedKeyProvider owner;
  public final Model<ConnectivityAttribute> model;
  public final Context logging;
  public final Context context;
  /**
   * Guards receiverRegistered together with the receiver register and unregister calls on the
   * context.
   */
  public final Object lock = new Object();
  public boolean receiverRegistered = false;

  public final ConnectivityObservable.ConnectivityReceiver receiver = new ConnectivityObservable.ConnectivityReceiver();

  public ConnectivityObservable(Context logging, NamedKeyProvider owner) {
    this.logging = logging;
    this.owner = owner;
    // Starts at one because the creator holds the first reference; later lookups by the owner add
    // to it.
    this.refCount = 1;
    this.model = new BaseModel<>(SystemConnectivityObservable.ConnectivityAttribute.class);
    // Seeds the model with the current state so readers see a value before any broadcast arrives.
    this.model.putBoolean(SystemConnectivityObservable.ConnectivityAttribute.CONNECTED, this.isConnected());
    // Receiver calls go through the application context, so the registration is not bound to a
    // shorter-lived context passed in.
    this.context = this.logging.getApplicationContext();
  }

  @Override
  public void refresh() {
    this.release();
    if (this.refCount == 0) {
      synchronized (lock) {
        // The flag check avoids unregistering a receiver that is not registered, which the
        // platform rejects with an exception.
        if (receiverRegistered) {
          if (DebugFlags.DEBUG_UI) {
          }
          context.unregisterReceiver(receiver);
          receiverRegistered = false;
        }
      }
      NamedKeyProvider localOwner = this.owner;
      if (localOwner != null) {
        ((SystemManager) localOwner).observables.remove(SystemConnectivityObservable.class);
      }
    }

  }

  @Override
  public void register() {
    synchronized (lock) {
      if (DebugFlags.DEBUG_UI) {
      }
      context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      receiverRegistered = true;
    }
  }

  @Override
  public void unregister() {
    if (DebugFlags.DEBUG_LOGGING) {
    }
    synchronized (lock) {
      if (receiverRegistered) {
        if (DebugFlags.DEBUG_UI) {
        }

        context.unregisterReceiver(receiver);
        receiverRegistered = false;
      }
    }
  }

  public final boolean isConnected() {
    ConnectivityManager connManager = (ConnectivityManager) logging.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
    // No active network gives false, the same as an active network that is not connected.
    return networkInfo != null && networkInfo.isConnected();
  }

  @Override
  public Model<ConnectivityAttribute> getModel() {
    return this.model;
  }

  public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Each broadcast re-queries the connectivity service rather than reading the intent.
      boolean connected = ConnectivityObservable.this.isConnected();
      ConnectivityObservable.this.model.putBoolean(SystemConnectivityObservable.ConnectivityAttribute.CONNECTED, connected);
    }
  }
}
