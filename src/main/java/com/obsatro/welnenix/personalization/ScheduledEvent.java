package com.obsatro.welnenix.personalization;

import com.obsatro.welnenix.common.Place;

/** An Event.*/

public class ScheduledEvent {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;

	/**
	 * Pass cMemoryOwn true only when this wrapper alone must free the native event; if two
	 * wrappers both own it, it is freed twice.
	 */
	public ScheduledEvent(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(ScheduledEvent obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	public void finalize() {
		delete();
	}

	/**
	 * Synchronized so that finalize() and an explicit delete() cannot both reach the native free.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixPersonalizationJNI.delete_ScheduledEvent(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public ScheduledEvent(ScheduledEvent rhs) {
		// The new wrapper owns its native object, so deleting it leaves rhs intact.
		this(TomTomWelneNixPersonalizationJNI.new_ScheduledEvent__SWIG_0(ScheduledEvent.getCPtr(rhs), rhs), true);
	}

	/** Returns the end time offset of this event.*/
	public long getEndTimeOffset() {
		return TomTomWelneNixPersonalizationJNI.ScheduledEvent_getEndTimeOffset(swigCPtr, this);
	}

	/** Returns the end time of the event in UTC.*/
	public long getEndTimeUtc() {
		return TomTomWelneNixPersonalizationJNI.ScheduledEvent_getEndTimeUtc(swigCPtr, this);
	}

	/** Returns the place where the event is located.*/
	public Place getPlace() {
		long cPtr = TomTomWelneNixPersonalizationJNI.ScheduledEvent_getPlace(swigCPtr, this);
		// Null when the native side returns no place; the Place is tied to this event.
		return cPtr == 0 ? null : new Place(cPtr, this);
	}

	/** Returns the start time offset of this event.*/
	public long getStartTimeOffset() {
		return TomTomWelneNixPersonalizationJNI.ScheduledEvent_getStartTimeOffset(swigCPtr, this);
	}

	/** Returns the start time of the event in UTC.*/
	public long getStartTimeUtc() {
		return TomTomWelneNixPersonalizationJNI.ScheduledEvent_getStartTimeUtc(swigCPtr, this);
	}

	/** Returns the summary attached to the event.*/
	public String getSummary() {
		return TomTomWelneNixPersonalizationJNI.ScheduledEvent_getSummary(swigCPtr, this);
	}

	public String toString() {
		return TomTomWelneNixPersonalizationJNI.ScheduledEvent_toString(swigCPtr, this);
	}
}
