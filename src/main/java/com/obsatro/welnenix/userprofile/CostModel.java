/*
 * Wraps a native cost model holding a planning type, a computation policy, a polyline and two
 * AvoidCategory lists, one for avoided and one for forbidden categories. Every getter and setter
 * passes the native handle to the JNI bridge: enum values travel as ints through swigValue and
 * swigToEnum, and list or polyline getters wrap the returned native pointer in a new wrapper that
 * owns it. equals and toString are answered by native code as well. The three nested enums share
 * one int mapping in which a constant's value is its declaration position unless an explicit value
 * is supplied.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.common.Polyline;

import app.support.Log2;

public class CostModel {
  /**
   * Native handle; zero after delete().
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CostModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CostModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Adds one category to the native avoid list; a null category throws NullPointerException at
   * swigValue() before the native call.
   */
  public void addAvoid(CostModel.AvoidCategory avoid) {
    TomTomWelneNixUserProfileJNI.CostModel_addAvoid(swigCPtr, this, avoid.swigValue());
  }

  public void addForbid(CostModel.AvoidCategory forbid) {
    TomTomWelneNixUserProfileJNI.CostModel_addForbid(swigCPtr, this, forbid.swigValue());
  }

  /**
   * Clears ownership before freeing, so a later finalize or a second delete() does nothing beyond
   * zeroing the handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_CostModel(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Null and objects of other types return false; two CostModel wrappers are compared by the
   * native side through their handles.
   */
  public boolean equals(Object rhs) {
    if (rhs instanceof CostModel) {
      return _equals((CostModel) rhs);
    } else {
      return false;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Each call wraps the returned pointer with ownership true, so the caller's list frees that
   * native memory when it is deleted or finalized; setAvoids takes a list to store.
   */
  public AvoidCategoryList getAvoidPreferences() {
    return new AvoidCategoryList(TomTomWelneNixUserProfileJNI.CostModel_getAvoidPreferences(swigCPtr, this), true);
  }

  public ComputationPolicy getComputationPolicy() {
    return ComputationPolicy.swigToEnum(TomTomWelneNixUserProfileJNI.CostModel_getComputationPolicy(swigCPtr, this));
  }

  public AvoidCategoryList getForbidPreferences() {
    return new AvoidCategoryList(TomTomWelneNixUserProfileJNI.CostModel_getForbidPreferences(swigCPtr, this), true);
  }

  public CostModel.PlanningType getPlanningType() {
    return CostModel.PlanningType.swigToEnum(TomTomWelneNixUserProfileJNI.CostModel_getPlanningType(swigCPtr, this));
  }

  public Polyline getPolyline() {
    return new Polyline(TomTomWelneNixUserProfileJNI.CostModel_getPolyline(swigCPtr, this), true);
  }

  /**
   * Passes the list's handle together with the Java object; a null list is sent as handle 0.
   */
  public void setAvoids(AvoidCategoryList avoids) {
    TomTomWelneNixUserProfileJNI.CostModel_setAvoids(swigCPtr, this, AvoidCategoryList.getCPtr(avoids), avoids);
  }

  /**
   * A null policy throws NullPointerException at swigValue() before reaching native code.
   */
  public void setComputationPolicy(ComputationPolicy hybridComputation) {
    TomTomWelneNixUserProfileJNI.CostModel_setComputationPolicy(swigCPtr, this, hybridComputation.swigValue());
  }

  public void setForbids(AvoidCategoryList forbids) {
    TomTomWelneNixUserProfileJNI.CostModel_setForbids(swigCPtr, this, AvoidCategoryList.getCPtr(forbids), forbids);
  }

  public void setPlanningType(CostModel.PlanningType type) {
    TomTomWelneNixUserProfileJNI.CostModel_setPlanningType(swigCPtr, this, type.swigValue());
  }

  /**
   * A null polyline is sent as handle 0 through Polyline.getCPtr.
   */
  public void setPolyline(Polyline alternativeRouteLine) {
    TomTomWelneNixUserProfileJNI.CostModel_setPolyline(swigCPtr, this, Polyline.getCPtr(alternativeRouteLine), alternativeRouteLine);
  }

  public CostModel() {
    this(TomTomWelneNixUserProfileJNI.new_CostModel__SWIG_0(), true);
  }

  /**
   * Builds a new native model from the other model's handle, owned by the new wrapper.
   */
  public CostModel(CostModel other) {
    this(TomTomWelneNixUserProfileJNI.new_CostModel__SWIG_1(CostModel.getCPtr(other), other), true);
  }

  /**
   * The text is produced by native code, not by Java field formatting.
   */
  public String toString() {
    return TomTomWelneNixUserProfileJNI.CostModel_toString(swigCPtr, this);
  }

  private boolean _equals(CostModel other) {
    return TomTomWelneNixUserProfileJNI.CostModel__equals(swigCPtr, this, CostModel.getCPtr(other), other);
  }

  /**
   * Values follow declaration order: CONVENIENT is 0, FASTEST 1, COMPROMISE 2, SHORTEST 3, ECO 4,
   * THRILLING 5; getPlanningType and setPlanningType exchange these ints with native code.
   */
  public enum PlanningType {
    CONVENIENT,
    FASTEST,
    COMPROMISE,
    SHORTEST,
    ECO,
    THRILLING;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path when the int equals a position, e.g. 3 selects swigValues[3], SHORTEST, whose
     * value is 3; otherwise it scans all constants, and an unknown int such as 6 or -1 throws
     * IllegalArgumentException with a message built by Log2.concat.
     */
    public static PlanningType swigToEnum(int swigValue) {
      PlanningType[] swigValues = PlanningType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
        return swigValues[swigValue];
      } else {
        for (PlanningType swigEnum : swigValues) {
          if (swigEnum.swigValue == swigValue) {
            return swigEnum;
          }
        }
        throw new IllegalArgumentException(Log2.concat("No enum ", PlanningType.class, " with value ", swigValue));
      }
    }

    /**
     * Takes the shared counter and then increments it, which numbers the constants 0, 1, 2 and so
     * on in order.
     */
    private PlanningType() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * An explicit value also resets the counter to value+1, so constants declared after it
     * continue from there.
     */
    private PlanningType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private PlanningType(PlanningType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in its own class because Java forbids enum constructors from reading the
     * enum's own non-constant static fields.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * ONBOARD_ONLY is 0, HYBRID 1 and ONLINE_ONLY 2, in declaration order.
   */
  public enum ComputationPolicy {
    ONBOARD_ONLY,
    HYBRID,
    ONLINE_ONLY;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Example: 2 passes the fast path and gives ONLINE_ONLY; 3 fails the bounds check, matches no
     * constant in the scan, and throws IllegalArgumentException.
     */
    public static ComputationPolicy swigToEnum(int swigValue) {
      ComputationPolicy[] swigValues = ComputationPolicy.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
        return swigValues[swigValue];
      } else {
        for (ComputationPolicy swigEnum : swigValues) {
          if (swigEnum.swigValue == swigValue) {
            return swigEnum;
          }
        }
        throw new IllegalArgumentException(Log2.concat("No enum ", ComputationPolicy.class, " with value ", swigValue));
      }
    }

    private ComputationPolicy() {
      this.swigValue = SwigNext.next++;
    }

    private ComputationPolicy(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private ComputationPolicy(ComputationPolicy swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Numbered 0 to 7 in declaration order, from BORDER_CROSSING at 0 to
   * ETC_TRANSPONDER_ONLY_TOLL_ROAD at 7; these are the ints that AvoidCategoryList stores
   * natively.
   */
  public enum AvoidCategory {
    BORDER_CROSSING,
    FERRY,
    MOTORWAY,
    TOLL,
    TUNNEL,
    UNPAVED,
    CARPOOL,
    ETC_TRANSPONDER_ONLY_TOLL_ROAD;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Example: 4 passes the bounds check, swigValues[4] is TUNNEL with value 4, and TUNNEL is
     * returned without a scan.
     */
    public static AvoidCategory swigToEnum(int swigValue) {
      AvoidCategory[] swigValues = AvoidCategory.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
        return swigValues[swigValue];
      } else {
        for (AvoidCategory swigEnum : swigValues) {
          if (swigEnum.swigValue == swigValue) {
            return swigEnum;
          }
        }
        throw new IllegalArgumentException(Log2.concat("No enum ", AvoidCategory.class, " with value ", swigValue));
      }
    }

    private AvoidCategory() {
      this.swigValue = SwigNext.next++;
    }

    private AvoidCategory(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private AvoidCategory(AvoidCategory swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}
