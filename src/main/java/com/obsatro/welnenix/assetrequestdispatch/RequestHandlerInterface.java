/*
 * Holds a native pointer and an ownership flag. delete, called directly or from finalize, frees
 * the native object through TomTomWelneNixAssetRequestDispatchJNI only when owned, and only once.
 */
package com.obsatro.welnenix.assetrequestdispatch;

public class RequestHandlerInterface {
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

    public RequestHandlerInterface(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(RequestHandlerInterface obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixAssetRequestDispatchJNI.delete_RequestHandlerInterface(swigCPtr);
			}
			swigCPtr = 0;
		}
    }
	
	public void finalize() {
		delete();
	}
}
