/*
 * Links native search callbacks to a Java object. The no-argument constructor creates a native
 * listener and calls director_connect with this object and its address. The public on* methods
 * here pass their arguments' native addresses, or for a status its integer code, to the bridge.
 * swigReleaseOwnership and swigTakeOwnership change the Java ownership flag and the native side's
 * ownership record together. That flag decides whether delete() frees the native listener.
 */
package com.obsatro.welnenix.search.hierarchical;

import com.obsatro.welnenix.common.PlaceList;
import com.obsatro.welnenix.settings.Locale;
import com.obsatro.welnenix.settings.LocaleList;

public class HierarchicalSearchListenerNative {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public HierarchicalSearchListenerNative(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(HierarchicalSearchListenerNative obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_HierarchicalSearchListenerNative(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Clears ownership before calling delete(). The native listener is therefore not freed; only
     * the Java address is dropped.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    /**
     * The Java flag and the native ownership change together. After this call, delete() and
     * finalize() leave the native listener in place.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchListenerNative_change_ownership(this, swigCPtr, false);
    }

    /**
     * After this call, delete() frees the native listener.
     */
    public void swigTakeOwnership() {
        swigCMemOwn = true;
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchListenerNative_change_ownership(this, swigCPtr, true);
    }

    public void onNextSearchState(SearchState searchState) {
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchListenerNative_onNextSearchState(swigCPtr, this, SearchState.getCPtr(searchState), searchState);
    }

    public void onDestinationAvailable(PlaceList route) {
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchListenerNative_onDestinationAvailable(swigCPtr, this, PlaceList.getCPtr(route), route);
    }

    public void onSearchError(StatusCode status) {
        // Only the status's integer value crosses to the native side. A null status throws
        // NullPointerException here.
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchListenerNative_onSearchError(swigCPtr, this, status.swigValue());
    }

    public void onSearchPathsAvailable(SearchPathList searchPaths) {
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchListenerNative_onSearchPathsAvailable(swigCPtr, this, SearchPathList.getCPtr(searchPaths), searchPaths);
    }

    public void onLocaleInformation(Locale locale, LocaleList availableLocales) {
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchListenerNative_onLocaleInformation(swigCPtr, this, Locale.getCPtr(locale), locale, LocaleList.getCPtr(availableLocales), availableLocales);
    }

    public HierarchicalSearchListenerNative() {
        // this(...) must run first, because it sets swigCPtr and swigCMemOwn, which the connect
        // call on the next line reads.
        this(TomTomWelneNixHierarchicalSearchJNI.new_HierarchicalSearchListenerNative(), true);
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchListenerNative_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

}
