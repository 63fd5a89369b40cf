/*
 * Java side of a native listener for tile area-of-interest events: tile sets changing, tiles added
 * or removed, and level changes. The no-argument constructor allocates the native listener and
 * links it to this instance, so native code can dispatch into Java subclasses that override the
 * on* methods. Calls that are not overridden go straight to the native implementation.
 * swigReleaseOwnership and swigTakeOwnership move ownership by updating both the Java flag and the
 * native side.
 */
package com.obsatro.welnenix.map;

public class TiledAoiListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public TiledAoiListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TiledAoiListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_TiledAoiListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public void onLevelChange(TileIdentifierVector tiles) {
    // Arguments travel as native handles plus their Java objects; a null argument becomes handle
    // 0.
    TomTomWelneNixMapJNI.TiledAoiListener_onLevelChange(swigCPtr, this, TileIdentifierVector.getCPtr(tiles), tiles);
  }
  
  public void onTileAdded(TileIdentifier id, CoordinateRegion box) {
    TomTomWelneNixMapJNI.TiledAoiListener_onTileAdded(swigCPtr, this, TileIdentifier.getCPtr(id), id, CoordinateRegion.getCPtr(box), box);
  }
  
  public void onTileRemoved(TileIdentifier id) {
    TomTomWelneNixMapJNI.TiledAoiListener_onTileRemoved(swigCPtr, this, TileIdentifier.getCPtr(id), id);
  }
  
  public void onTileSetChanged(TileBoundsVector visibleTiles, TileBoundsVector tilesToFetch, boolean firstUpdateSinceGpsFixChange) {
    TomTomWelneNixMapJNI.TiledAoiListener_onTileSetChanged(swigCPtr, this, TileBoundsVector.getCPtr(visibleTiles), visibleTiles, TileBoundsVector.getCPtr(tilesToFetch), tilesToFetch, firstUpdateSinceGpsFixChange);
  }
  
  public TiledAoiListener() {
    this(TomTomWelneNixMapJNI.new_TiledAoiListener(), true);
    // The connect step has to follow allocation, because it needs the native pointer that the
    // this(...) call has just stored.
    TomTomWelneNixMapJNI.TiledAoiListener_director_connect(this, swigCPtr, true, true);
  }
  
  public void swigDirectorDisconnect() {
    // With ownership cleared first, delete only zeroes the pointer and leaves the native object
    // alone.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.TiledAoiListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.TiledAoiListener_change_ownership(this, swigCPtr, true);
  }
  
}
