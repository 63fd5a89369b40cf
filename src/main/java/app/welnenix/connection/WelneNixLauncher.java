/*
 * Service binder that picks its address from resources. An empty UDS name selects loopback ports
 * taken from an integer resource. Otherwise it uses socket files, named by two string resources,
 * inside the app's files directory.
 */
package app.welnenix.connection;

import android.app.PendingIntent;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.core.HostFormatter;
import app.screen.StockServiceBinder;
import app.screen.SystemManager;

public class WelneNixLauncher extends StockServiceBinder {

  public WelneNixLauncher(Context context, Class<?> serviceClass, PendingIntent intent, SystemManager manager) {
    super(context, serviceClass, intent, manager);
  }

  @Override public HostFormatter getHostFormatter() {
    String welnenixUdsName = context.getString(R.string.welnenix_uds_name);
    if (welnenixUdsName.isEmpty()) {
      int basePort = context.getResources().getInteger(R.integer.welnenix_reflection_port);
      return new LoopbackAddress(basePort);
    } else {
      String connectorUdsName = context.getString(R.string.services_uds_name);
      // UdsAddresses resolves relative socket names against this directory.
      String rootPath = context.getFilesDir().getPath();
      return new UdsAddresses(rootPath, welnenixUdsName, connectorUdsName);
    }
  }
}
