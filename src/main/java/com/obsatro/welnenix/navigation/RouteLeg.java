package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.TimeZoneInfo;
import com.obsatro.welnenix.navcl.api.StringList;

/**
 * Represents the segment (or 'leg') of a route between two adjacent routepoints.
 */
public class RouteLeg {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn false, delete only clears the pointer and the native leg stays allocated.
   */
  public RouteLeg(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteLeg obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees only owned storage, then zeroes the pointer so repeated calls and finalize are no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RouteLeg(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Returns the country codes of the countries this leg crosses through.
   */
  public StringList getCountryCodes() {
    // Each call returns a new list that its own wrapper frees, independent of this leg's lifetime.
    return new StringList(TomTomWelneNixNavigationJNI.RouteLeg_getCountryCodes(swigCPtr, this), true);
  }

  /**
   * Offset in centimetres, like getStartOffsetInCm; 2_500_000 is 25 km.
   */
  public long getEndOffsetInCm() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getEndOffsetInCm(swigCPtr, this);
  }

  /**
   * Returns the estimated time of arrival.
   */
  public long getEstimatedTimeOfArrival() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getEstimatedTimeOfArrival(swigCPtr, this);
  }

  /**
   * Returns the UTC offset of the eta.
   */
  public int getEtaTimeOffset() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getEtaTimeOffset(swigCPtr, this);
  }

  /**
   * This function returns the length of this RouteLeg, i.e. the distance to be driven to arrive at the end of this RouteLeg from
   * the start of this RouteLeg.
   */
  public long getLengthInCm() {
    // Centimetres: 250_000 is 2.5 km.
    return TomTomWelneNixNavigationJNI.RouteLeg_getLengthInCm(swigCPtr, this);
  }

  public long getRemainingReachableDistanceInCm() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getRemainingReachableDistanceInCm(swigCPtr, this);
  }

  public long getRemainingTrafficDelayInSeconds() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getRemainingTrafficDelayInSeconds(swigCPtr, this);
  }

  public long getRemainingTravelDistanceInCm() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getRemainingTravelDistanceInCm(swigCPtr, this);
  }

  /**
   * Seconds: 900 is 15 min.
   */
  public long getRemainingTravelTimeInSeconds() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getRemainingTravelTimeInSeconds(swigCPtr, this);
  }

  /**
   * Returns the set of road categories that the leg contains.
   */
  public RoadCategoryList getRoadCategories() {
    // A new owned list per call, so repeated calls allocate repeatedly.
    return new RoadCategoryList(TomTomWelneNixNavigationJNI.RouteLeg_getRoadCategories(swigCPtr, this), true);
  }

  public long getStartOffsetInCm() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getStartOffsetInCm(swigCPtr, this);
  }

  /**
   * Returns the time zone info of the place where the leg ends.
   */
  public TimeZoneInfo getTimeZoneInfoOfEndPlace() {
    return new TimeZoneInfo(TomTomWelneNixNavigationJNI.RouteLeg_getTimeZoneInfoOfEndPlace(swigCPtr, this), true);
  }

  /**
   * Returns the time zone id of the place where the leg ends.
   */
  public String getTimeZoneOfEndPlace() {
    return TomTomWelneNixNavigationJNI.RouteLeg_getTimeZoneOfEndPlace(swigCPtr, this);
  }

  public boolean hasLegalRestriction() {
    return TomTomWelneNixNavigationJNI.RouteLeg_hasLegalRestriction(swigCPtr, this);
  }

  public boolean hasPhysicalRestriction() {
    return TomTomWelneNixNavigationJNI.RouteLeg_hasPhysicalRestriction(swigCPtr, this);
  }

  /**
   * Tells whether this leg has the property read by getRemainingReachableDistanceInCm.
   */
  public boolean hasRemainingReachableDistance() {
    return TomTomWelneNixNavigationJNI.RouteLeg_hasRemainingReachableDistance(swigCPtr, this);
  }

  /**
   * true if traffic results has blockage.
   */
  public boolean hasTrafficBlockage() {
    return TomTomWelneNixNavigationJNI.RouteLeg_hasTrafficBlockage(swigCPtr, this);
  }

  /**
   * Returns whether this leg was already completed (i.e. driven).
   */
  public boolean isCompleted() {
    return TomTomWelneNixNavigationJNI.RouteLeg_isCompleted(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavigationJNI.RouteLeg_toString(swigCPtr, this);
  }

  public RouteLeg(RouteLeg arg0) {
    // Copy constructor: the result owns a separate native leg, and deleting it does not affect
    // arg0.
    this(TomTomWelneNixNavigationJNI.new_RouteLeg__SWIG_0(RouteLeg.getCPtr(arg0), arg0), true);
  }

}
