package com.obsatro.welnenix.map;

/**
 * Data class representing payment providers.
 */
public class PaymentProvider {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PaymentProvider(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(PaymentProvider obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees the native provider only when owned. The pointer is zeroed either way, so repeated
    // calls are harmless.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PaymentProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PaymentProvider(String name, String iconUri) {
    // A provider built here owns its native object and frees it in delete or finalize.
    this(TomTomWelneNixMapJNI.new_PaymentProvider(name, iconUri), true);
  }

/**
   * Gets the payment provider icon URI.
   * @return Payment provider icon URI.
   */
  public String getIconUri() {
    // Each getter reads the native field on every call. Nothing is cached on the Java side.
    return TomTomWelneNixMapJNI.PaymentProvider_iconUri_get(swigCPtr, this);
  }

  /**
   * Gets the payment provider name.
   * @return Payment provider name.
   */
  public String getName() {
    return TomTomWelneNixMapJNI.PaymentProvider_name_get(swigCPtr, this);
  }

  /**
   * Sets the payment provider icon URI.
   */
  public void setIconUri(String iconUri) {
    // Setters write through to the native object immediately.
    TomTomWelneNixMapJNI.PaymentProvider_iconUri_set(swigCPtr, this, iconUri);
  }

  /**
   * Sets the payment provider name.
   */
  public void setName(String name) {
    TomTomWelneNixMapJNI.PaymentProvider_name_set(swigCPtr, this, name);
  }

}
