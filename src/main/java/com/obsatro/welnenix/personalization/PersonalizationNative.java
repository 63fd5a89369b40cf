/*
 * Wraps one native personalization object, held as the address in swigCPtr, and forwards each call
 * through the JNI bridge as that address plus this wrapper. Object arguments travel the same way,
 * as their own address and the Java object, with getCPtr giving 0 for null. The two public
 * constructors that take objects create a new native instance and own it. delete frees an owned
 * instance once and zeroes the address, and finalize calls delete when the wrapper is collected.
 */
package com.obsatro.welnenix.personalization;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.CoordinatesList;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class PersonalizationNative {
  /**
   * True while this wrapper must free the native object; delete clears it before freeing, so the
   * object is released at most once.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native address of the wrapped object; 0 means none is held or it was already released.
   */
  private transient long swigCPtr;

  /**
   * Adopts an existing native address; cMemoryOwn decides whether delete will free it.
   */
  public PersonalizationNative(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalizationNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void addDestinationSuggestionListener
	  (int personalizedDestinations
	  ,int friendsWorkHomeDestinations
	  ,DestinationSuggestionListenerNative listener
	  ) {
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_addDestinationSuggestionListener
		(swigCPtr, this
		,personalizedDestinations
		,friendsWorkHomeDestinations
		,DestinationSuggestionListenerNative.getCPtr(listener), listener
		);
  }

  /**
   * Forwards close to the native object but neither frees it nor clears swigCPtr, so delete or
   * finalize still releases the memory.
   */
  public void close() {
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_close(swigCPtr, this);
  }

  /**
   * Synchronized so an explicit delete and the finalizer cannot both free the object; the address
   * is zeroed even when not owned, so a second call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_PersonalizationNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void getLearnedLocations(GetLearnedLocationsCallbackNative callback) {
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_getLearnedLocations
		(swigCPtr, this
		,GetLearnedLocationsCallbackNative.getCPtr(callback), callback
		);
  }

  public void getLearningState(GetLearningStateCallbackNative callback) {
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_getLearningState
		(swigCPtr, this
		,GetLearningStateCallbackNative.getCPtr(callback), callback
		);
  }

  public int maxDestinationPredictions() {
    return TomTomWelneNixPersonalizationJNI.PersonalizationNative_maxDestinationPredictions
		(swigCPtr, this
		);
  }

  public int maxRouteTrajectoryPredictions() {
    return TomTomWelneNixPersonalizationJNI.PersonalizationNative_maxRouteTrajectoryPredictions
		(swigCPtr, this
		);
  }

  public int maxScheduledEvents() {
    return TomTomWelneNixPersonalizationJNI.PersonalizationNative_maxScheduledEvents
		(swigCPtr, this
		);
  }

  public void predictRouteTrajectory
	  (Coordinates destination
	  ,int maxTrajectorySize
	  ,PredictRouteTrajectoryCallbackNative callbackAdapter
	  ) {
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_predictRouteTrajectory
		(swigCPtr, this
		,Coordinates.getCPtr(destination), destination
		,maxTrajectorySize
		,PredictRouteTrajectoryCallbackNative.getCPtr(callbackAdapter), callbackAdapter
		);
  }

  public void removeDestinationSuggestionListener(DestinationSuggestionListenerNative listener) {
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_removeDestinationSuggestionListener
		(swigCPtr, this
		,DestinationSuggestionListenerNative.getCPtr(listener), listener
		);
  }

  public void setLearningState(LearningState learningState, SetLearningStateCallbackNative callback) {
    // A null learningState throws NullPointerException here, before any native call.
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_setLearningState
		(swigCPtr, this
		,learningState.swigValue()
		,SetLearningStateCallbackNative.getCPtr(callback), callback
		);
  }

  public void storeVehicleParkingPosition
	  (Coordinates parkingPosition
	  ,long parkingTime
	  ,StoreVehicleParkingPositionCallbackNative callback
	  ) {
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_storeVehicleParkingPosition
		(swigCPtr, this
		,Coordinates.getCPtr(parkingPosition), parkingPosition
		,parkingTime
		,StoreVehicleParkingPositionCallbackNative.getCPtr(callback), callback
		);
  }

  public void unlearnLocations(PredictedDestinationList locations, UnlearnLocationsCallbackNative callback) {
    // The two unlearnLocations overloads reach separate native entry points, chosen by the static
    // type of the list argument.
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_unlearnLocations__SWIG_0
		(swigCPtr, this
		,PredictedDestinationList.getCPtr(locations), locations
		,UnlearnLocationsCallbackNative.getCPtr(callback), callback
		);
  }

  public void unlearnLocations(CoordinatesList locations, UnlearnLocationsCallbackNative callback) {
    TomTomWelneNixPersonalizationJNI.PersonalizationNative_unlearnLocations__SWIG_1
		(swigCPtr, this
		,CoordinatesList.getCPtr(locations), locations
		,UnlearnLocationsCallbackNative.getCPtr(callback), callback
		);
  }

  /**
   * Creates a new native instance bound to the given context and takes ownership of it.
   */
  public PersonalizationNative(NavClientContextNative context) {
    this(TomTomWelneNixPersonalizationJNI.new_PersonalizationNative__SWIG_0
		(NavClientContextNative.getCPtr(context), context), true);
  }

  public PersonalizationNative(PersonalizationNative other) {
    this(TomTomWelneNixPersonalizationJNI.new_PersonalizationNative__SWIG_1
		(PersonalizationNative.getCPtr(other), other), true);
  }
}
