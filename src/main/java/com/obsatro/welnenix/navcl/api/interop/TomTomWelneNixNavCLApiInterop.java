/*
 * Static helpers that create native map identifiers, package descriptions and places, and read
 * numbers and strings back out of them. Each create method wraps a nonzero native pointer in a new
 * Java wrapper marked as owner and returns null when native code returns 0. The other methods
 * return primitives, a String or an int array straight from native code.
 */
package com.obsatro.welnenix.navcl.api.interop;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.mapdata.MapDataPackageId;
import com.obsatro.welnenix.mapdata.MapDataPackageInfo;
import com.obsatro.welnenix.mapdata.MapRegionId;

public class TomTomWelneNixNavCLApiInterop {
  public static MapDataPackageId createMapDataPackageIdPtr(MapRegionId mapRegionId, int productId, int updateRegionId, boolean isContentPackage, int contentId, long locationHandle) {
    // The region travels as pointer plus wrapper, next to the plain ids, flag and location handle.
    long cPtr = TomTomWelneNixNavCLApiInteropJNI.createMapDataPackageIdPtr(MapRegionId.getCPtr(mapRegionId), mapRegionId, productId, updateRegionId, isContentPackage, contentId, locationHandle);
    return (cPtr == 0) ? null : new MapDataPackageId(cPtr, true);
  }

  public static MapDataPackageInfo createMapDataPackageInfoPtr(MapDataPackageId packageId, int size, boolean mustBeApplied, boolean fully) {
    long cPtr = TomTomWelneNixNavCLApiInteropJNI.createMapDataPackageInfoPtr(MapDataPackageId.getCPtr(packageId), packageId, size, mustBeApplied, fully);
    return (cPtr == 0) ? null : new MapDataPackageInfo(cPtr, true);
  }

  public static MapRegionId createMapRegionIdPtr(int productId, int updateRegionId) {
    long cPtr = TomTomWelneNixNavCLApiInteropJNI.createMapRegionIdPtr(productId, updateRegionId);
    return (cPtr == 0) ? null : new MapRegionId(cPtr, true);
  }

  public static Place createPlacePtrWithLocationHandle(long legacyLocationHandle) {
    // Callers must handle null here, since a zero pointer from native code becomes null rather
    // than a Place.
    long cPtr = TomTomWelneNixNavCLApiInteropJNI.createPlacePtrWithLocationHandle(legacyLocationHandle);
    return (cPtr == 0) ? null : new Place(cPtr, true);
  }

  public static String createUriFromMapRegionId(MapRegionId regionId) {
    return TomTomWelneNixNavCLApiInteropJNI.createUriFromMapRegionId(MapRegionId.getCPtr(regionId), regionId);
  }

  public static long getKInvalidLocationHandle() {
    // Read from native code on each call rather than cached in Java.
    return TomTomWelneNixNavCLApiInteropJNI.kInvalidLocationHandle_get();
  }

  public static long getLocationHandleFromPlace(Place place) {
    return TomTomWelneNixNavCLApiInteropJNI.getLocationHandleFromPlace(Place.getCPtr(place), place);
  }

  public static int[] getMapDataPackageIds(MapDataPackageId packageId) {
    // The array comes back as a Java int[] built by native code, not as a wrapper around native
    // memory.
    return TomTomWelneNixNavCLApiInteropJNI.getMapDataPackageIds(MapDataPackageId.getCPtr(packageId), packageId);
  }

  public static int getProductIdFromMapRegionId(MapRegionId regionId) {
    // The three region getters each pass the same region pointer and wrapper and return one int.
    return TomTomWelneNixNavCLApiInteropJNI.getProductIdFromMapRegionId(MapRegionId.getCPtr(regionId), regionId);
  }

  public static int getUpdateRegionIdFromMapRegionId(MapRegionId regionId) {
    return TomTomWelneNixNavCLApiInteropJNI.getUpdateRegionIdFromMapRegionId(MapRegionId.getCPtr(regionId), regionId);
  }

  public static int getUpdateRegionSetIdFromMapRegionId(MapRegionId regionId) {
    return TomTomWelneNixNavCLApiInteropJNI.getUpdateRegionSetIdFromMapRegionId(MapRegionId.getCPtr(regionId), regionId);
  }

}
