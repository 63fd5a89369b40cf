/*
 * Binds Java to a native map-data library. A static initializer loads the shared C++ runtime and
 * two project libraries, and every other member is either a native entry point or a static up-call
 * from native code. Native objects cross the boundary as long addresses, usually paired with the
 * Java wrapper that holds them. Each native type's operations form a family named Type_method,
 * with new_Type creating the native object and delete_Type freeing it. Map-data queries return
 * nothing; they take a callback object, and native code answers through the SwigDirector_ methods,
 * which wrap the raw result addresses and hand them to that callback's Java override.
 */
package com.obsatro.welnenix.mapdata;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;
import com.obsatro.welnenix.navigation.Trip;

/**
 * Every member is static, so the class works as a namespace for the native entry points. Its
 * static initializer runs on the first use of any member and must succeed before any native call
 * is usable.
 */
public class TomTomWelneNixMapDataJNI {
  static {
    // The libraries load one at a time in this order. If any load throws, the remaining ones are
    // not attempted and control passes to the catch.
    try {
      // The shared C++ runtime loads before the two project libraries. On Android the name
      // resolves to libc++_shared.so.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      // Only UnsatisfiedLinkError is caught. Any other throwable from loading escapes the static
      // initializer and makes class initialization fail.
      System.err.println("Native code library failed to load.\n" + e);
      // Ends the process with status 1 instead of continuing without native code, so the module
      // init below never runs against a partly loaded set of libraries.
      System.exit(1);
    }
    // Reached only after all three loads succeed, and runs once per class initialization. It calls
    // the private native hook declared at the end of the class.
    swig_module_init();
  }

