/*
 * Java side of a native callback for one icon list request, which receives either a list of
 * IconInfo or an error status. Native code calls it through the SwigDirector_IIconListCallback
 * methods in IconAssets2GeneratedJNI. The no-argument constructor creates and connects the native
 * counterpart, and ownership works as in IConnectionObserver.
 */
package com.obsatro.iconassets2;

import java.util.List;

public class IIconListCallback {
  public IIconListCallback(long nativePtr, boolean ownNativePtr) {
    swigCMemOwn = ownNativePtr;
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(IIconListCallback obj) {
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
        IconAssets2GeneratedJNI.delete_IIconListCallback(nativePtr);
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
    IconAssets2GeneratedJNI.IIconListCallback_change_ownership(this, nativePtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    IconAssets2GeneratedJNI.IIconListCallback_change_ownership(this, nativePtr, true);
  }

  public IIconListCallback() {
    this(IconAssets2GeneratedJNI.new_IIconListCallback(), true);
    // Must come after this(...), which sets the nativePtr used here.
    IconAssets2GeneratedJNI.IIconListCallback_director_connect(this, nativePtr, true, true);
  }

  public void OnIconList(List<IconInfo> iconList) {
    // Has no native fallback, so a subclass must override it or the call throws.
    throw new RuntimeException("Method must be overridden");
  }

  public void OnError(TErrorStatus error) {
    // The error crosses as its ordinal, and the dispatch path maps it back by TErrorStatus
    // constant order.
    IconAssets2GeneratedJNI.IIconListCallback_OnError(nativePtr, this, error.ordinal());
  }

  private transient long nativePtr;
  public transient boolean swigCMemOwn;
}
