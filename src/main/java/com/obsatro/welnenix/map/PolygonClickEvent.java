/*
 * Java view of a native polygon click event. It exposes where the click landed and which polygon
 * was hit, and can itself be built from those two parts.
 */
package com.obsatro.welnenix.map;

public class PolygonClickEvent {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PolygonClickEvent(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final PolygonClickEvent obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PolygonClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public ClickCoordinates getClickCoordinates() {
    final long cPtr = TomTomWelneNixMapJNI.PolygonClickEvent_clickCoordinates_get(swigCPtr, this);
    // Wrapped with ownership false, so deleting the returned coordinates frees nothing; the memory
    // stays with the event.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public Polygon getPolygon() {
    // Passes the owning wrapper from get_internal_polygonPtr, or null, to Map.getProxy and returns
    // whatever that yields.
    return Map.getProxy(get_internal_polygonPtr());
  }

  public Polygon get_internal_polygonPtr() {
    final long cPtr = TomTomWelneNixMapJNI.PolygonClickEvent__internal_polygonPtr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Polygon(cPtr, true);
  }

  public PolygonClickEvent(final ClickCoordinates clickCoordinates, final Polygon polygon) {
    this(
      TomTomWelneNixMapJNI.new_PolygonClickEvent(
        ClickCoordinates.getCPtr(clickCoordinates),
        clickCoordinates,
        Polygon.getCPtr(polygon),
        polygon
      ),
      true
    );
  }

}
