/*
 * Java side of a native connection observer whose two notification methods a subclass can
 * override. Native code reaches those overrides through the static dispatch methods in
 * IconAssets2GeneratedJNI. Lifetime follows the owned-pointer scheme of CIconAssets2, and further
 * methods hand ownership to native code or take it back.
 */
package com.obsatro.iconassets2;

public class IConnectionObserver {
  public IConnectionObserver(long nativePtr, boolean ownNativePtr) {
    swigCMemOwn = ownNativePtr;
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(IConnectionObserver obj) {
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
        IconAssets2GeneratedJNI.delete_IConnectionObserver(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * With the flag cleared first, a later delete() only zeroes the pointer and leaves freeing to
   * native code.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    IconAssets2GeneratedJNI.IConnectionObserver_change_ownership(this, nativePtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    IconAssets2GeneratedJNI.IConnectionObserver_change_ownership(this, nativePtr, true);
  }

  /**
   * The connect call needs nativePtr, so it must follow this(...). Going by the parameter names,
   * its flags ask for Java ownership and a weak global reference.
   */
  public IConnectionObserver() {
    this(IconAssets2GeneratedJNI.new_IConnectionObserver(), true);
    IconAssets2GeneratedJNI.IConnectionObserver_director_connect(this, nativePtr, true, true);
  }

  /**
   * The base versions forward to the native implementation. Overriding them is how a subclass
   * hears of connection changes.
   */
  public void OnIconAssets2ConnectedToWelneNix() {
    IconAssets2GeneratedJNI.IConnectionObserver_OnIconAssets2ConnectedToWelneNix(nativePtr, this);
  }

  public void OnIconAssets2ConnectionToWelneNixLost() {
    IconAssets2GeneratedJNI.IConnectionObserver_OnIconAssets2ConnectionToWelneNixLost(nativePtr, this);
  }

  private transient long nativePtr;
  public transient boolean swigCMemOwn;
}
