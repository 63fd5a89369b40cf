/*
 * Wraps native toll payment data. getCost and getPaymentTypes return new owning wrappers around
 * native results, and PaymentType maps native payment codes to constants. Lifetime follows the
 * shared delete pattern, so an owned native object is freed once, on delete or finalize.
 */
package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.common.Cost;

public class TollPaymentInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TollPaymentInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TollPaymentInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_TollPaymentInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public enum PaymentType {
    /**
     * Each constant passes its code explicitly, and codes 0 to 10 equal the ordinals, so
     * swigToEnum always takes the index fast path for valid codes: swigToEnum(7) reads index 7,
     * ETC, whose code is 7.
     */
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

    public static PaymentType swigToEnum(int swigValue) {
      PaymentType[] swigValues = PaymentType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PaymentType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // Codes outside 0 to 10, such as 11 or -1, fail both lookups and end here.
      throw new IllegalArgumentException("No enum " + PaymentType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PaymentType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private PaymentType(int swigValue) {
      this.swigValue = swigValue;
      // With explicit codes the counter only matters for a later implicit constant; after
      // SUBSCRIPTION(10) it holds 11.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private PaymentType(PaymentType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }


  public TollPaymentInfo(TollPaymentInfo other) {
    this(TomTomWelneNixGuidanceJNI.new_TollPaymentInfo__SWIG_0(TollPaymentInfo.getCPtr(other), other), true);
  }

  public Cost getCost() {
    return new Cost(TomTomWelneNixGuidanceJNI.TollPaymentInfo_getCost(swigCPtr, this), true);
  }

  public PaymentTypeList getPaymentTypes() {
    // The returned list owns its native result and frees it in its own delete.
    return new PaymentTypeList(TomTomWelneNixGuidanceJNI.TollPaymentInfo_getPaymentTypes(swigCPtr, this), true);
  }

  public boolean isValid() {
    return TomTomWelneNixGuidanceJNI.TollPaymentInfo_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixGuidanceJNI.TollPaymentInfo_toString(swigCPtr, this);
  }

}
