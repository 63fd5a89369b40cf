/*
 * Wraps a native search session behind the raw pointer in swigCPtr, with swigCMemOwn recording
 * whether this wrapper must free it. Every call forwards the pointer and this object to the JNI
 * class. delete frees the native object at most once and then zeroes the pointer, and finalize
 * calls delete as a fallback.
 */
package com.obsatro.welnenix.navcl.api.search;

public class SearchSessionNative {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public SearchSessionNative(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(SearchSessionNative obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixNavCLApiSearchJNI.delete_SearchSessionNative(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public SearchSessionNative() {
		this(TomTomWelneNixNavCLApiSearchJNI.new_SearchSessionNative__SWIG_0(), true);
	}

	public SearchSessionNative(SearchSessionNative other) {
		// getCPtr yields 0 for a null other, and the copy it returns is always wrapped as owned
		// (true).
		this(TomTomWelneNixNavCLApiSearchJNI.new_SearchSessionNative__SWIG_1(SearchSessionNative.getCPtr(other), other), true);
	}

	public void fetchResults() {
		TomTomWelneNixNavCLApiSearchJNI.SearchSessionNative_fetchResults(swigCPtr, this);
	}

	public SearchResultsAvailability getResultsAvailablity() {
		return SearchResultsAvailability.swigToEnum(TomTomWelneNixNavCLApiSearchJNI.SearchSessionNative_getResultsAvailablity(swigCPtr, this));
	}

	public void close() {
		TomTomWelneNixNavCLApiSearchJNI.SearchSessionNative_close(swigCPtr, this);
	}

}
