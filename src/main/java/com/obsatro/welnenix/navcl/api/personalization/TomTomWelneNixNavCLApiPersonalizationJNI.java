/*
 * Declares every native entry point of the personalization bindings and the upcalls that native
 * code makes back into Java. Wrapper classes call the static native methods with a raw address
 * plus the Java object it belongs to; results come back as addresses or primitive codes that the
 * wrappers turn into Java objects. In the other direction, native code invokes the static
 * SwigDirector methods, which convert integer codes to enums through swigToEnum and addresses to
 * owning wrappers before calling the Java callback object. The static initializer loads the native
 * libraries and then initializes the module, so none of these methods can be reached before that
 * finishes.
 */
package com.obsatro.welnenix.navcl.api.personalization;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/**
 * Package-private, so only classes in this package can call these functions directly.
 */
class TomTomWelneNixNavCLApiPersonalizationJNI {
  /**
   * Links a Java callback object to its native counterpart at address cptr; the two flags set
   * ownership of the native side and whether the Java object is held through a weak global
   * reference.
   */
  public final static native void SetLearningStateCallbackNative_director_connect(SetLearningStateCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void GetLearningStateCallbackNative_director_connect(GetLearningStateCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ClearDataCallbackNative_director_connect(ClearDataCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ExportDataCallbackNative_director_connect(ExportDataCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void DestinationSuggestionListenerNative_director_connect(DestinationSuggestionListenerNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void PredictRouteTrajectoryCallbackNative_director_connect(PredictRouteTrajectoryCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Java-to-native calls of the callback methods, each taking the callback's address and object;
   * enum values cross as int codes.
   */
  public final static native void SetLearningStateCallbackNative_onLearningStateSet(long cptr, SetLearningStateCallbackNative obj, int stateCode);
  public final static native void SetLearningStateCallbackNative_onSetLearningStateFailed(long cptr, SetLearningStateCallbackNative obj, int statusCode);
  public final static native void GetLearningStateCallbackNative_onLearningState(long cptr, GetLearningStateCallbackNative obj, int stateCode);
  public final static native void ClearDataCallbackNative_onDataCleared(long cptr, ClearDataCallbackNative obj);
  public final static native void ClearDataCallbackNative_onClearDataFailed(long cptr, ClearDataCallbackNative obj, int statusCode);
  public final static native void ExportDataCallbackNative_onExportData(long cptr, ExportDataCallbackNative obj, String content);
  public final static native void ExportDataCallbackNative_onExportDataComplete(long cptr, ExportDataCallbackNative obj);
  public final static native void ExportDataCallbackNative_onExportDataFailed(long cptr, ExportDataCallbackNative obj, int statusCode);
  /**
   * The list crosses as both its address and its Java wrapper, the pattern used for every object
   * argument in this class.
   */
  public final static native void DestinationSuggestionListenerNative_onDestinationsSuggested(long cptr, DestinationSuggestionListenerNative obj, long suggestions, SuggestedDestinationList suggestionsObj);
  public final static native void DestinationSuggestionListenerNative_onDestinationSuggestionFailed(long cptr, DestinationSuggestionListenerNative obj, int statusCode);
  /**
   * A Place and a PredictedRouteTrajectoryList cross the same way, each as address plus object.
   */
  public final static native void PredictRouteTrajectoryCallbackNative_onRouteTrajectoryPredicted(long cptr, PredictRouteTrajectoryCallbackNative obj, long destination, Place destinationObj, long predictedRouteTrajectories, PredictedRouteTrajectoryList predictedRouteTrajectoriesObj);
  public final static native void PredictRouteTrajectoryCallbackNative_onPredictRouteTrajectoryFailed(long cptr, PredictRouteTrajectoryCallbackNative obj, long destination, Place destinationObj, int statusCode);
  /**
   * Copy constructor: it takes the source's address and returns the address of a new native
   * object.
   */
  public final static native long new_SuggestedDestination__SWIG_0(long jarg1, SuggestedDestination jarg1_);
  /**
   * Returns an address rather than an object, which the caller must wrap.
   */
  public final static native long SuggestedDestination_getPlace(long jarg1, SuggestedDestination jarg1_);
  public final static native double SuggestedDestination_getConfidenceLevel(long jarg1, SuggestedDestination jarg1_);
  public final static native int SuggestedDestination_getSuggestionType(long jarg1, SuggestedDestination jarg1_);
  public final static native String SuggestedDestination_toString(long jarg1, SuggestedDestination jarg1_);
  /**
   * Each delete function takes only the address, since the wrapper calls it after deciding it owns
   * the memory.
   */
  public final static native void delete_SuggestedDestination(long jarg1);
  /**
   * The three constructors used by SuggestedDestinationList: empty, copy from another list's
   * address, and from an int count with one element.
   */
  public final static native long new_SuggestedDestinationList__SWIG_0();
  public final static native long new_SuggestedDestinationList__SWIG_1(long jarg1, SuggestedDestinationList jarg1_);
  public final static native long new_SuggestedDestinationList__SWIG_2(int jarg1, long jarg2, SuggestedDestination jarg2_);
  /**
   * capacity and reserve use long sizes, while doSize and every index use int.
   */
  public final static native long SuggestedDestinationList_capacity(long jarg1, SuggestedDestinationList jarg1_);
  public final static native void SuggestedDestinationList_reserve(long jarg1, SuggestedDestinationList jarg1_, long jarg2);
  public final static native boolean SuggestedDestinationList_isEmpty(long jarg1, SuggestedDestinationList jarg1_);
  public final static native void SuggestedDestinationList_clear(long jarg1, SuggestedDestinationList jarg1_);
  public final static native int SuggestedDestinationList_doSize(long jarg1, SuggestedDestinationList jarg1_);
  public final static native void SuggestedDestinationList_doAdd__SWIG_0(long jarg1, SuggestedDestinationList jarg1_, long jarg2, SuggestedDestination jarg2_);
  public final static native void SuggestedDestinationList_doAdd__SWIG_1(long jarg1, SuggestedDestinationList jarg1_, int jarg2, long jarg3, SuggestedDestination jarg3_);
  /**
   * doRemove, doGet and doSet return element addresses; the list wrapper marks the removed and set
   * results as owned and the fetched one as not owned.
   */
  public final static native long SuggestedDestinationList_doRemove(long jarg1, SuggestedDestinationList jarg1_, int jarg2);
  public final static native long SuggestedDestinationList_doGet(long jarg1, SuggestedDestinationList jarg1_, int jarg2);
  public final static native long SuggestedDestinationList_doSet(long jarg1, SuggestedDestinationList jarg1_, int jarg2, long jarg3, SuggestedDestination jarg3_);
  /**
   * Removes the range from jarg2 to jarg3 in a single call.
   */
  public final static native void SuggestedDestinationList_doRemoveRange(long jarg1, SuggestedDestinationList jarg1_, int jarg2, int jarg3);
  public final static native void delete_SuggestedDestinationList(long jarg1);
  /**
   * Same shape as the SuggestedDestination functions, with the polyline returned as an address.
   */
  public final static native long new_PredictedRouteTrajectory__SWIG_0(long jarg1, PredictedRouteTrajectory jarg1_);
  public final static native long PredictedRouteTrajectory_getPolyline(long jarg1, PredictedRouteTrajectory jarg1_);
  public final static native double PredictedRouteTrajectory_getConfidenceLevel(long jarg1, PredictedRouteTrajectory jarg1_);
  public final static native String PredictedRouteTrajectory_toString(long jarg1, PredictedRouteTrajectory jarg1_);
  public final static native void delete_PredictedRouteTrajectory(long jarg1);
  /**
   * The same set of list operations as SuggestedDestinationList, for PredictedRouteTrajectory
   * elements.
   */
  public final static native long new_PredictedRouteTrajectoryList__SWIG_0();
  public final static native long new_PredictedRouteTrajectoryList__SWIG_1(long jarg1, PredictedRouteTrajectoryList jarg1_);
  public final static native long new_PredictedRouteTrajectoryList__SWIG_2(int jarg1, long jarg2, PredictedRouteTrajectory jarg2_);
  public final static native long PredictedRouteTrajectoryList_capacity(long jarg1, PredictedRouteTrajectoryList jarg1_);
  public final static native void PredictedRouteTrajectoryList_reserve(long jarg1, PredictedRouteTrajectoryList jarg1_, long jarg2);
  public final static native boolean PredictedRouteTrajectoryList_isEmpty(long jarg1, PredictedRouteTrajectoryList jarg1_);
  public final static native void PredictedRouteTrajectoryList_clear(long jarg1, PredictedRouteTrajectoryList jarg1_);
  public final static native int PredictedRouteTrajectoryList_doSize(long jarg1, PredictedRouteTrajectoryList jarg1_);
  public final static native void PredictedRouteTrajectoryList_doAdd__SWIG_0(long jarg1, PredictedRouteTrajectoryList jarg1_, long jarg2, PredictedRouteTrajectory jarg2_);
  public final static native void PredictedRouteTrajectoryList_doAdd__SWIG_1(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2, long jarg3, PredictedRouteTrajectory jarg3_);
  public final static native long PredictedRouteTrajectoryList_doRemove(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2);
  public final static native long PredictedRouteTrajectoryList_doGet(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2);
  public final static native long PredictedRouteTrajectoryList_doSet(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2, long jarg3, PredictedRouteTrajectory jarg3_);
  public final static native void PredictedRouteTrajectoryList_doRemoveRange(long jarg1, PredictedRouteTrajectoryList jarg1_, int jarg2, int jarg3);
  public final static native void delete_PredictedRouteTrajectoryList(long jarg1);
  /**
   * Each callback class has a native constructor, a destructor and a change_ownership function
   * that takes the Java object first, then its address and the new ownership flag.
   */
  public final static native long new_SetLearningStateCallbackNative();
  public final static native void delete_SetLearningStateCallbackNative(long jarg1);
  public final static native void SetLearningStateCallbackNative_change_ownership(SetLearningStateCallbackNative jarg1, long jarg1_, boolean jarg2);
  public final static native long new_GetLearningStateCallbackNative();
  public final static native void delete_GetLearningStateCallbackNative(long jarg1);
  public final static native void GetLearningStateCallbackNative_change_ownership(GetLearningStateCallbackNative jarg1, long jarg1_, boolean jarg2);
  public final static native long new_ClearDataCallbackNative();
  public final static native void delete_ClearDataCallbackNative(long jarg1);
  public final static native void ClearDataCallbackNative_change_ownership(ClearDataCallbackNative jarg1, long jarg1_, boolean jarg2);
  public final static native long new_ExportDataCallbackNative();
  public final static native void delete_ExportDataCallbackNative(long jarg1);
  public final static native void ExportDataCallbackNative_change_ownership(ExportDataCallbackNative jarg1, long jarg1_, boolean jarg2);
  public final static native long new_DestinationSuggestionListenerNative();
  public final static native void delete_DestinationSuggestionListenerNative(long jarg1);
  public final static native void DestinationSuggestionListenerNative_change_ownership(DestinationSuggestionListenerNative jarg1, long jarg1_, boolean jarg2);
  public final static native long new_PredictRouteTrajectoryCallbackNative();
  public final static native void delete_PredictRouteTrajectoryCallbackNative(long jarg1);
  public final static native void PredictRouteTrajectoryCallbackNative_change_ownership(PredictRouteTrajectoryCallbackNative jarg1, long jarg1_, boolean jarg2);
  /**
   * Two constructors: one from a NavClientContextNative address and object, and one copying
   * another PersonalizationApiNative.
   */
  public final static native long new_PersonalizationApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_PersonalizationApiNative__SWIG_1(long jarg1, PersonalizationApiNative jarg1_);
  /**
   * Each request passes its callback as address plus object, so the callback's native side
   * receives the result; the learning state crosses as an int code.
   */
  public final static native void PersonalizationApiNative_setLearningState(long jarg1, PersonalizationApiNative jarg1_, int jarg2, long jarg3, SetLearningStateCallbackNative jarg3_);
  public final static native void PersonalizationApiNative_getLearningState(long jarg1, PersonalizationApiNative jarg1_, long jarg2, GetLearningStateCallbackNative jarg2_);
  public final static native void PersonalizationApiNative_clearData(long jarg1, PersonalizationApiNative jarg1_, long jarg2, ClearDataCallbackNative jarg2_);
  public final static native void PersonalizationApiNative_exportData(long jarg1, PersonalizationApiNative jarg1_, long jarg2, ExportDataCallbackNative jarg2_);
  /**
   * Takes two int parameters ahead of the listener.
   */
  public final static native void PersonalizationApiNative_addDestinationSuggestionListener(long jarg1, PersonalizationApiNative jarg1_, int jarg2, int jarg3, long jarg4, DestinationSuggestionListenerNative jarg4_);
  public final static native void PersonalizationApiNative_removeDestinationSuggestionListener(long jarg1, PersonalizationApiNative jarg1_, long jarg2, DestinationSuggestionListenerNative jarg2_);
  /**
   * The destination Place crosses as address and object, followed by an int.
   */
  public final static native void PersonalizationApiNative_predictRouteTrajectory(long jarg1, PersonalizationApiNative jarg1_, long jarg2, Place jarg2_, int jarg3, long jarg4, PredictRouteTrajectoryCallbackNative jarg4_);
  /**
   * The three limit queries each return an int straight from native code.
   */
  public final static native int PersonalizationApiNative_maxScheduledEvents(long jarg1, PersonalizationApiNative jarg1_);
  public final static native int PersonalizationApiNative_maxDestinationPredictions(long jarg1, PersonalizationApiNative jarg1_);
  public final static native int PersonalizationApiNative_maxRouteTrajectoryPredictions(long jarg1, PersonalizationApiNative jarg1_);
  /**
   * close and delete are separate native functions, so closing the API does not itself release the
   * wrapper's native memory.
   */
  public final static native void PersonalizationApiNative_close(long jarg1, PersonalizationApiNative jarg1_);
  public final static native void delete_PersonalizationApiNative(long jarg1);
  /**
   * Private and called only from the static initializer.
   */
  private final static native void swig_module_init();

  /**
   * Upcall invoked by native code with the Java callback as self; the raw state code becomes a
   * LearningState before the Java method runs.
   */
  public static void SwigDirector_SetLearningStateCallbackNative_onLearningStateSet(SetLearningStateCallbackNative self, int stateCode) {
    self.onLearningStateSet(LearningState.swigToEnum(stateCode));
  }
  /**
   * The failure code becomes a LearningStateFailedStatusCode.
   */
  public static void SwigDirector_SetLearningStateCallbackNative_onSetLearningStateFailed(SetLearningStateCallbackNative self, int statusCode) {
    self.onSetLearningStateFailed(LearningStateFailedStatusCode.swigToEnum(statusCode));
  }
  public static void SwigDirector_GetLearningStateCallbackNative_onLearningState(GetLearningStateCallbackNative self, int stateCode) {
    self.onLearningState(LearningState.swigToEnum(stateCode));
  }
  /**
   * Carries no data, so it is forwarded without conversion.
   */
  public static void SwigDirector_ClearDataCallbackNative_onDataCleared(ClearDataCallbackNative self) {
    self.onDataCleared();
  }
  public static void SwigDirector_ClearDataCallbackNative_onClearDataFailed(ClearDataCallbackNative self, int statusCode) {
    self.onClearDataFailed(ClearDataFailedStatusCode.swigToEnum(statusCode));
  }
  /**
   * The exported content string reaches the callback as is; onExportDataComplete follows as a
   * separate upcall.
   */
  public static void SwigDirector_ExportDataCallbackNative_onExportData(ExportDataCallbackNative self, String content) {
    self.onExportData(content);
  }
  public static void SwigDirector_ExportDataCallbackNative_onExportDataComplete(ExportDataCallbackNative self) {
    self.onExportDataComplete();
  }
  public static void SwigDirector_ExportDataCallbackNative_onExportDataFailed(ExportDataCallbackNative self, int statusCode) {
    self.onExportDataFailed(ExportDataFailedStatusCode.swigToEnum(statusCode));
  }
  /**
   * The address is wrapped with ownership true, so the listener's list frees the native list
   * through its own delete or finalize.
   */
  public static void SwigDirector_DestinationSuggestionListenerNative_onDestinationsSuggested(DestinationSuggestionListenerNative self, long suggestions) {
    self.onDestinationsSuggested(new SuggestedDestinationList(suggestions, true));
  }
  public static void SwigDirector_DestinationSuggestionListenerNative_onDestinationSuggestionFailed(DestinationSuggestionListenerNative self, int statusCode) {
    self.onDestinationSuggestionFailed(DestinationSuggestionStatusCode.swigToEnum(statusCode));
  }
  public static void SwigDirector_PredictRouteTrajectoryCallbackNative_onRouteTrajectoryPredicted(PredictRouteTrajectoryCallbackNative self, long destination, long predictedRouteTrajectories) {
    // Both the destination Place and the trajectory list are created with ownership true, handing
    // their native memory to the Java wrappers.
    self.onRouteTrajectoryPredicted(new Place(destination, true), new PredictedRouteTrajectoryList(predictedRouteTrajectories, true));
  }
  public static void SwigDirector_PredictRouteTrajectoryCallbackNative_onPredictRouteTrajectoryFailed(PredictRouteTrajectoryCallbackNative self, long destination, int statusCode) {
    // Failure reports still carry the destination, wrapped with ownership true, along with the
    // converted error code.
    self.onPredictRouteTrajectoryFailed(new Place(destination, true), PredictRouteTrajectoryErrorCode.swigToEnum(statusCode));
  }

  static {
    // Libraries are loaded in a fixed order, starting with the C++ shared runtime.
    try {
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixNavCLAndroid");
        System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      // A load failure in any library prints the error and ends the process with status 1, so the
      // class never finishes initializing with unbound native methods.
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // Runs only after all three libraries loaded, since its native implementation must be found in
    // them.
    swig_module_init();
  }
}
