/*
 * Wraps a native map polygon whose stroke, fill, texture and click listener are set and read
 * through the native bridge. Setting a click listener also stores it in a field, which keeps the
 * Java listener reachable for as long as this polygon is reachable. Ownership of the native object
 * can be changed from outside with swigSetCMemOwn, and delete frees native memory only when this
 * wrapper owns it.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;

public class Polygon extends Map.ObjPtrGetter {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public Polygon(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Holds the most recently set listener; each setClickListener call replaces it.
   */
  private PolygonClickListener mPolygonClickListener;

  /**
   * The reference is stored before the pointer is returned, so the listener cannot be garbage
   * collected after the native call while the polygon is still reachable.
   */
  private long getCPtrAndAddReference(PolygonClickListener clickListener) {
    mPolygonClickListener = clickListener;
    return PolygonClickListener.getCPtr(clickListener);
  }

  public static long getCPtr(Polygon obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void swigSetCMemOwn(boolean own) {
    this.swigCMemOwn = own;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Polygon(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setStrokeColor(Color strokeColor) {
    TomTomWelneNixMapJNI.Polygon_setStrokeColor(swigCPtr, this, Color.getCPtr(strokeColor), strokeColor);
  }

  public void setFillColor(Color fillColor) {
    TomTomWelneNixMapJNI.Polygon_setFillColor(swigCPtr, this, Color.getCPtr(fillColor), fillColor);
  }

  public void setTexture(String textureUri, boolean isImageOverlay) {
    TomTomWelneNixMapJNI.Polygon_setTexture(swigCPtr, this, textureUri, isImageOverlay);
  }

  public void clearTexture() {
    TomTomWelneNixMapJNI.Polygon_clearTexture(swigCPtr, this);
  }

  public void setClickListener(PolygonClickListener clickListener) {
    TomTomWelneNixMapJNI.Polygon_setClickListener(swigCPtr, this, getCPtrAndAddReference(clickListener), clickListener);
  }

/**
   * Returns the uri to the texture set using setTexture().
   */
  public String getTextureUri() {
    return TomTomWelneNixMapJNI.Polygon_getTextureUri(swigCPtr, this);
  }

/**
   * Returns whether the texture is an image overlay.
   */
  public boolean isTextureImageOverlay() {
    return TomTomWelneNixMapJNI.Polygon_isTextureImageOverlay(swigCPtr, this);
  }

  public Color getStrokeColor() {
    // Returns a new owning Color wrapper, which is freed when it is deleted or finalized.
    return new Color(TomTomWelneNixMapJNI.Polygon_getStrokeColor(swigCPtr, this), true);
  }

  public Color getFillColor() {
    return new Color(TomTomWelneNixMapJNI.Polygon_getFillColor(swigCPtr, this), true);
  }

  public String toString() {
    return TomTomWelneNixMapJNI.Polygon_toString(swigCPtr, this);
  }

  public BigInteger objPtr() {
    // The result is returned as a BigInteger straight from the native call.
    return TomTomWelneNixMapJNI.Polygon_objPtr(swigCPtr, this);
  }

}
