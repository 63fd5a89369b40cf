package com.obsatro.welnenix.guidance;

/** Route Lanes Guidance. */

public class LaneGuidance {
    /** Divider Types. */
    public enum Divider {
        /** There is no marking between the lanes. */
        NO_MARKING(0),
        /** There is a long dashed line marking between the lanes. */
        LONG_DASHED_LINE(1),
        /** There is a double solid line marking between the lanes. */
        DOUBLE_SOLID_LINE(2),
        /** There is a single solid line marking between the lanes. */
        SINGLE_SOLID_LINE(3),
        /** There is a solid line with a dashed line marking between the lanes. */
        SOLID_LINE_DASHED_LINE(4),
        /** There is a dashed line with a solid line marking between the lanes. */
        DASHED_LINE_SOLID_LINE(5),
        /** There is a short dashed line marking between the lanes. */
        SHORT_DASHED_LINE(6);

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Fast path by index for values 0..6, a scan otherwise. Unknown values throw
         * IllegalArgumentException.
         */
        public static Divider swigToEnum(int swigValue) {
            Divider[] swigValues = Divider.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (int i = 0; i < swigValues.length; i++)
                if (swigValues[i].swigValue == swigValue)
                    return swigValues[i];
            throw new java.lang.IllegalArgumentException("No enum " + Divider.class + " with value " + swigValue);
        }

        /**
         * Without an explicit value, a constant takes the number after SHORT_DASHED_LINE(6), which
         * is 7.
         */
        Divider() {
            this.swigValue = SwigNext.next++;
        }

        Divider(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue+1;
        }

        Divider(Divider swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue+1;
        }

        private final int swigValue;

        public static class SwigNext {
            private static int next;

            private SwigNext() {}
        }
    }

    /**
     * Native address, 0 once deleted, and whether this wrapper must free it.
     */
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public LaneGuidance(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(LaneGuidance obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Safe to call repeatedly. Only an owning wrapper frees, and the pointer is cleared either
     * way.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixGuidanceJNI.delete_LaneGuidance(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public LaneGuidance(LaneGuidance rhs) {
        // The new native copy is owned by this wrapper.
        this(TomTomWelneNixGuidanceJNI.new_LaneGuidance__SWIG_0(getCPtr(rhs), rhs), true);
    }

    /** Test if this object is valid. */
    public boolean isValid() {
        return TomTomWelneNixGuidanceJNI.LaneGuidance_isValid(swigCPtr, this);
    }

    public LaneInformationList getLanes() {
        // Each call returns a new owning list wrapper that frees its own native list.
        return new LaneInformationList(TomTomWelneNixGuidanceJNI.LaneGuidance_getLanes(swigCPtr, this), true);
    }

    public DividerList getDividers() {
        // Each call returns a new owning wrapper. Call it once and reuse the result instead of
        // calling it per element.
        return new DividerList(TomTomWelneNixGuidanceJNI.LaneGuidance_getDividers(swigCPtr, this), true);
    }

    /** Get ASCII-formatted textual representation of this object. */
    public String toString() {
        return TomTomWelneNixGuidanceJNI.LaneGuidance_toString(swigCPtr, this);
    }

    @Override
    public void finalize() {
        delete();
    }
}
