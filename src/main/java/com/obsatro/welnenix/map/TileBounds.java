/*
 * Wraps a native tile-bounds record that pairs a tile identifier with a coordinate region. The
 * getters return wrappers that borrow the record's own fields, or null when the native side
 * returns 0. The setters and the constructor pass each argument's pointer, or 0 for null, to the
 * native bridge.
 */
package com.obsatro.welnenix.map;

public class TileBounds {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public TileBounds(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TileBounds obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_TileBounds(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public TileIdentifier getId() {
    long cPtr = TomTomWelneNixMapJNI.TileBounds_id_get(swigCPtr, this);
    // false: the returned identifier points into this record, so deleting it does not free memory
    // this record still uses.
    return (cPtr == 0) ? null : new TileIdentifier(cPtr, false);
  }
  
  public CoordinateRegion getRegion() {
    long cPtr = TomTomWelneNixMapJNI.TileBounds_region_get(swigCPtr, this);
    // Like getId, this borrows the region field and returns null when the native pointer is 0.
    return (cPtr == 0) ? null : new CoordinateRegion(cPtr, false);
  }
  
  public void setId(TileIdentifier value) {
    TomTomWelneNixMapJNI.TileBounds_id_set(swigCPtr, this, TileIdentifier.getCPtr(value), value);
  }
  
  public void setRegion(CoordinateRegion value) {
    TomTomWelneNixMapJNI.TileBounds_region_set(swigCPtr, this, CoordinateRegion.getCPtr(value), value);
  }
  
  public TileBounds(TileIdentifier id, CoordinateRegion region) {
    // getCPtr turns a null id or region into 0 before the native constructor receives it. The new
    // record is owned by this wrapper.
    this(TomTomWelneNixMapJNI.new_TileBounds(TileIdentifier.getCPtr(id), id, CoordinateRegion.getCPtr(region), region), true);
  }
  
}
