/*
 * Wraps one native icon assets object behind a Java handle. Each constructor asks
 * IconAssets2GeneratedJNI for a new native instance and keeps its address, and each request method
 * passes that address and its arguments to the native side. Results come back later through the
 * callback objects given, not as return values. The wrapper owns the native instance unless built
 * with ownNativePtr false, and delete() frees it at most once.
 */
package com.obsatro.iconassets2;

public class CIconAssets2 {
  public CIconAssets2(long nativePtr, boolean ownNativePtr) {
    swigCMemOwn = ownNativePtr;
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(CIconAssets2 obj) {
    // A null wrapper maps to address 0, so a missing observer or callback reaches native code as
    // 0.
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Zeroing the pointer makes later calls, including the one from finalize(), do nothing. Native
   * memory is freed only while this wrapper owns it.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IconAssets2GeneratedJNI.delete_CIconAssets2(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public CIconAssets2(String connectionName, IConnectionObserver observer) {
    // Observer overload, passed both as an address and as the Java object.
    this(IconAssets2GeneratedJNI.new_CIconAssets2__SWIG_0(connectionName, IConnectionObserver.getCPtr(observer), observer), true);
  }

  public CIconAssets2(String connectionName) {
    this(IconAssets2GeneratedJNI.new_CIconAssets2__SWIG_1(connectionName), true);
  }

  public void GetIconData(String documentName, int iconId, IIconDataCallback callback) {
    IconAssets2GeneratedJNI.CIconAssets2_GetIconData(nativePtr, this, documentName, iconId, IIconDataCallback.getCPtr(callback), callback);
  }

  public void GetIconList(String documentName, IIconListCallback callback) {
    IconAssets2GeneratedJNI.CIconAssets2_GetIconList(nativePtr, this, documentName, IIconListCallback.getCPtr(callback), callback);
  }

  public boolean IsConnected() {
    return IconAssets2GeneratedJNI.CIconAssets2_IsConnected(nativePtr, this);
  }

  public void SetActive(boolean active) {
    IconAssets2GeneratedJNI.CIconAssets2_SetActive(nativePtr, this, active);
  }

  public boolean IsActive() {
    return IconAssets2GeneratedJNI.CIconAssets2_IsActive(nativePtr, this);
  }

  private transient long nativePtr;
  public transient boolean swigCMemOwn;
}
