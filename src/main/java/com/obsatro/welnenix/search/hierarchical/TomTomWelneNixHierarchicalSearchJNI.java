/*
 * Binds the Java side of a hierarchical place search to three native libraries and declares the
 * native entry points that the wrapper classes in this package call. Each native object lives in
 * native memory and is referred to from Java by a raw long address, created by a new_ method and
 * released by the matching delete_ method. A caller builds a SearchQuery, obtains a
 * HierarchicalSearchApiNative from a NavClientContextNative, and opens a session from the query
 * and a listener. Session actions such as search, select and back return nothing here. Their
 * outcomes come back through the static SwigDirector_ methods at the end, which wrap native
 * addresses in Java objects and pass them to the listener.
 */
package com.obsatro.welnenix.search.hierarchical;

import com.obsatro.welnenix.common.PlaceList;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;
import com.obsatro.welnenix.settings.Locale;
import com.obsatro.welnenix.settings.LocaleList;

import app.support.Log2;

/**
 * Holds no instance state; every member is static, and loading the class is what loads the
 * libraries and initializes the native module.
 */
public class TomTomWelneNixHierarchicalSearchJNI {
  static {
    // The loads run in a fixed order: the shared C++ runtime first, then the core library, then
    // the interop library. A library may link against one loaded before it, so changing the order
    // can make loading fail.
    try {
      java.lang.System.loadLibrary("c++_shared");
      java.lang.System.loadLibrary("TomTomWelneNixNavCLAndroid");
      java.lang.System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      // Only UnsatisfiedLinkError is handled here, and it is handed to Log2 together with the
      // message, the error stream and status 1; any other Throwable propagates and fails class
      // initialization.
      Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
    }

    // Runs once per class initialization and only after the loads, because it is itself native and
    // cannot be bound until the libraries are present.
    swig_module_init();
  }

