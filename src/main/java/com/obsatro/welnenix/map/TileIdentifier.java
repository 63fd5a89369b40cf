/*
 * Wraps a native tile identifier made of a level and x and y values. Each getter and setter
 * forwards this wrapper's pointer to the native bridge. Both public constructors create a new
 * native identifier that this wrapper owns and frees through delete or finalize. Wrappers built
 * with the flag false, such as those returned by TileBounds.getId, never free the native object.
 */
package com.obsatro.welnenix.map;

public class TileIdentifier {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public TileIdentifier(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TileIdentifier obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    // The pointer is zeroed after the first delete, so the call from finalize after an explicit
    // delete does nothing, and the native object is freed at most once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_TileIdentifier(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public long getLevel() {
    return TomTomWelneNixMapJNI.TileIdentifier_level_get(swigCPtr, this);
  }
  
  public long getX() {
    return TomTomWelneNixMapJNI.TileIdentifier_x_get(swigCPtr, this);
  }
  
  public long getY() {
    return TomTomWelneNixMapJNI.TileIdentifier_y_get(swigCPtr, this);
  }
  
  public void setLevel(long value) {
    TomTomWelneNixMapJNI.TileIdentifier_level_set(swigCPtr, this, value);
  }
  
  public void setX(long value) {
    TomTomWelneNixMapJNI.TileIdentifier_x_set(swigCPtr, this, value);
  }
  
  public void setY(long value) {
    TomTomWelneNixMapJNI.TileIdentifier_y_set(swigCPtr, this, value);
  }
  
  public TileIdentifier() {
    this(TomTomWelneNixMapJNI.new_TileIdentifier__SWIG_0(), true);
  }
  
  public TileIdentifier(long level, long x, long y) {
    // The level, x and y values go straight to the native constructor, with no range checks in
    // Java.
    this(TomTomWelneNixMapJNI.new_TileIdentifier__SWIG_1(level, x, y), true);
  }
  
}
