/*
 * Wraps a native API object created from a NavClientContextNative or copied from another instance.
 * It returns the current Position and RoadElement as wrappers that own their native objects, and
 * it registers or unregisters PositionUpdateListenerNative callbacks. delete follows the same
 * pointer and ownership-flag rule as the other wrappers.
 */
package com.obsatro.welnenix.zalrivia;

import static com.obsatro.welnenix.zalrivia.TomTomWelneNixZalriViaJNI.*;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/**
	Native wrapper of the driving context API: gives the current position and road element and manages position update listeners.
 */
public class ZalriViaApiNative {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;
	
	public ZalriViaApiNative(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}
	
	public static long getCPtr(ZalriViaApiNative src) {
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
				delete_ZalriViaApiNative(swigCPtr);
			}
			
			swigCPtr = 0;
		}
	}
	/**
	 * Both the context's pointer and its Java reference go to native code, and the new wrapper
	 * owns the resulting native object.
	 */
	public ZalriViaApiNative(NavClientContextNative navClient) {
		this(new_ZalriViaApiNative__SWIG_0(NavClientContextNative.getCPtr(navClient), navClient), true);
	}
	

	public ZalriViaApiNative(ZalriViaApiNative src) {
		this(new_ZalriViaApiNative__SWIG_1(ZalriViaApiNative.getCPtr(src), src), true);
	}
	

	/**
	 * Passes the listener's pointer together with the Java object; a null listener becomes pointer
	 * 0.
	 */
	public void addPositionUpdateListener(PositionUpdateListenerNative positionUpdateListener) {
		ZalriViaApiNative_addPositionUpdateListener(swigCPtr, this, PositionUpdateListenerNative.getCPtr(positionUpdateListener), positionUpdateListener);
	}
	

	/**
	 * Calls native code only and leaves swigCPtr and ownership unchanged, so delete is still
	 * needed to free the native object.
	 */
	public void close() {
		ZalriViaApiNative_close(swigCPtr, this);
	}
	

	/**
	 * Each returned wrapper owns its native position and frees it in delete.
	 */
	public Position getCurrentPosition() {
		return new Position(ZalriViaApiNative_getCurrentPosition(swigCPtr, this), true);
	}
	

	public RoadElement getRoadElement() {
		return new RoadElement(ZalriViaApiNative_getRoadElement(swigCPtr, this), true);
	}
	

	public void removePositionUpdateListener(PositionUpdateListenerNative positionUpdateListener) {
		ZalriViaApiNative_removePositionUpdateListener(swigCPtr, this, PositionUpdateListenerNative.getCPtr(positionUpdateListener), positionUpdateListener);
	}
	

}
