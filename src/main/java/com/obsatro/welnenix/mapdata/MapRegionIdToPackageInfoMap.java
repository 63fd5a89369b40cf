/*
 * Exposes a native map from MapRegionId to MapDataPackageInfoList as a java.util.Map, holding only
 * a native pointer and an ownership flag. Each lookup calls a native find that returns an
 * Iterator, then compares it with a fresh end() Iterator to tell a hit from a miss. get, put and
 * remove then read, overwrite or erase through that same Iterator. entrySet walks from begin() to
 * end() and wraps each position in an entry. Native memory is released by delete(), called
 * directly or from finalize(), and only when the flag says this object owns it.
 */
package com.obsatro.welnenix.mapdata;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapRegionIdToPackageInfoMap extends AbstractMap<MapRegionId, MapDataPackageInfoList> {
  /**
   * Address of the native map; it becomes 0 after delete(), and getCPtr reports 0 for a null map.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native map; it is cleared before the native free so a second
   * delete() cannot free twice.
   */
  public transient boolean swigCMemOwn;

  public MapRegionIdToPackageInfoMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private Iterator begin() {
    return new Iterator(TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_begin(swigCPtr, this), true);
  }

  private boolean containsWrap(MapRegionId key) {
    return TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_containsWrap(swigCPtr, this, MapRegionId.getCPtr(key), key);
  }

  private Iterator end() {
    return new Iterator(TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_end(swigCPtr, this), true);
  }

  private Iterator find(MapRegionId key) {
    return new Iterator(TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_find(swigCPtr, this, MapRegionId.getCPtr(key), key), true);
  }

  public static long getCPtr(MapRegionIdToPackageInfoMap map) {
    return map == null ? 0L : map.swigCPtr;
  }

  private void putUnchecked(MapRegionId key, MapDataPackageInfoList value) {
    TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_putUnchecked(swigCPtr, this, MapRegionId.getCPtr(key), key, MapDataPackageInfoList.getCPtr(value), value);
  }

  private void removeUnchecked(Iterator position) {
    TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(position), position);
  }

  private int sizeWrap() {
    return TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_sizeWrap(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_clear(swigCPtr, this);
  }

  /**
   * A key that is not a MapRegionId, including null, is reported absent without a native call.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof MapRegionId))
      return false;
    return containsWrap((MapRegionId)key);
  }

  /**
   * Idempotent: the first call frees the native map if owned and zeroes the pointer, and later
   * calls see 0 and do nothing. It is synchronized so finalize and an explicit call cannot both
   * free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionIdToPackageInfoMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public Set<Entry<MapRegionId, MapDataPackageInfoList>> entrySet() {
    // The set is filled once per call, so a later put or remove does not add or drop members; each
    // entry still reads its key and value from native code on every getKey or getValue.
    Set<Entry<MapRegionId, MapDataPackageInfoList>> entries = new HashSet<Entry<MapRegionId, MapDataPackageInfoList>>();
    Iterator it1 = begin();
    Iterator it2 = end();
    // it1 is replaced by a new Iterator each step rather than advanced in place, which lets every
    // entry keep its own position.
    for (; it1.isNot(it2); it1 = it1.getNextUnchecked())
      entries.add(new Entry<MapRegionId, MapDataPackageInfoList>() {
        private Iterator iterator;

        private boolean eq(Object first, Object second) {
          return (first == null) ? (second == null) : first.equals(second);
        }

        private Entry<MapRegionId, MapDataPackageInfoList> init(Iterator it) {
          iterator = it;
          return this;
        }

        public boolean equals(Object o) {
          if (!(o instanceof Map.Entry))
            return false;
          Entry<?, ?> e = (Entry<?, ?>)o;
          // Compares by key and value with null-safe checks through eq, so an entry here can match
          // any other Map.Entry with equal parts.
          return (eq(getKey(), e.getKey())) && (eq(getValue(), e.getValue()));
        }

        public int hashCode() {
          // XOR of the key and value hashes, with 0 for a null part, as the Map.Entry contract
          // requires, so equal entries land together in the HashSet.
          return ((getKey() == null) ? 0 : getKey().hashCode()) ^
              ((getValue() == null) ? 0 : getValue().hashCode());
        }

        public MapRegionId getKey() {
          return iterator.getKey();
        }

        public MapDataPackageInfoList getValue() {
          return iterator.getValue();
        }

        // Writes through the iterator into the native map and returns the value that was there
        // before.
        public MapDataPackageInfoList setValue(MapDataPackageInfoList value) {
          MapDataPackageInfoList result = iterator.getValue();
          iterator.setValue(value);
          return result;
        }

      }.init(it1));
    return entries;
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_isEmpty(swigCPtr, this);
  }

  public int size() {
    return sizeWrap();
  }

  public MapDataPackageInfoList get(Object key) {
    if (!(key instanceof MapRegionId))
      return null;
    // A miss shows up as a position equal to end(), and null is returned.
    Iterator it = find((MapRegionId)key);
    if (it.isNot(end()))
      return it.getValue();
    return null;
  }

  /**
   * Example: with k mapped to v1, put(k, v2) finds k, overwrites it through the iterator and
   * returns v1; with k absent it inserts through putUnchecked and returns null.
   */
  public MapDataPackageInfoList put(MapRegionId key, MapDataPackageInfoList value) {
    Iterator it = find(key);
    if (it.isNot(end())) {
      MapDataPackageInfoList result = it.getValue();
      it.setValue(value);
      return result;
    } else {
      putUnchecked(key, value);
      return null;
    }
  }

  /**
   * The key is looked up first so the old value can be returned, then erased at that same
   * position; a missing or non-MapRegionId key returns null and changes nothing.
   */
  public MapDataPackageInfoList remove(Object key) {
    if (!(key instanceof MapRegionId))
      return null;
    Iterator it = find((MapRegionId)key);
    if (it.isNot(end())) {
      MapDataPackageInfoList result = it.getValue();
      removeUnchecked(it);
      return result;
    } else
      return null;
  }

  public MapRegionIdToPackageInfoMap() {
    this(TomTomWelneNixMapDataJNI.new_MapRegionIdToPackageInfoMap__SWIG_0(), true);
  }

  /**
   * Builds a new native map from other's native pointer (0 if other is null) and owns the result.
   */
  public MapRegionIdToPackageInfoMap(MapRegionIdToPackageInfoMap other) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionIdToPackageInfoMap__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * A position in the native map that owns its own native handle and frees it through delete() or
   * finalize().
   */
  public static class Iterator {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Iterator iterator) {
      return iterator == null ? 0L : iterator.swigCPtr;
    }

    /**
     * Each call wraps a fresh native result with ownership true, so repeated getKey or getValue
     * calls yield distinct Java objects.
     */
    private MapRegionId getKey() {
      return new MapRegionId(TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_getKey(swigCPtr, this), true);
    }

    private Iterator getNextUnchecked() {
      return new Iterator(TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private MapDataPackageInfoList getValue() {
      return new MapDataPackageInfoList(TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_getValue(swigCPtr, this), true);
    }

    /**
     * True when the two positions differ; the map compares against end() to detect a miss or the
     * end of iteration.
     */
    private boolean isNot(Iterator other) {
      return TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_isNot(swigCPtr, this, getCPtr(other), other);
    }

    private void setValue(MapDataPackageInfoList value) {
      TomTomWelneNixMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_setValue(swigCPtr, this, MapDataPackageInfoList.getCPtr(value), value);
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapDataJNI.delete_MapRegionIdToPackageInfoMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void finalize() {
      delete();
    }

  }

}
