/*
 * Wraps a native line-click event holding click coordinates, an event id and the clicked Line,
 * each read back through a getter over swigCPtr; release follows the same delete and finalize
 * pattern as the other wrappers.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;

public class LineClickEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LineClickEvent(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LineClickEvent obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete()
  {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_LineClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public LineClickEvent(ClickCoordinates clickCoordinates, BigInteger eventId, Line line)
  {
    // Builds a new native event from the three values and owns it.
    this(TomTomWelneNixMapJNI.new_LineClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId, Line.getCPtr(line), line), true);
  }

  public Line get_internal_linePtr()
  {
    long cPtr = TomTomWelneNixMapJNI.LineClickEvent__internal_linePtr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Line(cPtr, true);
  }

  public Line getLine() {   return Map.getProxy( get_internal_linePtr() );  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapJNI.LineClickEvent_clickCoordinates_get(swigCPtr, this);
    // Wrapped with ownership false, so deleting this ClickCoordinates never frees the memory
    // behind it.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public BigInteger getEventId() {
    return TomTomWelneNixMapJNI.LineClickEvent_eventId_get(swigCPtr, this);
  }

}
