/*
 * Receives loaded location segments, copies them into a list supplied by the caller and posts a
 * LocationListRunnable that hands that list to a LocationListener2.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;
import app.route.manager.LocationInfoManager;

import java.util.List;

public final class LocationListCallback implements LocationInfoManager.RouteSegmentCallback {
   public final LocationStorageTask.LocationListener2 category;
   public final LocationStorageTaskImpl owner;
   public final List results;

   @Override
   public final void onSegmentsLoaded(int code, List locations) {
      LocationStorageTaskImpl owner = this.owner;
      List results = this.results;
      LocationStorageTask.LocationListener2 callback = this.category;
      // Work is done only while owner.active reads false; otherwise the segments are dropped and
      // nothing is posted.
      if (!owner.active.get()) {
         // Locations are appended as copies to results, which is not cleared first; the code
         // argument is ignored.
         for (Location2 location : (List<Location2>)locations) {
            results.add(location.copy());
         }

         owner.context7.system.post(new LocationStorageTaskImpl.LocationListRunnable(results, callback, owner.active));
      }

   }

   public LocationListCallback(LocationStorageTaskImpl owner, List results, LocationStorageTask.LocationListener2 category) {
      this.owner = owner;
      this.results = results;
      this.category = category;
   }
}
