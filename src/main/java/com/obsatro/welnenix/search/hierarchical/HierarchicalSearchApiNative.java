/*
 * Wraps a native search API object that is built from a client context and creates search sessions
 * for a query and a listener. The wrapper frees the native object through delete() only when it
 * owns it. close() is a separate native call and leaves both the address and the ownership flag
 * untouched.
 */
package com.obsatro.welnenix.search.hierarchical;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class HierarchicalSearchApiNative {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public HierarchicalSearchApiNative(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(HierarchicalSearchApiNative obj) {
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
                TomTomWelneNixHierarchicalSearchJNI.delete_HierarchicalSearchApiNative(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public HierarchicalSearchApiNative(NavClientContextNative context) {
        // Passes the context's address together with the context object. The new native object is
        // owned by this wrapper.
        this(TomTomWelneNixHierarchicalSearchJNI.new_HierarchicalSearchApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
    }

    public HierarchicalSearchApiNative(HierarchicalSearchApiNative instance) {
        // The native side copies the given instance, and the new wrapper owns the copy.
        this(TomTomWelneNixHierarchicalSearchJNI.new_HierarchicalSearchApiNative__SWIG_1(getCPtr(instance), instance), true);
    }

    public void close() {
        // Unlike delete(), this leaves swigCPtr set. A later delete() or finalize() therefore
        // still frees the native object if this wrapper owns it.
        TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchApiNative_close(swigCPtr, this);
    }

    public SearchSession createHierarchicalSearchSessionPtr(SearchQuery query, HierarchicalSearchListenerNative continuousItemHandler) {
        long cPtr = TomTomWelneNixHierarchicalSearchJNI.HierarchicalSearchApiNative_createHierarchicalSearchSessionPtr(swigCPtr, this, SearchQuery.getCPtr(query), query, HierarchicalSearchListenerNative.getCPtr(continuousItemHandler), continuousItemHandler);
        // A native result of 0 becomes null, so callers must check for null. A non-null session is
        // wrapped with ownership flag false.
        return (cPtr == 0) ? null : new SearchSession(cPtr, false);
    }

}
