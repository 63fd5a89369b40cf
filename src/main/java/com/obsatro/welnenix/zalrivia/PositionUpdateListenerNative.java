/*
 * Java listener with a native counterpart: the no-argument constructor allocates the native
 * listener and connects it to this instance, while the ownership methods shift which side frees
 * native memory.
 */
package com.obsatro.welnenix.zalrivia;

import static com.obsatro.welnenix.zalrivia.TomTomWelneNixZalriViaJNI.*;

public class PositionUpdateListenerNative {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;
	
	public PositionUpdateListenerNative(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}
	
	public static long getCPtr(PositionUpdateListenerNative src) {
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
				delete_PositionUpdateListenerNative(swigCPtr);
			}
			
			swigCPtr = 0;
		}
	}
	
	public PositionUpdateListenerNative() {
		this(new_PositionUpdateListenerNative(), true);
		// Connecting after allocation routes native calls to this Java instance, so subclasses can
		// override onPositionUpdate.
		PositionUpdateListenerNative_director_connect(this, swigCPtr, true, true);
	}
	

    public void onPositionUpdate() {
		PositionUpdateListenerNative_onPositionUpdate(swigCPtr, this);
	}
	

	/**
	 * After this, delete no longer frees the native object.
	 */
	public void swigReleaseOwnership() {
		swigCMemOwn = false;
		PositionUpdateListenerNative_change_ownership(this, swigCPtr, false);
	}

	public void swigTakeOwnership() {
		swigCMemOwn = true;
		PositionUpdateListenerNative_change_ownership(this, swigCPtr, true);
	}

	/**
	 * Ownership is cleared first, so delete only zeroes the pointer and frees no native memory.
	 */
	public void swigDirectorDisconnect() {
		swigCMemOwn = false;
		delete();
	}
	

}
