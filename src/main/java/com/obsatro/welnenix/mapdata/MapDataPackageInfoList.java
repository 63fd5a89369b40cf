/*
 * Shows a native vector of package infos as a java.util.List, so standard collection code can read
 * and edit it while the elements stay in native memory. Public List methods pass to private do*
 * methods that each make one JNI call. The structural ones bump modCount first, so AbstractList
 * iterators notice changes made during iteration. Reads return a new owning wrapper on each call,
 * and the native vector is released once through delete or finalization when this wrapper owns it.
 */
package com.obsatro.welnenix.mapdata;

import java.util.AbstractList;
import java.util.RandomAccess;

public class MapDataPackageInfoList extends AbstractList<MapDataPackageInfo> implements RandomAccess {
   private transient long swigCPtr;
   public transient boolean swigCMemOwn;

   public  MapDataPackageInfoList(long cPtr, boolean bMemoryOwn) {
      swigCMemOwn = bMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(MapDataPackageInfoList obj) {
      return obj == null ? 0 : obj.swigCPtr;
   }

   public synchronized void delete() {
      if( this.swigCPtr != 0 )
      {
         if( this.swigCMemOwn )
         {
            this.swigCMemOwn = false;
            TomTomWelneNixMapDataJNI.delete_MapDataPackageInfoList( this.swigCPtr );
         }

         this.swigCPtr = 0;
      }
   }

   /**
    * Starts from an empty native vector and appends the elements one by one in array order; a null
    * array throws NullPointerException in the loop.
    */
   public MapDataPackageInfoList(MapDataPackageInfo[] initialElements) {
      this();
      for( MapDataPackageInfo element : initialElements )
         add( element );
   }

   public MapDataPackageInfoList(Iterable<MapDataPackageInfo> initialElements) {
      this();
      for( MapDataPackageInfo element : initialElements )
         add( element );
   }

   /**
    * Each call builds a new owning MapDataPackageInfo wrapper, so two calls for the same index
    * return distinct Java objects.
    */
   public MapDataPackageInfo get(int index) {
      return doGet( index);
   }

   /**
    * Replacing an element is not a structural change, so modCount stays the same, as the
    * AbstractList contract expects.
    */
   public MapDataPackageInfo set(int index, MapDataPackageInfo e) {
      return doSet( index,  e);
   }

   public void add(int index, MapDataPackageInfo e) {
      ++modCount;
      doAdd( index,  e);
   }

   public MapDataPackageInfo remove(int index) {
      ++modCount;
      return doRemove( index);
   }

   /**
    * Always returns true, as the List contract requires for a list that accepts every element.
    */
   public boolean add(MapDataPackageInfo o) {
      ++modCount;
      doAdd( o);
      return true;
   }

   public int size() {
      return doSize();
   }

   public long capacity() {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfoList_capacity( this.swigCPtr, this );
   }

   public void clear() {
      TomTomWelneNixMapDataJNI.MapDataPackageInfoList_clear( this.swigCPtr, this );
   }

   @Override
   public void finalize() {
      delete();
   }

   public boolean isEmpty() {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfoList_isEmpty( this.swigCPtr, this );
   }

   /**
    * Made public here. modCount changes before the native call, so the next use of an open
    * iterator throws ConcurrentModificationException even if the removal fails.
    */
   public void removeRange(int fromIndex, int toIndex) {
      ++modCount;
      doRemoveRange( fromIndex,  toIndex);
   }

   public void reserve(long n) {
      TomTomWelneNixMapDataJNI.MapDataPackageInfoList_reserve( this.swigCPtr, this, n );
   }

   public MapDataPackageInfoList() {
      this( TomTomWelneNixMapDataJNI.new_MapDataPackageInfoList__SWIG_0(), true );
   }

   public MapDataPackageInfoList(MapDataPackageInfoList other) {
      this( TomTomWelneNixMapDataJNI.new_MapDataPackageInfoList__SWIG_1( getCPtr( other ), other ), true );
   }

   /**
    * Builds a native vector holding count entries of value, owned by this wrapper.
    */
   public MapDataPackageInfoList(int count, MapDataPackageInfo value) {
      this( TomTomWelneNixMapDataJNI.new_MapDataPackageInfoList__SWIG_2( count, MapDataPackageInfo.getCPtr( value ), value ), true );
   }

   private void doAdd(MapDataPackageInfo x) {
      TomTomWelneNixMapDataJNI.MapDataPackageInfoList_doAdd__SWIG_0( this.swigCPtr, this, MapDataPackageInfo.getCPtr( x ), x );
   }

   private void doAdd(int index, MapDataPackageInfo x) {
      TomTomWelneNixMapDataJNI.MapDataPackageInfoList_doAdd__SWIG_1( this.swigCPtr, this, index, MapDataPackageInfo.getCPtr( x ), x );
   }

   private MapDataPackageInfo doGet(int index) {
      return new MapDataPackageInfo( TomTomWelneNixMapDataJNI.MapDataPackageInfoList_doGet( this.swigCPtr, this, index ), true );
   }

   private MapDataPackageInfo doRemove(int index) {
      return new MapDataPackageInfo( TomTomWelneNixMapDataJNI.MapDataPackageInfoList_doRemove( this.swigCPtr, this, index ), true );
   }

   private void doRemoveRange(int fromIndex, int toIndex) {
      TomTomWelneNixMapDataJNI.MapDataPackageInfoList_doRemoveRange( this.swigCPtr, this, fromIndex, toIndex );
   }

   private MapDataPackageInfo doSet(int index, MapDataPackageInfo val) {
      return new MapDataPackageInfo( TomTomWelneNixMapDataJNI.MapDataPackageInfoList_doSet( this.swigCPtr, this, index, MapDataPackageInfo.getCPtr( val ), val ), true );
   }

   private int doSize() {
      return TomTomWelneNixMapDataJNI.MapDataPackageInfoList_doSize( this.swigCPtr, this );
   }

}
