/*
 * Declares the native entry points behind the search wrappers and the static methods that native
 * code calls back into. Each instance operation takes the raw pointer of its target plus the Java
 * wrapper itself. Native results come back as pointers or ints, which callers wrap again. Loading
 * the class first loads three shared libraries and then initializes the native module, and it
 * exits the process if any library fails to load.
 */
package com.obsatro.welnenix.navcl.api.search;

import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Location;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

class TomTomWelneNixNavCLApiSearchJNI {
	/**
	 * Constructors come in pairs: __SWIG_0 builds a default instance, and __SWIG_1 takes the
	 * pointer of an instance to copy. SearchSessionNative's constructors use the pair this way and
	 * wrap the returned pointer as owned.
	 */
	public final static native long new_SearchSessionNative__SWIG_0();
	/**
	 * Passing the wrapper object next to its pointer keeps the wrapper reachable during the call,
	 * so its finalizer cannot free the native object while native code is using it.
	 */
	public final static native long new_SearchSessionNative__SWIG_1(long jarg1, SearchSessionNative jarg1_);
	public final static native void SearchSessionNative_fetchResults(long jarg1, SearchSessionNative jarg1_);
	public final static native int SearchSessionNative_getResultsAvailablity(long jarg1, SearchSessionNative jarg1_);
	public final static native void SearchSessionNative_close(long jarg1, SearchSessionNative jarg1_);
	/**
	 * SearchSessionNative.delete calls this only while it owns the pointer, and then sets its
	 * pointer to 0.
	 */
	public final static native void delete_SearchSessionNative(long jarg1);
	public final static native long new_SearchAdapterNative();
	public final static native void SearchAdapterNative_clear(long jarg1, SearchAdapterNative jarg1_);
	public final static native void SearchAdapterNative_addResult(long jarg1, SearchAdapterNative jarg1_, long jarg2, SearchResult jarg2_);
	public final static native void SearchAdapterNative_onUpdatesStarted(long jarg1, SearchAdapterNative jarg1_);
	public final static native void SearchAdapterNative_onUpdatesFinished(long jarg1, SearchAdapterNative jarg1_);
	public final static native void delete_SearchAdapterNative(long jarg1);
	/**
	 * Hands native code the Java subclass object and its pointer, so native calls can reach the
	 * director forwarding methods at the end of this class.
	 */
	public final static native void SearchAdapterNative_director_connect(SearchAdapterNative obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void SearchAdapterNative_change_ownership(SearchAdapterNative obj, long cptr, boolean take_or_release);
	/**
	 * A search API instance is created from a navigation client context pointer, or copied from
	 * another instance.
	 */
	public final static native long new_SearchApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
	public final static native long new_SearchApiNative__SWIG_1(long jarg1, SearchApiNative jarg1_);
	/**
	 * Builds from a Place and a Category, each passed as pointer plus wrapper, and three plain
	 * ints, and returns a long.
	 */
	public final static native long SearchApiNative_createSearchResult(long jarg1, Place jarg1_, long jarg2, Category jarg2_, int jarg3, int jarg4, int jarg5);
	/**
	 * The two session overloads differ only in the receiver of the results, a SearchListenerNative
	 * or a SearchAdapterNative. Each receiver is reached back through the director callbacks
	 * below.
	 */
	public final static native long SearchApiNative_createSearchSession__SWIG_0(long jarg1, SearchApiNative jarg1_, long jarg2, SearchQuery jarg2_, long jarg3, SearchListenerNative jarg3_);
	public final static native long SearchApiNative_createSearchSession__SWIG_1(long jarg1, SearchApiNative jarg1_, long jarg2, SearchQuery jarg2_, long jarg3, SearchAdapterNative jarg3_);
	public final static native void SearchApiNative_close(long jarg1, SearchApiNative jarg1_);
	public final static native void delete_SearchApiNative(long jarg1);
	public final static native void delete_SearchListenerNative(long jarg1);
	public final static native void SearchListenerNative_director_connect(SearchListenerNative obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void SearchListenerNative_change_ownership(SearchListenerNative obj, long cptr, boolean take_or_release);
	public final static native long new_SearchListenerNative();
	public final static native void SearchListenerNative_onSearchResults(long jarg1, SearchListenerNative jarg1_, long jarg2, SearchResultList jarg2_);
	public final static native void SearchListenerNative_onSearchError(long jarg1, SearchListenerNative jarg1_, int jarg2);
	/**
	 * Read on every getKNoDistance call; nothing on the Java side caches the value.
	 */
	public final static native int kNoDistance_get();
	public final static native long new_SearchQuery__SWIG_0();
	public final static native long new_SearchQuery__SWIG_1(long jarg1, SearchQuery jarg1_);
	public final static native void delete_SearchQuery(long jarg1);
	/**
	 * Every SearchQuery mutator returns a long rather than void, and enum-like arguments such as
	 * category or result types cross as plain ints.
	 */
	public final static native long SearchQuery_addCategoryType(long jarg1, SearchQuery jarg1_, int jarg2);
	public final static native long SearchQuery_addCategory(long jarg1, SearchQuery jarg1_, long jarg2, Category jarg2_);
	public final static native long SearchQuery_addCountryCode(long jarg1, SearchQuery jarg1_, String jarg2);
	public final static native long SearchQuery_addStateCode(long jarg1, SearchQuery jarg1_, String jarg2, String jarg3);
	public final static native long SearchQuery_setSearchString(long jarg1, SearchQuery jarg1_, String jarg2);
	/**
	 * Center, circle and box each have two overloads: __SWIG_0 takes raw doubles, and __SWIG_1
	 * takes Coordinates wrappers as pointer plus object. Circles take one extra long argument.
	 */
	public final static native long SearchQuery_setSearchCenter__SWIG_0(long jarg1, SearchQuery jarg1_, double jarg2, double jarg3);
	public final static native long SearchQuery_setSearchCenter__SWIG_1(long jarg1, SearchQuery jarg1_, long jarg2, Coordinates jarg2_);
	public final static native long SearchQuery_setSearchCircle__SWIG_0(long jarg1, SearchQuery jarg1_, double jarg2, double jarg3, long jarg4);
	public final static native long SearchQuery_setSearchCircle__SWIG_1(long jarg1, SearchQuery jarg1_, long jarg2, Coordinates jarg2_, long jarg3);
	public final static native long SearchQuery_setSearchBox__SWIG_0(long jarg1, SearchQuery jarg1_, double jarg2, double jarg3, double jarg4, double jarg5);
	public final static native long SearchQuery_setSearchBox__SWIG_1(long jarg1, SearchQuery jarg1_, long jarg2, Coordinates jarg2_, long jarg3, Coordinates jarg3_);
	public final static native long SearchQuery_setSearchLocation(long jarg1, SearchQuery jarg1_, long jarg2, Location jarg2_);
	public final static native long SearchQuery_setPageSize(long jarg1, SearchQuery jarg1_, long jarg2);
	public final static native long SearchQuery_setMaximumResultCount(long jarg1, SearchQuery jarg1_, long jarg2);
	public final static native long SearchQuery_setMaximumResultCountForType(long jarg1, SearchQuery jarg1_, int jarg2, long jarg3);
	public final static native long SearchQuery_addResultType(long jarg1, SearchQuery jarg1_, int jarg2);
	public final static native long SearchQuery_addSearchOption(long jarg1, SearchQuery jarg1_, int jarg2);
	/**
	 * Index-based list primitives: indexes and size are ints, doRemoveRange takes two int bounds,
	 * and doSet and doRemove return a long.
	 */
	public final static native long SearchResultList_doGet(long jarg1, SearchResultList jarg1_, int jarg2);
	public final static native long SearchResultList_doSet(long jarg1, SearchResultList jarg1_, int jarg2, long jarg3, SearchResult jarg3_);
	public final static native int SearchResultList_doSize(long jarg1, SearchResultList jarg1_);
	public final static native void SearchResultList_doAdd__SWIG_0(long jarg1, SearchResultList jarg1_, long jarg2, SearchResult jarg2_);
	public final static native void SearchResultList_doAdd__SWIG_1(long jarg1, SearchResultList jarg1_, int jarg2, long jarg3, SearchResult jarg3_);
	public final static native long SearchResultList_doRemove(long jarg1, SearchResultList jarg1_, int jarg2);
	public final static native void SearchResultList_doRemoveRange(long jarg1, SearchResultList jarg1_, int jarg2, int jarg3);
	public final static native long SearchResultList_capacity(long jarg1, SearchResultList jarg1_);
	public final static native void SearchResultList_reserve(long jarg1, SearchResultList jarg1_, long jarg2);
	public final static native boolean SearchResultList_isEmpty(long jarg1, SearchResultList jarg1_);
	public final static native void SearchResultList_clear(long jarg1, SearchResultList jarg1_);
	public final static native long new_SearchResultList__SWIG_0();
	public final static native long new_SearchResultList__SWIG_1(long jarg1, SearchResultList jarg1_);
	public final static native long new_SearchResultList__SWIG_2(int jarg1, long jarg2, SearchResult jarg2_);
	public final static native int SearchResultList_hashCode(long jarg1, SearchResultList jarg1_);
	public final static native void delete_SearchResultList(long jarg1);
	public final static native long new_SearchResult__SWIG_0();
	public final static native long new_SearchResult__SWIG_1(long jarg1, SearchResult jarg1_);
	/**
	 * Both operands cross as pointer plus wrapper, so equality is decided natively, not by Java
	 * identity.
	 */
	public final static native boolean SearchResult__equals(long jarg1, SearchResult jarg1_, long jarg2, SearchResult jarg2_);
	public final static native String SearchResult_toString(long jarg1, SearchResult jarg1_);
	public final static native long SearchResult_getPlace(long jarg1, SearchResult jarg1_);
	public final static native long SearchResult_getCategory(long jarg1, SearchResult jarg1_);
	/**
	 * Distance, relevance and type come back as raw ints.
	 */
	public final static native int SearchResult_getDistanceInMetersFromSearchLocation(long jarg1, SearchResult jarg1_);
	public final static native int SearchResult_getRelevance(long jarg1, SearchResult jarg1_);
	public final static native int SearchResult_getType(long jarg1, SearchResult jarg1_);
	public final static native void delete_SearchResult(long jarg1);

	// Director callbacks invoked from native code; forward to the Java-side implementations.
	public static void SwigDirector_SearchListenerNative_onSearchResults(SearchListenerNative jself, long jarg2) {
		// Native code calls this with the listener object. The received pointer is wrapped with
		// true as its ownership flag, the same flag SearchSessionNative checks before freeing
		// native memory in delete.
		jself.onSearchResults(new SearchResultList(jarg2, true));
	}
	public static void SwigDirector_SearchListenerNative_onSearchError(SearchListenerNative jself, int jarg2) {
		// The int code goes through SearchStatusCode.swigToEnum, which throws
		// IllegalArgumentException for any code outside 1 to 9, so an unknown code never reaches
		// onSearchError.
		jself.onSearchError(SearchStatusCode.swigToEnum(jarg2));
	}
	public static void SwigDirector_SearchAdapterNative_clear(SearchAdapterNative jself) {
		jself.clear();
	}
	public static void SwigDirector_SearchAdapterNative_addResult(SearchAdapterNative jself, long jarg2) {
		// Each result pointer is wrapped as owned (true), like the list in onSearchResults.
		jself.addResult(new SearchResult(jarg2, true));
	}
	public static void SwigDirector_SearchAdapterNative_onUpdatesStarted(SearchAdapterNative jself) {
		jself.onUpdatesStarted();
	}
	public static void SwigDirector_SearchAdapterNative_onUpdatesFinished(SearchAdapterNative jself) {
		jself.onUpdatesFinished();
	}

	/**
	 * Native hook that the static block runs only after all three libraries have loaded.
	 */
	private static native void swig_module_init();
	static {
		try {
			// Loaded in this sequence so the shared C++ runtime is present before the two
			// libraries after it are loaded.
			System.loadLibrary("c++_shared");
			System.loadLibrary("TomTomWelneNixNavCLAndroid");
			System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
		} catch (UnsatisfiedLinkError e) {
			// A failed load prints the error and ends the whole process with status 1, instead of
			// leaving the class half initialized.
			System.err.println("Native code library failed to load.\n" + e);
			System.exit(1);
		}
		// Reached only when all three loads succeeded, since a failed load exits first.
		swig_module_init();
	}
}
