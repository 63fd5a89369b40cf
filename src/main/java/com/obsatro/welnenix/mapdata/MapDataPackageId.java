/*
 * Java handle for a native package identifier whose equality, hash and text all come from native
 * code, which lets it serve as a map or set key. Instances come from a native pointer or from
 * another id, and they free their native memory through delete or finalization when they own it.
 */
package com.obsatro.welnenix.mapdata;

/**
 *  Map data package id. Can be used as a hash key.
 */
public class MapDataPackageId {
   private transient long swigCPtr;
   public transient boolean swigCMemOwn;

   public  MapDataPackageId(long cPtr, boolean bMemoryOwn) {
      swigCMemOwn = bMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(MapDataPackageId obj) {
      return obj == null ? 0 : obj.swigCPtr;
   }

   public synchronized void delete() {
      if( this.swigCPtr != 0 )
      {
         if( this.swigCMemOwn )
         {
            this.swigCMemOwn = false;
            TomTomWelneNixMapDataJNI.delete_MapDataPackageId( this.swigCPtr );
         }

         this.swigCPtr = 0;
      }
   }

   private boolean _equals(MapDataPackageId o) {
      return TomTomWelneNixMapDataJNI.MapDataPackageId__equals( this.swigCPtr, this, MapDataPackageId.getCPtr( o ), o );
   }

   @Override
   public boolean equals(java.lang.Object o) {
      // The instanceof test returns false for null or for other types before any native call is
      // made.
      return (o instanceof MapDataPackageId) && _equals( (MapDataPackageId)o );
   }

   @Override
   public void finalize() {
      delete();
   }

   @Override
   public int hashCode() {
      return TomTomWelneNixMapDataJNI.MapDataPackageId_hashCode( this.swigCPtr, this );
   }

   @Override
   public String toString() {
      return TomTomWelneNixMapDataJNI.MapDataPackageId_toString( this.swigCPtr, this );
   }

   public MapDataPackageId(MapDataPackageId other) {
      this( TomTomWelneNixMapDataJNI.new_MapDataPackageId__SWIG_0( getCPtr( other ), other ), true );
   }

}