  /**
   * Native code calls this to deliver a package-info result to the Java callback object. The
   * region, package-map and package-set addresses are each wrapped in a new Java wrapper built
   * with a true flag, then passed directly to the object's onMapDataPackageInfo override. Nothing
   * on this path checks the addresses, so the callback receives exactly what the native side
   * supplied.
   */
  public static void SwigDirector_AvailableMapDataPackagesCallbackNative_onMapDataPackageInfo(AvailableMapDataPackagesCallbackNative self, long jregionId, long jpackages, long jpackageIds) {
    self.onMapDataPackageInfo(new MapRegionId(jregionId, true), new MapRegionIdToPackageInfoMap(jpackages, true), new MapRegionIdSet(jpackageIds, true));
  }
  /**
   * Error counterpart of the package-info up-call. The region address is wrapped as above, and
   * MapDataPackageInfoErrorCode.swigToEnum turns the int code into an enum before the override is
   * called. How an unknown code is handled depends on that swigToEnum.
   */
  public static void SwigDirector_AvailableMapDataPackagesCallbackNative_onMapDataPackageInfoError(AvailableMapDataPackagesCallbackNative self, long jregionId, int jerrorCode) {
    self.onMapDataPackageInfoError(new MapRegionId(jregionId, true), MapDataPackageInfoErrorCode.swigToEnum(jerrorCode));
  }
  /**
   * Trip and location queries both report success as one list address, which is wrapped in a
   * MapRegionIdList. Failures carry only an int code, which is mapped to that query's own error
   * enum.
   */
  public static void SwigDirector_MapRegionsAlongTripCallbackNative_onMapRegionsAlongTrip(MapRegionsAlongTripCallbackNative self, long jregionIds) {
    self.onMapRegionsAlongTrip(new MapRegionIdList(jregionIds, true));
  }
  /**
   * The trip error path receives no region data, only the int code that
   * MapRegionsAlongTripErrorCode.swigToEnum converts.
   */
  public static void SwigDirector_MapRegionsAlongTripCallbackNative_onMapRegionsAlongTripError(MapRegionsAlongTripCallbackNative self, int jerrorCode) {
    self.onMapRegionsAlongTripError(MapRegionsAlongTripErrorCode.swigToEnum(jerrorCode));
  }
  /**
   * Same shape as the trip up-calls, but for the location query and
   * MapRegionsFromLocationErrorCode.
   */
  public static void SwigDirector_MapRegionsFromLocationCallbackNative_onMapRegionsFromLocation(MapRegionsFromLocationCallbackNative self, long jregionIds) {
    self.onMapRegionsFromLocation(new MapRegionIdList(jregionIds, true));
  }
  public static void SwigDirector_MapRegionsFromLocationCallbackNative_onMapRegionsFromLocationError(MapRegionsFromLocationCallbackNative self, int jerrorCode) {
    self.onMapRegionsFromLocationError(MapRegionsFromLocationErrorCode.swigToEnum(jerrorCode));
  }
  /**
   * A structure result arrives as one hierarchy address wrapped in MapRegionHierarchyNative. Its
   * error path uses MapInfoErrorCode, not an enum named after the callback.
   */
  public static void SwigDirector_MapStructureCallbackNative_onMapStructure(MapStructureCallbackNative self, long jregionHierarchy) {
    self.onMapStructure(new MapRegionHierarchyNative(jregionHierarchy, true));
  }
  public static void SwigDirector_MapStructureCallbackNative_onMapStructureError(MapStructureCallbackNative self, int jerrorCode) {
    self.onMapStructureError(MapInfoErrorCode.swigToEnum(jerrorCode));
  }
  /**
   * Relevant-regions results follow the same list-plus-error-code pattern as the trip and location
   * up-calls.
   */
  public static void SwigDirector_RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdate(RelevantMapRegionsForUpdateCallbackNative self, long jregionIds) {
    self.onRelevantMapRegionsForUpdate(new MapRegionIdList(jregionIds, true));
  }
  public static void SwigDirector_RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdateError(RelevantMapRegionsForUpdateCallbackNative self, int jerrorCode) {
    self.onRelevantMapRegionsForUpdateError(RelevantMapRegionsForUpdateErrorCode.swigToEnum(jerrorCode));
  }
  /**
   * Each of the five callback types has a change_ownership and a director_connect entry.
   * change_ownership takes the Java object, its native address and a flag that chooses between
   * taking and releasing ownership.
   */
  public final static native void AvailableMapDataPackagesCallbackNative_change_ownership(AvailableMapDataPackagesCallbackNative obj, long cptr, boolean take_or_release);
  /**
   * director_connect links a Java callback object to its native counterpart so that native code
   * can reach the SwigDirector_ up-calls above. The two flags choose memory ownership and whether
   * the native side holds a weak global reference.
   */
  public final static native void AvailableMapDataPackagesCallbackNative_director_connect(AvailableMapDataPackagesCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Direct native calls of the callback methods. Each takes the callback's address and object,
   * then every argument as an address-and-wrapper pair; the error forms take the code as a plain
   * int.
   */
  public final static native void AvailableMapDataPackagesCallbackNative_onMapDataPackageInfo(long jself, AvailableMapDataPackagesCallbackNative self, long jregionId, MapRegionId regionId, long jpackages, MapRegionIdToPackageInfoMap packages, long jpackageIds, MapRegionIdSet packageIds);
  public final static native void AvailableMapDataPackagesCallbackNative_onMapDataPackageInfoError(long jself, AvailableMapDataPackagesCallbackNative self, long jregionId, MapRegionId regionId, int jerrorCode);
  public final static native void RelevantMapRegionsForUpdateCallbackNative_change_ownership(RelevantMapRegionsForUpdateCallbackNative obj, long cptr, boolean take_or_release);
  public final static native void RelevantMapRegionsForUpdateCallbackNative_director_connect(RelevantMapRegionsForUpdateCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdate(long jself, RelevantMapRegionsForUpdateCallbackNative self, long jregionIds, MapRegionIdList regionIds);
  public final static native void RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdateError(long jself, RelevantMapRegionsForUpdateCallbackNative self, int jerrorCode);
  public final static native void MapRegionsFromLocationCallbackNative_change_ownership(MapRegionsFromLocationCallbackNative obj, long cptr, boolean take_or_release);
  public final static native void MapRegionsFromLocationCallbackNative_director_connect(MapRegionsFromLocationCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void MapRegionsFromLocationCallbackNative_onMapRegionsFromLocation(long jself, MapRegionsFromLocationCallbackNative self, long jregionIds, MapRegionIdList regionIds);
  public final static native void MapRegionsFromLocationCallbackNative_onMapRegionsFromLocationError(long jself, MapRegionsFromLocationCallbackNative self, int jerrorCode);
  public final static native void MapRegionsAlongTripCallbackNative_change_ownership(MapRegionsAlongTripCallbackNative obj, long cptr, boolean take_or_release);
  public final static native void MapRegionsAlongTripCallbackNative_director_connect(MapRegionsAlongTripCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void MapRegionsAlongTripCallbackNative_onMapRegionsAlongTrip(long jself, MapRegionsAlongTripCallbackNative self, long jregionIds, MapRegionIdList regionIds);
  public final static native void MapRegionsAlongTripCallbackNative_onMapRegionsAlongTripError(long jself, MapRegionsAlongTripCallbackNative self, int jerrorCode);
  public final static native void MapStructureCallbackNative_change_ownership(MapStructureCallbackNative obj, long cptr, boolean take_or_release);
  public final static native void MapStructureCallbackNative_director_connect(MapStructureCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void MapStructureCallbackNative_onMapStructure(long jself, MapStructureCallbackNative self, long jregionHierarchy, MapRegionHierarchyNative regionHierarchy);
  public final static native void MapStructureCallbackNative_onMapStructureError(long jself, MapStructureCallbackNative self, int jerrorCode);
  /**
   * Each new_ returns the address of a newly created native callback. That address goes to exactly
   * one matching delete_ call, after which no entry point may receive it.
   */
  public final static native long new_AvailableMapDataPackagesCallbackNative();
  public final static native void delete_AvailableMapDataPackagesCallbackNative(long jarg1);
  public final static native long new_RelevantMapRegionsForUpdateCallbackNative();
  public final static native void delete_RelevantMapRegionsForUpdateCallbackNative(long jarg1);
  public final static native long new_MapRegionsFromLocationCallbackNative();
  public final static native void delete_MapRegionsFromLocationCallbackNative(long jarg1);
  public final static native long new_MapRegionsAlongTripCallbackNative();
  public final static native void delete_MapRegionsAlongTripCallbackNative(long jarg1);
  public final static native long new_MapStructureCallbackNative();
  public final static native void delete_MapStructureCallbackNative(long jarg1);
  /**
   * The API object is created either from a client context (SWIG_0) or as a copy of an existing
   * API object (SWIG_1). Both return the new native address.
   */
  public final static native long new_MapDataApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_MapDataApiNative__SWIG_1(long jarg1, MapDataApiNative jarg1_);
  /**
   * Like every API method here, close takes the API's own address and wrapper as its first pair.
   */
  public final static native void MapDataApiNative_close(long jarg1, MapDataApiNative jarg1_);
  /**
   * Returns nothing, so a result can reach Java only through the callback passed in, whose
   * up-calls are the SwigDirector_ methods above. The region id and package specification are each
   * passed as an address-and-wrapper pair.
   */
  public final static native void MapDataApiNative_getAvailableMapDataPackages(long jarg1, MapDataApiNative jarg1_, long jarg2, MapRegionId jarg2_, long jarg3, PackageSpecification jarg3_, long jarg4, AvailableMapDataPackagesCallbackNative jarg4_);
  /**
   * The structure query takes no input beyond the API and its callback; the result comes back as a
   * hierarchy through onMapStructure, or as a MapInfoErrorCode.
   */
  public final static native void MapDataApiNative_getMapStructure(long jarg1, MapDataApiNative jarg1_, long jarg2, MapStructureCallbackNative jarg2_);
  /**
   * Takes no callback and returns nothing; it needs only the API address.
   */
  public final static native void MapDataApiNative_refreshMapDataPackages(long jarg1, MapDataApiNative jarg1_);
  /**
   * Query parameters have a default constructor (SWIG_0) and a copy constructor (SWIG_1). Their
   * setters return a long address instead of void.
   */
  public final static native long new_RelevantMapRegionQueryParameters__SWIG_0();
  public final static native long new_RelevantMapRegionQueryParameters__SWIG_1(long jarg1, RelevantMapRegionQueryParameters jarg1_);
  public final static native void delete_RelevantMapRegionQueryParameters(long jarg1);
  public final static native long RelevantMapRegionQueryParameters_setSearchCenter(long jarg1, RelevantMapRegionQueryParameters jarg1_, long jarg2, Coordinates jarg2_);
  /**
   * The search radius crosses as a plain int, and nothing on the Java side of this call limits its
   * unit or range.
   */
  public final static native long RelevantMapRegionQueryParameters_setSearchRadius(long jarg1, RelevantMapRegionQueryParameters jarg1_, int jarg2);
  /**
   * Equality, text form and hash are computed natively from the addresses passed in, not from Java
   * fields.
   */
  public final static native boolean RelevantMapRegionQueryParameters__equals(long jarg1, RelevantMapRegionQueryParameters jarg1_, long jarg2, RelevantMapRegionQueryParameters jarg2_);
  public final static native String RelevantMapRegionQueryParameters_toString(long jarg1, RelevantMapRegionQueryParameters jarg1_);
  public final static native int RelevantMapRegionQueryParameters_hashCode(long jarg1, RelevantMapRegionQueryParameters jarg1_);
  /**
   * The region queries share the API pattern: the API address, a query argument pair, a callback
   * pair, and a void result.
   */
  public final static native void MapDataApiNative_getRelevantMapRegionsForUpdate(long jarg1, MapDataApiNative jarg1_, long jarg2, RelevantMapRegionQueryParameters jarg2_, long jarg3, RelevantMapRegionsForUpdateCallbackNative jarg3_);
  public final static native void MapDataApiNative_getMapRegionsFromLocation(long jarg1, MapDataApiNative jarg1_, long jarg2, Coordinates jarg2_, long jarg3, MapRegionsFromLocationCallbackNative jarg3_);
  public final static native void MapDataApiNative_getMapRegionsAlongTrip(long jarg1, MapDataApiNative jarg1_, long jarg2, MapRegionsAlongTripQueryParameters jarg2_, long jarg3, MapRegionsAlongTripCallbackNative jarg3_);
  public final static native void delete_MapDataApiNative(long jarg1);
  /**
   * MapDataPackageId has only a copy constructor here. A new id comes from an existing one, for
   * example from the address that MapDataPackageInfo_getMapDataPackageId returns.
   */
  public final static native long new_MapDataPackageId__SWIG_0(long jarg1, MapDataPackageId jarg1_);
  public final static native void delete_MapDataPackageId(long jarg1);
  /**
   * A package specification starts from a default (SWIG_0) or as a copy (SWIG_1).
   */
  public final static native long new_PackageSpecification__SWIG_0();
  public final static native long new_PackageSpecification__SWIG_1(long jarg1, PackageSpecification jarg1_);
  public final static native void delete_PackageSpecification(long jarg1);
  /**
   * Package types cross as int. Add and remove both return a long address, as setSelectionCriteria
   * does.
   */
  public final static native long PackageSpecification_addPackageType(long jarg1, PackageSpecification jarg1_, int jarg2);
  public final static native long PackageSpecification_removePackageType(long jarg1, PackageSpecification jarg1_, int jarg2);
  public final static native long PackageSpecification_setSelectionCriteria(long jarg1, PackageSpecification jarg1_, long jarg2, PackageSpecification.SelectionCriteria jarg2_);
  public final static native boolean PackageSpecification__equals(long jarg1, PackageSpecification jarg1_, long jarg2, PackageSpecification jarg2_);
  public final static native String PackageSpecification_toString(long jarg1, PackageSpecification jarg1_);
  public final static native int PackageSpecification_hashCode(long jarg1, PackageSpecification jarg1_);
  /**
   * Selection criteria come from a copy constructor or one of three static factories, each
   * returning a native address. Of the factories, only createSelectSmallest takes an argument, a
   * single int.
   */
  public final static native long new_PackageSpecification_SelectionCriteria__SWIG_0(long jarg1, PackageSpecification.SelectionCriteria jarg1_);
  public final static native long PackageSpecification_SelectionCriteria_createSelectSmallerOverQuicker();
  public final static native long PackageSpecification_SelectionCriteria_createSelectSmallest(int jarg1);
  public final static native long PackageSpecification_SelectionCriteria_createNull();
  public final static native void delete_PackageSpecification_SelectionCriteria(long jarg1);
  /**
   * Size, time and map-reload costs each have a setter that returns a long address and a getter
   * that returns int.
   */
  public final static native long PackageSpecification_SelectionCriteria_setSizeCost(long jarg1, PackageSpecification.SelectionCriteria jarg1_, int jarg2);
  public final static native int PackageSpecification_SelectionCriteria_getSizeCost(long jarg1, PackageSpecification.SelectionCriteria jarg1_);
  public final static native long PackageSpecification_SelectionCriteria_setTimeCost(long jarg1, PackageSpecification.SelectionCriteria jarg1_, int jarg2);
  public final static native int PackageSpecification_SelectionCriteria_getTimeCost(long jarg1, PackageSpecification.SelectionCriteria jarg1_);
  public final static native long PackageSpecification_SelectionCriteria_setMapReloadCost(long jarg1, PackageSpecification.SelectionCriteria jarg1_, int jarg2);
  public final static native int PackageSpecification_SelectionCriteria_getMapReloadCost(long jarg1, PackageSpecification.SelectionCriteria jarg1_);
  public final static native boolean PackageSpecification_SelectionCriteria__equals(long jarg1, PackageSpecification.SelectionCriteria jarg1_, long jarg2, PackageSpecification.SelectionCriteria jarg2_);
  public final static native String PackageSpecification_SelectionCriteria_toString(long jarg1, PackageSpecification.SelectionCriteria jarg1_);
  public final static native int PackageSpecification_SelectionCriteria_hashCode(long jarg1, PackageSpecification.SelectionCriteria jarg1_);
  /**
   * Package ids support only value operations here: text form, equality and hash.
   */
  public final static native String MapDataPackageId_toString(long jarg1, MapDataPackageId jarg1_);
  public final static native boolean MapDataPackageId__equals(long jarg1, MapDataPackageId jarg1_, long jarg2, MapDataPackageId jarg2_);
  public final static native int MapDataPackageId_hashCode(long jarg1, MapDataPackageId jarg1_);
  /**
   * The info list has three constructors: default (SWIG_0), copy (SWIG_1), and a count with an
   * element value (SWIG_2).
   */
  public final static native long new_MapDataPackageInfoList__SWIG_0();
  public final static native long new_MapDataPackageInfoList__SWIG_1(long jarg1, MapDataPackageInfoList jarg1_);
  public final static native long new_MapDataPackageInfoList__SWIG_2(int jarg1, long jarg2, MapDataPackageInfo jarg2_);
  public final static native void delete_MapDataPackageInfoList(long jarg1);
  /**
   * capacity and reserve use long, while doSize and every index use int. A length above
   * Integer.MAX_VALUE therefore cannot be reported through doSize.
   */
  public final static native long MapDataPackageInfoList_capacity(long jarg1, MapDataPackageInfoList jarg1_);
  public final static native void MapDataPackageInfoList_reserve(long jarg1, MapDataPackageInfoList jarg1_, long jarg2);
  public final static native boolean MapDataPackageInfoList_isEmpty(long jarg1, MapDataPackageInfoList jarg1_);
  public final static native void MapDataPackageInfoList_clear(long jarg1, MapDataPackageInfoList jarg1_);
  /**
   * doAdd SWIG_0 takes only the element; SWIG_1 takes an int index before the element.
   */
  public final static native void MapDataPackageInfoList_doAdd__SWIG_0(long jarg1, MapDataPackageInfoList jarg1_, long jarg2, MapDataPackageInfo jarg2_);
  public final static native void MapDataPackageInfoList_doAdd__SWIG_1(long jarg1, MapDataPackageInfoList jarg1_, int jarg2, long jarg3, MapDataPackageInfo jarg3_);
  /**
   * doRemove, doGet and doSet each return a long element address. doRemoveRange takes two int
   * bounds.
   */
  public final static native long MapDataPackageInfoList_doRemove(long jarg1, MapDataPackageInfoList jarg1_, int jarg2);
  public final static native long MapDataPackageInfoList_doGet(long jarg1, MapDataPackageInfoList jarg1_, int jarg2);
  public final static native long MapDataPackageInfoList_doSet(long jarg1, MapDataPackageInfoList jarg1_, int jarg2, long jarg3, MapDataPackageInfo jarg3_);
  public final static native int MapDataPackageInfoList_doSize(long jarg1, MapDataPackageInfoList jarg1_);
  public final static native void MapDataPackageInfoList_doRemoveRange(long jarg1, MapDataPackageInfoList jarg1_, int jarg2, int jarg3);
  /**
   * Package infos offer equality and hash natively, but only a copy constructor. New infos
   * therefore come from existing ones, such as list elements.
   */
  public final static native boolean MapDataPackageInfo__equals(long jarg1, MapDataPackageInfo jarg1_, long jarg2, MapDataPackageInfo jarg2_);
  public final static native int MapDataPackageInfo_hashCode(long jarg1, MapDataPackageInfo jarg1_);
  public final static native long new_MapDataPackageInfo__SWIG_0(long jarg1, MapDataPackageInfo jarg1_);
  public final static native void delete_MapDataPackageInfo(long jarg1);
  public final static native long MapDataPackageInfo_getMapDataPackageId(long jarg1, MapDataPackageInfo jarg1_);
  /**
   * The UTC timestamp in seconds and the remaining fetch size in KB both return as Java long. The
   * package state and type return as int codes.
   */
  public final static native long MapDataPackageInfo_getTimestampUtcSeconds(long jarg1, MapDataPackageInfo jarg1_);
  public final static native long MapDataPackageInfo_getRemainingFetchSizeKb(long jarg1, MapDataPackageInfo jarg1_);
  public final static native boolean MapDataPackageInfo_mapReloadsAfterInstallation(long jarg1, MapDataPackageInfo jarg1_);
  public final static native int MapDataPackageInfo_getPackageState(long jarg1, MapDataPackageInfo jarg1_);
  public final static native int MapDataPackageInfo_getPackageType(long jarg1, MapDataPackageInfo jarg1_);
  /**
   * A package's region id returns as an address, which the caller wraps as a MapRegionId.
   */
  public final static native long MapDataPackageInfo_getMapRegionId(long jarg1, MapDataPackageInfo jarg1_);
  public final static native String MapDataPackageInfo_toString(long jarg1, MapDataPackageInfo jarg1_);
  /**
   * MapRegionHierarchyNative holds MapRegionNative elements behind the same capacity, add, get,
   * set, remove and size calls as the other lists.
   */
  public final static native long MapRegionHierarchyNative_capacity(long jarg1, MapRegionHierarchyNative jarg1_);
  public final static native void MapRegionHierarchyNative_reserve(long jarg1, MapRegionHierarchyNative jarg1_, long jarg2);
  public final static native boolean MapRegionHierarchyNative_isEmpty(long jarg1, MapRegionHierarchyNative jarg1_);
  public final static native void MapRegionHierarchyNative_clear(long jarg1, MapRegionHierarchyNative jarg1_);
  public final static native void MapRegionHierarchyNative_doAdd__SWIG_0(long jarg1, MapRegionHierarchyNative jarg1_, long jarg2, MapRegionNative jarg2_);
  public final static native void MapRegionHierarchyNative_doAdd__SWIG_1(long jarg1, MapRegionHierarchyNative jarg1_, int jarg2, long jarg3, MapRegionNative jarg3_);
  public final static native long MapRegionHierarchyNative_doRemove(long jarg1, MapRegionHierarchyNative jarg1_, int jarg2);
  public final static native long MapRegionHierarchyNative_doGet(long jarg1, MapRegionHierarchyNative jarg1_, int jarg2);
  public final static native long MapRegionHierarchyNative_doSet(long jarg1, MapRegionHierarchyNative jarg1_, int jarg2, long jarg3, MapRegionNative jarg3_);
  public final static native int MapRegionHierarchyNative_doSize(long jarg1, MapRegionHierarchyNative jarg1_);
  public final static native void MapRegionHierarchyNative_doRemoveRange(long jarg1, MapRegionHierarchyNative jarg1_, int jarg2, int jarg3);
  /**
   * Its constructors mirror the info list's: default, copy, and a count with an element value.
   */
  public final static native long new_MapRegionHierarchyNative__SWIG_0();
  public final static native long new_MapRegionHierarchyNative__SWIG_1(long jarg1, MapRegionHierarchyNative jarg1_);
  public final static native long new_MapRegionHierarchyNative__SWIG_2(int jarg1, long jarg2, MapRegionNative jarg2_);
  public final static native void delete_MapRegionHierarchyNative(long jarg1);
  /**
   * MapRegionListNative repeats the hierarchy's list operations over the same MapRegionNative
   * element type.
   */
  public final static native long new_MapRegionListNative__SWIG_0();
  public final static native long new_MapRegionListNative__SWIG_1(long jarg1, MapRegionListNative jarg1_);
  public final static native long new_MapRegionListNative__SWIG_2(int jarg1, long jarg2, MapRegionNative jarg2_);
  public final static native void delete_MapRegionListNative(long jarg1);
  public final static native long MapRegionListNative_capacity(long jarg1, MapRegionListNative jarg1_);
  public final static native void MapRegionListNative_reserve(long jarg1, MapRegionListNative jarg1_, long jarg2);
  public final static native boolean MapRegionListNative_isEmpty(long jarg1, MapRegionListNative jarg1_);
  public final static native void MapRegionListNative_clear(long jarg1, MapRegionListNative jarg1_);
  public final static native void MapRegionListNative_doAdd__SWIG_0(long jarg1, MapRegionListNative jarg1_, long jarg2, MapRegionNative jarg2_);
  public final static native void MapRegionListNative_doAdd__SWIG_1(long jarg1, MapRegionListNative jarg1_, int jarg2, long jarg3, MapRegionNative jarg3_);
  public final static native long MapRegionListNative_doRemove(long jarg1, MapRegionListNative jarg1_, int jarg2);
  public final static native long MapRegionListNative_doGet(long jarg1, MapRegionListNative jarg1_, int jarg2);
  public final static native long MapRegionListNative_doSet(long jarg1, MapRegionListNative jarg1_, int jarg2, long jarg3, MapRegionNative jarg3_);
  public final static native int MapRegionListNative_doSize(long jarg1, MapRegionListNative jarg1_);
  public final static native void MapRegionListNative_doRemoveRange(long jarg1, MapRegionListNative jarg1_, int jarg2, int jarg3);
  /**
   * Region getters return the id, size in KB, children and timestamp as long, the corruption and
   * install states as int codes, and the name as a Java String.
   */
  public final static native long MapRegionNative_getId(long jarg1, MapRegionNative jarg1_);
  public final static native long MapRegionNative_getSizeKb(long jarg1, MapRegionNative jarg1_);
  public final static native int MapRegionNative_getDataCorruptionState(long jarg1, MapRegionNative jarg1_);
  public final static native int MapRegionNative_getInstallState(long jarg1, MapRegionNative jarg1_);
  public final static native String MapRegionNative_getName(long jarg1, MapRegionNative jarg1_);
  /**
   * Children come back as a single address rather than a Java array, so they are reached through a
   * further wrapper.
   */
  public final static native long MapRegionNative_getChildrenNative(long jarg1, MapRegionNative jarg1_);
  public final static native long MapRegionNative_getTimestampUtcSeconds(long jarg1, MapRegionNative jarg1_);
  public final static native String MapRegionNative_toString(long jarg1, MapRegionNative jarg1_);
  public final static native boolean MapRegionNative__equals(long jarg1, MapRegionNative jarg1_, long jarg2, MapRegionNative jarg2_);
  public final static native int MapRegionNative_hashCode(long jarg1, MapRegionNative jarg1_);
  /**
   * MapRegionNative has a delete_ entry but no new_ or copy entry, so its native objects come only
   * from other calls, such as a list's doGet.
   */
  public final static native void delete_MapRegionNative(long jarg1);
  /**
   * Trip query parameters have default and copy constructors. The route margin is an int and the
   * trip is an address-and-wrapper pair, and both setters return long addresses.
   */
  public final static native long new_MapRegionsAlongTripQueryParameters__SWIG_0();
  public final static native long new_MapRegionsAlongTripQueryParameters__SWIG_1(long jarg1, MapRegionsAlongTripQueryParameters jarg1_);
  public final static native long MapRegionsAlongTripQueryParameters_setRouteMargin(long jarg1, MapRegionsAlongTripQueryParameters jarg1_, int jarg2);
  public final static native long MapRegionsAlongTripQueryParameters_setTrip(long jarg1, MapRegionsAlongTripQueryParameters jarg1_, long jarg2, Trip jarg2_);
  public final static native boolean MapRegionsAlongTripQueryParameters__equals(long jarg1, MapRegionsAlongTripQueryParameters jarg1_, long jarg2, MapRegionsAlongTripQueryParameters jarg2_);
  public final static native String MapRegionsAlongTripQueryParameters_toString(long jarg1, MapRegionsAlongTripQueryParameters jarg1_);
  public final static native int MapRegionsAlongTripQueryParameters_hashCode(long jarg1, MapRegionsAlongTripQueryParameters jarg1_);
  public final static native void delete_MapRegionsAlongTripQueryParameters(long jarg1);
  /**
   * A region id can only be copied from another. It is the element type of the id list and the id
   * set, and the key type of the map below.
   */
  public final static native long new_MapRegionId__SWIG_0(long jarg1, MapRegionId jarg1_);
  public final static native void delete_MapRegionId(long jarg1);
  public final static native String MapRegionId_toString(long jarg1, MapRegionId jarg1_);
  public final static native boolean MapRegionId__equals(long jarg1, MapRegionId jarg1_, long jarg2, MapRegionId jarg2_);
  public final static native int MapRegionId_hashCode(long jarg1, MapRegionId jarg1_);
  /**
   * MapRegionIdList is the list type that the trip, location and relevant-regions up-calls wrap.
   */
  public final static native long new_MapRegionIdList__SWIG_0();
  public final static native long new_MapRegionIdList__SWIG_1(long jarg1, MapRegionIdList jarg1_);
  public final static native long new_MapRegionIdList__SWIG_2(int jarg1, long jarg2, MapRegionId jarg2_);
  public final static native void delete_MapRegionIdList(long jarg1);
  public final static native long MapRegionIdList_capacity(long jarg1, MapRegionIdList jarg1_);
  public final static native void MapRegionIdList_reserve(long jarg1, MapRegionIdList jarg1_, long jarg2);
  public final static native boolean MapRegionIdList_isEmpty(long jarg1, MapRegionIdList jarg1_);
  public final static native void MapRegionIdList_clear(long jarg1, MapRegionIdList jarg1_);
  /**
   * Adding and setting take the id as an address-and-wrapper pair, as with the other lists.
   */
  public final static native void MapRegionIdList_doAdd__SWIG_0(long jarg1, MapRegionIdList jarg1_, long jarg2, MapRegionId jarg2_);
  public final static native void MapRegionIdList_doAdd__SWIG_1(long jarg1, MapRegionIdList jarg1_, int jarg2, long jarg3, MapRegionId jarg3_);
  public final static native long MapRegionIdList_doRemove(long jarg1, MapRegionIdList jarg1_, int jarg2);
  public final static native long MapRegionIdList_doGet(long jarg1, MapRegionIdList jarg1_, int jarg2);
  public final static native long MapRegionIdList_doSet(long jarg1, MapRegionIdList jarg1_, int jarg2, long jarg3, MapRegionId jarg3_);
  public final static native int MapRegionIdList_doSize(long jarg1, MapRegionIdList jarg1_);
  public final static native void MapRegionIdList_doRemoveRange(long jarg1, MapRegionIdList jarg1_, int jarg2, int jarg3);
  /**
   * The id set reports its size through sizeWrap as int. add, containsWrap and removeWrap each
   * return a boolean answer.
   */
  public final static native long new_MapRegionIdSet__SWIG_0();
  public final static native long new_MapRegionIdSet__SWIG_1(long jarg1, MapRegionIdSet jarg1_);
  public final static native void delete_MapRegionIdSet(long jarg1);
  public final static native int MapRegionIdSet_sizeWrap(long jarg1, MapRegionIdSet jarg1_);
  public final static native boolean MapRegionIdSet_isEmpty(long jarg1, MapRegionIdSet jarg1_);
  public final static native boolean MapRegionIdSet_add(long jarg1, MapRegionIdSet jarg1_, long jarg2, MapRegionId jarg2_);
  public final static native boolean MapRegionIdSet_containsWrap(long jarg1, MapRegionIdSet jarg1_, long jarg2, MapRegionId jarg2_);
  public final static native boolean MapRegionIdSet_removeWrap(long jarg1, MapRegionIdSet jarg1_, long jarg2, MapRegionId jarg2_);
  public final static native void MapRegionIdSet_clear(long jarg1, MapRegionIdSet jarg1_);
  /**
   * Iteration uses native iterators. begin and end return addresses, isNot compares two iterators,
   * derefUnchecked reads the current id as an address, and incrementUnchecked advances in place
   * without returning anything.
   */
  public final static native long MapRegionIdSet_begin(long jarg1, MapRegionIdSet jarg1_);
  public final static native long MapRegionIdSet_end(long jarg1, MapRegionIdSet jarg1_);
  /**
   * Iterator addresses are freed through their own delete_ entry, separate from the set's.
   */
  public final static native void delete_MapRegionIdSet_Iterator(long jarg1);
  public final static native long MapRegionIdSet_Iterator_derefUnchecked(long jarg1, MapRegionIdSet.Iterator jarg1_);
  public final static native void MapRegionIdSet_Iterator_incrementUnchecked(long jarg1, MapRegionIdSet.Iterator jarg1_);
  public final static native boolean MapRegionIdSet_Iterator_isNot(long jarg1, MapRegionIdSet.Iterator jarg1_, long jarg2, MapRegionIdSet.Iterator jarg2_);
  /**
   * hasNextWrap takes the set and an iterator and answers with a boolean.
   */
  public final static native boolean MapRegionIdSet_hasNextWrap(long jarg1, MapRegionIdSet jarg1_, long jarg2, MapRegionIdSet.Iterator jarg2_);
  /**
   * The map goes from region id to a package-info list, with default and copy constructors, size,
   * emptiness, key lookup and clear.
   */
  public final static native long new_MapRegionIdToPackageInfoMap__SWIG_0();
  public final static native long new_MapRegionIdToPackageInfoMap__SWIG_1(long jarg1, MapRegionIdToPackageInfoMap jarg1_);
  public final static native void delete_MapRegionIdToPackageInfoMap(long jarg1);
  public final static native int MapRegionIdToPackageInfoMap_sizeWrap(long jarg1, MapRegionIdToPackageInfoMap jarg1_);
  public final static native boolean MapRegionIdToPackageInfoMap_isEmpty(long jarg1, MapRegionIdToPackageInfoMap jarg1_);
  public final static native boolean MapRegionIdToPackageInfoMap_containsWrap(long jarg1, MapRegionIdToPackageInfoMap jarg1_, long jarg2, MapRegionId jarg2_);
  public final static native void MapRegionIdToPackageInfoMap_clear(long jarg1, MapRegionIdToPackageInfoMap jarg1_);
  /**
   * putUnchecked takes a key pair and a value-list pair. find returns an iterator address for a
   * key.
   */
  public final static native void MapRegionIdToPackageInfoMap_putUnchecked(long jarg1, MapRegionIdToPackageInfoMap jarg1_, long jarg2, MapRegionId jarg2_, long jarg3, MapDataPackageInfoList jarg3_);
  public final static native long MapRegionIdToPackageInfoMap_find(long jarg1, MapRegionIdToPackageInfoMap jarg1_, long jarg2, MapRegionId jarg2_);
  public final static native long MapRegionIdToPackageInfoMap_begin(long jarg1, MapRegionIdToPackageInfoMap jarg1_);
  public final static native long MapRegionIdToPackageInfoMap_end(long jarg1, MapRegionIdToPackageInfoMap jarg1_);
  /**
   * Removal takes an iterator, not a key, so a key must first be turned into an iterator, for
   * example with find.
   */
  public final static native void MapRegionIdToPackageInfoMap_removeUnchecked(long jarg1, MapRegionIdToPackageInfoMap jarg1_, long jarg2, MapRegionIdToPackageInfoMap.Iterator jarg2_);
  public final static native void delete_MapRegionIdToPackageInfoMap_Iterator(long jarg1);
  /**
   * Map iterators expose the key and value as addresses, and setValue replaces the value list
   * through the iterator.
   */
  public final static native long MapRegionIdToPackageInfoMap_Iterator_getKey(long jarg1, MapRegionIdToPackageInfoMap.Iterator jarg1_);
  public final static native long MapRegionIdToPackageInfoMap_Iterator_getValue(long jarg1, MapRegionIdToPackageInfoMap.Iterator jarg1_);
  public final static native void MapRegionIdToPackageInfoMap_Iterator_setValue(long jarg1, MapRegionIdToPackageInfoMap.Iterator jarg1_, long jarg2, MapDataPackageInfoList jarg2_);
  public final static native boolean MapRegionIdToPackageInfoMap_Iterator_isNot(long jarg1, MapRegionIdToPackageInfoMap.Iterator jarg1_, long jarg2, MapRegionIdToPackageInfoMap.Iterator jarg2_);
  /**
   * getNextUnchecked returns a long address, unlike the set iterator's void incrementUnchecked.
   */
  public final static native long MapRegionIdToPackageInfoMap_Iterator_getNextUnchecked(long jarg1, MapRegionIdToPackageInfoMap.Iterator jarg1_);
  /**
   * Private, so only the static initializer above calls it.
   */
  private final static native void swig_module_init();
}
