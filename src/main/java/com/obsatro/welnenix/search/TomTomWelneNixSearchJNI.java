/*
 * Declares the JNI functions that the search proxy classes call, with native objects passed as
 * long pointers. Calls also run the other way: native directors invoke the static SwigDirector
 * methods. Those methods wrap native pointers in owning Java proxies or map status ints to enums,
 * then call the Java override. The static initializer loads the native libraries and then runs
 * module setup, so the first use of this class triggers that loading.
 */
package com.obsatro.welnenix.search;

import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Location;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class TomTomWelneNixSearchJNI {
/**
 * Read on every call by getKNoDistance, so the Java side keeps no copy of the value.
 */
public final static native int kNoDistance_get();
  /**
   * Constructors return the new native object's address as a long. The proxy wraps it and, as
   * SearchSessionNative shows, owns it.
   */
  public final static native long new_SearchQuery__SWIG_0();
  /**
   * In the __SWIG_1 copy variants the first long is the source's pointer, where 0 stands for a
   * null source as getCPtr yields it.
   */
  public final static native long new_SearchQuery__SWIG_1(long jarg1, SearchQuery jarg1_);
  /**
   * Delete takes only the pointer. The caller must zero its own copy afterwards, as
   * SearchSessionNative.delete does, or a later call would free the same memory again.
   */
  public final static native void delete_SearchQuery(long jarg1);
  /**
   * Instance functions take the native pointer and then the Java proxy, so the proxy stays
   * reachable for the length of the native call.
   */
  public final static native long SearchQuery_setSearchString(long jarg1, SearchQuery jarg1_, String jarg2);
  public final static native long SearchQuery_setSearchCenter__SWIG_0(long jarg1, SearchQuery jarg1_, double jarg2, double jarg3);
  /**
   * Object arguments such as Coordinates follow the same form: a pointer, then the proxy it came
   * from.
   */
  public final static native long SearchQuery_setSearchCenter__SWIG_1(long jarg1, SearchQuery jarg1_, long jarg2, Coordinates jarg2_);
  public final static native long SearchQuery_setSearchLocation(long jarg1, SearchQuery jarg1_, long jarg2, Location jarg2_);
  public final static native long SearchQuery_setSearchCircle__SWIG_0(long jarg1, SearchQuery jarg1_, double jarg2, double jarg3, long jarg4);
  public final static native long SearchQuery_setSearchCircle__SWIG_1(long jarg1, SearchQuery jarg1_, long jarg2, Coordinates jarg2_, long jarg3);
  public final static native long SearchQuery_setSearchBox__SWIG_0(long jarg1, SearchQuery jarg1_, double jarg2, double jarg3, double jarg4, double jarg5);
  public final static native long SearchQuery_setSearchBox__SWIG_1(long jarg1, SearchQuery jarg1_, long jarg2, Coordinates jarg2_, long jarg3, Coordinates jarg3_);
  public final static native long SearchQuery_addCategory(long jarg1, SearchQuery jarg1_, long jarg2, Category jarg2_);
  public final static native long SearchQuery_addResultType(long jarg1, SearchQuery jarg1_, int jarg2);
  public final static native long SearchQuery_addCountryCode(long jarg1, SearchQuery jarg1_, String jarg2);
  public final static native long SearchQuery_addStateCode(long jarg1, SearchQuery jarg1_, String jarg2, String jarg3);
  public final static native long SearchQuery_setPageSize(long jarg1, SearchQuery jarg1_, long jarg2);
  public final static native long SearchQuery_setMaximumResultCount(long jarg1, SearchQuery jarg1_, long jarg2);
  public final static native long SearchQuery_setMaximumResultCountForType(long jarg1, SearchQuery jarg1_, int jarg2, long jarg3);
  public final static native long SearchQuery_addCategoryType(long jarg1, SearchQuery jarg1_, int jarg2);
  public final static native long SearchQuery_addSearchOption(long jarg1, SearchQuery jarg1_, int jarg2);
  public final static native long new_SearchResultList__SWIG_0();
  public final static native long new_SearchResultList__SWIG_1(long jarg1, SearchResultList jarg1_);
  public final static native long new_SearchResultList__SWIG_2(int jarg1, long jarg2, SearchResult jarg2_);
  public final static native void delete_SearchResultList(long jarg1);
  public final static native void SearchResultList_doRemoveRange(long jarg1, SearchResultList jarg1_, int jarg2, int jarg3);
  public final static native long SearchResultList_doSet(long jarg1, SearchResultList jarg1_, int jarg2, long jarg3, SearchResult jarg3_);
  public final static native long SearchResultList_doRemove(long jarg1, SearchResultList jarg1_, int jarg2);
  public final static native void SearchResultList_doAdd__SWIG_0(long jarg1, SearchResultList jarg1_, long jarg2, SearchResult jarg2_);
  public final static native void SearchResultList_doAdd__SWIG_1(long jarg1, SearchResultList jarg1_, int jarg2, long jarg3, SearchResult jarg3_);
  public final static native long SearchResultList_doGet(long jarg1, SearchResultList jarg1_, int jarg2);
  public final static native int SearchResultList_doSize(long jarg1, SearchResultList jarg1_);
  public final static native boolean SearchResultList_isEmpty(long jarg1, SearchResultList jarg1_);
  public final static native void SearchResultList_clear(long jarg1, SearchResultList jarg1_);
  public final static native void SearchResultList_reserve(long jarg1, SearchResultList jarg1_, long jarg2);
  public final static native long SearchResultList_capacity(long jarg1, SearchResultList jarg1_);
  public final static native int SearchResultList_hashCode(long jarg1, SearchResultList jarg1_);
  public final static native long new_SearchResult__SWIG_0();
  public final static native void delete_SearchResult(long jarg1);
  public final static native long new_SearchResult__SWIG_1(long jarg1, SearchResult jarg1_);
  public final static native boolean SearchResult__equals(long jarg1, SearchResult jarg1_, long jarg2, SearchResult jarg2_);
  public final static native int SearchResult_getType(long jarg1, SearchResult jarg1_);
  public final static native int SearchResult_getDistanceInMetersFromSearchLocation(long jarg1, SearchResult jarg1_);
  public final static native int SearchResult_getRelevance(long jarg1, SearchResult jarg1_);
  public final static native long SearchResult_getPlace(long jarg1, SearchResult jarg1_);
  public final static native long SearchResult_getCategory(long jarg1, SearchResult jarg1_);
  public final static native String SearchResult_toString(long jarg1, SearchResult jarg1_);
  public final static native void delete_SearchAdapterNative(long jarg1);
  public final static native long new_SearchAdapterNative();
  public final static native void SearchAdapterNative_addResult(long jarg1, SearchAdapterNative jarg1_, long jarg2, SearchResult jarg2_);
  public final static native void SearchAdapterNative_onUpdatesStarted(long jarg1, SearchAdapterNative jarg1_);
  public final static native void SearchAdapterNative_onUpdatesFinished(long jarg1, SearchAdapterNative jarg1_);
  public final static native void SearchAdapterNative_clear(long jarg1, SearchAdapterNative jarg1_);
  /**
   * Binds the Java object to its native director, so native calls to the overridable methods reach
   * Java through the SwigDirector methods below. mem_own and weak_global decide who frees the
   * native side and whether Java holds the object weakly.
   */
  public final static native void SearchAdapterNative_director_connect(SearchAdapterNative obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership of the native director between Java and native code, with take_or_release
   * choosing the direction.
   */
  public final static native void SearchAdapterNative_change_ownership(SearchAdapterNative obj, long cptr, boolean take_or_release);
  public final static native void delete_SearchApiNative(long jarg1);
  public final static native long new_SearchApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_SearchApiNative__SWIG_1(long jarg1, SearchApiNative jarg1_);
  public final static native long SearchApiNative_createSearchSession__SWIG_0(long jarg1, SearchApiNative jarg1_, long jarg2, SearchQuery jarg2_, long jarg3, SearchListenerNative jarg3_);
  public final static native long SearchApiNative_createSearchSession__SWIG_1(long jarg1, SearchApiNative jarg1_, long jarg2, SearchQuery jarg2_, long jarg3, SearchAdapterNative jarg3_);
  /**
   * Takes no SearchApiNative pointer, so it builds a result from a place, a category and three
   * ints without an API instance.
   */
  public final static native long SearchApiNative_createSearchResult(long jarg1, Place jarg1_, long jarg2, Category jarg2_, int jarg3, int jarg4, int jarg5);
  public final static native void SearchApiNative_close(long jarg1, SearchApiNative jarg1_);
  public final static native void delete_SearchListenerNative(long jarg1);
  public final static native long new_SearchListenerNative();
  public final static native void SearchListenerNative_onSearchResults(long jarg1, SearchListenerNative jarg1_, long jarg2, SearchResultList jarg2_);
  public final static native void SearchListenerNative_onSearchError(long jarg1, SearchListenerNative jarg1_, int jarg2);
  public final static native void SearchListenerNative_director_connect(SearchListenerNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void SearchListenerNative_change_ownership(SearchListenerNative obj, long cptr, boolean take_or_release);
  public final static native void delete_SearchSessionNative(long jarg1);
  public final static native void SearchSessionNative_close(long jarg1, SearchSessionNative jarg1_);
  public final static native void SearchSessionNative_fetchResults(long jarg1, SearchSessionNative jarg1_);
  /**
   * The availability comes back as an int, which the session proxy turns into
   * SearchResultsAvailability.
   */
  public final static native int SearchSessionNative_getResultsAvailablity(long jarg1, SearchSessionNative jarg1_);
  public final static native long new_SearchSessionNative__SWIG_0();
  public final static native long new_SearchSessionNative__SWIG_1(long jarg1, SearchSessionNative jarg1_);

  /**
   * Called from native code when a listener gets results. The list pointer is wrapped with
   * ownership true, so the new Java proxy must free that native list.
   */
  public final static void SwigDirector_SearchListenerNative_onSearchResults(SearchListenerNative jself, long resultsList) {
    jself.onSearchResults(new SearchResultList(resultsList, true));
  }

  public final static void SwigDirector_SearchListenerNative_onSearchError(SearchListenerNative jself, int status) {
    // Maps the status through swigToEnum before the handler runs. Any value outside 1 to 9 throws
    // IllegalArgumentException here instead.
    jself.onSearchError(SearchStatusCode.swigToEnum(status));
  }

  public final static void SwigDirector_SearchAdapterNative_addResult(SearchAdapterNative jself, long result) {
    // The same ownership rule applies: each added result becomes an owning SearchResult proxy.
    jself.addResult(new SearchResult(result, true));
  }

  /**
   * These adapter notifications carry no data and are passed on unchanged.
   */
  public final static void SwigDirector_SearchAdapterNative_onUpdatesStarted(SearchAdapterNative jself) {
    jself.onUpdatesStarted();
  }

  public final static void SwigDirector_SearchAdapterNative_onUpdatesFinished(SearchAdapterNative jself) {
    jself.onUpdatesFinished();
  }

  public final static void SwigDirector_SearchAdapterNative_clear(SearchAdapterNative jself) {
    jself.clear();
  }

	static {
		/*
		 * Explicitly Load all native libraries
		 */
		try {
			// The C++ shared runtime is loaded first, so the two libraries after it can resolve
			// against it when they load.
			System.loadLibrary("c++_shared");
			System.loadLibrary("TomTomWelneNixNavCLAndroid");
			System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
		}
		catch (UnsatisfiedLinkError ule) {
			// A load failure is only printed here, and execution goes on to module setup.
			System.err.println("Native code library failed to load.\n" + ule);
		}
		// swig_module_init is native too, so it must come after the loads. If its library failed
		// to load, this call throws UnsatisfiedLinkError and initialization of this class fails.
		swig_module_init();
	}
	
	private final static native void swig_module_init();
}
