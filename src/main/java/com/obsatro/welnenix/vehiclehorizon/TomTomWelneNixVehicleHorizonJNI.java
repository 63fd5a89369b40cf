/*
 * Declares the bridge between Java and native code for a vehicle horizon service. Static native
 * methods forward calls on the API, horizon, listener, segment, restriction, road data and
 * parameter objects to native code. Static SwigDirector_* methods let native code reach Java
 * listener objects. Each native object is passed as a long address, and most calls also pass its
 * Java wrapper so that wrapper stays reachable while native code uses the address. A typical flow
 * builds HorizonParameters through its builder, creates a horizon from the API object with those
 * parameters and an update listener, then receives segment lists and positions through the
 * director callbacks. The static initializer must load the libraries and initialise the module
 * before any other member is usable.
 */
package com.obsatro.welnenix.vehiclehorizon;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

import java.math.BigInteger;

/**
 * Holds only static members and no state. Native names follow Type_method, and __SWIG_n suffixes
 * separate overloads that native code tells apart by name rather than by Java parameter types.
 */
public class TomTomWelneNixVehicleHorizonJNI {
  /**
   * Close is a call on a live API object. Freeing its native memory is the separate
   * delete_VehicleHorizonApiNative call, so closing alone does not release the object.
   */
  public final static native void VehicleHorizonApiNative_close(long jarg1, VehicleHorizonApiNative jarg1_);
  /**
   * Returns the new horizon's native address as a long. The parameters and the update listener
   * each go in as an address plus wrapper, and that listener's callbacks later come back through
   * SwigDirector_HorizonUpdateListenerNative_onError and _onHorizonSegmentUpdate below.
   */
  public final static native long VehicleHorizonApiNative_createHorizon(long jarg1, VehicleHorizonApiNative jarg1_, long jarg2, HorizonParameters jarg2_, long jarg3, HorizonUpdateListenerNative jarg3_);
  /**
   * Position listeners are registered on the API object itself, not on a horizon. Removal takes
   * the same address and wrapper pair that was added.
   */
  public final static native void VehicleHorizonApiNative_addPositionUpdateListener(long jarg1, VehicleHorizonApiNative jarg1_, long jarg2, HorizonPositionUpdateListenerNative jarg2_);
  public final static native void VehicleHorizonApiNative_removePositionUpdateListener(long jarg1, VehicleHorizonApiNative jarg1_, long jarg2, HorizonPositionUpdateListenerNative jarg2_);
  /**
   * Every delete_* method takes only the address, with no wrapper beside it, because it ends the
   * native object's life rather than calling a method on it.
   */
  public final static native void delete_VehicleHorizonApiNative(long jarg1);
  /**
   * Creates the API from a navigation client context. The _SWIG_1 form below instead takes an
   * existing VehicleHorizonApiNative.
   */
  public final static native long new_VehicleHorizonApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_VehicleHorizonApiNative__SWIG_1(long jarg1, VehicleHorizonApiNative jarg1_);
  /**
   * Gives an existing horizon new parameters, so callers can change what the horizon reports
   * without another createHorizon call.
   */
  public final static native void HorizonNative_changeParameters(long jarg1, HorizonNative jarg1_, long jarg2, HorizonParameters jarg2_);
  public final static native void HorizonNative_close(long jarg1, HorizonNative jarg1_);
  public final static native void delete_HorizonNative(long jarg1);
  /**
   * Takes an existing HorizonNative. No method in this class makes a horizon from scratch except
   * VehicleHorizonApiNative_createHorizon.
   */
  public final static native long new_HorizonNative(long jarg1, HorizonNative jarg1_);
  public final static native void delete_HorizonUpdateListenerNative(long jarg1);
  /**
   * Takes no arguments. The Java listener is tied to the native listener afterwards through
   * director_connect.
   */
  public final static native long new_HorizonUpdateListenerNative();
  /**
   * Links the Java listener object to the native listener at cptr. mem_own says whether the Java
   * side owns that native memory. weak_global selects a JNI weak global reference, which does not
   * by itself keep the Java object from being collected.
   */
  public final static native void HorizonUpdateListenerNative_director_connect(HorizonUpdateListenerNative obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release switches which side owns the native listener after it has been connected.
   */
  public final static native void HorizonUpdateListenerNative_change_ownership(HorizonUpdateListenerNative obj, long cptr, boolean take_or_release);
  public final static native void HorizonUpdateListenerNative_onError(long jarg1, HorizonUpdateListenerNative jarg1_);
  /**
   * The segment list arrives as an address plus wrapper, matching the list type the director
   * callback builds further down.
   */
  public final static native void HorizonUpdateListenerNative_onHorizonSegmentUpdate(long jarg1, HorizonUpdateListenerNative jarg1_, long jarg2, HorizonSegmentList jarg2_);
  public final static native void delete_HorizonPositionUpdateListenerNative(long jarg1);
  public final static native long new_HorizonPositionUpdateListenerNative();
  public final static native void HorizonPositionUpdateListenerNative_director_connect(HorizonPositionUpdateListenerNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void HorizonPositionUpdateListenerNative_change_ownership(HorizonPositionUpdateListenerNative obj, long cptr, boolean take_or_release);
  public final static native void HorizonPositionUpdateListenerNative_onError(long jarg1, HorizonPositionUpdateListenerNative jarg1_);
  /**
   * Mirrors the horizon listener pair above, with a Position in place of a segment list.
   */
  public final static native void HorizonPositionUpdateListenerNative_onPositionUpdate(long jarg1, HorizonPositionUpdateListenerNative jarg1_, long jarg2, Position jarg2_);
  public final static native void HorizonSegmentList_clear(long jarg1, HorizonSegmentList jarg1_);
  /**
   * _SWIG_0 takes just the element. _SWIG_1 below takes an int index before it, so the two
   * overloads differ only in that position argument.
   */
  public final static native void HorizonSegmentList_doAdd__SWIG_0(long jarg1, HorizonSegmentList jarg1_, long jarg2, HorizonSegment jarg2_);
  public final static native void HorizonSegmentList_doAdd__SWIG_1(long jarg1, HorizonSegmentList jarg1_, int jarg2, long jarg3, HorizonSegment jarg3_);
  /**
   * Returns the element's native address, not a Java object. The caller has to wrap it as a
   * HorizonSegment before use.
   */
  public final static native long HorizonSegmentList_doGet(long jarg1, HorizonSegmentList jarg1_, int jarg2);
  public final static native long HorizonSegmentList_doRemove(long jarg1, HorizonSegmentList jarg1_, int jarg2);
  /**
   * Takes two int bounds of a range to remove in one native call.
   */
  public final static native void HorizonSegmentList_doRemoveRange(long jarg1, HorizonSegmentList jarg1_, int jarg2, int jarg3);
  public final static native long HorizonSegmentList_doSet(long jarg1, HorizonSegmentList jarg1_, int jarg2, long jarg3, HorizonSegment jarg3_);
  /**
   * Size comes back as an int, while reserve and capacity use long. A capacity of 3000000000, for
   * example, fits a long but not an int, so it needs a range check before being used as an index.
   */
  public final static native int HorizonSegmentList_doSize(long jarg1, HorizonSegmentList jarg1_);
  public final static native boolean HorizonSegmentList_isEmpty(long jarg1, HorizonSegmentList jarg1_);
  public final static native void HorizonSegmentList_reserve(long jarg1, HorizonSegmentList jarg1_, long jarg2);
  public final static native long HorizonSegmentList_capacity(long jarg1, HorizonSegmentList jarg1_);
  public final static native void delete_HorizonSegmentList(long jarg1);
  /**
   * Three forms exist: no arguments, a copy from another list, and a count followed by one
   * element.
   */
  public final static native long new_HorizonSegmentList__SWIG_0();
  public final static native long new_HorizonSegmentList__SWIG_1(long jarg1, HorizonSegmentList jarg1_);
  public final static native long new_HorizonSegmentList__SWIG_2(int jarg1, long jarg2, HorizonSegment jarg2_);
  /**
   * Elements here are plain ints, so doGet, doRemove and doSet return values directly rather than
   * addresses, and nothing per element needs wrapping or deleting.
   */
  public final static native void CategoryTypeList_clear(long jarg1, CategoryTypeList jarg1_);
  public final static native void CategoryTypeList_doAdd__SWIG_0(long jarg1, CategoryTypeList jarg1_, int jarg2);
  public final static native void CategoryTypeList_doAdd__SWIG_1(long jarg1, CategoryTypeList jarg1_, int jarg2, int jarg3);
  public final static native int CategoryTypeList_doGet(long jarg1, CategoryTypeList jarg1_, int jarg2);
  public final static native int CategoryTypeList_doRemove(long jarg1, CategoryTypeList jarg1_, int jarg2);
  public final static native void CategoryTypeList_doRemoveRange(long jarg1, CategoryTypeList jarg1_, int jarg2, int jarg3);
  public final static native int CategoryTypeList_doSet(long jarg1, CategoryTypeList jarg1_, int jarg2, int jarg3);
  public final static native int CategoryTypeList_doSize(long jarg1, CategoryTypeList jarg1_);
  public final static native boolean CategoryTypeList_isEmpty(long jarg1, CategoryTypeList jarg1_);
  public final static native void CategoryTypeList_reserve(long jarg1, CategoryTypeList jarg1_, long jarg2);
  public final static native long CategoryTypeList_capacity(long jarg1, CategoryTypeList jarg1_);
  public final static native void delete_CategoryTypeList(long jarg1);
  public final static native long new_CategoryTypeList__SWIG_0();
  public final static native long new_CategoryTypeList__SWIG_1(long jarg1, CategoryTypeList jarg1_);
  public final static native long new_CategoryTypeList__SWIG_2(int jarg1, int jarg2);
  /**
   * Boxed Integer rather than int, so the type admits null, and unboxing without a check would
   * throw NullPointerException.
   */
  public final static native Integer HorizonSegment_getOffsetOnParentInCm(long jarg1, HorizonSegment jarg1_);
  /**
   * The segment type crosses as an int code. The Java side has to map it back to whatever type it
   * represents.
   */
  public final static native int HorizonSegment_getType(long jarg1, HorizonSegment jarg1_);
  public final static native int HorizonSegment_getPathId(long jarg1, HorizonSegment jarg1_);
  /**
   * Entry and exit come back as native addresses of separate objects, not as plain values.
   */
  public final static native long HorizonSegment_getEntry(long jarg1, HorizonSegment jarg1_);
  public final static native long HorizonSegment_getExit(long jarg1, HorizonSegment jarg1_);
  public final static native int HorizonSegment_getEntryOffsetInCm(long jarg1, HorizonSegment jarg1_);
  public final static native int HorizonSegment_getExitOffsetInCm(long jarg1, HorizonSegment jarg1_);
  /**
   * Path time uses long while the entry and exit offsets just above use int.
   */
  public final static native long HorizonSegment_getEntryPathTimeInSeconds(long jarg1, HorizonSegment jarg1_);
  /**
   * The route offsets are boxed like getOffsetOnParentInCm, so each may be null independently of
   * the plain int offsets.
   */
  public final static native Integer HorizonSegment_getRouteOffsetOnParentInCm(long jarg1, HorizonSegment jarg1_);
  public final static native Integer HorizonSegment_getRouteEntryOffsetInCm(long jarg1, HorizonSegment jarg1_);
  public final static native Integer HorizonSegment_getRouteExitOffsetInCm(long jarg1, HorizonSegment jarg1_);
  /**
   * Each attribute getter from here to getDangerousGoodsRestriction returns the native address of
   * a nested object rather than a Java wrapper.
   */
  public final static native long HorizonSegment_getVehicleRestriction(long jarg1, HorizonSegment jarg1_);
  public final static native long HorizonSegment_getGeneralRoadData(long jarg1, HorizonSegment jarg1_);
  public final static native long HorizonSegment_getLowEmissionZone(long jarg1, HorizonSegment jarg1_);
  public final static native long HorizonSegment_getRoadExit(long jarg1, HorizonSegment jarg1_);
  public final static native long HorizonSegment_getDangerousGoodsRestriction(long jarg1, HorizonSegment jarg1_);
  /**
   * Returned as a BigInteger, which is not bounded by the range of a signed long.
   */
  public final static native BigInteger HorizonSegment_getUuid(long jarg1, HorizonSegment jarg1_);
  public final static native void delete_HorizonSegment(long jarg1);
  /**
   * Equality is decided in native code from both addresses, so it compares native contents, not
   * Java object identity.
   */
  public final static native boolean HorizonSegment__equals(long jarg1, HorizonSegment jarg1_, long jarg2, HorizonSegment jarg2_);
  /**
   * The string is built natively, so its format is set there, not in Java.
   */
  public final static native String HorizonSegment_toString(long jarg1, HorizonSegment jarg1_);
  public final static native long new_HorizonSegment__SWIG_0(long jarg1, HorizonSegment jarg1_);
  public final static native void delete_Position(long jarg1);
  /**
   * Position, unlike HorizonSegment, has a no-argument constructor as well as the copy form.
   */
  public final static native long new_Position__SWIG_0();
  public final static native long new_Position__SWIG_1(long jarg1, Position jarg1_);
  public final static native int Position_getPathId(long jarg1, Position jarg1_);
  public final static native int Position_getOffsetInCm(long jarg1, Position jarg1_);
  public final static native long Position_getPathTimeInSeconds(long jarg1, Position jarg1_);
  /**
   * isOnRoad is the only boolean among the Position getters. The other three return the path id,
   * offset and path time.
   */
  public final static native boolean Position_isOnRoad(long jarg1, Position jarg1_);
  /**
   * Same list shape as HorizonSegmentList, with nested VehicleRestriction.RestrictionEntry
   * elements. The underscore in native names such as VehicleRestriction_RestrictionEntry stands
   * for the nesting.
   */
  public final static native void VehicleRestrictionEntryList_clear(long jarg1, VehicleRestrictionEntryList jarg1_);
  public final static native void VehicleRestrictionEntryList_doAdd__SWIG_0(long jarg1, VehicleRestrictionEntryList jarg1_, long jarg2, VehicleRestriction.RestrictionEntry jarg2_);
  public final static native void VehicleRestrictionEntryList_doAdd__SWIG_1(long jarg1, VehicleRestrictionEntryList jarg1_, int jarg2, long jarg3, VehicleRestriction.RestrictionEntry jarg3_);
  public final static native long VehicleRestrictionEntryList_doGet(long jarg1, VehicleRestrictionEntryList jarg1_, int jarg2);
  public final static native long VehicleRestrictionEntryList_doRemove(long jarg1, VehicleRestrictionEntryList jarg1_, int jarg2);
  public final static native void VehicleRestrictionEntryList_doRemoveRange(long jarg1, VehicleRestrictionEntryList jarg1_, int jarg2, int jarg3);
  public final static native long VehicleRestrictionEntryList_doSet(long jarg1, VehicleRestrictionEntryList jarg1_, int jarg2, long jarg3, VehicleRestriction.RestrictionEntry jarg3_);
  public final static native int VehicleRestrictionEntryList_doSize(long jarg1, VehicleRestrictionEntryList jarg1_);
  public final static native boolean VehicleRestrictionEntryList_isEmpty(long jarg1, VehicleRestrictionEntryList jarg1_);
  public final static native void VehicleRestrictionEntryList_reserve(long jarg1, VehicleRestrictionEntryList jarg1_, long jarg2);
  public final static native long VehicleRestrictionEntryList_capacity(long jarg1, VehicleRestrictionEntryList jarg1_);
  public final static native void delete_VehicleRestrictionEntryList(long jarg1);
  public final static native long new_VehicleRestrictionEntryList__SWIG_0();
  public final static native long new_VehicleRestrictionEntryList__SWIG_1(long jarg1, VehicleRestrictionEntryList jarg1_);
  public final static native long new_VehicleRestrictionEntryList__SWIG_2(int jarg1, long jarg2, VehicleRestriction.RestrictionEntry jarg2_);
  /**
   * The delete method comes first here, but the set of list operations matches the other element
   * lists.
   */
  public final static native void delete_DangerousGoodsRestrictionEntryList(long jarg1);
  public final static native void DangerousGoodsRestrictionEntryList_clear(long jarg1, DangerousGoodsRestrictionEntryList jarg1_);
  public final static native void DangerousGoodsRestrictionEntryList_doAdd__SWIG_0(long jarg1, DangerousGoodsRestrictionEntryList jarg1_, long jarg2, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg2_);
  public final static native void DangerousGoodsRestrictionEntryList_doAdd__SWIG_1(long jarg1, DangerousGoodsRestrictionEntryList jarg1_, int jarg2, long jarg3, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg3_);
  /**
   * Like the other object lists, get returns an address that must be wrapped as a
   * DangerousGoodsRestrictionEntry.
   */
  public final static native long DangerousGoodsRestrictionEntryList_doGet(long jarg1, DangerousGoodsRestrictionEntryList jarg1_, int jarg2);
  public final static native long DangerousGoodsRestrictionEntryList_doRemove(long jarg1, DangerousGoodsRestrictionEntryList jarg1_, int jarg2);
  public final static native void DangerousGoodsRestrictionEntryList_doRemoveRange(long jarg1, DangerousGoodsRestrictionEntryList jarg1_, int jarg2, int jarg3);
  public final static native long DangerousGoodsRestrictionEntryList_doSet(long jarg1, DangerousGoodsRestrictionEntryList jarg1_, int jarg2, long jarg3, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg3_);
  public final static native int DangerousGoodsRestrictionEntryList_doSize(long jarg1, DangerousGoodsRestrictionEntryList jarg1_);
  public final static native boolean DangerousGoodsRestrictionEntryList_isEmpty(long jarg1, DangerousGoodsRestrictionEntryList jarg1_);
  public final static native void DangerousGoodsRestrictionEntryList_reserve(long jarg1, DangerousGoodsRestrictionEntryList jarg1_, long jarg2);
  public final static native long DangerousGoodsRestrictionEntryList_capacity(long jarg1, DangerousGoodsRestrictionEntryList jarg1_);
  public final static native long new_DangerousGoodsRestrictionEntryList__SWIG_0();
  public final static native long new_DangerousGoodsRestrictionEntryList__SWIG_1(long jarg1, DangerousGoodsRestrictionEntryList jarg1_);
  public final static native long new_DangerousGoodsRestrictionEntryList__SWIG_2(int jarg1, long jarg2, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg2_);
  public final static native void delete_DangerousGoodsRestriction_DangerousGoodsRestrictionEntry(long jarg1);
  public final static native long new_DangerousGoodsRestriction_DangerousGoodsRestrictionEntry__SWIG_0(long jarg1, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg1_);
  /**
   * Tunnel category, hazardous load and restriction type all cross as int codes.
   */
  public final static native int DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_getAdrTunnelCategory(long jarg1, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg1_);
  public final static native int DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_getHazardousLoad(long jarg1, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg1_);
  public final static native int DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_getRestrictionType(long jarg1, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg1_);
  public final static native boolean DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_isRestrictionViolated(long jarg1, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg1_);
  /**
   * _SWIG_2 and _SWIG_3 have identical Java parameter types (int, boolean). Callers choose the
   * native overload only by the suffix.
   */
  public final static native long new_DangerousGoodsRestriction_DangerousGoodsRestrictionEntry__SWIG_2(int jarg1, boolean jarg2);
  public final static native long new_DangerousGoodsRestriction_DangerousGoodsRestrictionEntry__SWIG_3(int jarg1, boolean jarg2);
  public final static native boolean DangerousGoodsRestriction_DangerousGoodsRestrictionEntry__equals(long jarg1, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg1_, long jarg2, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg2_);
  public final static native String DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_toString(long jarg1, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry jarg1_);
  /**
   * Takes a bare int code and needs no object, so any code obtained from getAdrTunnelCategory can
   * be printed without its entry.
   */
  public final static native String printAdrTunnelCategory(int jarg1);
  public final static native String printHazardousLoad(int jarg1);
  /**
   * Answers for the whole restriction in one native call, in place of checking
   * isRestrictionViolated on each entry.
   */
  public final static native boolean DangerousGoodsRestriction_areAnyRestrictionsViolated(long jarg1, DangerousGoodsRestriction jarg1_);
  public final static native int DangerousGoodsRestriction_getWarningOffsetInCm(long jarg1, DangerousGoodsRestriction jarg1_);
  /**
   * Returns the address of the entry list, which can then be walked with the
   * DangerousGoodsRestrictionEntryList methods above.
   */
  public final static native long DangerousGoodsRestriction_getDangerousGoodsRestrictionEntries(long jarg1, DangerousGoodsRestriction jarg1_);
  public final static native void delete_DangerousGoodsRestriction(long jarg1);
  public final static native long new_DangerousGoodsRestriction__SWIG_0(long jarg1, DangerousGoodsRestriction jarg1_);
  public final static native boolean DangerousGoodsRestriction__equals(long jarg1, DangerousGoodsRestriction jarg1_, long jarg2, DangerousGoodsRestriction jarg2_);
  public final static native String DangerousGoodsRestriction_toString(long jarg1, DangerousGoodsRestriction jarg1_);
  public final static native void delete_VehicleRestriction_RestrictionEntry(long jarg1);
  public final static native long new_VehicleRestriction_RestrictionEntry__SWIG_0(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  /**
   * Dimension and weight limits come back as long, wider than the int offsets used elsewhere in
   * this bridge.
   */
  public final static native long VehicleRestriction_RestrictionEntry_getWidthRestrictionInCm(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  public final static native long VehicleRestriction_RestrictionEntry_getHeightRestrictionInCm(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  public final static native long VehicleRestriction_RestrictionEntry_getLengthRestrictionInCm(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  public final static native long VehicleRestriction_RestrictionEntry_getWeightRestrictionInKg(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  public final static native long VehicleRestriction_RestrictionEntry_getWeightPerAxleRestrictionInKg(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  public final static native int VehicleRestriction_RestrictionEntry_getRestrictionType(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  /**
   * Vehicle type, like restriction type, is an int code.
   */
  public final static native int VehicleRestriction_RestrictionEntry_getVehicleTypeRestriction(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  public final static native boolean VehicleRestriction_RestrictionEntry_isRestrictionViolated(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  public final static native boolean VehicleRestriction_RestrictionEntry__equals(long jarg1, VehicleRestriction.RestrictionEntry jarg1_, long jarg2, VehicleRestriction.RestrictionEntry jarg2_);
  public final static native String VehicleRestriction_RestrictionEntry_toString(long jarg1, VehicleRestriction.RestrictionEntry jarg1_);
  public final static native int VehicleRestriction_getWarningOffsetInCm(long jarg1, VehicleRestriction jarg1_);
  /**
   * Returns the address of a VehicleRestrictionEntryList, to be read through that list's methods.
   */
  public final static native long VehicleRestriction_getRestrictionEntries(long jarg1, VehicleRestriction jarg1_);
  public final static native void delete_VehicleRestriction(long jarg1);
  public final static native long new_VehicleRestriction__SWIG_0(long jarg1, VehicleRestriction jarg1_);
  public final static native boolean VehicleRestriction__equals(long jarg1, VehicleRestriction jarg1_, long jarg2, VehicleRestriction jarg2_);
  public final static native String VehicleRestriction_toString(long jarg1, VehicleRestriction jarg1_);
  public final static native void delete_GeneralRoadData(long jarg1);
  public final static native long new_GeneralRoadData__SWIG_0(long jarg1, GeneralRoadData jarg1_);
  /**
   * Admin road class is an int code. The two flags that follow are plain booleans.
   */
  public final static native int GeneralRoadData_getAdminRoadClass(long jarg1, GeneralRoadData jarg1_);
  public final static native boolean GeneralRoadData_getIsTrailRoad(long jarg1, GeneralRoadData jarg1_);
  public final static native boolean GeneralRoadData_getIsUrbanArea(long jarg1, GeneralRoadData jarg1_);
  public final static native boolean GeneralRoadData__equals(long jarg1, GeneralRoadData jarg1_, long jarg2, GeneralRoadData jarg2_);
  public final static native String GeneralRoadData_toString(long jarg1, GeneralRoadData jarg1_);
  public final static native void delete_LowEmissionZone(long jarg1);
  public final static native long new_LowEmissionZone__SWIG_0(long jarg1, LowEmissionZone jarg1_);
  /**
   * Entry warning offset is a plain int, but the exit warning offset below is a boxed Integer
   * whose type admits null, so only the exit side needs a null check.
   */
  public final static native int LowEmissionZone_getEntryWarningOffsetInCm(long jarg1, LowEmissionZone jarg1_);
  public final static native Integer LowEmissionZone_getExitWarningOffsetInCm(long jarg1, LowEmissionZone jarg1_);
  /**
   * Marks whether this zone segment continues a zone, reported as a single boolean.
   */
  public final static native boolean LowEmissionZone_isContinuation(long jarg1, LowEmissionZone jarg1_);
  public final static native boolean LowEmissionZone__equals(long jarg1, LowEmissionZone jarg1_, long jarg2, LowEmissionZone jarg2_);
  public final static native String LowEmissionZone_toString(long jarg1, LowEmissionZone jarg1_);
  public final static native void delete_RoadExit(long jarg1);
  public final static native long new_RoadExit__SWIG_0(long jarg1, RoadExit jarg1_);
  /**
   * Form of way is an int code, and the turn angle is an int in degrees.
   */
  public final static native int RoadExit_getFormOfWay(long jarg1, RoadExit jarg1_);
  public final static native int RoadExit_getTurnAngleInDegrees(long jarg1, RoadExit jarg1_);
  public final static native boolean RoadExit__equals(long jarg1, RoadExit jarg1_, long jarg2, RoadExit jarg2_);
  public final static native String RoadExit_toString(long jarg1, RoadExit jarg1_);
  public final static native void delete_HorizonParameters(long jarg1);
  /**
   * Distances are int centimetres. An int holds up to 2147483647, which is about 21474 km.
   */
  public final static native int HorizonParameters_getMaxNumberOfPaths(long jarg1, HorizonParameters jarg1_);
  public final static native int HorizonParameters_getSearchDistanceInCm(long jarg1, HorizonParameters jarg1_);
  public final static native int HorizonParameters_getSubPathSearchDistanceInCm(long jarg1, HorizonParameters jarg1_);
  public final static native boolean HorizonParameters_isSubscribedToVehicleRestrictions(long jarg1, HorizonParameters jarg1_);
  public final static native boolean HorizonParameters_isSubscribedToLowEmissionZones(long jarg1, HorizonParameters jarg1_);
  public final static native boolean HorizonParameters_isSubscribedToGeneralRoadData(long jarg1, HorizonParameters jarg1_);
  public final static native boolean HorizonParameters_isSubscribedToRoadExits(long jarg1, HorizonParameters jarg1_);
  public final static native boolean HorizonParameters_isSubscribedToDangerousGoodsRestrictions(long jarg1, HorizonParameters jarg1_);
  /**
   * Returns an address, while Builder_addPoi takes one int per call.
   */
  public final static native long HorizonParameters_getPoiCategoryIds(long jarg1, HorizonParameters jarg1_);
  /**
   * The only constructor here copies existing parameters. Fresh parameters come only from
   * HorizonParameters_Builder_build.
   */
  public final static native long new_HorizonParameters__SWIG_0(long jarg1, HorizonParameters jarg1_);
  public final static native void delete_HorizonParameters_Builder(long jarg1);
  public final static native long new_HorizonParameters_Builder__SWIG_0();
  public final static native long new_HorizonParameters_Builder__SWIG_1(long jarg1, HorizonParameters.Builder jarg1_);
  /**
   * Every builder call returns a long native address instead of void, so each result must be
   * wrapped on the Java side to be used.
   */
  public final static native long HorizonParameters_Builder_addVehicleRestrictions(long jarg1, HorizonParameters.Builder jarg1_);
  public final static native long HorizonParameters_Builder_addLowEmissionZones(long jarg1, HorizonParameters.Builder jarg1_);
  public final static native long HorizonParameters_Builder_addGeneralRoadData(long jarg1, HorizonParameters.Builder jarg1_);
  public final static native long HorizonParameters_Builder_addRoadExits(long jarg1, HorizonParameters.Builder jarg1_);
  public final static native long HorizonParameters_Builder_addDangerousGoodsRestrictions(long jarg1, HorizonParameters.Builder jarg1_);
  /**
   * Takes one int category per call, so several categories need several calls.
   */
  public final static native long HorizonParameters_Builder_addPoi(long jarg1, HorizonParameters.Builder jarg1_, int jarg2);
  public final static native long HorizonParameters_Builder_setMaxNumberOfPaths(long jarg1, HorizonParameters.Builder jarg1_, int jarg2);
  public final static native long HorizonParameters_Builder_setSearchDistanceInCm(long jarg1, HorizonParameters.Builder jarg1_, int jarg2);
  public final static native long HorizonParameters_Builder_setSubPathSearchDistanceInCm(long jarg1, HorizonParameters.Builder jarg1_, int jarg2);
  /**
   * Returns the address of the built HorizonParameters, the value createHorizon and
   * changeParameters take.
   */
  public final static native long HorizonParameters_Builder_build(long jarg1, HorizonParameters.Builder jarg1_);

  /**
   * Native code calls these static methods to reach the Java listener. Each passes the Java object
   * as jself and forwards to its method, so overrides in Java subclasses run.
   */
  public static void SwigDirector_HorizonUpdateListenerNative_onError(HorizonUpdateListenerNative jself) {
    jself.onError();
  }

  public static void SwigDirector_HorizonUpdateListenerNative_onHorizonSegmentUpdate(HorizonUpdateListenerNative jself, long jarg1) {
    // Wraps the incoming address with true as the second argument. Under the usual SWIG proxy
    // convention, that makes the new wrapper owner of the native list, so the listener receives a
    // list it may keep.
    jself.onHorizonSegmentUpdate(new HorizonSegmentList(jarg1, true));
  }

  public static void SwigDirector_HorizonPositionUpdateListenerNative_onError(HorizonPositionUpdateListenerNative jself) {
    jself.onError();
  }

  public static void SwigDirector_HorizonPositionUpdateListenerNative_onPositionUpdate(HorizonPositionUpdateListenerNative jself, long jarg1) {
    // The position is wrapped the same way as the segment list, with ownership passed to the new
    // wrapper.
    jself.onPositionUpdate(new Position(jarg1, true));
  }

  /**
   * Private and called only from the static initializer, after the libraries load.
   */
  private final static native void swig_module_init();
  static {
    // Loading happens once, when the class is first initialised, so any first use of any member
    // pays this cost.
    try {
            // Loads the shared C++ runtime before the other two libraries, so it is already
            // present when they load.
            System.loadLibrary("c++_shared");
    	    System.loadLibrary("TomTomWelneNixNavCLAndroid"); 
    	    System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      // Writes the failure and the error's text to standard error before the process ends.
      System.err.println("Native code library failed to load.\n" + e);
      // Ends the whole process with status 1, so swig_module_init below is never reached on
      // failure.
      System.exit(1);
    }
    // Runs only after all three libraries have loaded, since it is itself a native method and
    // cannot be resolved before them.
    swig_module_init();
  }
}
