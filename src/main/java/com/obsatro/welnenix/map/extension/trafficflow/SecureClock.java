/*
 * Wraps a native clock object whose current time, a BigInteger, can come from a Java subclass. The
 * no-argument constructor creates and owns a native clock and then connects it to this object for
 * callbacks. delete and finalize free the native clock only while this wrapper owns it. The
 * ownership methods move that duty between Java and native code.
 */
package com.obsatro.welnenix.map.extension.trafficflow;

import java.math.BigInteger;

/** Class to provide a clock trusted by the caller.
 *  getCurrentTime can be overridden in Java; native code calls back into it as a director.
 */

public class SecureClock {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public SecureClock(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null clock maps to pointer 0.
   */
  public static long getCPtr(SecureClock obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionTrafficFlowJNI.delete_SecureClock(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public BigInteger getCurrentTime() {
    return TomTomWelneNixMapExtensionTrafficFlowJNI.SecureClock_getCurrentTime(swigCPtr, this);
  }

  /**
   * Ownership is cleared first, so the following delete only zeroes the pointer and leaves the
   * native clock alive.
   */
  public void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    TomTomWelneNixMapExtensionTrafficFlowJNI.SecureClock_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    TomTomWelneNixMapExtensionTrafficFlowJNI.SecureClock_change_ownership(this, swigCPtr, true);
  }

  /**
   * this() must set swigCPtr before the connect call, because that call receives the pointer. Both
   * flags passed to it are true.
   */
  public SecureClock() {
    this(TomTomWelneNixMapExtensionTrafficFlowJNI.new_SecureClock(), true);
    TomTomWelneNixMapExtensionTrafficFlowJNI.SecureClock_director_connect(this, swigCPtr, true, true);
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
