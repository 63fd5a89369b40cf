/*
 * Presents a native vector of RouteZone values as a java.util.List: the AbstractList methods
 * delegate to private do methods, each a single native call on swigCPtr, so the elements stay in
 * native memory and the size is asked from native code on every call. RandomAccess marks indexed
 * get as the cheap way to walk it. Structural changes raise modCount so AbstractList iterators
 * fail fast when the vector changes under them.
 */
package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

public class LowEmissionZoneVector extends AbstractList<RouteZone> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LowEmissionZoneVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LowEmissionZoneVector obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete()
  {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_LowEmissionZoneVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public LowEmissionZoneVector(LowEmissionZoneVector other)
  {
    this(TomTomWelneNixMapJNI.new_LowEmissionZoneVector__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity()
  {
    return TomTomWelneNixMapJNI.LowEmissionZoneVector_capacity(swigCPtr, this);
  }

  public void reserve(long n)
  {
    TomTomWelneNixMapJNI.LowEmissionZoneVector_reserve(swigCPtr, this, n);
  }

  @Override
  public boolean isEmpty()
  {
    // isEmpty and clear go straight to native code instead of the AbstractList defaults built on
    // size and removeRange.
    return TomTomWelneNixMapJNI.LowEmissionZoneVector_isEmpty(swigCPtr, this);
  }

  @Override
  public void clear()
  {
    TomTomWelneNixMapJNI.LowEmissionZoneVector_clear(swigCPtr, this);
  }

  public LowEmissionZoneVector(int count, RouteZone value)
  {
    this(TomTomWelneNixMapJNI.new_LowEmissionZoneVector__SWIG_2(count, RouteZone.getCPtr(value), value), true);
  }

  private int doSize()
  {
    return TomTomWelneNixMapJNI.LowEmissionZoneVector_doSize(swigCPtr, this);
  }

  private void doAdd(RouteZone x)
  {
    TomTomWelneNixMapJNI.LowEmissionZoneVector_doAdd__SWIG_0(swigCPtr, this, RouteZone.getCPtr(x), x);
  }

  private void doAdd(int index, RouteZone x)
  {
    TomTomWelneNixMapJNI.LowEmissionZoneVector_doAdd__SWIG_1(swigCPtr, this, index, RouteZone.getCPtr(x), x);
  }

  private RouteZone doRemove(int index)
  {
    // The removed element comes back in an owning wrapper, so the returned RouteZone is
    // responsible for it.
    return new RouteZone(TomTomWelneNixMapJNI.LowEmissionZoneVector_doRemove(swigCPtr, this, index), true);
  }

  private RouteZone doGet(int index)
  {
    // Wrapped with ownership false: the element stays owned by the vector rather than by the
    // returned RouteZone.
    return new RouteZone(TomTomWelneNixMapJNI.LowEmissionZoneVector_doGet(swigCPtr, this, index), false);
  }

  private RouteZone doSet(int index, RouteZone val)
  {
    // The replaced element comes back in an owning wrapper.
    return new RouteZone(TomTomWelneNixMapJNI.LowEmissionZoneVector_doSet(swigCPtr, this, index, RouteZone.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex)
  {
    TomTomWelneNixMapJNI.LowEmissionZoneVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public LowEmissionZoneVector(RouteZone[] initialElements)
  {
    // Starts from an empty native vector and appends in iteration order, so each element passes
    // through add and bumps modCount.
    this();
    for(RouteZone element : initialElements) {
      add( element );
    }
  }

  public LowEmissionZoneVector(Iterable<RouteZone> initialElements) {
    this();
    for(RouteZone element : initialElements) {
      add( element );
    }
  }

  @Override
  public int size()
  {
    return doSize();
  }

  @Override
  public boolean add(RouteZone o)
  {
    modCount++;
    doAdd(o);
    return true;
  }

  @Override
  public RouteZone get(int index)
  {
    return doGet(index);
  }

  @Override
  public RouteZone set(int index, RouteZone element)
  {
    // Replacing an element is not a structural change, so modCount stays as is.
    return doSet(index, element);
  }

  @Override
  public void add(int index, RouteZone o)
  {
    modCount++;
    doAdd(index, o);
  }

  @Override
  public RouteZone remove(int index)
  {
    modCount++;
    return doRemove(index);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex)
  {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public LowEmissionZoneVector()
  {
    this(TomTomWelneNixMapJNI.new_LowEmissionZoneVector__SWIG_0(), true);
  }

}
