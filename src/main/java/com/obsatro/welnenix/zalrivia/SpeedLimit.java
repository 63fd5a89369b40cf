/*
 * Wraps a native speed limit behind a raw pointer and frees it in delete only when swigCMemOwn is
 * set. Wrappers come from RoadElement.getSpeedLimit or from the copy constructor, and both of them
 * own their native object.
 */
package com.obsatro.welnenix.zalrivia;

import static com.obsatro.welnenix.zalrivia.TomTomWelneNixZalriViaJNI.*;

/**
	Defines a SpeedLimit value object.
 */
public class SpeedLimit {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;
	
	public SpeedLimit(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}
	
	public static long getCPtr(SpeedLimit src) {
		return src == null ? 0 : src.swigCPtr;
	}
	
	@Override
	public void finalize() {
		delete();
	}
	
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				delete_SpeedLimit(swigCPtr);
			}
			
			swigCPtr = 0;
		}
	}
	

    public long getSpeedLimitInMetersPerHour() {
		return SpeedLimit_getSpeedLimitInMetersPerHour(swigCPtr, this);
	}
	

    @Override
    public String toString() {
		return SpeedLimit_toString(swigCPtr, this);
	}
	

	/**
	 * Native code copies the limit and the new wrapper owns the copy; a null argument passes
	 * pointer 0.
	 */
	public SpeedLimit(SpeedLimit limit) {
		this(new_SpeedLimit__SWIG_0(SpeedLimit.getCPtr(limit), limit), true);
	}
	

}
