/*
 * Gives Java access to a native map data service through one native pointer and an ownership flag.
 * Each query method hands its arguments to the JNI bridge as native pointers, together with the
 * Java objects, and returns nothing. Results reach the caller only through the callback passed in.
 * The native object is freed at most once, by delete or finalize, and only if this wrapper owns
 * it.
 */
package com.obsatro.welnenix.mapdata;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class MapDataApiNative {
   /**
    * Address of the native object. It is 0 once delete has run, and any later call then passes 0
    * to native code.
    */
   private transient long swigCPtr;
   public transient boolean swigCMemOwn;

   /**
    * Wraps an existing native pointer; bMemoryOwn decides whether delete frees it, so pass false
    * for objects owned elsewhere.
    */
   public  MapDataApiNative(long cPtr, boolean bMemoryOwn) {
      swigCMemOwn = bMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(MapDataApiNative obj) {
      return obj == null ? 0 : obj.swigCPtr;
   }

   /**
    * Synchronized and repeatable: the flag is cleared before freeing and the pointer zeroed after,
    * so a second call from code or from finalize frees nothing twice.
    */
   public synchronized void delete() {
      if( this.swigCPtr != 0 )
      {
         if( this.swigCMemOwn )
         {
            this.swigCMemOwn = false;
            TomTomWelneNixMapDataJNI.delete_MapDataApiNative( this.swigCPtr );
         }

         this.swigCPtr = 0;
      }
   }

   public void close() {
      TomTomWelneNixMapDataJNI.MapDataApiNative_close( this.swigCPtr, this );
   }

   /**
    * Creates a new native service for the given client context, owned by this wrapper.
    */
   public MapDataApiNative(NavClientContextNative navClientContext) {
      this( TomTomWelneNixMapDataJNI.new_MapDataApiNative__SWIG_0( NavClientContextNative.getCPtr( navClientContext ), navClientContext ), true );
   }

   @Override
   public void finalize() {
      delete();
   }

   public MapDataApiNative(MapDataApiNative other) {
      this( TomTomWelneNixMapDataJNI.new_MapDataApiNative__SWIG_1( getCPtr( other ), other ), true );
   }

   /**
    * The outcome arrives through the callback's onMapDataPackageInfo or onMapDataPackageInfoError,
    * not as a return value; a null argument is passed on as pointer 0.
    */
   public void getAvailableMapDataPackages(MapRegionId regionId, PackageSpecification packageSpecification, AvailableMapDataPackagesCallbackNative callback) {
      TomTomWelneNixMapDataJNI.MapDataApiNative_getAvailableMapDataPackages( this.swigCPtr, this, MapRegionId.getCPtr( regionId ), regionId, PackageSpecification.getCPtr( packageSpecification ), packageSpecification, AvailableMapDataPackagesCallbackNative.getCPtr( callback ), callback );
   }

   public void getMapRegionsAlongTrip(MapRegionsAlongTripQueryParameters queryParameters, MapRegionsAlongTripCallbackNative callback) {
      TomTomWelneNixMapDataJNI.MapDataApiNative_getMapRegionsAlongTrip( this.swigCPtr, this, MapRegionsAlongTripQueryParameters.getCPtr( queryParameters ), queryParameters, MapRegionsAlongTripCallbackNative.getCPtr( callback ), callback );
   }

   public void getMapRegionsFromLocation(Coordinates coordinates, MapRegionsFromLocationCallbackNative callback) {
      TomTomWelneNixMapDataJNI.MapDataApiNative_getMapRegionsFromLocation( this.swigCPtr, this, Coordinates.getCPtr( coordinates ), coordinates, MapRegionsFromLocationCallbackNative.getCPtr( callback ), callback );
   }

   public void getMapStructure(MapStructureCallbackNative callback) {
      TomTomWelneNixMapDataJNI.MapDataApiNative_getMapStructure( this.swigCPtr, this, MapStructureCallbackNative.getCPtr( callback ), callback );
   }

   public void getRelevantMapRegionsForUpdate(RelevantMapRegionQueryParameters queryParameters, RelevantMapRegionsForUpdateCallbackNative callback) {
      TomTomWelneNixMapDataJNI.MapDataApiNative_getRelevantMapRegionsForUpdate( this.swigCPtr, this, RelevantMapRegionQueryParameters.getCPtr( queryParameters ), queryParameters, RelevantMapRegionsForUpdateCallbackNative.getCPtr( callback ), callback );
   }

   /**
    *  Refreshes the information about available map data packages.
    */
   public void refreshMapDataPackages() {
      TomTomWelneNixMapDataJNI.MapDataApiNative_refreshMapDataPackages( this.swigCPtr, this );
   }

}
