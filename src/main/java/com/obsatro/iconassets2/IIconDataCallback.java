/*
 * Java side of a native callback for one icon data request, which receives either PNG bytes with
 * extra info or an error status. Native code calls it through the SwigDirector_IIconDataCallback
 * methods in IconAssets2GeneratedJNI. The no-argument constructor creates and connects the native
 * counterpart, and ownership works as in IConnectionObserver.
 */
package com.obsatro.iconassets2;

public class IIconDataCallback {
  public IIconDataCallback(long nativePtr, boolean ownNativePtr) {
    swigCMemOwn = ownNativePtr;
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(IIconDataCallback obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IconAssets2GeneratedJNI.delete_IIconDataCallback(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    IconAssets2GeneratedJNI.IIconDataCallback_change_ownership(this, nativePtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    IconAssets2GeneratedJNI.IIconDataCallback_change_ownership(this, nativePtr, true);
  }

  public IIconDataCallback() {
    this(IconAssets2GeneratedJNI.new_IIconDataCallback(), true);
    // Must come after this(...), which sets the nativePtr used here.
    IconAssets2GeneratedJNI.IIconDataCallback_director_connect(this, nativePtr, true, true);
  }

  /**
   * Has no native fallback, so a subclass must override it or the call throws.
   */
  public void OnIconData(byte[] pngData, IconExtraInfo extraInfo) {
    throw new RuntimeException("Method must be overridden");
  }

  public void OnError(TErrorStatus error) {
    // The error crosses as its ordinal, and the dispatch path maps it back by TErrorStatus
    // constant order.
    IconAssets2GeneratedJNI.IIconDataCallback_OnError(nativePtr, this, error.ordinal());
  }

  private transient long nativePtr;
  public transient boolean swigCMemOwn;
}
