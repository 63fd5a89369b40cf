/*
 * Exposes a native sequence of LaneGuidance.Divider values as a random-access java.util.List.
 * Every read and write goes through the JNI bridge using the stored native pointer. Constants go
 * in as their int code from swigValue and come back through swigToEnum. Structural changes (add,
 * remove, removeRange) bump modCount before the native call so AbstractList iterators fail fast;
 * set leaves modCount alone. delete frees the native vector at most once, and only when this
 * wrapper owns it.
 */
package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class DividerList extends AbstractList<LaneGuidance.Divider>
  implements RandomAccess {
  /**
   * Native address of the vector; it is reset to zero once delete has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native vector; every constructor that allocates a new vector
   * passes true.
   */
  public transient boolean swigCMemOwn;
  
  public DividerList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(DividerList obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public long capacity() {
  return TomTomWelneNixGuidanceJNI.DividerList_capacity(swigCPtr, this);
}

public void clear() {
  TomTomWelneNixGuidanceJNI.DividerList_clear(swigCPtr, this);
}

@SuppressWarnings("deprecation")
public void finalize() {
    delete();
  }

public synchronized void delete() {
    // The zero check turns repeated delete calls into no-ops, including a finalize call after an
    // explicit delete.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so the flag never claims a vector that has
        // already been released.
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_DividerList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

public boolean isEmpty() {
  return TomTomWelneNixGuidanceJNI.DividerList_isEmpty(swigCPtr, this);
}

public void removeRange(int fromIndex, int toIndex) {
  // Counts as a structural change, so iterators opened before the call fail fast afterwards.
  modCount++;
  doRemoveRange(fromIndex, toIndex);
}

public void reserve(long n) {
  TomTomWelneNixGuidanceJNI.DividerList_reserve(swigCPtr, this, n);
}

public int size() { return doSize(); }

  
private void doAdd(LaneGuidance.Divider x) {
  // x.swigValue() throws NullPointerException for a null element, so a null never reaches the
  // native vector.
  TomTomWelneNixGuidanceJNI.DividerList_doAdd__SWIG_0(swigCPtr, this, x.swigValue());
}

private void doAdd(int i, LaneGuidance.Divider x) {
  TomTomWelneNixGuidanceJNI.DividerList_doAdd__SWIG_1(swigCPtr, this, i, x.swigValue());
}

private LaneGuidance.Divider doGet(int i) {
  return LaneGuidance.Divider.swigToEnum(TomTomWelneNixGuidanceJNI.DividerList_doGet(swigCPtr, this, i));
}

private LaneGuidance.Divider doRemove(int i) {
  return LaneGuidance.Divider.swigToEnum(TomTomWelneNixGuidanceJNI.DividerList_doRemove(swigCPtr, this, i));
}

private void doRemoveRange(int fromIndex, int toIndex) {
  TomTomWelneNixGuidanceJNI.DividerList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
}

private LaneGuidance.Divider doSet(int i, LaneGuidance.Divider x) {
  return LaneGuidance.Divider.swigToEnum(TomTomWelneNixGuidanceJNI.DividerList_doSet(swigCPtr, this, i, x.swigValue()));
}

private int doSize() {
  return TomTomWelneNixGuidanceJNI.DividerList_doSize(swigCPtr, this);
}

public DividerList(Iterable<LaneGuidance.Divider> iterable) {
    // this() allocates an empty owned vector first; elements are then appended one at a time
    // through add, so each one bumps modCount.
    this();
    for (final LaneGuidance.Divider e : iterable) {
      add(e);
    }
  }

  public DividerList(LaneGuidance.Divider[] initialElements) {
    this();
    for (final LaneGuidance.Divider e : initialElements) {
      add(e);
    }
  }

  public LaneGuidance.Divider get(int i) {
    return doGet(i);
  }
  
public LaneGuidance.Divider set(int i, LaneGuidance.Divider x) {
    // Length stays the same, so modCount is not touched; the previous element comes back converted
    // by swigToEnum.
    return doSet(i, x);
  }

public boolean add(LaneGuidance.Divider x) {
    modCount++;
    doAdd(x);
    return true;
  }

public void add(int i, LaneGuidance.Divider x) {
    modCount++;
    doAdd(i, x);
  }

public LaneGuidance.Divider remove(int i) {
    modCount++;
    return doRemove(i);
  }
public DividerList() {
    // The freshly allocated native vector is owned by this wrapper.
    this(TomTomWelneNixGuidanceJNI.new_DividerList__SWIG_0(), true);
  }

public DividerList(DividerList arg0) {
    // A new owned native vector is built from arg0's native address; a null arg0 passes address 0.
    this(TomTomWelneNixGuidanceJNI.new_DividerList__SWIG_1(DividerList.getCPtr(arg0), arg0), true);
  }

public DividerList(int n, LaneGuidance.Divider value) {
    // value is passed as its int code, so a null value throws before any native call.
    this(TomTomWelneNixGuidanceJNI.new_DividerList__SWIG_2(n, value.swigValue()), true);
  }

}
