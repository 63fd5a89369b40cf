/*
 * Java side of a native learning-state callback. The no-argument constructor creates the native
 * object and then connects it back to this Java object, after which the native side can deliver
 * onLearningStateSet or onSetLearningStateFailed. Calling those methods from Java forwards the
 * enum's integer code to native code. Ownership can be released or taken back, and each change
 * updates both the Java flag and the native side.
 */
package com.obsatro.welnenix.personalization;

public class SetLearningStateCallbackNative {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public SetLearningStateCallbackNative(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(SetLearningStateCallbackNative obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	public void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixPersonalizationJNI.delete_SetLearningStateCallbackNative(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public SetLearningStateCallbackNative() {
		this(TomTomWelneNixPersonalizationJNI.new_SetLearningStateCallbackNative(), true);
		// The connect step must follow this(), because it needs the address stored by that
		// constructor.
		TomTomWelneNixPersonalizationJNI.SetLearningStateCallbackNative_director_connect(this, swigCPtr, true, true);
	}

	public void onLearningStateSet(LearningState state) {
		// A null state throws NullPointerException at swigValue() before any native call.
		TomTomWelneNixPersonalizationJNI.SetLearningStateCallbackNative_onLearningStateSet(swigCPtr, this, state.swigValue());
	}

	public void onSetLearningStateFailed(LearningStateFailedStatusCode statusCode) {
		TomTomWelneNixPersonalizationJNI.SetLearningStateCallbackNative_onSetLearningStateFailed(swigCPtr, this, statusCode.swigValue());
	}

	public void swigReleaseOwnership() {
		swigCMemOwn = false;
		// After release, delete only clears the address and frees nothing.
		TomTomWelneNixPersonalizationJNI.SetLearningStateCallbackNative_change_ownership(this, swigCPtr, false);
	}

	public void swigTakeOwnership() {
		swigCMemOwn = true;
		TomTomWelneNixPersonalizationJNI.SetLearningStateCallbackNative_change_ownership(this, swigCPtr, true);
	}

	public void swigDirectorDisconnect() {
		// Ownership is dropped first, so the delete that follows clears the address without
		// freeing the native object.
		swigCMemOwn = false;
		delete();
	}
}
