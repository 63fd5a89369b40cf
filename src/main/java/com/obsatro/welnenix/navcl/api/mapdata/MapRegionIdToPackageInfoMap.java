/*
 * Presents a native map from MapRegionId to MapDataPackageInfoList as a java.util.Map. Lookups,
 * updates and removals first call find to get a native iterator, then compare it with end to
 * decide whether the key is present. They then read, write or erase the entry through that
 * iterator. entrySet builds a fresh Java snapshot of entries, each backed by its own iterator, and
 * AbstractMap builds its key and value views on top of it. The map and every iterator wrapper own
 * native memory that their delete methods free.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapRegionIdToPackageInfoMap extends AbstractMap<MapRegionId,MapDataPackageInfoList>
{
  public MapRegionIdToPackageInfoMap(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionIdToPackageInfoMap obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize()
  {
    delete();
  }

  public synchronized void delete()
  {
    if (swigCPtr != 0)
      {
        if (swigCMemOwn)
          {
            swigCMemOwn = false;
            TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionIdToPackageInfoMap(swigCPtr);
          }
        swigCPtr = 0;
      }
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public int size()
  {
    return sizeWrap();
  }

  public boolean containsKey(Object k)
  {
    // Keys of other types, null included, return false without a native call.
    if (!(k instanceof MapRegionId))
      return false;
    else
      return containsWrap((MapRegionId)k);
  }

  public MapDataPackageInfoList get(Object k)
  {
    // This also covers null keys, since instanceof is false for null.
    if (!(k instanceof MapRegionId))
      return null;

    // find yields the end position when the key is absent, so the isNot check decides between
    // returning the value and returning null.
    MapRegionIdToPackageInfoMap.Iterator	i = find((MapRegionId)k);
    if (i.isNot(end()))
      return i.getValue();
    return null;
  }

  public MapDataPackageInfoList put(MapRegionId key, MapDataPackageInfoList value)
  {
    // Example: on an empty map, put(k, a) finds end, inserts through putUnchecked and returns
    // null. A later put(k, b) finds the entry, reads a first, overwrites it with b and returns the
    // value it read.
    MapRegionIdToPackageInfoMap.Iterator	i = find(key);
    if (i.isNot(end()))
      {
        MapDataPackageInfoList oldValue = i.getValue();
        i.setValue(value);
        return oldValue;
      }
    else
      {
        // Reached only after find has shown the key is absent, which is what the unchecked insert
        // relies on.
        putUnchecked(key, value);
        return null;
      }
  }

  public MapDataPackageInfoList	remove(Object k)
  {
    if (!(k instanceof MapRegionId))
      return null;

    MapRegionIdToPackageInfoMap.Iterator	i = find((MapRegionId)k);
    if (i.isNot(end()))
      {
        // The value is read while i still points at the entry, and only then is the entry erased
        // through removeUnchecked.
        MapDataPackageInfoList  v = i.getValue();
        removeUnchecked(i);
        return v;
      }
    else
      return null;
  }

  public Set<java.util.Map.Entry<MapRegionId,MapDataPackageInfoList>> entrySet()
  {
    // A new HashSet is filled on every call, so adding or removing entries in the returned set
    // never changes the map. setValue on an entry still writes through to it. The entries do not
    // override equals or hashCode, so they are compared by identity.
    Set<java.util.Map.Entry<MapRegionId,MapDataPackageInfoList>> entries = new HashSet<java.util.Map.Entry<MapRegionId,MapDataPackageInfoList>>();
    // getNextUnchecked returns a new wrapper instead of moving i, which lets each entry keep the
    // iterator it was given. Advancing one shared iterator would make every entry see the last
    // position.
    for (MapRegionIdToPackageInfoMap.Iterator i = begin(), e = end(); i.isNot(e); i = i.getNextUnchecked() )
      {
        entries.add(new Map.Entry<MapRegionId,MapDataPackageInfoList>()
        {
          private MapRegionIdToPackageInfoMap.Iterator iterator;
          private Map.Entry<MapRegionId,MapDataPackageInfoList> init(MapRegionIdToPackageInfoMap.Iterator _iterator)
          {
            iterator = _iterator;
            return this;
          }

          // The key and value are fetched from the native map on each call, not stored in the
          // entry.
          public MapRegionId getKey() { return iterator.getKey(); }
          public MapDataPackageInfoList getValue() { return iterator.getValue(); }
          public MapDataPackageInfoList setValue(MapDataPackageInfoList value ) {
            MapDataPackageInfoList oldValue = iterator.getValue();
            iterator.setValue(value);
            return oldValue;
          }
        }.init(i));
      }
    return entries;
  }

  public MapRegionIdToPackageInfoMap() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionIdToPackageInfoMap__SWIG_0(), true);
  }

  public MapRegionIdToPackageInfoMap(MapRegionIdToPackageInfoMap other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionIdToPackageInfoMap__SWIG_1(MapRegionIdToPackageInfoMap.getCPtr(other), other), true);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_clear(swigCPtr, this);
  }

  private Iterator find(MapRegionId key) {
    return new Iterator(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_find(swigCPtr, this, MapRegionId.getCPtr(key), key), true);
  }

  private Iterator begin() {
    return new Iterator(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_end(swigCPtr, this), true);
  }

  private int sizeWrap() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_sizeWrap(swigCPtr, this);
  }

  private boolean containsWrap(MapRegionId key) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_containsWrap(swigCPtr, this, MapRegionId.getCPtr(key), key);
  }

  private void putUnchecked(MapRegionId key, MapDataPackageInfoList value) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_putUnchecked(swigCPtr, this, MapRegionId.getCPtr(key), key, MapDataPackageInfoList.getCPtr(value), value);
  }

  private void removeUnchecked(Iterator iter) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(iter), iter);
  }

  /**
   * Wraps one native map position. find, begin, end and getNextUnchecked create owning instances,
   * so each wrapper frees its native iterator when deleted or finalized.
   */
  protected static class Iterator {
    public Iterator(long cPtr, boolean cMemoryOwn)
    {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Iterator obj)
    {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize()
    {
      delete();
    }

    public synchronized void delete()
    {
      if (swigCPtr != 0)
        {
          if (swigCMemOwn)
            {
              swigCMemOwn = false;
              TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionIdToPackageInfoMap_Iterator(swigCPtr);
            }
          swigCPtr = 0;
        }
    }

    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    private Iterator getNextUnchecked() {
      return new Iterator(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private boolean isNot(Iterator other) {
      return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }

    private MapRegionId getKey() {
      return new MapRegionId(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_getKey(swigCPtr, this), true);
    }

    private MapDataPackageInfoList getValue() {
      return new MapDataPackageInfoList(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_getValue(swigCPtr, this), true);
    }

    private void setValue(MapDataPackageInfoList val) {
      TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdToPackageInfoMap_Iterator_setValue(swigCPtr, this, MapDataPackageInfoList.getCPtr(val), val);
    }

  }

}
