/*
 * Holds horizon settings in a native object that is built through the nested Builder.
 * Subscriptions are added and limits set on a native builder, then build returns an owning
 * HorizonParameters whose getters read the settings back. Each builder step returns a fresh
 * non-owning Builder view over the pointer the native call returns, with the calling builder
 * stored as its owner, so the chain keeps the original builder reachable. Every wrapper frees
 * native memory on delete or finalization only if it owns it.
 */
package com.obsatro.welnenix.vehiclehorizon;

import com.obsatro.welnenix.common.CategoryType;

public class HorizonParameters {

        public static class Builder {

          public transient boolean swigCMemOwn;
          private transient long swigCPtr;

          /**
           * Keeps the builder that produced this view reachable for as long as the view is, so
           * that builder's finalizer cannot run underneath it.
           */
          private Object swigCOwner;

          public Builder(long cPtr, Object owner) {
            this(cPtr, false);
            swigCOwner = owner;
          }

          public Builder(long cPtr, boolean own) {
            swigCMemOwn = own;
            swigCPtr = cPtr;
          }

          public static long getCPtr(Builder obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
          }

          public Builder addDangerousGoodsRestrictions() {
            // A zero pointer from native yields null instead of a view, so a chained call after it
            // would throw NullPointerException.
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_addDangerousGoodsRestrictions(swigCPtr, this);
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

          public Builder addGeneralRoadData() {
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_addGeneralRoadData(swigCPtr, this);
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

          public Builder addLowEmissionZones() {
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_addLowEmissionZones(swigCPtr, this);
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

          public Builder addPoi(CategoryType type) {
            // type.swigValue() is read before the native call, so a null category throws
            // NullPointerException without touching the builder.
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_addPoi(swigCPtr, this, type.swigValue());
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

          public Builder addRoadExits() {
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_addRoadExits(swigCPtr, this);
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

          public Builder addVehicleRestrictions() {
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_addVehicleRestrictions(swigCPtr, this);
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

          public HorizonParameters build() {
            // The returned parameters are always created as owning (true), whatever this builder's
            // own ownership flag is.
            return new HorizonParameters(TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_build(swigCPtr, this), true);
          }

          public Builder() {
            // A builder made this way owns its native builder and frees it on delete.
            this(TomTomWelneNixVehicleHorizonJNI.new_HorizonParameters_Builder__SWIG_0(), true);
          }

          public Builder(Builder other) {
            // Copies another builder's native state into a new, owning builder; getCPtr turns a
            // null other into pointer 0.
            this(TomTomWelneNixVehicleHorizonJNI.new_HorizonParameters_Builder__SWIG_1(getCPtr(other), other), true);
          }

          public synchronized void delete() {
            if (swigCPtr != 0) {
              // Views returned by the add and set methods never own, so for them delete only
              // zeroes the pointer.
              if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixVehicleHorizonJNI.delete_HorizonParameters_Builder(swigCPtr);
              }
              swigCPtr = 0;
            }
          }

          @Override
          @SuppressWarnings("deprecation")
          public void finalize() {
            delete();
          }

          public Builder setMaxNumberOfPaths(int maxNumberOfPaths) {
            // Like the add methods, this returns null when native gives pointer 0, and otherwise a
            // non-owning view owned by this builder.
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_setMaxNumberOfPaths(swigCPtr, this, maxNumberOfPaths);
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

          /**
           * Distances are whole centimeters in an int, so 5 km is passed as 500000, and the
           * largest value, 2147483647, is about 21475 km.
           */
          public Builder setSearchDistanceInCm(int searchDistanceInCm) {
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_setSearchDistanceInCm(swigCPtr, this, searchDistanceInCm);
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

          public Builder setSubPathSearchDistanceInCm(int subPathSearchDistanceInCm) {
            long cPtr = TomTomWelneNixVehicleHorizonJNI.HorizonParameters_Builder_setSubPathSearchDistanceInCm(swigCPtr, this, subPathSearchDistanceInCm);
            return (cPtr == 0) ? null : new Builder(cPtr, this);
          }

        }

        public HorizonParameters(HorizonParameters other) {
          // The copy constructor produces a wrapper that owns the native copy made from other.
          this(TomTomWelneNixVehicleHorizonJNI.new_HorizonParameters__SWIG_0(getCPtr(other), other), true);
        }

        public int getMaxNumberOfPaths() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonParameters_getMaxNumberOfPaths(swigCPtr, this);
        }

        public CategoryTypeList getPoiCategoryIds() {
          // The list wrapper is created with ownership false and with no owner reference.
          return new CategoryTypeList(TomTomWelneNixVehicleHorizonJNI.HorizonParameters_getPoiCategoryIds(swigCPtr, this), false);
        }

        public int getSearchDistanceInCm() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonParameters_getSearchDistanceInCm(swigCPtr, this);
        }

        public int getSubPathSearchDistanceInCm() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonParameters_getSubPathSearchDistanceInCm(swigCPtr, this);
        }

        public boolean isSubscribedToDangerousGoodsRestrictions() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonParameters_isSubscribedToDangerousGoodsRestrictions(swigCPtr, this);
        }

        public boolean isSubscribedToGeneralRoadData() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonParameters_isSubscribedToGeneralRoadData(swigCPtr, this);
        }

        public boolean isSubscribedToLowEmissionZones() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonParameters_isSubscribedToLowEmissionZones(swigCPtr, this);
        }

        public boolean isSubscribedToRoadExits() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonParameters_isSubscribedToRoadExits(swigCPtr, this);
        }

        public boolean isSubscribedToVehicleRestrictions() {
          return TomTomWelneNixVehicleHorizonJNI.HorizonParameters_isSubscribedToVehicleRestrictions(swigCPtr, this);
        }

        public transient boolean swigCMemOwn;
        private transient long swigCPtr;

        /**
         * The ownership flag given here decides whether delete frees the native object; build
         * always passes true.
         */
        public HorizonParameters(long cPtr, boolean own) {
          swigCMemOwn = own;
          swigCPtr = cPtr;
        }

        public static long getCPtr(HorizonParameters obj) {
          return (obj == null) ? 0 : obj.swigCPtr;
        }

        public synchronized void delete() {
          if (swigCPtr != 0) {
            if (swigCMemOwn) {
              swigCMemOwn = false;
              TomTomWelneNixVehicleHorizonJNI.delete_HorizonParameters(swigCPtr);
            }
            swigCPtr = 0;
          }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void finalize() {
          delete();
        }

    }
