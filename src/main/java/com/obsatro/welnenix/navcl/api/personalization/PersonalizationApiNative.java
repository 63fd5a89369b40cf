/*
 * Wraps a native personalization API object in a Java handle and forwards every call to native
 * methods, passing the stored native address together with this object. Learning-state changes and
 * queries, data clearing, export, destination suggestions and route-trajectory predictions return
 * no value here; results arrive later through the callback or listener object passed in, whose own
 * native address is sent alongside it. The three max methods return their limits directly. The
 * native object lives until delete runs, either explicitly or from the finalizer, and only handles
 * created with ownership free it.
 */
package com.obsatro.welnenix.navcl.api.personalization;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class PersonalizationApiNative {
  /**
   * Native object address; 0 means the handle no longer refers to a native object, as after
   * delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; when false it only drops the address.
   */
  protected transient boolean swigCMemOwn;

  public PersonalizationApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null handle maps to address 0, so native code receives a null pointer instead of Java
   * throwing.
   */
  public static long getCPtr(PersonalizationApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that concurrent delete and finalize calls cannot both free the object. The
   * flag is cleared before the native free, and the address is zeroed even for non-owning handles,
   * so any later call passes 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_PersonalizationApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PersonalizationApiNative(NavClientContextNative context) {
    // The context object is passed along with its address, which keeps it reachable for the
    // duration of the native call; the new handle owns the created object.
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_PersonalizationApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }

  public PersonalizationApiNative(PersonalizationApiNative other) {
    // Creates a separate owned native copy from another handle, so deleting one does not free the
    // other.
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_PersonalizationApiNative__SWIG_1(PersonalizationApiNative.getCPtr(other), other), true);
  }

  /**
   * Unlike delete, this leaves the address and the ownership flag unchanged, so delete is still
   * needed to free the native object.
   */
  public void close() {
    TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_close(swigCPtr, this);
  }

  public void setLearningState(LearningState state, SetLearningStateCallbackNative onSet) {
    // A null state throws NullPointerException here, before the native call; a null callback is
    // sent as address 0.
    TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_setLearningState(swigCPtr, this, state.swigValue(), SetLearningStateCallbackNative.getCPtr(onSet), onSet);
  }

  public void getLearningState(GetLearningStateCallbackNative onLearningStateGet) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_getLearningState(swigCPtr, this, GetLearningStateCallbackNative.getCPtr(onLearningStateGet), onLearningStateGet);
  }

  public void clearData(ClearDataCallbackNative onClear) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_clearData(swigCPtr, this, ClearDataCallbackNative.getCPtr(onClear), onClear);
  }

  public void exportData(ExportDataCallbackNative onExport) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_exportData(swigCPtr, this, ExportDataCallbackNative.getCPtr(onExport), onExport);
  }

  /**
   * Neither the interval nor the maximum is checked in Java; both ints go to native code
   * unchanged.
   */
  public void addDestinationSuggestionListener(int updateInterval, int maxSuggestions, DestinationSuggestionListenerNative listener) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_addDestinationSuggestionListener(swigCPtr, this, updateInterval, maxSuggestions, DestinationSuggestionListenerNative.getCPtr(listener), listener);
  }

  public void removeDestinationSuggestionListener(DestinationSuggestionListenerNative listener) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_removeDestinationSuggestionListener(swigCPtr, this, DestinationSuggestionListenerNative.getCPtr(listener), listener);
  }

  /**
   * maxPredictions is not clamped against maxRouteTrajectoryPredictions here; any clamping is left
   * to the native side.
   */
  public void predictRouteTrajectory(Place departure, int maxPredictions, PredictRouteTrajectoryCallbackNative onRouteTrajectory) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_predictRouteTrajectory(swigCPtr, this, Place.getCPtr(departure), departure, maxPredictions, PredictRouteTrajectoryCallbackNative.getCPtr(onRouteTrajectory), onRouteTrajectory);
  }

  public int maxDestinationPredictions() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_maxDestinationPredictions(swigCPtr, this);
  }

  public int maxScheduledEvents() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_maxScheduledEvents(swigCPtr, this);
  }

  public int maxRouteTrajectoryPredictions() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.PersonalizationApiNative_maxRouteTrajectoryPredictions(swigCPtr, this);
  }

}
