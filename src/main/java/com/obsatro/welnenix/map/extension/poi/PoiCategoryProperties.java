/*
 * Wraps a native record holding a POI category id and an optional standard category id. The
 * constructors allocate a native object that this wrapper owns, either from the ids or from
 * another instance's native pointer. The getters read the native fields through the stored
 * pointer.
 */
package com.obsatro.welnenix.map.extension.poi;

public  class PoiCategoryProperties {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PoiCategoryProperties(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PoiCategoryProperties obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    // The native memory is freed only when this wrapper owns it. The pointer is zeroed either way,
    // so later calls, including finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPoiJNI.delete_PoiCategoryProperties(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public PoiCategoryProperties(int categoryId) {
    this(TomTomWelneNixMapExtensionPoiJNI.new_PoiCategoryProperties__SWIG_0(categoryId), true);
  }

  public PoiCategoryProperties(PoiCategoryProperties o) {
    // getCPtr maps null to zero, so a null argument reaches native code as a zero pointer.
    this(TomTomWelneNixMapExtensionPoiJNI.new_PoiCategoryProperties__SWIG_2(PoiCategoryProperties.getCPtr(o), o), true);
  }

  public PoiCategoryProperties(int categoryId, int standardCategoryId) {
    this(TomTomWelneNixMapExtensionPoiJNI.new_PoiCategoryProperties__SWIG_1(categoryId, standardCategoryId), true);
  }

  public int getCategoryId() {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryProperties_getCategoryId(swigCPtr, this);
  }

  public int getStandardCategoryId() {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryProperties_getStandardCategoryId(swigCPtr, this);
  }

  public boolean hasStandardCategoryId() {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryProperties_hasStandardCategoryId(swigCPtr, this);
  }

}
