package app.tasks;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;
import app.poi.detail.SigLocation;
import app.route.manager.RouteRequestHandler;

import java.util.List;
import java.util.Objects;

public final class LocationStorageCallback implements RouteRequestHandler.LocationStorageCallback {
  public final LocationStorageTaskImpl owner;

  public final LocationStorageTask.LocationListener2 callback;

  public final boolean forceUpdate;

  public LocationStorageCallback(LocationStorageTaskImpl locationStorageTaskImpl, LocationStorageTask.LocationListener2 locationListener2, boolean z) {
    this.owner = locationStorageTaskImpl;
    this.callback = locationListener2;
    this.forceUpdate = z;
  }

  @Override
  public final void onResult(int i, List list) {
    LocationStorageTaskImpl locationStorageTaskImpl = this.owner;
    LocationStorageTask.LocationListener2 locationListener2 = this.callback;
    boolean forceUpdate = this.forceUpdate;
    Objects.requireNonNull(locationStorageTaskImpl);
    if (!list.isEmpty()) {
      // No callback is posted when the listener is null or the active flag is set; the runnable
      // also gets the flag to check again when it runs.
      if (!(locationListener2 == null || locationStorageTaskImpl.active.get())) {
        SigLocation sigLocation = (SigLocation) ((Location2) list.get(0)).getLocation();
        locationStorageTaskImpl.postRunnable(new LocationStorageTaskImpl.LocationCallbackRunnable(forceUpdate, sigLocation, locationListener2, locationStorageTaskImpl.active), locationStorageTaskImpl.activeLock);
      }
    } else if (!(locationListener2 == null || locationStorageTaskImpl.active.get())) {
      locationStorageTaskImpl.postRunnable(new LocationStorageTaskImpl.LocationCallbackRunnable(false, null, locationListener2, locationStorageTaskImpl.active), locationStorageTaskImpl.activeLock);
    }
  }
}
