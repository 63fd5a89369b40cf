package com.obsatro.welnenix.map.extension.traffic;

import com.obsatro.welnenix.map.ClickCoordinates;

import java.math.BigInteger;

/**
 * Contains information about the traffic event click.
 */
public class TrafficClickEvent {
  /**
   * Address of the native object. It is zero once deleted or when no object exists.
   */
  private transient long swigCPtr;

  /** If true, the java layer will destroy the object by calling delete_TrafficClickEvent(). */
  public transient boolean swigCMemOwn;

  public TrafficClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null event maps to pointer 0, which the native side receives as a null object.
   */
  public static long getCPtr(TrafficClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * This method is idempotent. Zeroing the pointer and clearing the flag stop a second call, or
   * the finalizer, from freeing the object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionTrafficJNI.delete_TrafficClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The click location.
   */
  public ClickCoordinates getClickCoordinates() {
    long clickCoordinatesPtr = TomTomWelneNixMapExtensionTrafficJNI.TrafficClickEvent_clickCoordinates_get(swigCPtr, this);
    // The returned coordinates do not own their memory and are only valid while this event's
    // native object lives.
    return (clickCoordinatesPtr == 0) ? null : new ClickCoordinates(clickCoordinatesPtr, false);
  }

  /**
   * The event Id value.
   */
  public BigInteger getEventId() {
    return TomTomWelneNixMapExtensionTrafficJNI.TrafficClickEvent_eventId_get(swigCPtr, this);
  }

  /**
   * The traffic event Id to which this event corresponds.
   */
  public long getTrafficEventId() {
    return TomTomWelneNixMapExtensionTrafficJNI.TrafficClickEvent_trafficEventId_get(swigCPtr, this);
  }

  /**
   * Constructor with members initialization.
   */
  public TrafficClickEvent(ClickCoordinates clickCoordinates, BigInteger eventId, long trafficEventId) {
    // The event built here owns its native object, so delete() or finalization frees it.
    this(TomTomWelneNixMapExtensionTrafficJNI.new_TrafficClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId, trafficEventId), true);
  }

}
