package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.navcl.api.guidance.RouteSegment;
import com.obsatro.welnenix.navcl.api.guidance.Roundabout;
import com.obsatro.welnenix.navcl.api.guidance.RoadInformation;

/** Base class for all instructions. */

public class Instruction {
    /**
     * Kind of this instruction. Each constant carries the int the native side uses for it, and
     * getType maps that int back through swigToEnum.
     */
    public enum Type {
        /** The type of this Instruction is Turn. */
        TURN(0),
        /** The type of this Instruction is Fork. */
        FORK(1),
        /** The type of this Instruction is Roundabout. */
        ROUNDABOUT(2),
        /** The type of this Instruction is Exit. */
        EXIT(3),
        /** The type of this Instruction is RoadFormChange. */
        ROAD_FORM_CHANGE(4),
        /** The type of this Instruction is FollowRoad. */
        FOLLOW_ROAD(5),
        /** The type of this Instruction is Itinerary Point. */
        ITINERARY_POINT(6),
        /** The type of this Instruction is RestrictedArea. */
        RESTRICTED_AREA(7),
        /** The type of this Instruction is Tollgate. */
        TOLLGATE(8);

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Maps a native int back to its constant. The fast path indexes by value, which works
         * while constants are declared in value order from 0, as TURN(0) to TOLLGATE(8) are.
         * Otherwise it scans all constants. A value with no constant throws
         * IllegalArgumentException.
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
         * A constant declared without a value takes the next number. After TOLLGATE(8) it would
         * get 9, so the declaration order decides the values.
         */
        Type() {
            this.swigValue = SwigNext.next++;
        }

        /**
         * Sets the counter to value + 1 so that a following constant declared without a value
         * continues from here.
         */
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

    /** DrivingSide */
    public enum DrivingSide {
        /** Left */
        LEFT(0),
        /** Right */
        RIGHT(1);

        public final int swigValue() {
            return swigValue;
        }

        public static DrivingSide swigToEnum(int swigValue) {
            DrivingSide[] swigValues = DrivingSide.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (int i = 0; i < swigValues.length; i++)
                if (swigValues[i].swigValue == swigValue)
                    return swigValues[i];
            throw new java.lang.IllegalArgumentException("No enum " + DrivingSide.class + " with value " + swigValue);
        }

        DrivingSide() {
            this.swigValue = SwigNext.next++;
        }

        DrivingSide(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue+1;
        }

