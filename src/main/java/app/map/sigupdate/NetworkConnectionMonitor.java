/*
 * Watches the network type, the connection status and the required-connection-type setting, and
 * runs a callback when map downloads become allowed under that setting. The constructor registers
 * one model listener under two model keys and one setting listener, and tracks a matching removal
 * action for each in disposables; execute releases them. Every change goes through
 * updateConnectionState, which recomputes the permission and reacts only to a change to true.
 * connectionAllowed starts false and the constructor does not compute an initial state, so nothing
 * runs until the first notification arrives.
 */
package app.map.sigupdate;

import app.core.TaskContext;
import app.settings.ModelHolder;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.Action;
import app.util.CompositeReleasable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import java.util.EnumSet;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkConnectionMonitor implements Action {
   public final CompositeReleasable disposables;
   /**
    * The last computed permission; updateConnectionState compares against it so the callback runs
    * only when the value changes to true.
    */
   public boolean connectionAllowed;
   public final Runnable onConnectionActiveListener;
   public final SystemNetworkObservable networkObservable;
   public final Model.Listener networkModelListener;
   public final PreferenceStore systemSettings;
   public final PreferenceStore.PreferenceChangeListener settingListener;

   public NetworkConnectionMonitor(TaskContext taskContext, PreferenceStore systemSettings, Runnable onConnectionActiveListener) {
      Intrinsics.checkNotNullParameter(taskContext, "taskContext");
      Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
      Intrinsics.checkNotNullParameter(onConnectionActiveListener, "onConnectionActiveListener");
      this.systemSettings = systemSettings;
      this.onConnectionActiveListener = onConnectionActiveListener;
      // The lookup must return a non-null holder; checkNotNull throws before any listener has been
      // registered, so a failure leaves no subscriptions behind.
      ModelHolder holder = ((app.tasks.TaskContext)taskContext).system.getComponent(SystemNetworkObservable.class);
      Intrinsics.checkNotNull(holder);
      Intrinsics.checkNotNullExpressionValue(holder, "taskContext.systemAdapta…Observable::class.java)!!");
      this.networkObservable = (SystemNetworkObservable)holder;
      this.disposables = new CompositeReleasable();

      this.networkModelListener = new Model.Listener() {
         @Override
         public final void onChanged() {
            NetworkConnectionMonitor.updateConnectionState(NetworkConnectionMonitor.this);
         }
      };
      this.settingListener = new PreferenceStore.PreferenceChangeListener() {
         @Override
         public final void onSettingChanged(PreferenceStore store, String key) {
            NetworkConnectionMonitor.updateConnectionState(NetworkConnectionMonitor.this);
         }
      };
      // The same listener instance is added under two keys, so two removers are tracked, one per
      // key; removing it under only one key would leave the other subscription active.
      Model<SystemNetworkObservable.NetworkAttribute> model = this.networkObservable.getModel();
      SystemNetworkObservable.NetworkAttribute key = SystemNetworkObservable.NetworkAttribute.NETWORK_TYPE;
      model.addModelChangedListener(key, this.networkModelListener);
      this.disposables.track(new ModelListenerRemover(model, key, this.networkModelListener));
      key = SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS;
      model.addModelChangedListener(key, this.networkModelListener);
      this.disposables.track(new ModelListenerRemover(model, key, this.networkModelListener));
      // Listens to this single setting key only; the removal action below must use the same key
      // and the same listener instance.
      systemSettings.addListener(this.settingListener, "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type");
      this.disposables.track(new Action() {
         @Override
         public final void execute() {
            systemSettings.removeListener(settingListener, "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type");
         }
      });
   }

   /**
    * Permission requires CONNECTED status plus a matching type: a setting that contains ALL on a
    * MOBILE network, or a setting that contains ALL or WIFI on a WIFI network. Example: setting
    * WIFI with network type MOBILE gives false; setting ALL with type WIFI fails the first type
    * check and then passes the second. Any status other than CONNECTED gives false.
    */
   public static final void updateConnectionState(NetworkConnectionMonitor monitor) {
      SystemNetworkObservable.NetworkAttribute typeKey = SystemNetworkObservable.NetworkAttribute.NETWORK_TYPE;
      SystemNetworkObservable.NetworkConnectionStatus status = (SystemNetworkObservable.NetworkConnectionStatus) monitor.networkObservable.getModel()
            .getEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS);
      boolean allowed = false;
      if (status == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED) {
         EnumSet<SettingsConstants.ConnectivityMode> modes = SettingsConstants.ConnectivityMode.parseConnectivity(monitor.systemSettings.getString("com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type"));
         Intrinsics.checkNotNullExpressionValue(modes, "RequiredConnectionType.f…CONNECTION_TYPE_SETTING))");
         SettingsConstants.ConnectivityMode all = SettingsConstants.ConnectivityMode.ALL;
         if (modes.contains(all)
               && (SystemNetworkObservable.NetworkType) monitor.networkObservable.getModel().getEnum(typeKey) == SystemNetworkObservable.NetworkType.MOBILE) {
            allowed = true;
         } else {
            EnumSet<SettingsConstants.ConnectivityMode> wifiModes = SettingsConstants.ConnectivityMode.parseConnectivity(monitor.systemSettings.getString("com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type"));
            Intrinsics.checkNotNullExpressionValue(wifiModes, "RequiredConnectionType.f…CONNECTION_TYPE_SETTING))");
            SettingsConstants.ConnectivityMode[] wifiCapableModes = new SettingsConstants.ConnectivityMode[]{all, SettingsConstants.ConnectivityMode.WIFI};
            boolean wifiAllowed = false;

            // The bound of 2 is the length of wifiCapableModes; the loop stops at the first mode
            // the setting contains.
            for (int i = 0; i < 2; ++i) {
               if (wifiModes.contains(wifiCapableModes[i])) {
                  wifiAllowed = true;
                  break;
               }
            }

            if (wifiAllowed
                  && (SystemNetworkObservable.NetworkType) monitor.networkObservable.getModel().getEnum(typeKey) == SystemNetworkObservable.NetworkType.WIFI) {
               allowed = true;
            }
         }
      }

      // The callback runs only on a change from false to true; a repeated result or a change to
      // false just updates the field.
      if (monitor.connectionAllowed != allowed) {
         monitor.connectionAllowed = allowed;
         if (allowed) {
            monitor.onConnectionActiveListener.run();
         }
      }
   }

   @Override
   public void execute() {
      // Hands the release to the composite that holds the removal actions for the three
      // subscriptions made in the constructor.
      this.disposables.execute();
   }
}
