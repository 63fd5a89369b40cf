/*
 * Thin Java handle for a native language-change listener. onLanguageChange passes the string to
 * the native object, and delete() frees that object only when this handle owns it, zeroing the
 * pointer so repeated calls do nothing.
 */
package com.obsatro.welnenix.map;

public class LanguageChangeListener
{
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public LanguageChangeListener(long swigCPtr, boolean swigCMemOwn)
  {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  public static long getCPtr(LanguageChangeListener listener) { if (listener == null) return 0L; return listener.swigCPtr; }

  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_LanguageChangeListener(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public void onLanguageChange(String s) {
    TomTomWelneNixMapJNI.LanguageChangeListener_onLanguageChange(swigCPtr, this, s);
  }
}
