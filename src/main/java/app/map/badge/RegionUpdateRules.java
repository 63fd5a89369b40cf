/*
 * State tests that both badge presenters apply to region products, each reading the product's
 * UpdateInfo. isUpdating and isUpdateNeeded classify by enum position, and isOutdated combines the
 * AVAILABLE state with an age check in seconds.
 */
package app.map.badge;

import app.map.update.Product;
import app.map.update.UpdateInfo;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public abstract class RegionUpdateRules implements MapUpdateNotifier.UpdateListener {
  public final boolean isUpdating(Product mapRegion) {
    Intrinsics.checkNotNullParameter(mapRegion, "mapRegion");
    UpdateInfo mapUpdateInfo = mapRegion.getUpdateInfo();
    Intrinsics.checkNotNullExpressionValue(mapUpdateInfo, "mapRegion.mapUpdateInfo");
    UpdateInfo.UpdateState state = mapUpdateInfo.getState();
    if (state != null) {
      // Tests positions, not constants, so reordering UpdateInfo.UpdateState changes which states
      // count; a null state counts as not updating.
      int ordinal = state.ordinal();
      if (ordinal == 4 || ordinal == 7) {
        return true;
      }
    }
    return false;
  }

  public final boolean isUpdateNeeded(Product mapRegion) {
    Intrinsics.checkNotNullParameter(mapRegion, "mapRegion");
    UpdateInfo mapUpdateInfo = mapRegion.getUpdateInfo();
    Intrinsics.checkNotNullExpressionValue(mapUpdateInfo, "mapRegion.mapUpdateInfo");
    UpdateInfo.UpdateState state = mapUpdateInfo.getState();
    if (state != null) {
      int ordinal = state.ordinal();
      // The two updating positions are excluded here too, so a region that isUpdating accepts is
      // never counted as needing an update; a null state counts as needing one.
      return !(ordinal == 0 || ordinal == 4 || ordinal == 7 || ordinal == 9);
    }
    return true;
  }

  /** Whether an update is available and its timestamp lies more than 14 days back. */
  public final boolean isOutdated(Product mapRegion) {
    Intrinsics.checkNotNullParameter(mapRegion, "mapRegion");
    UpdateInfo mapUpdateInfo = mapRegion.getUpdateInfo();
    Intrinsics.checkNotNullExpressionValue(mapUpdateInfo, "mapRegion.mapUpdateInfo");
    if (mapUpdateInfo.getState() != UpdateInfo.UpdateState.AVAILABLE) {
      return false;
    }
    UpdateInfo mapUpdateInfo2 = mapRegion.getUpdateInfo();
    Intrinsics.checkNotNullExpressionValue(mapUpdateInfo2, "mapRegion.mapUpdateInfo");
    long timestamp = mapUpdateInfo2.getInstallSize();
    Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance(TimeZone.getTimeZone(\"UTC\"))");
    // Current epoch seconds minus the stored value must exceed 1209600, which is 14 × 86400. At
    // exactly 14 days the result is false; at 15 days (1296000) it is true.
    return (instance.getTimeInMillis() / ((long) 1000)) - timestamp > 1209600L;
  }
}
