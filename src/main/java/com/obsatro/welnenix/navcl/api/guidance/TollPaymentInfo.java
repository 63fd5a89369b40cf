/*
 * Wraps native toll payment details: the accepted payment types as a list wrapper, the cost as a
 * Cost wrapper, plus validity and a text form, all read through the JNI class using this object's
 * native address. A copy creates a new native object that this wrapper owns, while the getters
 * return wrappers flagged as not owning their data. The nested PaymentType enum maps the native
 * integer codes 0 to 10 to constants and back.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class TollPaymentInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TollPaymentInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TollPaymentInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so finalization and an explicit call cannot both free the object; clearing the
   * flag and then zeroing the address makes every later call do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_TollPaymentInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TollPaymentInfo(TollPaymentInfo other) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_TollPaymentInfo__SWIG_0(getCPtr(other), other), true);
  }
  
  public PaymentTypeList getPaymentTypes() {
    // Passes false as ownership, so the returned list wrapper does not free the native list it
    // points at when it is deleted.
    return new PaymentTypeList(TomTomWelneNixNavCLApiGuidanceJNI.TollPaymentInfo_getPaymentTypes(swigCPtr, this), false);
  }
  
  public Cost getCost() {
    return new Cost(TomTomWelneNixNavCLApiGuidanceJNI.TollPaymentInfo_getCost(swigCPtr, this), false);
  }
  
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TollPaymentInfo_isValid(swigCPtr, this);
  }
  
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TollPaymentInfo_toString(swigCPtr, this);
  }
  
  public static enum PaymentType {
    CASH_COINS_AND_BILLS(0),
    CASH_BILLS_ONLY(1),
    CASH_COINS_ONLY(2),
    CASH_EXACT_CHANGE(3),
    CREDIT_CARD(4),
    DEBIT_CARD(5),
    TRAVEL_CARD(6),
    ETC(7),
    ETC_TRANSPONDER(8),
    ETC_VIDEO_CAMERA(9),
    SUBSCRIPTION(10);
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Tries the constant at index swigValue first, which works because the codes 0..10 match
     * declaration order (3 gives CASH_EXACT_CHANGE). Otherwise it scans every constant and throws
     * IllegalArgumentException for codes such as 11 or -1.
     */
    public static PaymentType swigToEnum(int swigValue) {
      PaymentType[] swigValues = PaymentType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PaymentType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PaymentType.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private PaymentType() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private PaymentType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private PaymentType(PaymentType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    static class SwigNext {
      private static int next = 0;
    }
  }
  
}
