/*
 * Neither path calls the listener directly. Each wraps the result in a LocationCallbackRunnable
 * and posts it through the owning LocationStorageTaskImpl under its activeLock. This happens only
 * when a callback was given and the owner's active flag reads false. forceUpdate is read only by
 * onSegmentsLoaded and location only by onProgress; each constructor sets one and leaves the other
 * at false or null.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;
import app.poi.detail.SigLocation;
import app.route.manager.LocationInfoManager;

import java.util.List;
import java.util.Objects;

/**
 * Completion listener for loading a stored location (RouteSegmentCallback) and for storing a
 * location (RouteProgressListener): tells the caller; after storing it also disables the stored
 * entry and releases the location.
 */
public final class LocationStorageCallback implements LocationInfoManager.RouteSegmentCallback, LocationInfoManager.RouteProgressListener {
  public final LocationStorageTaskImpl owner;

  public final LocationStorageTask.LocationListener2 callback;

  public final boolean forceUpdate;

  public final Location2 location;

  public LocationStorageCallback(LocationStorageTaskImpl locationStorageTaskImpl, LocationStorageTask.LocationListener2 callback, boolean forceUpdate) {
    this.owner = locationStorageTaskImpl;
    this.callback = callback;
    this.forceUpdate = forceUpdate;
    this.location = null;
  }

  public LocationStorageCallback(final LocationStorageTaskImpl owner, final LocationStorageTask.LocationListener2 callback, final Location2 location) {
    this.owner = owner;
    this.callback = callback;
    this.forceUpdate = false;
    this.location = location;
  }

  @Override
  public final void onSegmentsLoaded(int i, List<Location2> list) {
    LocationStorageTaskImpl locationStorageTaskImpl = this.owner;
    LocationStorageTask.LocationListener2 callback = this.callback;
    boolean forceUpdate = this.forceUpdate;
    Objects.requireNonNull(locationStorageTaskImpl);
    if (!list.isEmpty()) {
      // When the callback is null or active is true, the loaded entry is dropped and nobody is
      // told.
      if (!(callback == null || locationStorageTaskImpl.active.get())) {
        // Only the first entry is used: its copy() result is cast to SigLocation, and any further
        // entries are ignored.
        SigLocation sigLocation = (SigLocation) list.get(0).copy();
        locationStorageTaskImpl.postRunnable(new LocationStorageTaskImpl.LocationCallbackRunnable(forceUpdate, sigLocation, callback, locationStorageTaskImpl.active), locationStorageTaskImpl.activeLock);
      }
    } else if (!(callback == null || locationStorageTaskImpl.active.get())) {
      // An empty list still reports back, with a false flag in place of forceUpdate and a null
      // location, so the caller gets an answer when nothing was found.
      locationStorageTaskImpl.postRunnable(new LocationStorageTaskImpl.LocationCallbackRunnable(false, null, callback, locationStorageTaskImpl.active), locationStorageTaskImpl.activeLock);
    }
  }

  @Override
  public final void onProgress(final int routeId, final Long id) {
    LocationStorageTaskImpl owner = this.owner;
    final LocationStorageTask.LocationListener2 callback = this.callback;
    final Location2 location = this.location;

    // A non-null id counts as success; for example id 42 posts true, then disables entry 42, while
    // a null id posts false and skips setEnabled.
    final boolean result = id != null;

    if (callback != null && !owner.active.get()) {
      owner.postRunnable(new LocationStorageTaskImpl.LocationCallbackRunnable(result, null, callback, owner.active), owner.activeLock);
    }

    if (result) {
      owner.locationManager.setEnabled(id, false);
    }

    // Runs on every path, whether or not a callback was posted or an entry disabled.
    location.release();
  }
}
