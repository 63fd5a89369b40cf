/*
 * Declares the Java-side native entry points for the map-data API and loads the native libraries
 * that implement them when the class is first initialized. Most entry points take a long handle to
 * a native object followed by that object's Java proxy, and return primitives, strings or new long
 * handles for the proxy classes to wrap. Requests made through MapDataApiNative return nothing;
 * results come back later when native code calls the static SwigDirector_ methods at the end.
 * Those methods turn raw handles into proxies and int codes into enums, then call the Java
 * callback object. Because the JVM initializes a class before running any of its static methods,
 * the library loading always completes before any native method here can run.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

/**
 * The class is package-private, so only classes in com.obsatro.welnenix.navcl.api.mapdata can
 * reach these entry points. Each one pairs with a native symbol in the loaded libraries, and its
 * exact parameter list forms part of the JNI signature the native side must match.
 */
class TomTomWelneNixNavCLApiMapDataJNI {
    static {
        // Only the three library loads sit inside the try, so only a failure to find or link a
        // library is handled here.
        try {
            // The C++ runtime is loaded first because the two WelneNix libraries link against it.
            // Loading them before it can fail, because their dependency would not be resolved yet.
            java.lang.System.loadLibrary("c++_shared");
            
            // If the previous load threw, this line is never reached because control jumps
            // straight to the catch block, so a partial set of loaded libraries always ends in the
            // exit below.
            java.lang.System.loadLibrary("TomTomWelneNixNavCLAndroid");
            
            java.lang.System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
            
        }
        catch (UnsatisfiedLinkError e) {
            // The error text is appended so the missing library name or link problem appears in
            // the process's standard error output.
            java.lang.System.err.println("Native code library failed to load.\n" + e);
            
            // System.exit ends the whole process rather than only failing this class, so callers
            // never see an ExceptionInInitializerError for a missing library. Throwables other
            // than UnsatisfiedLinkError are not caught here and propagate out of the static
            // initializer as usual.
            java.lang.System.exit(1);
        }
        // This runs only after all three loads succeed, because System.exit does not return. It is
        // itself a native method, so it needs the libraries loaded before it can be resolved.
        swig_module_init();
    }

    /**
     * The __SWIG_0 suffix separates overloads that share a native name. This one takes an existing
     * MapRegionId, as handle plus proxy, and returns the handle of a new native object. Passing
     * the proxy next to the raw handle keeps the Java object reachable for the length of the call,
     * so it cannot be collected while native code still uses the handle.
     */
    public static final native long new_MapRegionId__SWIG_0(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg1_);

    /**
     * Takes only the raw handle, since the object is being freed. Each owned handle should be
     * deleted once, and the handle must not be passed to any other method here afterwards.
     */
    public static final native void delete_MapRegionId(long jarg1);

    /**
     * Backs the proxy's toString; the text is produced entirely on the native side.
     */
    public static final native String MapRegionId_toString(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg1_);

    /**
     * Compares two native objects, each passed as handle plus proxy. The result lets the proxy's
     * equals follow native equality rather than Java identity.
     */
    public static final native boolean MapRegionId__equals(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_);

    /**
     * Backs the proxy's hashCode. It needs to agree with MapRegionId__equals, so that equal
     * regions hash alike when used as keys in Java hash collections.
     */
    public static final native int MapRegionId_hashCode(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg1_);

    /**
     * Same shape as the MapRegionId constructor: builds a new native MapDataPackageId from an
     * existing one and returns its handle.
     */
    public static final native long new_MapDataPackageId__SWIG_0(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageId jarg1_);

    public static final native void delete_MapDataPackageId(long jarg1);

    public static final native String MapDataPackageId_toString(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageId jarg1_);

    public static final native boolean MapDataPackageId__equals(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageId jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageId jarg2_);

    public static final native int MapDataPackageId_hashCode(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageId jarg1_);

    /**
     * Three list constructors follow: this empty one, a copy constructor taking another list, and
     * a fill constructor taking a count and an element.
     */
    public static final native long new_MapDataPackageInfoList__SWIG_0();

    public static final native void delete_MapDataPackageInfoList(long jarg1);

