/*
 * Wraps a native configuration record with three fields: tiling scheme, scale bands and AOI ring
 * count. Each getter and setter is a JNI call on the stored pointer. The nested TilingScheme enum
 * converts between Java constants and native integer codes through swigValue and swigToEnum. Both
 * constructors create a native record that this wrapper owns and frees in delete.
 */
package com.obsatro.welnenix.map;

/**
 * Configuration for TiledAoiListener.
 */
public class TiledAoiListenerConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public TiledAoiListenerConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TiledAoiListenerConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_TiledAoiListenerConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   * The scheme used to calculate the tileset.
   */
  public enum TilingScheme {
    kMercatorQuadTree,
    kDoubleQuadTree;
    
    /**
     * Native integer code of the constant, fixed at construction.
     */
    private final int swigValue;
    
    public final int swigValue() {
      return swigValue;
    }
    
    @SuppressWarnings("unchecked")
    public static TilingScheme swigToEnum(int swigValue) {
      TilingScheme[] swigValues = TilingScheme.class.getEnumConstants();
      // Fast path for codes that equal ordinals: index the array, then confirm the match. For
      // example, swigToEnum(1) returns kDoubleQuadTree.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Falls back to a linear search for codes that differ from ordinals, and throws
      // IllegalArgumentException when no constant matches.
      for (TilingScheme swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + TilingScheme.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private TilingScheme() {
      // Codes follow declaration order from a counter starting at 0, so kMercatorQuadTree gets 0
      // and kDoubleQuadTree gets 1.
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private TilingScheme(int swigValue) {
      this.swigValue = swigValue;
      // An explicit code resets the counter, so later constants continue numbering from it.
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private TilingScheme(TilingScheme swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    public static class SwigNext {
      /**
       * The counter sits in a nested class because Java forbids enum constructors from reading the
       * enum's own non-constant static fields.
       */
      private static int next = 0;

      private SwigNext() {}
    }
  }
  
  public long getAoiRingCount() {
    return TomTomWelneNixMapJNI.TiledAoiListenerConfig_aoiRingCount_get(swigCPtr, this);
  }
  
  public ScaleBands getScaleBands() {
    long cPtr = TomTomWelneNixMapJNI.TiledAoiListenerConfig_scaleBands_get(swigCPtr, this);
    // A zero handle yields null; otherwise the wrapper does not own the native bands, so deleting
    // it frees nothing.
    return (cPtr == 0) ? null : new ScaleBands(cPtr, false);
  }
  
  /**
   * The tiling scheme to use.
   */
  public TilingScheme getTilingScheme() {
    return TilingScheme.swigToEnum(TomTomWelneNixMapJNI.TiledAoiListenerConfig_tilingScheme_get(swigCPtr, this));
  }
  
  public void setAoiRingCount(long value) {
    TomTomWelneNixMapJNI.TiledAoiListenerConfig_aoiRingCount_set(swigCPtr, this, value);
  }
  
  public void setScaleBands(ScaleBands value) {
    TomTomWelneNixMapJNI.TiledAoiListenerConfig_scaleBands_set(swigCPtr, this, ScaleBands.getCPtr(value), value);
  }
  
  public void setTilingScheme(TilingScheme value) {
    // A null scheme throws NullPointerException before any native call.
    TomTomWelneNixMapJNI.TiledAoiListenerConfig_tilingScheme_set(swigCPtr, this, value.swigValue());
  }
  
  public TiledAoiListenerConfig() {
    this(TomTomWelneNixMapJNI.new_TiledAoiListenerConfig__SWIG_0(), true);
  }
  
  public TiledAoiListenerConfig(TilingScheme scheme, ScaleBands zoomBands, long aoiRingCount) {
    // As in the setter, a null scheme throws NullPointerException, while null zoomBands passes
    // handle 0.
    this(TomTomWelneNixMapJNI.new_TiledAoiListenerConfig__SWIG_1(scheme.swigValue(), ScaleBands.getCPtr(zoomBands), zoomBands, aoiRingCount), true);
  }
  
}
