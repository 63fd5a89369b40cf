/*
 * Drives a native hierarchical search session: a locale can be set, a query string submitted, the
 * search narrowed by choosing a path, a step item or a step option, and results paged through with
 * isMoreResultsAvailable and fetchMoreResults. Every method forwards to a JNI call with the stored
 * native address. Most of these calls return void, so any outcome is not handed back through this
 * class. Implementing AutoCloseable lets try-with-resources call close, while the native object's
 * memory is released separately by delete or finalization.
 */
package com.obsatro.welnenix.search.hierarchical;

import com.obsatro.welnenix.settings.Locale;

public class SearchSession implements AutoCloseable {
    /**
     * When set, delete frees the native session.
     */
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public SearchSession(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(SearchSession obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public void back() {
        // Forwards to the native back call, which receives only the session address.
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_back(this.swigCPtr, this);
    }

    public void close() {
        // Runs the native close only; the address and ownership stay as they are, so delete is
        // still needed to free the wrapper's native memory.
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_close(this.swigCPtr, this);
    }

    public synchronized void delete() {
        // Zeroes the address whether or not the session was owned, so repeated calls are harmless.
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchSession(cPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void fetchMoreResults() {
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_fetchMoreResults(this.swigCPtr, this);
    }

    public void finalize() {
        delete();
    }

    public void getCurrentSelectionAsPlace() {
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_getCurrentSelectionAsPlace(this.swigCPtr, this);
    }

    public void getSessionLocaleInformation() {
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_getSessionLocaleInformation(this.swigCPtr, this);
    }

    public boolean isMoreResultsAvailable() {
        // Paired with fetchMoreResults: the answer comes directly from native state each time this
        // is called.
        return TomTomWelneNixHierarchicalSearchJNI.SearchSession_isMoreResultsAvailable(this.swigCPtr, this);
    }

    public void search(String searchQuery) {
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_search(this.swigCPtr, this, searchQuery);
    }

    public void selectSearchPath(SearchPath searchPath) {
        // The path goes over by its native address, so a null path arrives as 0.
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_selectSearchPath(this.swigCPtr, this, SearchPath.getCPtr(searchPath), searchPath);
    }

    public void selectStepItem(SearchStepItem item) {
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_selectStepItem(this.swigCPtr, this, SearchStepItem.getCPtr(item), item);
    }

    public void selectStepOption(long selectedStepOptionId) {
        // Identifies the option by a long id rather than by a wrapper object.
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_selectStepOption(this.swigCPtr, this, selectedStepOptionId);
    }

    public void setSessionLocale(Locale locale) {
        // Passes the Locale's native address taken from the settings package.
        TomTomWelneNixHierarchicalSearchJNI.SearchSession_setSessionLocale(this.swigCPtr, this, Locale.getCPtr(locale), locale);
    }

    public SearchSession() {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchSession__SWIG_0(), true);
    }

    public SearchSession(SearchSession other) {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchSession__SWIG_1(getCPtr(other), other), true);
    }
}
