/*
 * A fold step that collects map updates whose region is not already installing. Each value is
 * appended to the accumulator list unless a key of the manager's installProgress matches its
 * region through MapLocationFilter.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.sigupdate.SigMapUpdateInfo;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;

import java.util.ArrayList;
import java.util.Objects;

public final class ListAccumulator implements kotlin.jvm.functions.Function2 {
   public final MapUpdateManagerImpl mapUpdateManager;

   @Override
   public final Object invoke(Object acc, Object value) {
      MapUpdateManagerImpl manager = this.mapUpdateManager;
      ArrayList result = (ArrayList) acc;
      UpdateInfo info = (UpdateInfo) value;
      Objects.requireNonNull(manager);
      // Every value must be a SigMapUpdateInfo, or this cast fails.
      SigMapUpdateInfo sigInfo = (SigMapUpdateInfo) info;
      RegionProductId regionId = sigInfo.regionId;
      // For example, if installProgress holds a key matching region R, an update for R is skipped
      // and an update for another region is added.
      if (!kotlin.collections.CollectionsKt.any(manager.installProgress.keySet(), new MapLocationFilter(regionId))) {
         result.add(sigInfo);
      }

      // The same list is returned, so it becomes the accumulator for the next step.
      return result;
   }

   public ListAccumulator(MapUpdateManagerImpl mapUpdateManager) {
      this.mapUpdateManager = mapUpdateManager;
   }
}
