/*
 * Declares the native entry points behind the personalization wrappers, plus the static up-calls
 * that carry native callback results back into Java. Native objects are addressed by a long
 * pointer. Instance operations take that pointer followed by the Java wrapper, enum values cross
 * as int codes, and returned objects come back as pointers. The static initializer loads the
 * native libraries and runs swig_module_init before any other method here can resolve. Requests
 * that take a callback return nothing: their outcome reaches Java when native code calls a
 * SwigDirector_ method, which converts int codes to enums, wraps pointers in owning wrappers and
 * invokes the matching method on the connected Java callback object.
 */
package com.obsatro.welnenix.personalization;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.CoordinatesList;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/**
 * Has no instance state; wrapper classes call these static methods with their stored pointer, as
 * UnlearnLocationsCallbackNative does with swigCPtr.
 */
public class TomTomWelneNixPersonalizationJNI {

  /**
   * Frees the native listener behind the pointer; a wrapper should call its delete_ method once,
   * and only while it owns the native memory, which is the pattern
   * UnlearnLocationsCallbackNative.delete follows for its own type.
   */
  public final static native void delete_DestinationSuggestionListenerNative(long jarg1);

  /**
   * Binds the Java object to its native counterpart so that native calls to the listener methods
   * are routed back through the SwigDirector_ up-calls below; UnlearnLocationsCallbackNative calls
   * its own director_connect from the no-argument constructor, right after the native object is
   * created.
   */
  public final static native void DestinationSuggestionListenerNative_director_connect(DestinationSuggestionListenerNative obj, long cptr, boolean mem_own, boolean weak_global);

  /**
   * Creates the native listener and returns its pointer, which the Java constructor stores before
   * connecting; the same new_, delete_, director_connect and change_ownership group repeats for
   * each callback type below.
   */
  public final static native long new_DestinationSuggestionListenerNative();

  /**
   * take_or_release true hands ownership of the native memory to Java and false gives it up; the
   * wrapper updates its own flag before this call so both sides agree.
   */
  public final static native void DestinationSuggestionListenerNative_change_ownership(DestinationSuggestionListenerNative obj, long cptr, boolean take_or_release);

  /**
   * Calls the native implementation of the listener method, passing the source as an int code and
   * the list as a pointer plus its wrapper.
   */
  public final static native void DestinationSuggestionListenerNative_onDestinationsSuggested(long jarg1, DestinationSuggestionListenerNative jarg1_, int jarg2, long jarg3, SuggestedDestinationList jarg3_);

  public final static native void DestinationSuggestionListenerNative_onDestinationSuggestionFailed(long jarg1, DestinationSuggestionListenerNative jarg1_, int jarg2);

