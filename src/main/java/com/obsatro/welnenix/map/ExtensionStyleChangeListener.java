package com.obsatro.welnenix.map;

/**
 * Listener that is notified when the style of the map has changed.
 */
public class ExtensionStyleChangeListener {
  private transient long swigCPtr;
  /**
   * Unlike most wrappers here, this flag is private; only swigSetCMemOwn changes it.
   */
  private transient boolean swigCMemOwn;
  
  public ExtensionStyleChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ExtensionStyleChangeListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_ExtensionStyleChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Called when the map style changes.
   * 
   * @param activeStyleId
   *          The active style name.
   */
  public void onStyleChange(String activeStyleId) {
    // The base implementation forwards the style id to the native listener.
    TomTomWelneNixMapJNI.ExtensionStyleChangeListener_onStyleChange(swigCPtr, this, activeStyleId);
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   * Passing false makes delete() and finalize leave the native object alive. Passing true makes
   * this wrapper free it.
   */
  public void swigSetCMemOwn(boolean swigOwnSwigObject) {
    swigCMemOwn = swigOwnSwigObject;
  }
  
}
