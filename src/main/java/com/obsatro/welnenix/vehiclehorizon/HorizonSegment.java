/*
 * Wraps a native horizon segment and exposes its offsets, path data, type and uuid, plus optional
 * attached records such as road data, restrictions, exits and low-emission zones. Attached records
 * come back as non-owning views that hold this segment as owner, or as null when native returns
 * pointer 0. Entry and exit places come back as new owning Place wrappers. Type maps the native
 * integer kind to Java constants, and delete or finalization frees the native segment only when
 * this wrapper owns it.
 */
package com.obsatro.welnenix.vehiclehorizon;

import com.obsatro.welnenix.common.Place;

import java.math.BigInteger;

public class HorizonSegment {

        public HorizonSegment(HorizonSegment other) {
          // The copy constructor gives the new wrapper ownership of the native copy; a null other
          // is passed as pointer 0.
          this(TomTomWelneNixVehicleHorizonJNI.new_HorizonSegment__SWIG_0(getCPtr(other), other), true);
        }

        private boolean _equals(HorizonSegment other) {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment__equals(swigCPtr, this, getCPtr(other), other);
        }

        public DangerousGoodsRestriction getDangerousGoodsRestriction() {
          long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getDangerousGoodsRestriction(swigCPtr, this);
          // The view holds this segment as its owner, so the segment's finalizer cannot run while
          // the view is reachable.
          return (cPtr == 0) ? null : new DangerousGoodsRestriction(cPtr, this);
        }

        public Place getEntry() {
          // Each call builds a separate Place wrapper with ownership true, so repeated calls yield
          // distinct Java objects.
          return new Place(TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getEntry(swigCPtr, this), true);
        }

        public int getEntryOffsetInCm() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getEntryOffsetInCm(swigCPtr, this);
        }

        public long getEntryPathTimeInSeconds() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getEntryPathTimeInSeconds(swigCPtr, this);
        }

        public Place getExit() {
          return new Place(TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getExit(swigCPtr, this), true);
        }

        public int getExitOffsetInCm() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getExitOffsetInCm(swigCPtr, this);
        }

        public GeneralRoadData getGeneralRoadData() {
          long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getGeneralRoadData(swigCPtr, this);
          // The returned wrapper does not own the pointer but keeps this segment reachable through
          // its owner reference.
          return (cPtr == 0) ? null : new GeneralRoadData(cPtr, this);
        }

        public LowEmissionZone getLowEmissionZone() {
          long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getLowEmissionZone(swigCPtr, this);
          return (cPtr == 0) ? null : new LowEmissionZone(cPtr, this);
        }

        public java.lang.Integer getOffsetOnParentInCm() {
          // The result is a boxed Integer, so unboxing it to int throws NullPointerException if
          // native supplies null.
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getOffsetOnParentInCm(swigCPtr, this);
        }

        public int getPathId() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getPathId(swigCPtr, this);
        }

        public RoadExit getRoadExit() {
          long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getRoadExit(swigCPtr, this);
          return (cPtr == 0) ? null : new RoadExit(cPtr, this);
        }

        public java.lang.Integer getRouteEntryOffsetInCm() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getRouteEntryOffsetInCm(swigCPtr, this);
        }

        public java.lang.Integer getRouteExitOffsetInCm() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getRouteExitOffsetInCm(swigCPtr, this);
        }

        public java.lang.Integer getRouteOffsetOnParentInCm() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getRouteOffsetOnParentInCm(swigCPtr, this);
        }

        public Type getType() {
          // Native kind 4 maps to GENERAL_ROAD_DATA through the fast path, since values follow
          // declaration order from DANGEROUS_GOODS_RESTRICTION at 0 to UNKNOWN at 6; a value such
          // as 7 throws IllegalArgumentException.
          return Type.swigToEnum(TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getType(swigCPtr, this));
        }

        public BigInteger getUuid() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getUuid(swigCPtr, this);
        }

        public VehicleRestriction getVehicleRestriction() {
          long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonSegment_getVehicleRestriction(swigCPtr, this);
          // Follows the same pattern as the other optional records: null on pointer 0, otherwise a
          // view owned by this segment.
          return (cPtr == 0) ? null : new VehicleRestriction(cPtr, this);
        }

        @Override
        public String toString() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonSegment_toString(swigCPtr, this);
        }

        public enum Type {
          DANGEROUS_GOODS_RESTRICTION,
          POI,
          ROAD_EXIT,
          VEHICLE_RESTRICTION,
          GENERAL_ROAD_DATA,
          LOW_EMISSION_ZONE,
          UNKNOWN;

          public final int swigValue() {
            return swigValue;
          }

          public static Type swigToEnum(int swigValue) {
            Type[] swigValues = Type.class.getEnumConstants();
            // Index lookup is tried first and is correct while each constant's value equals its
            // ordinal; the loop covers any value that does not.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
              return swigValues[swigValue];
            for (Type swigEnum : swigValues)
              if (swigEnum.swigValue == swigValue)
                return swigEnum;
            throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
          }

          @SuppressWarnings("unused")
          private Type() {
            this.swigValue = SwigNext.next++;
          }

          @SuppressWarnings("unused")
          private Type(int swigValue) {
            this.swigValue = swigValue;
            // Explicit values reset the counter, so later argument-free constants continue from
            // value+1.
            SwigNext.next = swigValue+1;
          }

          @SuppressWarnings("unused")
          private Type(Type swigEnum) {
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
         * Set only by the owner constructor, keeping the object this segment was read from
         * reachable.
         */
        private Object swigCOwner;
        public transient boolean swigCMemOwn;
        private transient long swigCPtr;

        public HorizonSegment(long cPtr, Object owner) {
          this(cPtr, false);
          // The owner reference ties the lifetime of this view to the object it was read from.
          swigCOwner = owner;
        }

        public HorizonSegment(long cPtr, boolean own) {
          swigCMemOwn = own;
          swigCPtr = cPtr;
        }

        public static long getCPtr(HorizonSegment obj) {
          return (obj == null) ? 0 : obj.swigCPtr;
        }

        public synchronized void delete() {
          // After the first call the pointer is 0, so later calls do nothing, and native memory is
          // released only if owned.
          if (swigCPtr != 0) {
            if (swigCMemOwn) {
              swigCMemOwn = false;
              TomTomWelneNixVehicleHorizonJNI.delete_HorizonSegment(swigCPtr);
            }
            swigCPtr = 0;
          }
        }

        @Override
        public boolean equals(Object other) {
          // Non-segment or null arguments return false before any native call.
          return (other instanceof HorizonSegment) && _equals((HorizonSegment) other);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void finalize() {
          delete();
        }

    }
