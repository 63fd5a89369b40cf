/*
 * Presents a native set of MapRegionId values as a java.util.Set. Membership, insertion, removal
 * and size go straight to the JNI bridge class with this object's native address. Iteration walks
 * a pair of native iterators from begin to end through the nested Iterator wrapper. Type checks in
 * contains and remove turn foreign objects into a plain false instead of a native call. Native
 * memory for the set and for each iterator is freed through their delete methods when they own it.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.NoSuchElementException;

public class MapRegionIdSet extends AbstractSet<MapRegionId>
{
  public MapRegionIdSet(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionIdSet obj)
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
            TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionIdSet(swigCPtr);
          }
        swigCPtr = 0;
      }
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public MapRegionIdSet(Collection<? extends MapRegionId> copyFrom)
  {
    // Builds an empty native set first, then adds each element of copyFrom through addAll.
    this();
    addAll(copyFrom);
  }

  public int size()
  {
    return sizeWrap();
  }

  public boolean addAll(Collection<? extends MapRegionId> c)
  {
    boolean modified = false;
    // The results are OR-ed, so the method returns true if at least one add reported a change.
    // With an empty collection it returns false.
    for (MapRegionId e : c)
        modified |= add(e);
    return modified;
  }

  public java.util.Iterator<MapRegionId> iterator()
  {
    // An anonymous class cannot declare a constructor, so init is chained onto the creation to
    // take the begin and end positions from the enclosing set at that moment. remove is not
    // overridden, so the default Iterator.remove throws UnsupportedOperationException.
    return new java.util.Iterator<MapRegionId>() {
      private Iterator curr;
      private Iterator end;
      private java.util.Iterator<MapRegionId> init()
      {
        curr = MapRegionIdSet.this.begin();
        end = MapRegionIdSet.this.end();
        return this;
      }

      public boolean hasNext()
      {
        return curr.isNot(end);
      }

      public MapRegionId next()
      {
        if (!hasNext())
          throw new NoSuchElementException();

        // The element is read before curr is advanced, so next returns the element at the old
        // position; swapping these two lines would skip the first element.
        MapRegionId next = curr.derefUnchecked();
        curr.incrementUnchecked();
        return next;
      }
    }.init();
  }

  public boolean containsAll(Collection<?> c)
  {
    // Stops at the first element not found; an empty argument gives true.
    for (Object e : c)
      {
        if (!contains(e))
          return false;
      }
    return true;
  }

  public boolean contains(Object v)
  {
    // instanceof is false for null, so null and objects of other types report false without a
    // native call.
    if (!(v instanceof MapRegionId))
      return false;
    else
      return containsWrap((MapRegionId)v);
  }

  public boolean removeAll(Collection<?> c)
  {
    boolean modified = false;
    // Walks the argument collection and removes its items one by one, returning true if any
    // removal reported a change.
    for (Object e : c)
        modified |= remove(e);
    return modified;
  }

  public boolean remove(Object v)
  {
    if (!(v instanceof MapRegionId))
      return false;
    else
      return removeWrap((MapRegionId)v);
  }

  public MapRegionIdSet() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionIdSet__SWIG_0(), true);
  }

  public MapRegionIdSet(MapRegionIdSet other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionIdSet__SWIG_1(MapRegionIdSet.getCPtr(other), other), true);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_clear(swigCPtr, this);
  }

  /**
   * Both the begin and end wrappers own their native iterators, so each is freed when that wrapper
   * is deleted or finalized.
   */
  private Iterator begin() {
    return new Iterator(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_end(swigCPtr, this), true);
  }

  public boolean add(MapRegionId v) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_add(swigCPtr, this, MapRegionId.getCPtr(v), v);
  }

  private boolean containsWrap(MapRegionId v) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_containsWrap(swigCPtr, this, MapRegionId.getCPtr(v), v);
  }

  private boolean removeWrap(MapRegionId v) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_removeWrap(swigCPtr, this, MapRegionId.getCPtr(v), v);
  }

  private int sizeWrap() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_sizeWrap(swigCPtr, this);
  }

  private boolean hasNextWrap(Iterator iter) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_hasNextWrap(swigCPtr, this, Iterator.getCPtr(iter), iter);
  }

  /**
   * Holds one native iterator position. The set's Java iterator keeps two of these, compares them
   * with isNot and moves only curr.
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
              TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionIdSet_Iterator(swigCPtr);
            }
          swigCPtr = 0;
        }
    }

    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    private void incrementUnchecked() {
      TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_Iterator_incrementUnchecked(swigCPtr, this);
    }

    private MapRegionId derefUnchecked() {
      return new MapRegionId(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_Iterator_derefUnchecked(swigCPtr, this), true);
    }

    private boolean isNot(Iterator other) {
      return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdSet_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }

  }

}
