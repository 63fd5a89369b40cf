/*
 * Declares the native functions behind this package's search types: four lists (of search path
 * items, search paths, step descriptions and step items) and the query, session, state, step
 * description and step item objects. Each function is named after its type and member and takes
 * the receiver's native pointer first. Results that are not strings, ints or booleans come back as
 * long values. The static block must finish before any of these functions can be called.
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

import com.obsatro.welnenix.navcl.api.settings.Locale;
import com.obsatro.welnenix.search.hierarchical.SearchPath;
import com.obsatro.welnenix.search.hierarchical.SearchPathItem;

/**
 * Native entry points for the wrappers of this package. Each method that takes both a long and its
 * Java object uses the object only to keep it reachable while the native call uses the pointer.
 */
public class TomTomWelneNixNavCLApiHierarchicalSearchJNI {
  static {
    // Runs once, when the class is first initialized, which the JVM does before any static method
    // here runs; so no native call can come before the library loads.
    try {
      // The C++ runtime loads before the libraries that depend on it. Any load failure ends the
      // process.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      // The error goes to standard error before the exit with status 1.
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // Runs only after the libraries load, since it is itself native.
    swig_module_init();
  }

  /**
   * Private, so only the static block calls it, once per class initialization.
   */
  private final static native void swig_module_init();
  /**
   * Each list type has the same members. Capacity and reserve use long counts, while indexes and
   * doSize use int, so from Java a list can be indexed only up to Integer.MAX_VALUE.
   */
  public final static native long SearchPathItemList_capacity(long jarg1, SearchPathItemList jarg2);
  public final static native void SearchPathItemList_clear(long jarg1, SearchPathItemList jarg2);
  /**
   * The two doAdd entries differ only by the extra int of the _1 form; the __SWIG_n suffix gives
   * each overload its own name.
   */
  public final static native void SearchPathItemList_doAdd__SWIG_0(long jarg1, SearchPathItemList jarg2, long jarg3, SearchPathItem jarg4);
  public final static native void SearchPathItemList_doAdd__SWIG_1(long jarg1, SearchPathItemList jarg2, int jarg3, long jarg4, SearchPathItem jarg5);
  /**
   * doGet, doRemove and doSet return a long rather than an element object, so the call itself
   * creates no Java element object.
   */
  public final static native long SearchPathItemList_doGet(long jarg1, SearchPathItemList jarg2, int jarg3);
  public final static native long SearchPathItemList_doRemove(long jarg1, SearchPathItemList jarg2, int jarg3);
  public final static native void SearchPathItemList_doRemoveRange(long jarg1, SearchPathItemList jarg2, int jarg3, int jarg4);
  public final static native long SearchPathItemList_doSet(long jarg1, SearchPathItemList jarg2, int jarg3, long jarg4, SearchPathItem jarg5);
  public final static native int SearchPathItemList_doSize(long jarg1, SearchPathItemList jarg2);
  public final static native boolean SearchPathItemList_isEmpty(long jarg1, SearchPathItemList jarg2);
  public final static native void SearchPathItemList_reserve(long jarg1, SearchPathItemList jarg2, long jarg3);
  /**
   * Same layout as the item list above, with SearchPath as the element type.
   */
  public final static native long SearchPathList_capacity(long jarg1, SearchPathList jarg2);
  public final static native void SearchPathList_clear(long jarg1, SearchPathList jarg2);
  public final static native void SearchPathList_doAdd__SWIG_0(long jarg1, SearchPathList jarg2, long jarg3, SearchPath jarg4);
  public final static native void SearchPathList_doAdd__SWIG_1(long jarg1, SearchPathList jarg2, int jarg3, long jarg4, SearchPath jarg5);
  public final static native long SearchPathList_doGet(long jarg1, SearchPathList jarg2, int jarg3);
  public final static native long SearchPathList_doRemove(long jarg1, SearchPathList jarg2, int jarg3);
  public final static native void SearchPathList_doRemoveRange(long jarg1, SearchPathList jarg2, int jarg3, int jarg4);
  public final static native long SearchPathList_doSet(long jarg1, SearchPathList jarg2, int jarg3, long jarg4, SearchPath jarg5);
  public final static native int SearchPathList_doSize(long jarg1, SearchPathList jarg2);
  public final static native boolean SearchPathList_isEmpty(long jarg1, SearchPathList jarg2);
  public final static native void SearchPathList_reserve(long jarg1, SearchPathList jarg2, long jarg3);
  /**
   * The add and set members of SearchQuery return a long, not void, and addOption takes the option
   * as an int; getOptions and getPageSize also come back as long.
   */
  public final static native long SearchQuery_addOption(long jarg1, SearchQuery jarg2, int jarg3);
  public final static native long SearchQuery_getOptions(long jarg1, SearchQuery jarg2);
  public final static native long SearchQuery_getPageSize(long jarg1, SearchQuery jarg2);
  public final static native String SearchQuery_houseNumberStepDescription(long jarg1, SearchQuery jarg2);
  public final static native long SearchQuery_setHouseNumberStepDescription(long jarg1, SearchQuery jarg2, String jarg3);
  public final static native long SearchQuery_setPageSize(long jarg1, SearchQuery jarg2, long jarg3);
  public final static native String SearchQuery_toString(long jarg1, SearchQuery jarg2);
  /**
   * All session members return void except isMoreResultsAvailable, so the outcomes of search,
   * back, fetchMoreResults and the select calls are not returned by these calls.
   */
  public final static native void SearchSession_back(long jarg1, SearchSession jarg2);
  public final static native void SearchSession_fetchMoreResults(long jarg1, SearchSession jarg2);
  public final static native void SearchSession_getCurrentSelectionAsPlace(long jarg1, SearchSession jarg2);
  public final static native void SearchSession_getSessionLocaleInformation(long jarg1, SearchSession jarg2);
  public final static native boolean SearchSession_isMoreResultsAvailable(long jarg1, SearchSession jarg2);
  public final static native void SearchSession_search(long jarg1, SearchSession jarg2, String jarg3);
  public final static native void SearchSession_selectSearchPath(long jarg1, SearchSession jarg2, long jarg3, SearchPath jarg4);
  public final static native void SearchSession_selectStepItem(long jarg1, SearchSession jarg2, long jarg3, SearchStepItem jarg4);
  public final static native void SearchSession_selectStepOption(long jarg1, SearchSession jarg2, long jarg3);
  public final static native void SearchSession_setSessionLocale(long jarg1, SearchSession jarg2, long jarg3, Locale jarg4);
  /**
   * SearchState has only getters here; its current step and selections come back as long values.
   */
  public final static native long SearchState_getCurrentStep(long jarg1, SearchState jarg2);
  public final static native String SearchState_getSearchString(long jarg1, SearchState jarg2);
  public final static native long SearchState_getSelections(long jarg1, SearchState jarg2);
  /**
   * Same list layout again, with SearchStepDescription elements.
   */
  public final static native long SearchStepDescriptionList_capacity(long jarg1, SearchStepDescriptionList jarg2);
  public final static native void SearchStepDescriptionList_clear(long jarg1, SearchStepDescriptionList jarg2);
  public final static native void SearchStepDescriptionList_doAdd__SWIG_0(long jarg1, SearchStepDescriptionList jarg2, long jarg3, SearchStepDescription jarg4);
  public final static native void SearchStepDescriptionList_doAdd__SWIG_1(long jarg1, SearchStepDescriptionList jarg2, int jarg3, long jarg4, SearchStepDescription jarg5);
  public final static native long SearchStepDescriptionList_doGet(long jarg1, SearchStepDescriptionList jarg2, int jarg3);
  public final static native long SearchStepDescriptionList_doRemove(long jarg1, SearchStepDescriptionList jarg2, int jarg3);
  public final static native void SearchStepDescriptionList_doRemoveRange(long jarg1, SearchStepDescriptionList jarg2, int jarg3, int jarg4);
  public final static native long SearchStepDescriptionList_doSet(long jarg1, SearchStepDescriptionList jarg2, int jarg3, long jarg4, SearchStepDescription jarg5);
  public final static native int SearchStepDescriptionList_doSize(long jarg1, SearchStepDescriptionList jarg2);
  public final static native boolean SearchStepDescriptionList_isEmpty(long jarg1, SearchStepDescriptionList jarg2);
  public final static native void SearchStepDescriptionList_reserve(long jarg1, SearchStepDescriptionList jarg2, long jarg3);
  /**
   * getBoundingBox returns a long and getType an int; every other description member here returns
   * a String.
   */
  public final static native long SearchStepDescription_getBoundingBox(long jarg1, SearchStepDescription jarg2);
  public final static native String SearchStepDescription_getCriteria(long jarg1, SearchStepDescription jarg2);
  public final static native String SearchStepDescription_getLocalizedName(long jarg1, SearchStepDescription jarg2);
  public final static native String SearchStepDescription_getSelectionLocalizedName(long jarg1, SearchStepDescription jarg2);
  public final static native String SearchStepDescription_getSelectionLocationInputString(long jarg1, SearchStepDescription jarg2);
  public final static native int SearchStepDescription_getType(long jarg1, SearchStepDescription jarg2);
  public final static native String SearchStepDescription_toString(long jarg1, SearchStepDescription jarg2);
  /**
   * Same list layout, with SearchStepItem elements.
   */
  public final static native long SearchStepItemList_capacity(long jarg1, SearchStepItemList jarg2);
  public final static native void SearchStepItemList_clear(long jarg1, SearchStepItemList jarg2);
  public final static native void SearchStepItemList_doAdd__SWIG_0(long jarg1, SearchStepItemList jarg2, long jarg3, SearchStepItem jarg4);
  public final static native void SearchStepItemList_doAdd__SWIG_1(long jarg1, SearchStepItemList jarg2, int jarg3, long jarg4, SearchStepItem jarg5);
  public final static native long SearchStepItemList_doGet(long jarg1, SearchStepItemList jarg2, int jarg3);
  public final static native long SearchStepItemList_doRemove(long jarg1, SearchStepItemList jarg2, int jarg3);
  public final static native void SearchStepItemList_doRemoveRange(long jarg1, SearchStepItemList jarg2, int jarg3, int jarg4);
  public final static native long SearchStepItemList_doSet(long jarg1, SearchStepItemList jarg2, int jarg3, long jarg4, SearchStepItem jarg5);
  public final static native int SearchStepItemList_doSize(long jarg1, SearchStepItemList jarg2);
  public final static native boolean SearchStepItemList_isEmpty(long jarg1, SearchStepItemList jarg2);
  public final static native void SearchStepItemList_reserve(long jarg1, SearchStepItemList jarg2, long jarg3);
  /**
   * SearchStepItem has only String getters here.
   */
  public final static native String SearchStepItem_getLocalizedName(long jarg1, SearchStepItem jarg2);
  public final static native String SearchStepItem_getLocationInputString(long jarg1, SearchStepItem jarg2);
  public final static native String SearchStepItem_toString(long jarg1, SearchStepItem jarg2);
  /**
   * The delete entries take only the pointer, with no Java object; each pointer may be passed only
   * once, which the map wrappers' delete() ensures by clearing the owning flag and zeroing the
   * pointer.
   */
  public final static native void delete_SearchPathItemList(long jarg1);
  public final static native void delete_SearchPathList(long jarg1);
  public final static native void delete_SearchQuery(long jarg1);
  public final static native void delete_SearchSession(long jarg1);
  public final static native void delete_SearchState(long jarg1);
  public final static native void delete_SearchStepDescription(long jarg1);
  public final static native void delete_SearchStepDescriptionList(long jarg1);
  public final static native void delete_SearchStepItem(long jarg1);
  public final static native void delete_SearchStepItemList(long jarg1);
  /**
   * Constructor entries return the new object's pointer as a long: __SWIG_0 takes no argument,
   * __SWIG_1 takes an existing object of the same type, and for lists __SWIG_2 takes an int and
   * one element.
   */
  public final static native long new_SearchPathItemList__SWIG_0();
  public final static native long new_SearchPathItemList__SWIG_1(long jarg1, SearchPathItemList jarg2);
  public final static native long new_SearchPathItemList__SWIG_2(int jarg1, long jarg2, SearchPathItem jarg3);
  public final static native long new_SearchPathList__SWIG_0();
  public final static native long new_SearchPathList__SWIG_1(long jarg1, SearchPathList jarg2);
  public final static native long new_SearchPathList__SWIG_2(int jarg1, long jarg2, SearchPath jarg3);
  /**
   * SearchQuery, SearchSession and SearchState each have both a no-argument form and a form that
   * takes an existing object.
   */
  public final static native long new_SearchQuery__SWIG_0();
  public final static native long new_SearchQuery__SWIG_1(long jarg1, SearchQuery jarg2);
  public final static native long new_SearchSession__SWIG_0();
  public final static native long new_SearchSession__SWIG_1(long jarg1, SearchSession jarg2);
  public final static native long new_SearchState__SWIG_0();
  public final static native long new_SearchState__SWIG_1(long jarg1, SearchState jarg2);
  public final static native long new_SearchStepDescriptionList__SWIG_0();
  public final static native long new_SearchStepDescriptionList__SWIG_1(long jarg1, SearchStepDescriptionList jarg2);
  public final static native long new_SearchStepDescriptionList__SWIG_2(int jarg1, long jarg2, SearchStepDescription jarg3);
  /**
   * SearchStepDescription and SearchStepItem have only the form that takes an existing object of
   * the same type, so from Java neither can be created from nothing.
   */
  public final static native long new_SearchStepDescription__SWIG_0(long jarg1, SearchStepDescription jarg2);
  public final static native long new_SearchStepItemList__SWIG_0();
  public final static native long new_SearchStepItemList__SWIG_1(long jarg1, SearchStepItemList jarg2);
  public final static native long new_SearchStepItemList__SWIG_2(int jarg1, long jarg2, SearchStepItem jarg3);
  public final static native long new_SearchStepItem__SWIG_0(long jarg1, SearchStepItem jarg2);
}
