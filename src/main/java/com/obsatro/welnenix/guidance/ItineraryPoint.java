package com.obsatro.welnenix.guidance;

/** Itinerarypoint informs about the addresses of the the Departure, Waypoint
   and Destination. */

public class ItineraryPoint {
    /** Type of Itinerarypoint. */
    public enum Type {
        /** The type of the Destination is Departure. */
        DEPARTURE(0),
        /** The type of the Destination is Waypoint. */
        WAYPOINT(1),
        /** The type of the Destination is Destination. */
        DESTINATION(2);

        /**
         * Native int for this itinerary point type: DEPARTURE 0, WAYPOINT 1, DESTINATION 2.
         */
        public final int swigValue() {
            return swigValue;
        }

        /**
         * Index lookup first, then a full scan. An unknown value throws IllegalArgumentException.
         */
        public static Type swigToEnum(int swigValue) {
            Type[] swigValues = Type.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (int i = 0; i < swigValues.length; i++)
                if (swigValues[i].swigValue == swigValue)
                    return swigValues[i];
            throw new java.lang.IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
        }

        /**
         * Without an explicit value, a constant takes the number after the one before it.
         */
        Type() {
            this.swigValue = SwigNext.next++;
        }

        Type(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue+1;
        }

        Type(Type swigEnum) {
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
     * Side of the road where the point lies. UNKNOWN is 0, so a zero from native code maps to
     * UNKNOWN.
     */
    public enum Side {
        /** Side is unknown. */
        UNKNOWN(0),
        /** Side is left to the road. */
        LEFT(1),
        /** Side is right to the road. */
        RIGHT(2);

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Same lookup as Type. Any value outside 0..2 throws IllegalArgumentException.
         */
        public static Side swigToEnum(int swigValue) {
            Side[] swigValues = Side.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (int i = 0; i < swigValues.length; i++)
                if (swigValues[i].swigValue == swigValue)
                    return swigValues[i];
            throw new java.lang.IllegalArgumentException("No enum " + Side.class + " with value " + swigValue);
        }

        Side() {
            this.swigValue = SwigNext.next++;
        }

        Side(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue+1;
        }

        Side(Side swigEnum) {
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

    public ItineraryPoint(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(ItineraryPoint obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Frees only an owning object, and clears the flag first so a repeated call frees nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixGuidanceJNI.delete_ItineraryPoint(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
    /** Copy construct an ItineraryPoint. */
    public ItineraryPoint(ItineraryPoint rhs) {
        // The new copy is owned by this wrapper and freed by its delete or finalize.
        this(TomTomWelneNixGuidanceJNI.new_ItineraryPoint__SWIG_0(getCPtr(rhs), rhs), true);
    }

    /** Get Type. */
    public Type getType() {
        // Throws IllegalArgumentException for a native type outside DEPARTURE..DESTINATION.
        return Type.swigToEnum(TomTomWelneNixGuidanceJNI.ItineraryPoint_getType(swigCPtr, this));
    }

    /** Check if ItineraryPoint is valid.
       @return true if it is valid */
    public boolean isValid() {
        return TomTomWelneNixGuidanceJNI.ItineraryPoint_isValid(swigCPtr, this);
    }

    /** Get the side at which to find the destination relative to the road. */
    public Side getSide() {
        // Throws IllegalArgumentException for a native side outside UNKNOWN..RIGHT.
        return Side.swigToEnum(TomTomWelneNixGuidanceJNI.ItineraryPoint_getSide(swigCPtr, this));
    }

    /** Output ASCII representation of ItineraryPoint. */
    public String toString() {
        return TomTomWelneNixGuidanceJNI.ItineraryPoint_toString(swigCPtr, this);
    }

    /**
     * Releases the owned native object on collection. Repeated delete calls are harmless.
     */
    @Override
    public void finalize() {
        delete();
    }
}
