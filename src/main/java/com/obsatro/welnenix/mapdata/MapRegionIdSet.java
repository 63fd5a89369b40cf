/*
 * Presents a native set of MapRegionId values as a java.util.Set. Membership, insertion, removal,
 * size and clearing each go through a native call on swigCPtr. The bulk methods addAll,
 * containsAll and removeAll loop over their argument in Java and reuse the single-element methods.
 * Iteration uses the nested Iterator class: a Java iterator captures native begin and end
 * positions once, compares them on each hasNext, and dereferences before advancing on next.
 * Iterators and returned elements own their native objects.
 */
package com.obsatro.welnenix.mapdata;

import java.util.Collection;

public class MapRegionIdSet extends java.util.AbstractSet<MapRegionId> {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public MapRegionIdSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapRegionIdSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionIdSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public boolean addAll(java.util.Collection<? extends MapRegionId> items) {
    boolean changed = false;
    for (final MapRegionId item : items) {
      // The non-short-circuit |= means every item is still added after changed becomes true; the
      // result is true if any add reported true, e.g. for [a, b] where only a is new, the result
      // is true.
      changed |= add(item);
    }
    return changed;
  }
  
  public void clear() {
    TomTomWelneNixMapDataJNI.MapRegionIdSet_clear(swigCPtr, this);
  }
  
  public boolean contains(Object obj) {
    // Null and other types return false without reaching the native set.
    if (!(obj instanceof MapRegionId)) return false;
    return containsWrap((MapRegionId) obj);
  }
  
  public boolean containsAll(java.util.Collection<?> objects) {
    // Stops at the first missing element; an empty argument yields true.
    for (final Object object : objects) {
      if (!contains(object))
        return false;
    }
    return true;
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixMapDataJNI.MapRegionIdSet_isEmpty(swigCPtr, this);
  }
  
  public java.util.Iterator<MapRegionId> iterator() {
    // No remove is overridden, so the default Iterator.remove throws
    // UnsupportedOperationException.
    return new java.util.Iterator<MapRegionId>() {
      private Iterator curr;
      private Iterator end;
      private java.util.Iterator<MapRegionId> init() {
        // begin and end are taken once, when the iterator is created, and reused by every hasNext.
        curr = begin();
        end = MapRegionIdSet.this.end();
        return this;
      }
      
      public boolean hasNext() {
        return curr.isNot(end);
      }
      
      public MapRegionId next() {
        if (!hasNext()) throw new java.util.NoSuchElementException();
        // Reads the current element before advancing; reversing the two steps would skip the first
        // element and dereference the end position on the last call.
        final MapRegionId result = curr.derefUnchecked();
        curr.incrementUnchecked();
        return result;
      }
    }.init();
  }
  
  public boolean remove(Object obj) {
    if (!(obj instanceof MapRegionId)) return false;
    return removeWrap((MapRegionId) obj);
  }
  
  public boolean removeAll(java.util.Collection<?> objects) {
    boolean changed = false;
    // Iterates the argument rather than this set and calls remove for each element.
    for (final Object object : objects) {
      changed |= remove(object);
    }
    return changed;
  }
  
  public int size() {
    return sizeWrap();
  }
  
  public MapRegionIdSet() {
    this(TomTomWelneNixMapDataJNI.new_MapRegionIdSet__SWIG_0(), true);
  }
  
  public MapRegionIdSet(Collection<? extends MapRegionId> items) {
    this();
    addAll(items);
  }
  
  public MapRegionIdSet(MapRegionIdSet other) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionIdSet__SWIG_1(MapRegionIdSet.getCPtr(other), other), true);
  }
  
  public boolean add(MapRegionId value) {
    return TomTomWelneNixMapDataJNI.MapRegionIdSet_add(swigCPtr, this, MapRegionId.getCPtr(value), value);
  }
  
  private Iterator begin() {
    return new Iterator(TomTomWelneNixMapDataJNI.MapRegionIdSet_begin(swigCPtr, this), true);
  }
  private boolean containsWrap(MapRegionId value) {
    return TomTomWelneNixMapDataJNI.MapRegionIdSet_containsWrap(swigCPtr, this, MapRegionId.getCPtr(value), value);
  }
  private Iterator end() {
    return new Iterator(TomTomWelneNixMapDataJNI.MapRegionIdSet_end(swigCPtr, this), true);
  }
  private boolean hasNextWrap(Iterator iter) {
    return TomTomWelneNixMapDataJNI.MapRegionIdSet_hasNextWrap(swigCPtr, this, Iterator.getCPtr(iter), iter);
  }
  private boolean removeWrap(MapRegionId value) {
    return TomTomWelneNixMapDataJNI.MapRegionIdSet_removeWrap(swigCPtr, this, MapRegionId.getCPtr(value), value);
  }
  private int sizeWrap() {
    return TomTomWelneNixMapDataJNI.MapRegionIdSet_sizeWrap(swigCPtr, this);
  }
  
/**
 * Wraps a native position within the set. The Java side does no bounds check, so callers must
 * compare against end with isNot before calling derefUnchecked or incrementUnchecked.
 */
public static class Iterator {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;
    
    public Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @SuppressWarnings("deprecation")
    public void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapDataJNI.delete_MapRegionIdSet_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    private boolean isNot(Iterator other) {
      return TomTomWelneNixMapDataJNI.MapRegionIdSet_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }
    
    private MapRegionId derefUnchecked() {
      return new MapRegionId(TomTomWelneNixMapDataJNI.MapRegionIdSet_Iterator_derefUnchecked(swigCPtr, this), true);
    }
    
    private void incrementUnchecked() {
      TomTomWelneNixMapDataJNI.MapRegionIdSet_Iterator_incrementUnchecked(swigCPtr, this);
    }
    
  }

}