  public final static native void GetLearningStateCallbackNative_director_connect(GetLearningStateCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native long new_GetLearningStateCallbackNative();

  public final static native void delete_GetLearningStateCallbackNative(long jarg1);

  public final static native void GetLearningStateCallbackNative_change_ownership(GetLearningStateCallbackNative obj, long cptr, boolean take_or_release);

  public final static native void GetLearningStateCallbackNative_onLearningState(long jarg1, GetLearningStateCallbackNative jarg1_, int jarg2);

  public final static native void UnlearnLocationsCallbackNative_director_connect(UnlearnLocationsCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native long new_UnlearnLocationsCallbackNative();

  public final static native void delete_UnlearnLocationsCallbackNative(long jarg1);

  public final static native void UnlearnLocationsCallbackNative_change_ownership(UnlearnLocationsCallbackNative obj, long cptr, boolean take_or_release);

  public final static native void UnlearnLocationsCallbackNative_onUnlearnLocations(long jarg1, UnlearnLocationsCallbackNative jarg1_);

  public final static native void UnlearnLocationsCallbackNative_onUnlearnLocationsFailed(long jarg1, UnlearnLocationsCallbackNative jarg1_, int jarg2);

  public final static native void SetLearningStateCallbackNative_director_connect(SetLearningStateCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native long new_SetLearningStateCallbackNative();

  public final static native void delete_SetLearningStateCallbackNative(long jarg1);

  public final static native void SetLearningStateCallbackNative_change_ownership(SetLearningStateCallbackNative obj, long cptr, boolean take_or_release);

  public final static native void SetLearningStateCallbackNative_onLearningStateSet(long jarg1, SetLearningStateCallbackNative jarg1_, int jarg2);

  public final static native void SetLearningStateCallbackNative_onSetLearningStateFailed(long jarg1, SetLearningStateCallbackNative jarg1_, int jarg2);

  public final static native void StoreVehicleParkingPositionCallbackNative_director_connect(StoreVehicleParkingPositionCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native long new_StoreVehicleParkingPositionCallbackNative();

  public final static native void delete_StoreVehicleParkingPositionCallbackNative(long jarg1);

  public final static native void StoreVehicleParkingPositionCallbackNative_change_ownership(StoreVehicleParkingPositionCallbackNative obj, long cptr, boolean take_or_release);

  public final static native void StoreVehicleParkingPositionCallbackNative_onStoreVehicleParkingPosition(long jarg1, StoreVehicleParkingPositionCallbackNative jarg1_);

  public final static native void StoreVehicleParkingPositionCallbackNative_onStoreVehicleParkingPositionFailed(long jarg1, StoreVehicleParkingPositionCallbackNative jarg1_, int jarg2);

  /**
   * Value types such as ProposedDestination expose only a constructor from an existing instance,
   * getters and toString here; new_ returns a fresh native pointer and delete_ frees one.
   */
  public final static native void delete_ProposedDestination(long jarg1);

  public final static native long new_ProposedDestination__SWIG_0(long jarg1, ProposedDestination jarg1_);

  public final static native long ProposedDestination_getTrip(long jarg1, ProposedDestination jarg1_);

  public final static native String ProposedDestination_toString(long jarg1, ProposedDestination jarg1_);

  public final static native void delete_ScheduledEvent(long jarg1);

  public final static native long new_ScheduledEvent__SWIG_0(long jarg1, ScheduledEvent jarg1_);

  /**
   * Start and end times each have a UTC getter and an offset getter, and all four return long.
   */
  public final static native long ScheduledEvent_getEndTimeOffset(long jarg1, ScheduledEvent jarg1_);

  public final static native long ScheduledEvent_getEndTimeUtc(long jarg1, ScheduledEvent jarg1_);

  public final static native long ScheduledEvent_getPlace(long jarg1, ScheduledEvent jarg1_);

  public final static native long ScheduledEvent_getStartTimeOffset(long jarg1, ScheduledEvent jarg1_);

  public final static native long ScheduledEvent_getStartTimeUtc(long jarg1, ScheduledEvent jarg1_);

  public final static native String ScheduledEvent_getSummary(long jarg1, ScheduledEvent jarg1_);

  public final static native String ScheduledEvent_toString(long jarg1, ScheduledEvent jarg1_);

  public final static native void delete_PredictedDestination(long jarg1);

  public final static native long new_PredictedDestination__SWIG_0(long jarg1, PredictedDestination jarg1_);

  /**
   * The learned location and the nearest saved place come back as pointers, while the kind of
   * saved place is a separate int code from getNearestSavedPlaceType.
   */
  public final static native long PredictedDestination_getLearnedLocation(long jarg1, PredictedDestination jarg1_);

  public final static native double PredictedDestination_getConfidenceLevel(long jarg1, PredictedDestination jarg1_);

  public final static native long PredictedDestination_getNearestSavedPlace(long jarg1, PredictedDestination jarg1_);

  public final static native int PredictedDestination_getNearestSavedPlaceType(long jarg1, PredictedDestination jarg1_);

  public final static native String PredictedDestination_toString(long jarg1, PredictedDestination jarg1_);

  public final static native void delete_SuggestedDestination(long jarg1);

  public final static native long new_SuggestedDestination__SWIG_0(long jarg1, SuggestedDestination jarg1_);

  public final static native int SuggestedDestination_getSuggestionType(long jarg1, SuggestedDestination jarg1_);

  public final static native long SuggestedDestination_getProposedDestination(long jarg1, SuggestedDestination jarg1_);

  public final static native long SuggestedDestination_getScheduledEvent(long jarg1, SuggestedDestination jarg1_);

  public final static native long SuggestedDestination_getPredictedDestination(long jarg1, SuggestedDestination jarg1_);

  public final static native String SuggestedDestination_toString(long jarg1, SuggestedDestination jarg1_);

  /**
   * Each list type has the same shape: __SWIG_0 takes no arguments, __SWIG_1 takes another list,
   * and __SWIG_2 takes an int count and one element pointer; indexed do* methods use int
   * positions, while capacity and reserve use long.
   */
  public final static native void delete_PredictedDestinationList(long jarg1);

  public final static native long new_PredictedDestinationList__SWIG_0();

  public final static native long new_PredictedDestinationList__SWIG_1(long jarg1, PredictedDestinationList jarg1_);

  public final static native long new_PredictedDestinationList__SWIG_2(int jarg1, long jarg2, PredictedDestination jarg2_);

  public final static native int PredictedDestinationList_doSize(long jarg1, PredictedDestinationList jarg1_);

  /**
   * doGet, doSet and doRemove each return the element as a long pointer; doSet and the indexed
   * doAdd overload take the index before the element.
   */
  public final static native long PredictedDestinationList_doGet(long jarg1, PredictedDestinationList jarg1_, int jarg2);

  public final static native long PredictedDestinationList_doSet(long jarg1, PredictedDestinationList jarg1_, int jarg2, long jarg3, PredictedDestination jarg3_);

  public final static native void PredictedDestinationList_doAdd__SWIG_0(long jarg1, PredictedDestinationList jarg1_, long jarg2, PredictedDestination jarg2_);

  public final static native void PredictedDestinationList_doAdd__SWIG_1(long jarg1, PredictedDestinationList jarg1_, int jarg2, long jarg3, PredictedDestination jarg3_);

  public final static native long PredictedDestinationList_doRemove(long jarg1, PredictedDestinationList jarg1_, int jarg2);

  public final static native void PredictedDestinationList_doRemoveRange(long jarg1, PredictedDestinationList jarg1_, int jarg2, int jarg3);

  public final static native long PredictedDestinationList_capacity(long jarg1, PredictedDestinationList jarg1_);

  public final static native void PredictedDestinationList_reserve(long jarg1, PredictedDestinationList jarg1_, long jarg2);

  public final static native void PredictedDestinationList_clear(long jarg1, PredictedDestinationList jarg1_);

  public final static native boolean PredictedDestinationList_isEmpty(long jarg1, PredictedDestinationList jarg1_);

  public final static native void delete_SuggestedDestinationList(long jarg1);

  public final static native long new_SuggestedDestinationList__SWIG_0();

  public final static native long new_SuggestedDestinationList__SWIG_1(long jarg1, SuggestedDestinationList jarg1_);

  public final static native long new_SuggestedDestinationList__SWIG_2(int jarg1, long jarg2, SuggestedDestination jarg2_);

  public final static native int SuggestedDestinationList_doSize(long jarg1, SuggestedDestinationList jarg1_);

  public final static native long SuggestedDestinationList_doGet(long jarg1, SuggestedDestinationList jarg1_, int jarg2);

  public final static native long SuggestedDestinationList_doSet(long jarg1, SuggestedDestinationList jarg1_, int jarg2, long jarg3, SuggestedDestination jarg3_);

  public final static native void SuggestedDestinationList_doAdd__SWIG_0(long jarg1, SuggestedDestinationList jarg1_, long jarg2, SuggestedDestination jarg2_);

  public final static native void SuggestedDestinationList_doAdd__SWIG_1(long jarg1, SuggestedDestinationList jarg1_, int jarg2, long jarg3, SuggestedDestination jarg3_);

  public final static native long SuggestedDestinationList_doRemove(long jarg1, SuggestedDestinationList jarg1_, int jarg2);

  public final static native void SuggestedDestinationList_doRemoveRange(long jarg1, SuggestedDestinationList jarg1_, int jarg2, int jarg3);

  public final static native long SuggestedDestinationList_capacity(long jarg1, SuggestedDestinationList jarg1_);

  public final static native void SuggestedDestinationList_reserve(long jarg1, SuggestedDestinationList jarg1_, long jarg2);

  public final static native void SuggestedDestinationList_clear(long jarg1, SuggestedDestinationList jarg1_);

  public final static native boolean SuggestedDestinationList_isEmpty(long jarg1, SuggestedDestinationList jarg1_);

  public final static native void GetLearnedLocationsCallbackNative_director_connect(GetLearnedLocationsCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native long new_GetLearnedLocationsCallbackNative();

  public final static native void delete_GetLearnedLocationsCallbackNative(long jarg1);

  public final static native void GetLearnedLocationsCallbackNative_change_ownership(GetLearnedLocationsCallbackNative obj, long cptr, boolean take_or_release);

  /**
   * Success delivers an int source code and a PredictedDestinationList pointer; the failure
   * forwarder below carries only an int error code.
   */
  public final static native void GetLearnedLocationsCallbackNative_onGetLearnedLocations(long jarg1, GetLearnedLocationsCallbackNative jarg1_, int jarg2, long jarg3, PredictedDestinationList jarg3_);

  public final static native void GetLearnedLocationsCallbackNative_onGetLearnedLocationsFailed(long jarg1, GetLearnedLocationsCallbackNative jarg1_, int jarg2);

  public final static native void delete_PredictedRouteTrajectory(long jarg1);

  public final static native long new_PredictedRouteTrajectory__SWIG_0(long jarg1, PredictedRouteTrajectory jarg1_);

  public final static native long PredictedRouteTrajectory_getPolyline(long jarg1, PredictedRouteTrajectory jarg1_);

  public final static native double PredictedRouteTrajectory_getConfidenceLevel(long jarg1, PredictedRouteTrajectory jarg1_);

  public final static native String PredictedRouteTrajectory_toString(long jarg1, PredictedRouteTrajectory jarg1_);

  public final static native void delete_PredictedRouteTrajectoryList(long jarg1);

  public final static native long new_PredictedRouteTrajectoryList__SWIG_0();

  public final static native long new_PredictedRouteTrajectoryList__SWIG_1(long jarg1, PredictedRouteTrajectoryList jarg1_);

  public final static native long new_PredictedRouteTrajectoryList__SWIG_2(int jarg1, long jarg2, PredictedRouteTrajectory jarg2_);

  public final static native int PredictedRouteTrajectoryList_doSize(long jarg1, PredictedRouteTrajectoryList jarg1_);

  public final static native long PredictedRouteTrajectoryList_doGet(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2);

  public final static native long PredictedRouteTrajectoryList_doSet(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2, long jarg3, PredictedRouteTrajectory jarg3_);

  public final static native void PredictedRouteTrajectoryList_doAdd__SWIG_0(long jarg1, PredictedRouteTrajectoryList jarg1_, long jarg2, PredictedRouteTrajectory jarg2_);

  public final static native void PredictedRouteTrajectoryList_doAdd__SWIG_1(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2, long jarg3, PredictedRouteTrajectory jarg3_);

  public final static native long PredictedRouteTrajectoryList_doRemove(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2);

  public final static native void PredictedRouteTrajectoryList_doRemoveRange(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2, int jarg3);

  public final static native long PredictedRouteTrajectoryList_capacity(long jarg1, PredictedRouteTrajectoryList jarg1_);

  public final static native void PredictedRouteTrajectoryList_reserve(long jarg1, PredictedRouteTrajectoryList jarg1_, long jarg2);

  public final static native void PredictedRouteTrajectoryList_clear(long jarg1, PredictedRouteTrajectoryList jarg1_);

  public final static native boolean PredictedRouteTrajectoryList_isEmpty(long jarg1, PredictedRouteTrajectoryList jarg1_);

  public final static native void PredictRouteTrajectoryCallbackNative_director_connect(PredictRouteTrajectoryCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native long new_PredictRouteTrajectoryCallbackNative();

  public final static native void delete_PredictRouteTrajectoryCallbackNative(long jarg1);

  public final static native void PredictRouteTrajectoryCallbackNative_change_ownership(PredictRouteTrajectoryCallbackNative obj, long cptr, boolean take_or_release);

  /**
   * Both the success and the failure forwarder carry a Coordinates pointer and wrapper in addition
   * to the result list or error code.
   */
  public final static native void PredictRouteTrajectoryCallbackNative_onRouteTrajectoryPredicted(long jarg1, PredictRouteTrajectoryCallbackNative jarg1_, long jarg2, Coordinates jarg2_, long jarg3, PredictedRouteTrajectoryList jarg3_);

  public final static native void PredictRouteTrajectoryCallbackNative_onPredictRouteTrajectoryFailed(long jarg1, PredictRouteTrajectoryCallbackNative jarg1_, long jarg2, Coordinates jarg2_, int jarg3);

  /**
   * PersonalizationNative is built either from a NavClientContextNative pointer or, by __SWIG_1,
   * from another PersonalizationNative.
   */
  public final static native long new_PersonalizationNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);

  public final static native long new_PersonalizationNative__SWIG_1(long jarg1, PersonalizationNative jarg1_);

  /**
   * close is a native call of its own, separate from delete_PersonalizationNative further down.
   */
  public final static native void PersonalizationNative_close(long jarg1, PersonalizationNative jarg1_);

  /**
   * Registration passes two int arguments before the listener, while removal identifies the
   * listener by its pointer alone.
   */
  public final static native void PersonalizationNative_addDestinationSuggestionListener(long jarg1, PersonalizationNative jarg1_, int jarg2, int jarg3, long jarg4, DestinationSuggestionListenerNative jarg4_);

  public final static native void PersonalizationNative_removeDestinationSuggestionListener(long jarg1, PersonalizationNative jarg1_, long jarg2, DestinationSuggestionListenerNative jarg2_);

  /**
   * Each request takes the callback's pointer and wrapper and returns nothing, so its outcome can
   * reach Java only through that callback's director up-calls, and the callback must already be
   * connected.
   */
  public final static native void PersonalizationNative_getLearningState(long jarg1, PersonalizationNative jarg1_, long jarg2, GetLearningStateCallbackNative jarg2_);

  public final static native void PersonalizationNative_getLearnedLocations(long jarg1, PersonalizationNative jarg1_, long jarg2, GetLearnedLocationsCallbackNative jarg2_);

  /**
   * unlearnLocations has two overloads, one taking a PredictedDestinationList and one taking a
   * CoordinatesList, and both report through an UnlearnLocationsCallbackNative.
   */
  public final static native void PersonalizationNative_unlearnLocations__SWIG_0(long jarg1, PersonalizationNative jarg1_, long jarg2, PredictedDestinationList jarg2_, long jarg3, UnlearnLocationsCallbackNative jarg3_);

  public final static native void PersonalizationNative_unlearnLocations__SWIG_1(long jarg1, PersonalizationNative jarg1_, long jarg2, CoordinatesList jarg2_, long jarg3, UnlearnLocationsCallbackNative jarg3_);

  public final static native void PersonalizationNative_setLearningState(long jarg1, PersonalizationNative jarg1_, int jarg2, long jarg3, SetLearningStateCallbackNative jarg3_);

  /**
   * Passes the Coordinates, a separate long argument and the callback.
   */
  public final static native void PersonalizationNative_storeVehicleParkingPosition(long jarg1, PersonalizationNative jarg1_, long jarg2, Coordinates jarg2_, long jarg3, long jarg4, StoreVehicleParkingPositionCallbackNative jarg4_);

  /**
   * These three limits are read from native code on every call, with no Java-side caching.
   */
  public final static native int PersonalizationNative_maxScheduledEvents(long jarg1, PersonalizationNative jarg1_);

  public final static native int PersonalizationNative_maxDestinationPredictions(long jarg1, PersonalizationNative jarg1_);

  public final static native int PersonalizationNative_maxRouteTrajectoryPredictions(long jarg1, PersonalizationNative jarg1_);

  /**
   * Passes the Coordinates and an int before the callback, whose type has one success method and
   * one failure method.
   */
  public final static native void PersonalizationNative_predictRouteTrajectory(long jarg1, PersonalizationNative jarg1_, long jarg2, Coordinates jarg2_, int jarg3, long jarg4, PredictRouteTrajectoryCallbackNative jarg4_);

  public final static native void delete_PersonalizationNative(long jarg1);

  static {
    // The libraries are loaded once, when the class is first initialized, before any native method
    // here is called.
    try {
      // The shared C++ runtime is loaded first so that it is already present when the two
      // libraries after it load.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      // A load failure is only printed to standard error and initialization continues;
      // swig_module_init just below then throws UnsatisfiedLinkError. Because that is an Error, it
      // propagates out of the initializer unwrapped, and later uses of the class fail with
      // NoClassDefFoundError.
      System.err.println("Native code library failed to load.\n" + e);
    }

    // Must run after loadLibrary, since the implementation of this native method can only come
    // from the loaded libraries.
    swig_module_init();
  }

  // Director up-calls invoked from native code.
  public static void SwigDirector_DestinationSuggestionListenerNative_onDestinationSuggestionFailed(DestinationSuggestionListenerNative jself, int jarg1) {
    // Native code passes the failure status as an int, which swigToEnum maps back to a constant;
    // jself is the Java object bound by director_connect, so an override in a subclass receives
    // the call.
    jself.onDestinationSuggestionFailed(DestinationSuggestionStatusCode.swigToEnum(jarg1));
  }

  public static void SwigDirector_DestinationSuggestionListenerNative_onDestinationsSuggested(DestinationSuggestionListenerNative jself, int jarg1, long jarg2) {
    // The list pointer is wrapped with ownership true, which makes this new Java wrapper
    // responsible for the native list; the int source is converted to PredictionEngineSource
    // first.
    jself.onDestinationsSuggested(PredictionEngineSource.swigToEnum(jarg1), new SuggestedDestinationList(jarg2, true));
  }

  public static void SwigDirector_GetLearnedLocationsCallbackNative_onGetLearnedLocations(GetLearnedLocationsCallbackNative jself, int jarg1, long jarg2) {
    // Follows the same rule as the suggestion up-call: the new PredictedDestinationList wrapper
    // owns the native list it is given.
    jself.onGetLearnedLocations(PredictionEngineSource.swigToEnum(jarg1), new PredictedDestinationList(jarg2, true));
  }

  public static void SwigDirector_GetLearnedLocationsCallbackNative_onGetLearnedLocationsFailed(GetLearnedLocationsCallbackNative jself, int jarg1) {
    jself.onGetLearnedLocationsFailed(GetLearnedLocationsErrorCode.swigToEnum(jarg1));
  }

  public static void SwigDirector_GetLearningStateCallbackNative_onLearningState(GetLearningStateCallbackNative jself, int jarg1) {
    // The state arrives as an int and is mapped with LearningState.swigToEnum; the set-state
    // success up-call below uses the same enum.
    jself.onLearningState(LearningState.swigToEnum(jarg1));
  }

  public static void SwigDirector_PredictRouteTrajectoryCallbackNative_onPredictRouteTrajectoryFailed(PredictRouteTrajectoryCallbackNative jself, long jarg1, int jarg2) {
    // The coordinate pointer is wrapped in a new owning Coordinates object, so each up-call
    // creates its own Java wrapper for it.
    jself.onPredictRouteTrajectoryFailed(new Coordinates(jarg1, true), PredictRouteTrajectoryErrorCode.swigToEnum(jarg2));
  }

  public static void SwigDirector_PredictRouteTrajectoryCallbackNative_onRouteTrajectoryPredicted(PredictRouteTrajectoryCallbackNative jself, long jarg1, long jarg2) {
    // Creates two owning wrappers, one for the coordinates and one for the trajectory list.
    jself.onRouteTrajectoryPredicted(new Coordinates(jarg1, true), new PredictedRouteTrajectoryList(jarg2, true));
  }

  public static void SwigDirector_SetLearningStateCallbackNative_onLearningStateSet(SetLearningStateCallbackNative jself, int jarg1) {
    jself.onLearningStateSet(LearningState.swigToEnum(jarg1));
  }

  public static void SwigDirector_SetLearningStateCallbackNative_onSetLearningStateFailed(SetLearningStateCallbackNative jself, int jarg1) {
    // Failure maps its code through LearningStateFailedStatusCode rather than LearningState.
    jself.onSetLearningStateFailed(LearningStateFailedStatusCode.swigToEnum(jarg1));
  }

  public static void SwigDirector_StoreVehicleParkingPositionCallbackNative_onStoreVehicleParkingPosition(StoreVehicleParkingPositionCallbackNative jself) {
    // Success carries no data, so the up-call only invokes the Java method.
    jself.onStoreVehicleParkingPosition();
  }

  public static void SwigDirector_StoreVehicleParkingPositionCallbackNative_onStoreVehicleParkingPositionFailed(StoreVehicleParkingPositionCallbackNative jself, int jarg1) {
    jself.onStoreVehicleParkingPositionFailed(StoreVehicleParkingPositionErrorCode.swigToEnum(jarg1));
  }

  public static void SwigDirector_UnlearnLocationsCallbackNative_onUnlearnLocations(UnlearnLocationsCallbackNative jself) {
    jself.onUnlearnLocations();
  }

  public static void SwigDirector_UnlearnLocationsCallbackNative_onUnlearnLocationsFailed(UnlearnLocationsCallbackNative jself, int jarg1) {
    // UnlearnLocationsErrorCode.swigToEnum throws IllegalArgumentException for a code with no
    // matching constant; for example, 7 fails because the constants hold only 0 to 2.
    jself.onUnlearnLocationsFailed(UnlearnLocationsErrorCode.swigToEnum(jarg1));
  }

  /**
   * Private, so only the static initializer above calls it.
   */
  private static final native void swig_module_init();
}