    public static final native long new_MapDataPackageInfoList__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_);

    /**
     * Fill constructor with an int count and one element. In the vector fill shape, a count of 3
     * with one MapDataPackageInfo gives a list whose doSize reports 3, each slot equal to the
     * given element.
     */
    public static final native long new_MapDataPackageInfoList__SWIG_2(int jarg1, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg2_);

    /**
     * Capacity and reserve use long values, while the index and size methods below use int, as
     * java.util.List does.
     */
    public static final native long MapDataPackageInfoList_capacity(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_);

    public static final native void MapDataPackageInfoList_reserve(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_, long jarg2);

    public static final native boolean MapDataPackageInfoList_isEmpty(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_);

    public static final native void MapDataPackageInfoList_clear(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_);

    /**
     * The doAdd, doGet, doSet, doRemove, doRemoveRange and doSize group matches the operations
     * java.util.AbstractList needs, so a proxy built on it can offer the standard List interface.
     * This overload appends; __SWIG_1 inserts at an int index.
     */
    public static final native void MapDataPackageInfoList_doAdd__SWIG_0(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg2_);

    public static final native void MapDataPackageInfoList_doAdd__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_, int jarg2, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg3_);

    /**
     * Returns a handle to the element at the index rather than a Java object, so the proxy wraps
     * the result in a MapDataPackageInfo itself.
     */
    public static final native long MapDataPackageInfoList_doGet(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_, int jarg2);

    public static final native long MapDataPackageInfoList_doRemove(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_, int jarg2);

    /**
     * Takes two int bounds. In the AbstractList removeRange convention the range is half-open:
     * from 1 to 3 removes the elements at 1 and 2.
     */
    public static final native void MapDataPackageInfoList_doRemoveRange(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_, int jarg2, int jarg3);

    /**
     * Replaces the element at the index and returns a handle. In the List.set convention, that is
     * the element that was there before.
     */
    public static final native long MapDataPackageInfoList_doSet(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_, int jarg2, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg3_);

    public static final native int MapDataPackageInfoList_doSize(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg1_);

    public static final native long new_MapDataPackageInfo__SWIG_0(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    public static final native void delete_MapDataPackageInfo(long jarg1);

    public static final native String MapDataPackageInfo_toString(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    public static final native boolean MapDataPackageInfo__equals(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg2_);

    public static final native int MapDataPackageInfo_hashCode(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    /**
     * Reports, as a plain boolean, whether installing this package causes a map reload.
     */
    public static final native boolean MapDataPackageInfo_mapReloadsAfterInstallation(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    /**
     * The ID getters return handles, which the proxy wraps into MapDataPackageId and MapRegionId
     * objects.
     */
    public static final native long MapDataPackageInfo_getMapDataPackageId(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    public static final native long MapDataPackageInfo_getMapRegionId(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    /**
     * Arrives as a Java long, so large values do not overflow an int.
     */
    public static final native long MapDataPackageInfo_getRemainingFetchSizeKb(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    /**
     * State and type come back as int codes rather than Java enums. The director methods at the
     * end show the conversion pattern, using swigToEnum on such codes.
     */
    public static final native int MapDataPackageInfo_getPackageState(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    public static final native int MapDataPackageInfo_getPackageType(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfo jarg1_);

    /**
     * The map binding has an empty constructor and a copy constructor, and exposes iterators
     * instead of a Java key set.
     */
    public static final native long new_MapRegionIdToPackageInfoMap__SWIG_0();

    public static final native void delete_MapRegionIdToPackageInfoMap(long jarg1);

    public static final native long new_MapRegionIdToPackageInfoMap__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_);

    /**
     * begin and end return iterator handles. A full walk over a map with two entries goes like
     * this: start from begin as it0; isNot(it0, end) is true, so read getKey and getValue;
     * getNextUnchecked gives it1, which is also not end; getNextUnchecked then gives it2, which
     * equals end, so isNot returns false and the loop stops after two visits.
     */
    public static final native long MapRegionIdToPackageInfoMap_begin(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_);

    public static final native long MapRegionIdToPackageInfoMap_end(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_);

    public static final native void MapRegionIdToPackageInfoMap_clear(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_);

    /**
     * Returns an iterator handle instead of a value. A key that is absent is detected by comparing
     * the result with end through MapRegionIdToPackageInfoMap_Iterator_isNot.
     */
    public static final native long MapRegionIdToPackageInfoMap_find(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_);

    /**
     * Stores a MapDataPackageInfoList under a MapRegionId key, with each passed as handle plus
     * proxy.
     */
    public static final native void MapRegionIdToPackageInfoMap_putUnchecked(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg3_);

    /**
     * Takes an iterator rather than a key, so removing by key means first getting an iterator from
     * find and checking it against end.
     */
    public static final native void MapRegionIdToPackageInfoMap_removeUnchecked(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap.Iterator jarg2_);

    /**
     * The size is returned as an int to match java.util.Map.size.
     */
    public static final native int MapRegionIdToPackageInfoMap_sizeWrap(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_);

    /**
     * A boolean key test, so the caller can check for a key without creating and deleting an
     * iterator handle.
     */
    public static final native boolean MapRegionIdToPackageInfoMap_containsWrap(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_);

    public static final native boolean MapRegionIdToPackageInfoMap_isEmpty(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg1_);

    /**
     * The key and value getters return handles, which the proxy wraps into MapRegionId and
     * MapDataPackageInfoList.
     */
    public static final native long MapRegionIdToPackageInfoMap_Iterator_getKey(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap.Iterator jarg1_);

    public static final native long MapRegionIdToPackageInfoMap_Iterator_getValue(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap.Iterator jarg1_);

    /**
     * Replaces the list stored in the entry the iterator points at, leaving the key unchanged.
     */
    public static final native void MapRegionIdToPackageInfoMap_Iterator_setValue(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap.Iterator jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapDataPackageInfoList jarg2_);

    /**
     * Returns a new iterator handle instead of moving this one forward, unlike
     * MapRegionIdSet_Iterator_incrementUnchecked, which returns void.
     */
    public static final native long MapRegionIdToPackageInfoMap_Iterator_getNextUnchecked(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap.Iterator jarg1_);

    public static final native boolean MapRegionIdToPackageInfoMap_Iterator_isNot(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap.Iterator jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap.Iterator jarg2_);

    /**
     * Iterators are separate native objects with their own delete entry, apart from the map's.
     */
    public static final native void delete_MapRegionIdToPackageInfoMap_Iterator(long jarg1);

    public static final native long new_MapRegionsAlongTripQueryParameters__SWIG_0();

    public static final native long new_MapRegionsAlongTripQueryParameters__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripQueryParameters jarg1_);

    /**
     * Setters on query parameters return a handle instead of void, which lets the proxy chain
     * calls builder-style. The Trip proxy comes from the com.obsatro.welnenix.navigation package.
     */
    public static final native long MapRegionsAlongTripQueryParameters_setTrip(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripQueryParameters jarg1_, long jarg2, com.obsatro.welnenix.navigation.Trip jarg2_);

    /**
     * The route margin is passed as a plain int.
     */
    public static final native long MapRegionsAlongTripQueryParameters_setRouteMargin(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripQueryParameters jarg1_, int jarg2);

    public static final native void delete_MapRegionsAlongTripQueryParameters(long jarg1);

    public static final native String MapRegionsAlongTripQueryParameters_toString(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripQueryParameters jarg1_);

    public static final native boolean MapRegionsAlongTripQueryParameters__equals(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripQueryParameters jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripQueryParameters jarg2_);

    public static final native int MapRegionsAlongTripQueryParameters_hashCode(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripQueryParameters jarg1_);

    public static final native long new_RelevantMapRegionQueryParameters__SWIG_0();

    public static final native long new_RelevantMapRegionQueryParameters__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg1_);

    /**
     * A filter is passed as an int code, in the same way enum values cross the boundary elsewhere
     * in this class.
     */
    public static final native long RelevantMapRegionQueryParameters_addFilter(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg1_, int jarg2);

    /**
     * The search center is a Coordinates object from com.obsatro.welnenix.common, passed as handle
     * plus proxy.
     */
    public static final native long RelevantMapRegionQueryParameters_setSearchCenter(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg1_, long jarg2, com.obsatro.welnenix.common.Coordinates jarg2_);

    public static final native long RelevantMapRegionQueryParameters_setSearchRadius(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg1_, int jarg2);

    public static final native void delete_RelevantMapRegionQueryParameters(long jarg1);

    public static final native String RelevantMapRegionQueryParameters_toString(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg1_);

    public static final native boolean RelevantMapRegionQueryParameters__equals(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg2_);

    public static final native int RelevantMapRegionQueryParameters_hashCode(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg1_);

    public static final native long new_PackageSpecification__SWIG_0();

    public static final native long new_PackageSpecification__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg1_);

    /**
     * Package types are added and removed as int codes. Both calls return a handle for chaining,
     * like the query-parameter setters.
     */
    public static final native long PackageSpecification_addPackageType(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg1_, int jarg2);

    public static final native long PackageSpecification_removePackageType(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg1_, int jarg2);

    /**
     * Takes the nested SelectionCriteria by handle plus proxy. Its proxy type is an inner class of
     * PackageSpecification.
     */
    public static final native long PackageSpecification_setSelectionCriteria(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg2_);

    public static final native void delete_PackageSpecification(long jarg1);

    public static final native String PackageSpecification_toString(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg1_);

    public static final native boolean PackageSpecification__equals(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg2_);

    public static final native int PackageSpecification_hashCode(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg1_);

    /**
     * The static factories take no object handle. This class has no no-argument constructor for
     * SelectionCriteria, so new criteria come from these factories or from the copy constructor
     * below.
     */
    public static final native long PackageSpecification_SelectionCriteria_createSelectSmallest(int jarg1);

    /**
     * Takes no arguments and returns the handle of a criteria object built on the native side.
     */
    public static final native long PackageSpecification_SelectionCriteria_createNull();

    public static final native long PackageSpecification_SelectionCriteria_createSelectSmallerOverQuicker();

    /**
     * The only constructor for SelectionCriteria here copies an existing one.
     */
    public static final native long new_PackageSpecification_SelectionCriteria__SWIG_0(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_);

    /**
     * The time, size and map-reload cost setters take int values and return a handle for chaining;
     * the matching getters return the stored ints.
     */
    public static final native long PackageSpecification_SelectionCriteria_setTimeCost(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_, int jarg2);

    public static final native long PackageSpecification_SelectionCriteria_setSizeCost(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_, int jarg2);

    public static final native long PackageSpecification_SelectionCriteria_setMapReloadCost(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_, int jarg2);

    public static final native int PackageSpecification_SelectionCriteria_getTimeCost(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_);

    public static final native int PackageSpecification_SelectionCriteria_getSizeCost(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_);

    public static final native int PackageSpecification_SelectionCriteria_getMapReloadCost(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_);

    public static final native void delete_PackageSpecification_SelectionCriteria(long jarg1);

    public static final native String PackageSpecification_SelectionCriteria_toString(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_);

    public static final native boolean PackageSpecification_SelectionCriteria__equals(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg2_);

    public static final native int PackageSpecification_SelectionCriteria_hashCode(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification.SelectionCriteria jarg1_);

    /**
     * Builds the native API object from a NavClientContextNative, whose proxy lives in the parent
     * api package.
     */
    public static final native long new_MapDataApiNative__SWIG_0(long jarg1, com.obsatro.welnenix.navcl.api.NavClientContextNative jarg1_);

    public static final native long new_MapDataApiNative__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataApiNative jarg1_);

    /**
     * Returns void, so the result comes back only through the callback object. That Java object
     * needs to stay reachable until one of its result or error methods runs, because the director
     * dispatch at the end calls methods on it.
     */
    public static final native void MapDataApiNative_getMapRegionsFromLocation(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataApiNative jarg1_, long jarg2, com.obsatro.welnenix.common.Coordinates jarg2_, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsFromLocationCallbackNative jarg3_);

    /**
     * Same request shape: parameters and callback each travel as handle plus proxy, and the answer
     * is delivered later through RelevantMapRegionsForUpdateCallbackNative.
     */
    public static final native void MapDataApiNative_getRelevantMapRegionsForUpdate(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataApiNative jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionQueryParameters jarg2_, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionsForUpdateCallbackNative jarg3_);

    public static final native void MapDataApiNative_getMapRegionsAlongTrip(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataApiNative jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripQueryParameters jarg2_, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripCallbackNative jarg3_);

    /**
     * Takes the region to look up and a PackageSpecification. The answer arrives through
     * AvailableMapDataPackagesCallbackNative together with the region ID, so one callback can tell
     * apart answers for different regions.
     */
    public static final native void MapDataApiNative_getAvailableMapDataPackages(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataApiNative jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.PackageSpecification jarg3_, long jarg4, com.obsatro.welnenix.navcl.api.mapdata.AvailableMapDataPackagesCallbackNative jarg4_);

    /**
     * close acts on a live object and is separate from delete_MapDataApiNative, which frees the
     * native object itself.
     */
    public static final native void MapDataApiNative_close(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapDataApiNative jarg1_);

    public static final native void delete_MapDataApiNative(long jarg1);

    /**
     * The callback constructors take no arguments. The native object they return is tied to its
     * Java subclass through director_connect.
     */
    public static final native long new_MapRegionsFromLocationCallbackNative();

    /**
     * Links the native callback, given by its handle, to the Java object passed first. In the SWIG
     * director convention, the two booleans say whether Java owns the native memory and whether
     * the native side holds only a weak global reference to the Java object.
     */
    public static final native void MapRegionsFromLocationCallbackNative_director_connect(com.obsatro.welnenix.navcl.api.mapdata.MapRegionsFromLocationCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);

    /**
     * Switches who owns the native object. The boolean selects whether the Java side takes or
     * gives up ownership, which decides which side is expected to free it.
     */
    public static final native void MapRegionsFromLocationCallbackNative_change_ownership(com.obsatro.welnenix.navcl.api.mapdata.MapRegionsFromLocationCallbackNative jarg1, long jarg2, boolean jarg3);

    public static final native void delete_MapRegionsFromLocationCallbackNative(long jarg1);

    /**
     * Calls the native implementation of the callback method directly, with the region list as
     * handle plus proxy, instead of going through the Java override.
     */
    public static final native void MapRegionsFromLocationCallbackNative_onMapRegionsFromLocation(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsFromLocationCallbackNative jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg2_);

    /**
     * The error variant carries only an int code, which the director path converts with
     * MapRegionsFromLocationErrorCode.swigToEnum.
     */
    public static final native void MapRegionsFromLocationCallbackNative_onMapRegionsFromLocationError(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsFromLocationCallbackNative jarg1_, int jarg2);

    public static final native long new_MapRegionsAlongTripCallbackNative();

    /**
     * Same connect, ownership, delete and call set as the location callback, for trip queries.
     */
    public static final native void MapRegionsAlongTripCallbackNative_director_connect(com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);

    public static final native void MapRegionsAlongTripCallbackNative_change_ownership(com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripCallbackNative jarg1, long jarg2, boolean jarg3);

    public static final native void delete_MapRegionsAlongTripCallbackNative(long jarg1);

    public static final native void MapRegionsAlongTripCallbackNative_onMapRegionsAlongTrip(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripCallbackNative jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg2_);

    public static final native void MapRegionsAlongTripCallbackNative_onMapRegionsAlongTripError(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionsAlongTripCallbackNative jarg1_, int jarg2);

    public static final native long new_RelevantMapRegionsForUpdateCallbackNative();

    /**
     * Same director wiring again, for the update-relevance callback.
     */
    public static final native void RelevantMapRegionsForUpdateCallbackNative_director_connect(com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionsForUpdateCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);

    public static final native void RelevantMapRegionsForUpdateCallbackNative_change_ownership(com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionsForUpdateCallbackNative jarg1, long jarg2, boolean jarg3);

    public static final native void delete_RelevantMapRegionsForUpdateCallbackNative(long jarg1);

    public static final native void RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdate(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionsForUpdateCallbackNative jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg2_);

    public static final native void RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdateError(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.RelevantMapRegionsForUpdateCallbackNative jarg1_, int jarg2);

    public static final native long new_AvailableMapDataPackagesCallbackNative();

    /**
     * Same director wiring again, for the package-availability callback.
     */
    public static final native void AvailableMapDataPackagesCallbackNative_director_connect(com.obsatro.welnenix.navcl.api.mapdata.AvailableMapDataPackagesCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);

    public static final native void AvailableMapDataPackagesCallbackNative_change_ownership(com.obsatro.welnenix.navcl.api.mapdata.AvailableMapDataPackagesCallbackNative jarg1, long jarg2, boolean jarg3);

    public static final native void delete_AvailableMapDataPackagesCallbackNative(long jarg1);

    /**
     * Delivers three values: the region asked about, a map from region IDs to their package lists,
     * and a set of region IDs that could not be processed.
     */
    public static final native void AvailableMapDataPackagesCallbackNative_onMapDataPackageInfo(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.AvailableMapDataPackagesCallbackNative jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdToPackageInfoMap jarg3_, long jarg4, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg4_);

    /**
     * The error variant still carries the region ID, so an error can be matched to the request it
     * belongs to.
     */
    public static final native void AvailableMapDataPackagesCallbackNative_onMapDataPackageInfoError(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.AvailableMapDataPackagesCallbackNative jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_, int jarg3);

    /**
     * Region ID lists use the same empty, copy and fill constructors and the same
     * AbstractList-shaped operations as MapDataPackageInfoList.
     */
    public static final native long new_MapRegionIdList__SWIG_0();

    public static final native void delete_MapRegionIdList(long jarg1);

    public static final native long new_MapRegionIdList__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_);

    public static final native long new_MapRegionIdList__SWIG_2(int jarg1, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_);

    public static final native long MapRegionIdList_capacity(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_);

    public static final native void MapRegionIdList_reserve(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_, long jarg2);

    public static final native boolean MapRegionIdList_isEmpty(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_);

    public static final native void MapRegionIdList_clear(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_);

    public static final native void MapRegionIdList_doAdd__SWIG_0(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_);

    public static final native void MapRegionIdList_doAdd__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_, int jarg2, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg3_);

    /**
     * Returns a handle to the MapRegionId at the index, for the proxy to wrap.
     */
    public static final native long MapRegionIdList_doGet(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_, int jarg2);

    public static final native long MapRegionIdList_doRemove(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_, int jarg2);

    public static final native void MapRegionIdList_doRemoveRange(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_, int jarg2, int jarg3);

    public static final native long MapRegionIdList_doSet(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_, int jarg2, long jarg3, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg3_);

    public static final native int MapRegionIdList_doSize(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdList jarg1_);

    /**
     * The set binding has empty and copy constructors, iterators, and boolean-returning add,
     * remove and contains.
     */
    public static final native long new_MapRegionIdSet__SWIG_0();

    public static final native void delete_MapRegionIdSet(long jarg1);

    public static final native long new_MapRegionIdSet__SWIG_1(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_);

    public static final native boolean MapRegionIdSet_isEmpty(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_);

    public static final native long MapRegionIdSet_begin(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_);

    public static final native long MapRegionIdSet_end(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_);

    /**
     * Checks an iterator against the set itself, which gives a hasNext-style test without fetching
     * end separately.
     */
    public static final native boolean MapRegionIdSet_hasNextWrap(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet.Iterator jarg2_);

    public static final native void MapRegionIdSet_clear(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_);

    public static final native int MapRegionIdSet_sizeWrap(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_);

    /**
     * In the java.util.Set.add convention, the boolean tells whether the ID was newly inserted, so
     * adding a duplicate returns false.
     */
    public static final native boolean MapRegionIdSet_add(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_);

    /**
     * Removes by key and reports through the boolean whether an element was removed.
     */
    public static final native boolean MapRegionIdSet_removeWrap(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_);

    public static final native boolean MapRegionIdSet_containsWrap(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionId jarg2_);

    public static final native void delete_MapRegionIdSet_Iterator(long jarg1);

    /**
     * Compares two set iterators, so a loop can run until the iterator reaches the one returned by
     * MapRegionIdSet_end.
     */
    public static final native boolean MapRegionIdSet_Iterator_isNot(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet.Iterator jarg1_, long jarg2, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet.Iterator jarg2_);

    /**
     * Returns a handle to the MapRegionId under the iterator. Calling it on an end iterator has no
     * checked meaning here, so callers test the position first.
     */
    public static final native long MapRegionIdSet_Iterator_derefUnchecked(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet.Iterator jarg1_);

    /**
     * Moves this iterator in place and returns nothing, so the same handle is reused for the whole
     * walk.
     */
    public static final native void MapRegionIdSet_Iterator_incrementUnchecked(long jarg1, com.obsatro.welnenix.navcl.api.mapdata.MapRegionIdSet.Iterator jarg1_);

    /**
     * Private and called only from the static initializer.
     */
    private static final native void swig_module_init();


    /**
     * Called from native code when a package query finishes; nothing in this class calls it. It
     * wraps each raw handle in its proxy, passing true as the second constructor argument, which
     * is the ownership flag in the SWIG proxy convention, and then calls the Java override on
     * self.
     */
    public static void SwigDirector_AvailableMapDataPackagesCallbackNative_onMapDataPackageInfo(AvailableMapDataPackagesCallbackNative self, long regionId, long packagesInfo, long unprocessableMapRegionIds) {
      self.onMapDataPackageInfo(new MapRegionId(regionId, true), new MapRegionIdToPackageInfoMap(packagesInfo, true), new MapRegionIdSet(unprocessableMapRegionIds, true));
    }

    /**
     * Turns the native int error code into a MapDataPackageInfoErrorCode through swigToEnum before
     * calling the Java error handler, next to a proxy for the region ID.
     */
    public static void SwigDirector_AvailableMapDataPackagesCallbackNative_onMapDataPackageInfoError(AvailableMapDataPackagesCallbackNative self, long regionId, int errorCode) {
      self.onMapDataPackageInfoError(new MapRegionId(regionId, true), MapDataPackageInfoErrorCode.swigToEnum(errorCode));
    }

    /**
     * Wraps the native region list in a MapRegionIdList proxy and passes it to the Java callback's
     * override.
     */
    public static void SwigDirector_MapRegionsFromLocationCallbackNative_onMapRegionsFromLocation(MapRegionsFromLocationCallbackNative self, long mapRegionIds) {
      self.onMapRegionsFromLocation(new MapRegionIdList(mapRegionIds, true));
    }

    /**
     * Converts the int code with MapRegionsFromLocationErrorCode.swigToEnum, so the Java handler
     * receives an enum constant rather than a raw number.
     */
    public static void SwigDirector_MapRegionsFromLocationCallbackNative_onMapRegionsFromLocationError(MapRegionsFromLocationCallbackNative self, int errorCode) {
      self.onMapRegionsFromLocationError(MapRegionsFromLocationErrorCode.swigToEnum(errorCode));
    }

    /**
     * Same wrapping as the location callback, with the result list going to
     * onRelevantMapRegionsForUpdate.
     */
    public static void SwigDirector_RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdate(RelevantMapRegionsForUpdateCallbackNative self, long mapRegionIds) {
      self.onRelevantMapRegionsForUpdate(new MapRegionIdList(mapRegionIds, true));
    }

    /**
     * Converts the int code with RelevantMapRegionsForUpdateErrorCode.swigToEnum before calling
     * the Java error handler.
     */
    public static void SwigDirector_RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdateError(RelevantMapRegionsForUpdateCallbackNative self, int errorCode) {
      self.onRelevantMapRegionsForUpdateError(RelevantMapRegionsForUpdateErrorCode.swigToEnum(errorCode));
    }

    /**
     * Same wrapping, with the list of regions along the trip going to onMapRegionsAlongTrip.
     */
    public static void SwigDirector_MapRegionsAlongTripCallbackNative_onMapRegionsAlongTrip(MapRegionsAlongTripCallbackNative self, long mapRegionIds) {
      self.onMapRegionsAlongTrip(new MapRegionIdList(mapRegionIds, true));
    }

    /**
     * Converts the int code with MapRegionsAlongTripErrorCode.swigToEnum and passes the constant
     * to the Java error handler on self.
     */
    public static void SwigDirector_MapRegionsAlongTripCallbackNative_onMapRegionsAlongTripError(MapRegionsAlongTripCallbackNative self, int errorCode) {
      self.onMapRegionsAlongTripError(MapRegionsAlongTripErrorCode.swigToEnum(errorCode));
    }

}
