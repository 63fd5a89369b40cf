package com.obsatro.welnenix.mapdata;

/**
 * Java wrapper around a native callback object. Native code reaches the callback methods below
 * through the director connection made in the no-argument constructor.
 */
public class AvailableMapDataPackagesCallbackNative {
   private transient long swigCPtr;
   public transient boolean swigCMemOwn;

   public  AvailableMapDataPackagesCallbackNative(long cPtr, boolean bMemoryOwn) {
      swigCMemOwn = bMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(AvailableMapDataPackagesCallbackNative obj) {
      return obj == null ? 0 : obj.swigCPtr;
   }

   /**
    * Frees the native object only when this wrapper owns it. Ownership is cleared before the free
    * and the pointer is zeroed after, so an explicit call followed by finalize frees at most once.
    */
   public synchronized void delete() {
      if( this.swigCPtr != 0 )
      {
         if( this.swigCMemOwn )
         {
            this.swigCMemOwn = false;
            TomTomWelneNixMapDataJNI.delete_AvailableMapDataPackagesCallbackNative( this.swigCPtr );
         }

         this.swigCPtr = 0;
      }
   }

   @Override
   public void finalize() {
      delete();
   }

   /**
    *  Information about available map data packages for a region.
    * @param requestedRegion  which was used in the request for map data package information.
    * @param packageInfos  available map data packages for the region.
    *
    */
   public void onMapDataPackageInfo(MapRegionId requestedRegion, MapRegionIdToPackageInfoMap packageInfos, MapRegionIdSet unAvailableMapRegionIds) {
      TomTomWelneNixMapDataJNI.AvailableMapDataPackagesCallbackNative_onMapDataPackageInfo(this.swigCPtr, this, MapRegionId.getCPtr( requestedRegion ), requestedRegion, MapRegionIdToPackageInfoMap.getCPtr( packageInfos ), packageInfos, MapRegionIdSet.getCPtr( unAvailableMapRegionIds ), unAvailableMapRegionIds );
   }

   /**
    * Called when there was an error fetching the available map data packages.
    *
    * @param regionId requested region.
    * @param errorCode error which occurred.
    */
   public void onMapDataPackageInfoError(MapRegionId regionId, MapDataPackageInfoErrorCode errorCode) {
      TomTomWelneNixMapDataJNI.AvailableMapDataPackagesCallbackNative_onMapDataPackageInfoError(this.swigCPtr, this, MapRegionId.getCPtr( regionId ), regionId, errorCode.swigValue() );
   }

   /**
    * Ownership is dropped first, so the delete that follows only zeroes the pointer and never
    * frees the native object.
    */
   public void swigDirectorDisconnect() {
      this.swigCMemOwn = false;
      delete();
   }

   public void swigReleaseOwnership() {
      this.swigCMemOwn = false;
      TomTomWelneNixMapDataJNI.AvailableMapDataPackagesCallbackNative_change_ownership( this, this.swigCPtr, false );
   }

   public void swigTakeOwnership() {
      this.swigCMemOwn = true;
      TomTomWelneNixMapDataJNI.AvailableMapDataPackagesCallbackNative_change_ownership( this, this.swigCPtr, true );
   }

   public AvailableMapDataPackagesCallbackNative() {
      this( TomTomWelneNixMapDataJNI.new_AvailableMapDataPackagesCallbackNative(), true );
      // Must run after the native object exists, because it binds this Java object to that
      // pointer.
      TomTomWelneNixMapDataJNI.AvailableMapDataPackagesCallbackNative_director_connect( this, this.swigCPtr, this.swigCMemOwn, true );
   }

}