  /**
   * In each method, jarg1 is the native address of the receiver and jarg1_ is its Java wrapper;
   * passing the wrapper keeps it reachable for the length of the call, so its cleanup cannot free
   * the native object mid-call. A long result is a native address that the caller wraps in a Java
   * object.
   */
  public static final native long SearchQuery_setPageSize(long jarg1, SearchQuery jarg1_, int jarg2);
  public static final native int SearchQuery_getPageSize(long jarg1, SearchQuery jarg1_);
  public static final native long SearchQuery_addOption(long jarg1, SearchQuery jarg1_, int jarg2);
  public static final native long SearchQuery_getOptions(long jarg1, SearchQuery jarg1_);
  public static final native long SearchQuery_setHouseNumberStepDescription(long jarg1, SearchQuery jarg1_, String jarg2);
  public static final native String SearchQuery_houseNumberStepDescription(long jarg1, SearchQuery jarg1_);
  public static final native String SearchQuery_toString(long jarg1, SearchQuery jarg1_);
  /**
   * The two constructors differ by suffix: __SWIG_0 takes no argument and __SWIG_1 copies an
   * existing query given by address and wrapper. Every address returned by a new_ method must be
   * released exactly once by the matching delete_ method.
   */
  public static final native long new_SearchQuery__SWIG_0();
  public static final native long new_SearchQuery__SWIG_1(long jarg1, SearchQuery jarg1_);
  public static final native void delete_SearchQuery(long jarg1);
  /**
   * The SearchOptionList methods form a list over int values, which the Java wrapper maps to and
   * from enum constants. Its do* methods give the size, add, remove, get, set and remove-range
   * operations of a Java list view.
   */
  public static final native long new_SearchOptionList__SWIG_0();
  public static final native long new_SearchOptionList__SWIG_1(long jarg1, SearchOptionList jarg1_);
  /**
   * The (int, int) overload builds a list from a count and a single element value, so
   * new_SearchOptionList__SWIG_2(3, v) yields three entries of v.
   */
  public static final native long new_SearchOptionList__SWIG_2(int jarg1, int jarg2);
  public static final native int SearchOptionList_doSize(long jarg1, SearchOptionList jarg1_);
  public static final native void SearchOptionList_doAdd__SWIG_0(long jarg1, SearchOptionList jarg1_, int jarg2);
  /**
   * Of the two add overloads, __SWIG_0 appends and __SWIG_1 takes an index before the value, so it
   * inserts at a position.
   */
  public static final native void SearchOptionList_doAdd__SWIG_1(long jarg1, SearchOptionList jarg1_, int jarg2, int jarg3);
  public static final native int SearchOptionList_doRemove(long jarg1, SearchOptionList jarg1_, int jarg2);
  public static final native int SearchOptionList_doGet(long jarg1, SearchOptionList jarg1_, int jarg2);
  public static final native int SearchOptionList_doSet(long jarg1, SearchOptionList jarg1_, int jarg2, int jarg3);
  public static final native void SearchOptionList_doRemoveRange(long jarg1, SearchOptionList jarg1_, int jarg2, int jarg3);
  /**
   * Capacity is returned and reserve is given as a long, not an int, because the native size type
   * is wider than a Java int.
   */
  public static final native long SearchOptionList_capacity(long jarg1, SearchOptionList jarg1_);
  public static final native void SearchOptionList_clear(long jarg1, SearchOptionList jarg1_);
  public static final native void SearchOptionList_reserve(long jarg1, SearchOptionList jarg1_, long jarg2);
  public static final native boolean SearchOptionList_isEmpty(long jarg1, SearchOptionList jarg1_);
  public static final native void delete_SearchOptionList(long jarg1);
  /**
   * Strings cross the boundary as Java String values, so Java code holds no native address for
   * them.
   */
  public static final native String SearchStepItem_getLocalizedName(long jarg1, SearchStepItem jarg1_);
  public static final native String SearchStepItem_getLocationInputString(long jarg1, SearchStepItem jarg1_);
  /**
   * SearchStepItem offers only a copy constructor here, not a default one, so new items come from
   * native results or from copying an existing item.
   */
  public static final native long new_SearchStepItem__SWIG_0(long jarg1, SearchStepItem jarg1_);
  public static final native String SearchStepItem_toString(long jarg1, SearchStepItem jarg1_);
  public static final native void delete_SearchStepItem(long jarg1);
  /**
   * The bounding box comes back as a native address, not a Java value, and must be wrapped before
   * use.
   */
  public static final native long SearchStepDescription_getBoundingBox(long jarg1, SearchStepDescription jarg1_);
  public static final native String SearchStepDescription_getLocalizedName(long jarg1, SearchStepDescription jarg1_);
  public static final native String SearchStepDescription_getCriteria(long jarg1, SearchStepDescription jarg1_);
  /**
   * The step type is passed as an int and is turned into an enum constant by the calling wrapper.
   */
  public static final native int SearchStepDescription_getType(long jarg1, SearchStepDescription jarg1_);
  public static final native long new_SearchStepDescription__SWIG_0(long jarg1, SearchStepDescription jarg1_);
  public static final native String SearchStepDescription_toString(long jarg1, SearchStepDescription jarg1_);
  public static final native String SearchStepDescription_getSelectionLocalizedName(long jarg1, SearchStepDescription jarg1_);
  public static final native String SearchStepDescription_getSelectionLocationInputString(long jarg1, SearchStepDescription jarg1_);
  public static final native void delete_SearchStepDescription(long jarg1);
  /**
   * SearchState has both a default and a copy constructor; the current step and the selections are
   * returned as native addresses.
   */
  public static final native long new_SearchState__SWIG_0();
  public static final native String SearchState_getSearchString(long jarg1, SearchState jarg1_);
  public static final native long SearchState_getCurrentStep(long jarg1, SearchState jarg1_);
  public static final native long SearchState_getSelections(long jarg1, SearchState jarg1_);
  public static final native long new_SearchState__SWIG_1(long jarg1, SearchState jarg1_);
  public static final native void delete_SearchState(long jarg1);
  public static final native long new_SearchStepItemList__SWIG_0();
  public static final native long new_SearchStepItemList__SWIG_1(long jarg1, SearchStepItemList jarg1_);
  /**
   * Lists of objects use the same count-and-value overload as the int lists, but the element
   * travels as an address plus its wrapper.
   */
  public static final native long new_SearchStepItemList__SWIG_2(int jarg1, long jarg2, SearchStepItem jarg2_);
  public static final native int SearchStepItemList_doSize(long jarg1, SearchStepItemList jarg1_);
  public static final native void SearchStepItemList_doAdd__SWIG_0(long jarg1, SearchStepItemList jarg1_, long jarg2, SearchStepItem jarg2_);
  public static final native void SearchStepItemList_doAdd__SWIG_1(long jarg1, SearchStepItemList jarg1_, int jarg2, long jarg3, SearchStepItem jarg3_);
  /**
   * Unlike the int lists, remove, get and set on object lists return a native address for the
   * affected element instead of the value itself.
   */
  public static final native long SearchStepItemList_doRemove(long jarg1, SearchStepItemList jarg1_, int jarg2);
  public static final native long SearchStepItemList_doGet(long jarg1, SearchStepItemList jarg1_, int jarg2);
  public static final native long SearchStepItemList_doSet(long jarg1, SearchStepItemList jarg1_, int jarg2, long jarg3, SearchStepItem jarg3_);
  /**
   * Range removal takes two int positions on the receiver list, in the same form for every list
   * type in this class.
   */
  public static final native void SearchStepItemList_doRemoveRange(long jarg1, SearchStepItemList jarg1_, int jarg2, int jarg3);
  public static final native long SearchStepItemList_capacity(long jarg1, SearchStepItemList jarg1_);
  public static final native void SearchStepItemList_clear(long jarg1, SearchStepItemList jarg1_);
  public static final native void SearchStepItemList_reserve(long jarg1, SearchStepItemList jarg1_, long jarg2);
  public static final native boolean SearchStepItemList_isEmpty(long jarg1, SearchStepItemList jarg1_);
  public static final native void delete_SearchStepItemList(long jarg1);
  public static final native long new_SearchStepDescriptionList__SWIG_0();
  public static final native long new_SearchStepDescriptionList__SWIG_1(long jarg1, SearchStepDescriptionList jarg1_);
  public static final native long new_SearchStepDescriptionList__SWIG_2(int jarg1, long jarg2, SearchStepDescription jarg2_);
  public static final native int SearchStepDescriptionList_doSize(long jarg1, SearchStepDescriptionList jarg1_);
  public static final native void SearchStepDescriptionList_doAdd__SWIG_0(long jarg1, SearchStepDescriptionList jarg1_, long jarg2, SearchStepDescription jarg2_);
  public static final native void SearchStepDescriptionList_doAdd__SWIG_1(long jarg1, SearchStepDescriptionList jarg1_, int jarg2, long jarg3, SearchStepDescription jarg3_);
  public static final native long SearchStepDescriptionList_doRemove(long jarg1, SearchStepDescriptionList jarg1_, int jarg2);
  public static final native long SearchStepDescriptionList_doGet(long jarg1, SearchStepDescriptionList jarg1_, int jarg2);
  public static final native long SearchStepDescriptionList_doSet(long jarg1, SearchStepDescriptionList jarg1_, int jarg2, long jarg3, SearchStepDescription jarg3_);
  public static final native void SearchStepDescriptionList_doRemoveRange(long jarg1, SearchStepDescriptionList jarg1_, int jarg2, int jarg3);
  public static final native long SearchStepDescriptionList_capacity(long jarg1, SearchStepDescriptionList jarg1_);
  public static final native void SearchStepDescriptionList_clear(long jarg1, SearchStepDescriptionList jarg1_);
  public static final native void SearchStepDescriptionList_reserve(long jarg1, SearchStepDescriptionList jarg1_, long jarg2);
  public static final native boolean SearchStepDescriptionList_isEmpty(long jarg1, SearchStepDescriptionList jarg1_);
  public static final native void delete_SearchStepDescriptionList(long jarg1);
  /**
   * ActiveSearchStepDescription repeats the description getters and adds step items, step
   * positions and a formatted address. Unlike SearchStepDescription, it can be built with no
   * arguments.
   */
  public static final native long new_ActiveSearchStepDescription__SWIG_0();
  public static final native long ActiveSearchStepDescription_getBoundingBox(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native String ActiveSearchStepDescription_getLocalizedName(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native String ActiveSearchStepDescription_getCriteria(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native int ActiveSearchStepDescription_getType(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native long new_ActiveSearchStepDescription__SWIG_1(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native long ActiveSearchStepDescription_getStepItems(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native long ActiveSearchStepDescription_getStepPositions(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native String ActiveSearchStepDescription_getFormattedAddress(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native String ActiveSearchStepDescription_toString(long jarg1, ActiveSearchStepDescription jarg1_);
  public static final native void delete_ActiveSearchStepDescription(long jarg1);
  /**
   * SearchPathItemList follows the same object-list layout as SearchStepItemList, with
   * SearchPathItem as its element.
   */
  public static final native long new_SearchPathItemList__SWIG_0();
  public static final native long new_SearchPathItemList__SWIG_1(long jarg1, SearchPathItemList jarg1_);
  public static final native long new_SearchPathItemList__SWIG_2(int jarg1, long jarg2, SearchPathItem jarg2_);
  public static final native int SearchPathItemList_doSize(long jarg1, SearchPathItemList jarg1_);
  public static final native void SearchPathItemList_doAdd__SWIG_0(long jarg1, SearchPathItemList jarg1_, long jarg2, SearchPathItem jarg2_);
  public static final native void SearchPathItemList_doAdd__SWIG_1(long jarg1, SearchPathItemList jarg1_, int jarg2, long jarg3, SearchPathItem jarg3_);
  public static final native long SearchPathItemList_doRemove(long jarg1, SearchPathItemList jarg1_, int jarg2);
  public static final native long SearchPathItemList_doGet(long jarg1, SearchPathItemList jarg1_, int jarg2);
  public static final native long SearchPathItemList_doSet(long jarg1, SearchPathItemList jarg1_, int jarg2, long jarg3, SearchPathItem jarg3_);
  public static final native void SearchPathItemList_doRemoveRange(long jarg1, SearchPathItemList jarg1_, int jarg2, int jarg3);
  public static final native long SearchPathItemList_capacity(long jarg1, SearchPathItemList jarg1_);
  public static final native void SearchPathItemList_clear(long jarg1, SearchPathItemList jarg1_);
  public static final native void SearchPathItemList_reserve(long jarg1, SearchPathItemList jarg1_, long jarg2);
  public static final native boolean SearchPathItemList_isEmpty(long jarg1, SearchPathItemList jarg1_);
  public static final native void delete_SearchPathItemList(long jarg1);
  /**
   * PathItemTypeList is an int list like SearchOptionList; its values are path item types.
   */
  public static final native long new_PathItemTypeList__SWIG_0();
  public static final native long new_PathItemTypeList__SWIG_1(long jarg1, PathItemTypeList jarg1_);
  public static final native long new_PathItemTypeList__SWIG_2(int jarg1, int jarg2);
  public static final native int PathItemTypeList_doSize(long jarg1, PathItemTypeList jarg1_);
  public static final native void PathItemTypeList_doAdd__SWIG_0(long jarg1, PathItemTypeList jarg1_, int jarg2);
  public static final native void PathItemTypeList_doAdd__SWIG_1(long jarg1, PathItemTypeList jarg1_, int jarg2, int jarg3);
  public static final native int PathItemTypeList_doRemove(long jarg1, PathItemTypeList jarg1_, int jarg2);
  public static final native int PathItemTypeList_doGet(long jarg1, PathItemTypeList jarg1_, int jarg2);
  public static final native int PathItemTypeList_doSet(long jarg1, PathItemTypeList jarg1_, int jarg2, int jarg3);
  public static final native void PathItemTypeList_doRemoveRange(long jarg1, PathItemTypeList jarg1_, int jarg2, int jarg3);
  public static final native long PathItemTypeList_capacity(long jarg1, PathItemTypeList jarg1_);
  public static final native void PathItemTypeList_clear(long jarg1, PathItemTypeList jarg1_);
  public static final native void PathItemTypeList_reserve(long jarg1, PathItemTypeList jarg1_, long jarg2);
  public static final native boolean PathItemTypeList_isEmpty(long jarg1, PathItemTypeList jarg1_);
  public static final native void delete_PathItemTypeList(long jarg1);
  /**
   * A path item exposes its localized names and its types as native list addresses, the latter
   * matching PathItemTypeList.
   */
  public static final native long SearchPathItem_getLocalizedNames(long jarg1, SearchPathItem jarg1_);
  public static final native long SearchPathItem_getTypes(long jarg1, SearchPathItem jarg1_);
  public static final native long new_SearchPathItem__SWIG_0(long jarg1, SearchPathItem jarg1_);
  public static final native String SearchPathItem_toString(long jarg1, SearchPathItem jarg1_);
  public static final native void delete_SearchPathItem(long jarg1);
  /**
   * SearchPathList holds SearchPath elements, which is the type passed to onSearchPathsAvailable
   * below.
   */
  public static final native long new_SearchPathList__SWIG_0();
  public static final native long new_SearchPathList__SWIG_1(long jarg1, SearchPathList jarg1_);
  public static final native long new_SearchPathList__SWIG_2(int jarg1, long jarg2, SearchPath jarg2_);
  public static final native int SearchPathList_doSize(long jarg1, SearchPathList jarg1_);
  public static final native void SearchPathList_doAdd__SWIG_0(long jarg1, SearchPathList jarg1_, long jarg2, SearchPath jarg2_);
  public static final native void SearchPathList_doAdd__SWIG_1(long jarg1, SearchPathList jarg1_, int jarg2, long jarg3, SearchPath jarg3_);
  public static final native long SearchPathList_doRemove(long jarg1, SearchPathList jarg1_, int jarg2);
  public static final native long SearchPathList_doGet(long jarg1, SearchPathList jarg1_, int jarg2);
  public static final native long SearchPathList_doSet(long jarg1, SearchPathList jarg1_, int jarg2, long jarg3, SearchPath jarg3_);
  public static final native void SearchPathList_doRemoveRange(long jarg1, SearchPathList jarg1_, int jarg2, int jarg3);
  public static final native long SearchPathList_capacity(long jarg1, SearchPathList jarg1_);
  public static final native void SearchPathList_clear(long jarg1, SearchPathList jarg1_);
  public static final native void SearchPathList_reserve(long jarg1, SearchPathList jarg1_, long jarg2);
  public static final native boolean SearchPathList_isEmpty(long jarg1, SearchPathList jarg1_);
  public static final native void delete_SearchPathList(long jarg1);
  /**
   * A path gives its items as one native list address, matching SearchPathItemList.
   */
  public static final native long SearchPath_getItems(long jarg1, SearchPath jarg1_);
  public static final native long new_SearchPath__SWIG_0(long jarg1, SearchPath jarg1_);
  public static final native String SearchPath_toString(long jarg1, SearchPath jarg1_);
  public static final native void delete_SearchPath(long jarg1);
  /**
   * The session actions are all void. Search states, paths, places, locale data and errors reach
   * Java only through the listener methods and the SwigDirector_ upcalls in this class.
   */
  public static final native void SearchSession_search(long jarg1, SearchSession jarg1_, String jarg2);
  public static final native void SearchSession_selectStepItem(long jarg1, SearchSession jarg1_, long jarg2, SearchStepItem jarg2_);
  public static final native void SearchSession_selectSearchPath(long jarg1, SearchSession jarg1_, long jarg2, SearchPath jarg2_);
  /**
   * selectStepOption takes one native address with no wrapper argument, unlike the item and path
   * selections, which pass the wrapper too.
   */
  public static final native void SearchSession_selectStepOption(long jarg1, SearchSession jarg1_, long jarg2);
  public static final native boolean SearchSession_isMoreResultsAvailable(long jarg1, SearchSession jarg1_);
  public static final native void SearchSession_back(long jarg1, SearchSession jarg1_);
  public static final native void SearchSession_setSessionLocale(long jarg1, SearchSession jarg1_, long jarg2, Locale jarg2_);
  /**
   * This request has no return value; its answer fits the onLocaleInformation callback, which
   * carries a Locale and a LocaleList.
   */
  public static final native void SearchSession_getSessionLocaleInformation(long jarg1, SearchSession jarg1_);
  public static final native void SearchSession_close(long jarg1, SearchSession jarg1_);
  public static final native void SearchSession_fetchMoreResults(long jarg1, SearchSession jarg1_);
  /**
   * This request has no return value either; its answer fits onDestinationAvailable, which
   * delivers a PlaceList.
   */
  public static final native void SearchSession_getCurrentSelectionAsPlace(long jarg1, SearchSession jarg1_);
  /**
   * SearchSession can be built empty or copied; sessions made for a query come from
   * createHierarchicalSearchSessionPtr.
   */
  public static final native long new_SearchSession__SWIG_0();
  public static final native long new_SearchSession__SWIG_1(long jarg1, SearchSession jarg1_);
  public static final native void delete_SearchSession(long jarg1);
  /**
   * These five methods call the native listener implementations directly. The Java overrides are
   * reached through the SwigDirector_ methods at the end of this class.
   */
  public static final native void HierarchicalSearchListenerNative_onLocaleInformation(long jarg1, HierarchicalSearchListenerNative jarg1_, long jarg2, Locale jarg2_, long jarg3, LocaleList jarg3_);
  public static final native void HierarchicalSearchListenerNative_onDestinationAvailable(long jarg1, HierarchicalSearchListenerNative jarg1_, long jarg2, PlaceList jarg2_);
  public static final native void HierarchicalSearchListenerNative_onNextSearchState(long jarg1, HierarchicalSearchListenerNative jarg1_, long jarg2, SearchState jarg2_);
  public static final native void HierarchicalSearchListenerNative_onSearchPathsAvailable(long jarg1, HierarchicalSearchListenerNative jarg1_, long jarg2, SearchPathList jarg2_);
  public static final native void HierarchicalSearchListenerNative_onSearchError(long jarg1, HierarchicalSearchListenerNative jarg1_, int jarg2);
  /**
   * A new listener is created on the native side first and only then tied to its Java object by
   * director_connect.
   */
  public static final native long new_HierarchicalSearchListenerNative();
  /**
   * change_ownership takes the Java listener, its native address and a flag that moves ownership
   * of the native object to or away from Java.
   */
  public static final native void HierarchicalSearchListenerNative_change_ownership(HierarchicalSearchListenerNative jarg1, long jarg2, boolean jarg3);
  /**
   * director_connect binds the Java listener to its native counterpart so that native calls on
   * that object reach the static SwigDirector_ methods below.
   */
  public static final native void HierarchicalSearchListenerNative_director_connect(HierarchicalSearchListenerNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public static final native void delete_HierarchicalSearchListenerNative(long jarg1);
  /**
   * The API object is built from a navigation client context given by address and wrapper, and it
   * can also be copied.
   */
  public static final native long new_HierarchicalSearchApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public static final native long new_HierarchicalSearchApiNative__SWIG_1(long jarg1, HierarchicalSearchApiNative jarg1_);
  /**
   * Opening a session needs both a query and a listener, passed as address and wrapper pairs; the
   * result is the native address of the new session.
   */
  public static final native long HierarchicalSearchApiNative_createHierarchicalSearchSessionPtr(long jarg1, HierarchicalSearchApiNative jarg1_, long jarg2, SearchQuery jarg2_, long jarg3, HierarchicalSearchListenerNative jarg3_);
  /**
   * close is separate from delete_HierarchicalSearchApiNative, so closing the API does not by
   * itself release the native object.
   */
  public static final native void HierarchicalSearchApiNative_close(long jarg1, HierarchicalSearchApiNative jarg1_);
  public static final native void delete_HierarchicalSearchApiNative(long jarg1);
  /**
   * This is the only private member, so it can be run only from the static initializer above.
   */
  private static final native void swig_module_init();

  /**
   * Native code calls this upcall on the listener's director. The true flag makes each new Java
   * wrapper the owner of its native object, so the listener receives objects it owns.
   */
  public static void SwigDirector_HierarchicalSearchListenerNative_onLocaleInformation(HierarchicalSearchListenerNative myself, long mylocalePtr, long mylocaleListPtr) {
    myself.onLocaleInformation(new Locale(mylocalePtr, true), new LocaleList(mylocaleListPtr, true));
  }

  /**
   * The place list reaches the listener as an owned wrapper, built the same way as the locale
   * objects above.
   */
  public static void SwigDirector_HierarchicalSearchListenerNative_onDestinationAvailable(HierarchicalSearchListenerNative myself, long myplaceListPtr) {
    myself.onDestinationAvailable(new PlaceList(myplaceListPtr, true));
  }

  /**
   * Each state delivered here is a new owning SearchState, so two calls never share one wrapper.
   */
  public static void SwigDirector_HierarchicalSearchListenerNative_onNextSearchState(HierarchicalSearchListenerNative myself, long myserachStatePtr) {
    myself.onNextSearchState(new SearchState(myserachStatePtr, true));
  }

  /**
   * Search paths reach the listener as one owned SearchPathList; its elements are read through the
   * SearchPathList methods above.
   */
  public static void SwigDirector_HierarchicalSearchListenerNative_onSearchPathsAvailable(HierarchicalSearchListenerNative myself, long myserachPathListPtr) {
    myself.onSearchPathsAvailable(new SearchPathList(myserachPathListPtr, true));
  }

  /**
   * Errors carry no native address; the int code is converted to a StatusCode constant by
   * swigToEnum before the listener sees it.
   */
  public static void SwigDirector_HierarchicalSearchListenerNative_onSearchError(HierarchicalSearchListenerNative myself, int myerrorCode) {
    myself.onSearchError(StatusCode.swigToEnum(myerrorCode));
  }

}