        DrivingSide(DrivingSide swigEnum) {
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
     * Address of the native object. 0 means there is none, either after delete or for a null
     * wrapper.
     */
    private transient long swigCPtr;
    /**
     * True when this wrapper must free the native object. Copies and getter results are created
     * owning.
     */
    public transient boolean swigCMemOwn;

    public Instruction(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * A null wrapper maps to 0, so native calls receive no object.
     */
    public static long getCPtr(Instruction obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Can be called more than once. Only an owning wrapper frees the native object, and the flag
     * is cleared first so it is never freed twice. The pointer is cleared even when not owned, so
     * later calls pass 0.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixGuidanceJNI.delete_Instruction(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /** Copy construct an Instruction object. */
    public Instruction(Instruction rhs) {
        // Makes a new native copy owned by this wrapper. rhs is passed with its pointer so it
        // stays reachable during the call and cannot be finalized mid-copy.
        this(TomTomWelneNixGuidanceJNI.new_Instruction__SWIG_0(getCPtr(rhs), rhs), true);
    }

    /** Return UUID for this instruction. */
    public String getUuid() {
        return TomTomWelneNixGuidanceJNI.Instruction_getUuid(swigCPtr, this);
    }

    /** Get road information for this Instruction. */
    public RoadInformation getRoad() {
        // Every getter call returns a new owning wrapper. Two calls give two distinct Java
        // objects, each freeing its own native object.
        return new RoadInformation(TomTomWelneNixGuidanceJNI.Instruction_getRoad(swigCPtr, this), true);
    }

    /** Get list of associated side roads for this Instruction. */
    public SideRoadList getSideRoads() {
        return new SideRoadList(TomTomWelneNixGuidanceJNI.Instruction_getSideRoads(swigCPtr, this), true);
    }

    /** Get number of similar-looking side roads since the previous turn 
       instruction. */
    public int getNumberOfSimilarSideRoadsSincePrev() {
        return TomTomWelneNixGuidanceJNI.Instruction_getNumberOfSimilarSideRoadsSincePrev(swigCPtr, this);
    }

    /** Get MessageHintGroup. */
    public MessageHintGroup getMessageHintGroup() {
        return new MessageHintGroup(TomTomWelneNixGuidanceJNI.Instruction_getMessageHintGroup(swigCPtr, this), true);
    }

    /** Get Intersection Name. */
    public TextWithPhonetics getIntersectionName() {
        return new TextWithPhonetics(TomTomWelneNixGuidanceJNI.Instruction_getIntersectionName(swigCPtr, this), true);
    }

    /** Get SignPost information. */
    public SignPost getSignPost() {
        return new SignPost(TomTomWelneNixGuidanceJNI.Instruction_getSignPost(swigCPtr, this), true);
    }

    /** Get type of Instruction. */
    public Type getType() {
        // Throws IllegalArgumentException if the native type has no constant here.
        return Type.swigToEnum(TomTomWelneNixGuidanceJNI.Instruction_getType(swigCPtr, this));
    }

    /** Get Turn information. */
    public Turn getTurn() {
        return new Turn(TomTomWelneNixGuidanceJNI.Instruction_getTurn(swigCPtr, this), true);
    }

    /** Get Fork information. */
    public Fork getFork() {
        return new Fork(TomTomWelneNixGuidanceJNI.Instruction_getFork(swigCPtr, this), true);
    }

    /** Get Roundabout information. */
    public Roundabout getRoundabout() {
        return new Roundabout(TomTomWelneNixGuidanceJNI.Instruction_getRoundabout(swigCPtr, this), true);
    }

    /** Get Exit information. */
    public Exit getExit() {
        return new Exit(TomTomWelneNixGuidanceJNI.Instruction_getExit(swigCPtr, this), true);
    }

    /** Get Follow Road information. */
    public RouteSegment getRouteSegment() {
        return new RouteSegment(TomTomWelneNixGuidanceJNI.Instruction_getRouteSegment(swigCPtr, this), true);
    }

    /** Get the driving side related to this Instruction. */
    public DrivingSide getDrivingSide() {
        return DrivingSide.swigToEnum(TomTomWelneNixGuidanceJNI.Instruction_getDrivingSide(swigCPtr, this));
    }

    /** Get the route segment of a lane guidance related to this Instruction. */
    public RouteSegment getLaneGuidanceSegment() {
        return new RouteSegment(TomTomWelneNixGuidanceJNI.Instruction_getLaneGuidanceSegment(swigCPtr, this), true);
    }

    /** Get ItineraryPoint information. */
    public ItineraryPoint getItineraryPoint() {
        return new ItineraryPoint(TomTomWelneNixGuidanceJNI.Instruction_getItineraryPoint(swigCPtr, this), true);
    }

    /** Get Tollgate information. */
    public Tollgate getTollgate() {
        return new Tollgate(TomTomWelneNixGuidanceJNI.Instruction_getTollgate(swigCPtr, this), true);
    }

    /** Get Combined Item. */
    public CombinedItem getCombinedItem() {
        return new CombinedItem(TomTomWelneNixGuidanceJNI.Instruction_getCombinedItem(swigCPtr, this), true);
    }

    /** Compare with another Instruction through the native equality check. */
    @Override public boolean equals(Object other) {
        // instanceof is false for null, so null and other classes give false without a native
        // call.
        if (other instanceof Instruction) {
            Instruction o = (Instruction) other;
            return _equals(o);
        }
        return false;
    }

    @Override public int hashCode() {
        // Natively equal instructions must share a UUID, or hashCode breaks the equals contract.
        // The added constant does not change which UUIDs collide.
        return getUuid().hashCode()+527;
    }

    /** Check if Instruction is valid.
       @return true if Instruction is valid, false otherwise. */
    public boolean isValid() {
        return TomTomWelneNixGuidanceJNI.Instruction_isValid(swigCPtr, this);
    }

    /** Output ASCII representation of Instruction. */
    public String toString() {
        return TomTomWelneNixGuidanceJNI.Instruction_toString(swigCPtr, this);
    }

    private boolean _equals(Instruction rhs) {
        // A null rhs cannot reach here, since equals filters it out.
        return TomTomWelneNixGuidanceJNI.Instruction__equals(swigCPtr, this, getCPtr(rhs), rhs);
    }

    /**
     * Frees owned native memory when the wrapper is collected. An earlier explicit delete makes
     * this a no-op.
     */
    @Override
    public void finalize() {
        delete();
    }
}
