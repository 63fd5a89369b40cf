package com.obsatro.welnenix.map;

/**
 * The Event is a structure for event exchange via the event bus.
 */
public class Event {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * Wraps an existing native Event. Ownership decides whether delete() frees the native object.
   */
  public Event(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Event obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Event(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Provides the Event type.
   * 
   * @return The event type.
   */
  public EventType getType() {
    // Throws IllegalArgumentException if the native value has no matching EventType constant.
    return EventType.swigToEnum(TomTomWelneNixMapJNI.Event_type_get(swigCPtr, this));
  }
  /**
   * Sets the Event type.
   * 
   * @param value
   *          The event type.
   */
  public void setType(EventType value) {
    // A null value throws NullPointerException before any native call is made.
    TomTomWelneNixMapJNI.Event_type_set(swigCPtr, this, value.swigValue());
  }
  /**
   * Creates a new Event.
   * 
   * @param eventType
   *          The event type for this event.
   */
  public Event(EventType eventType) {
    // The new native Event is owned by this wrapper. A null eventType throws NullPointerException.
    this(TomTomWelneNixMapJNI.new_Event(eventType.swigValue()), true);
  }
  
  public void finalize() {
    delete();
  }

}
