/*
 * Wraps a native road-data record behind a long pointer and forwards every getter, equality check
 * and toString call to static native methods, passing both the pointer and this wrapper. A wrapper
 * either owns its pointer and frees it on delete or finalization, or is a view tied to an owner
 * object. The nested enum maps the native integer road class to Java constants.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class GeneralRoadData {

        /**
         * The copy constructor makes the native side copy other's record, and the new wrapper owns
         * that copy; getCPtr turns a null other into pointer 0.
         */
        public GeneralRoadData(GeneralRoadData other) {
          this(TomTomWelneNixVehicleHorizonJNI.new_GeneralRoadData__SWIG_0(getCPtr(other), other), true);
        }

        private boolean _equals(GeneralRoadData other) {
          return TomTomWelneNixVehicleHorizonJNI.GeneralRoadData__equals(swigCPtr, this, getCPtr(other), other);
        }

        public enum AdminRoadClass {
          UNKNOWN,
          MOST_IMPORTANT,
          SECOND_IMPORTANT,
          THIRD_IMPORTANT,
          FOURTH_IMPORTANT,
          FIFTH_IMPORTANT,
          SIXTH_IMPORTANT,
          LEAST_IMPORTANT;

          public final int swigValue() {
            return swigValue;
          }

          /**
           * The fast path indexes the constants array directly, which works while values equal
           * ordinals (UNKNOWN at 0 through LEAST_IMPORTANT at 7). Any other value falls back to a
           * linear scan, and a value matching no constant, such as 8, throws
           * IllegalArgumentException.
           */
          public static AdminRoadClass swigToEnum(int swigValue) {
            AdminRoadClass[] swigValues = AdminRoadClass.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
              return swigValues[swigValue];
            for (AdminRoadClass swigEnum : swigValues)
              if (swigEnum.swigValue == swigValue)
                return swigEnum;
            throw new IllegalArgumentException("No enum " + AdminRoadClass.class + " with value " + swigValue);
          }

          @SuppressWarnings("unused")
          private AdminRoadClass() {
            // Constants declared without arguments take the next counter value, so declaration
            // order fixes their numbers.
            this.swigValue = SwigNext.next++;
          }

          @SuppressWarnings("unused")
          private AdminRoadClass(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue+1;
          }

          @SuppressWarnings("unused")
          private AdminRoadClass(AdminRoadClass swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue+1;
          }

          private final int swigValue;

          public static class SwigNext {
            private static int next = 0;

            private SwigNext() {}
          }
        }

  // Non-owning view; the owner reference keeps the native memory alive.
  public GeneralRoadData(long cPtr, Object cOwner) {
    this(cPtr, false);
    swigCOwner = cOwner;
  }

  private Object swigCOwner;
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public GeneralRoadData(long cPtr, boolean own) {
    swigCMemOwn = own;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GeneralRoadData obj) {
    // A null wrapper maps to pointer 0 rather than throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // Repeated calls are harmless: the pointer is zeroed after the first call, and native memory
    // is freed only when this wrapper owns it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_GeneralRoadData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object other) {
    // A null or non-GeneralRoadData argument returns false without a native call; otherwise the
    // decision is delegated to the native comparison.
    return (other instanceof GeneralRoadData) && _equals((GeneralRoadData) other);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public AdminRoadClass getAdminRoadClass() {
    return AdminRoadClass.swigToEnum(TomTomWelneNixVehicleHorizonJNI.GeneralRoadData_getAdminRoadClass(swigCPtr, this));
  }

  public boolean getIsTrailRoad() {
    return TomTomWelneNixVehicleHorizonJNI.GeneralRoadData_getIsTrailRoad(swigCPtr, this);
  }

  public boolean getIsUrbanArea() {
    return TomTomWelneNixVehicleHorizonJNI.GeneralRoadData_getIsUrbanArea(swigCPtr, this);
  }

  @Override
  public String toString() {
    return TomTomWelneNixVehicleHorizonJNI.GeneralRoadData_toString(swigCPtr, this);
  }

}
