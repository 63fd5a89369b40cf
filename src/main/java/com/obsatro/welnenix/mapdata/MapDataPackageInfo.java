/*
 * Java handle for native information about one map data package, read through getters that each
 * make a native call. Object-valued getters wrap each fresh native result in a new owning wrapper.
 * Enum getters turn the native int into PackageState or PackageType through swigToEnum. Equality,
 * hashing and text come from native code, and the native memory is freed once by delete or
 * finalization when this wrapper owns it.
 */
package com.obsatro.welnenix.mapdata;

/**
 *  Represents the information about an available map data package for a region.
 */
public class MapDataPackageInfo {
   private transient long swigCPtr;
   public transient boolean swigCMemOwn;

   public  MapDataPackageInfo(long cPtr, boolean bMemoryOwn) {
      swigCMemOwn = bMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(MapDataPackageInfo obj) {
      return obj == null ? 0 : obj.swigCPtr;
   }

   public synchronized void delete() {
      if( this.swigCPtr != 0 )
      {
         if( this.swigCMemOwn )
         {
            this.swigCMemOwn = false;
            TomTomWelneNixMapDataJNI.delete_MapDataPackageInfo( this.swigCPtr );
         }

         this.swigCPtr = 0;
      }
   }

   private boolean _equals(MapDataPackageInfo o) {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfo__equals( this.swigCPtr, this, MapDataPackageInfo.getCPtr( o ), o );
   }

   @Override
   public boolean equals(java.lang.Object o) {
      return (o instanceof MapDataPackageInfo) && _equals( (MapDataPackageInfo)o );
   }

   @Override
   public void finalize() {
      delete();
   }

   public MapDataPackageId getMapDataPackageId() {
      // Each call returns a separate owning MapDataPackageId, so compare the results with equals,
      // not ==.
      return new MapDataPackageId( TomTomWelneNixMapDataJNI.MapDataPackageInfo_getMapDataPackageId( this.swigCPtr, this ), true );
   }

   /**
    *  Gets the id of the map region to which this package belongs to.
    */
   public MapRegionId getMapRegionId() {
      return new MapRegionId( TomTomWelneNixMapDataJNI.MapDataPackageInfo_getMapRegionId( this.swigCPtr, this ), true );
   }

   /**
    *  Gets the state of the map data package.
    */
   public PackageState getPackageState() {
      // Throws IllegalArgumentException if native code reports an int that matches no PackageState
      // constant.
      return PackageState.swigToEnum( TomTomWelneNixMapDataJNI.MapDataPackageInfo_getPackageState( this.swigCPtr, this ) );
   }

   public MapDataPackageInfo.PackageType getPackageType() {
      return PackageType.swigToEnum( TomTomWelneNixMapDataJNI.MapDataPackageInfo_getPackageType( this.swigCPtr, this ) );
   }

   /**
    *  The remaining fetch size of the map data package in kilobytes.
    */
   public long getRemainingFetchSizeKb() {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfo_getRemainingFetchSizeKb( this.swigCPtr, this );
   }

   /**
    *  The timestamp of the map data package, in UTC seconds.
    */
   public long getTimestampUtcSeconds() {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfo_getTimestampUtcSeconds( this.swigCPtr, this );
   }

   @Override
   public int hashCode() {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfo_hashCode( this.swigCPtr, this );
   }

   /**
    *  Gets whether the map has to be reloaded after the map data package is installed.
    */
   public boolean mapReloadsAfterInstallation() {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfo_mapReloadsAfterInstallation( this.swigCPtr, this );
   }

   @Override
   public String toString() {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfo_toString( this.swigCPtr, this );
   }

   public MapDataPackageInfo(MapDataPackageInfo other) {
      this( TomTomWelneNixMapDataJNI.new_MapDataPackageInfo__SWIG_0( getCPtr( other ), other ), true );
   }

   /**
    * Numbers follow declaration order. FETCHABLE is set to 0, which leaves the counter at 1, so
    * INSTALLABLE takes 1; adding or reordering constants changes the ints exchanged with native
    * code.
    */
   public enum PackageState {
/**
 *  Map data package can be fetched.
 */
      FETCHABLE(0),
/**
 *  Map data package can be installed.
 */
      INSTALLABLE;
      public final int swigValue() {
         return this.swigValue;
      }

      /**
       * The fast path assumes a value equals its constant's index and checks that; otherwise it
       * scans all constants. For example, 1 returns INSTALLABLE at once, while 5 is out of range,
       * matches nothing in the scan and throws IllegalArgumentException.
       */
      public static PackageState swigToEnum(int value) {
         PackageState[] swigValues = PackageState.class.getEnumConstants();
         if( value < swigValues.length && value >= 0 && swigValues[value].swigValue == value )
            return swigValues[value];
         for( PackageState swigEnum : swigValues )
            if( swigEnum.swigValue == value )
               return swigEnum;
         throw new IllegalArgumentException( "No enum " + PackageState.class + " with value " + value);
      }

      private PackageState() {
         // Takes the number after the previous constant's and advances the counter.
         this.swigValue = SwigNext.next++;
      }

      private PackageState(int swigValue) {
         this.swigValue = swigValue;
         // Resets the counter so the next implicit constant continues from this value.
         SwigNext.next = swigValue+1;
      }

      private PackageState(PackageState swigEnum) {
         this.swigValue = swigEnum.swigValue;
         SwigNext.next = this.swigValue+1;
      }

      private final int swigValue;

      /**
       * The counter lives in a nested class because a Java enum constructor may not read or write
       * the enum's own non-constant static fields.
       */
      public static class SwigNext {
         private static int next = 0;

         private SwigNext() {}
      }
   }


   /**
    * Numbered like PackageState: INSTALL is 0 and UPDATE gets 1 from the counter, and swigToEnum
    * resolves them the same way.
    */
   public enum PackageType {
/**
 *  Package installs map data.
 */
      INSTALL(0),
/**
 *  Package updates map data.
 */
      UPDATE;
      public final int swigValue() {
         return this.swigValue;
      }

      public static PackageType swigToEnum(int value) {
         PackageType[] swigValues = PackageType.class.getEnumConstants();
         if( value < swigValues.length && value >= 0 && swigValues[value].swigValue == value )
            return swigValues[value];
         for( PackageType swigEnum : swigValues )
            if( swigEnum.swigValue == value )
               return swigEnum;
         throw new IllegalArgumentException( "No enum " + PackageType.class + " with value " + value);
      }

      private PackageType() {
         this.swigValue = SwigNext.next++;
      }

      private PackageType(int swigValue) {
         this.swigValue = swigValue;
         SwigNext.next = swigValue+1;
      }

      private PackageType(PackageType swigEnum) {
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
