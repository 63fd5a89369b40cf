/*
 * Presents a native string-to-string map as a java.util.Map by forwarding every operation, with
 * the pointer swigCPtr, to the JNI bridge class. Lookups, updates and removals all start with find
 * and compare the returned native iterator against a fresh end() through isNot. entrySet walks
 * from begin to end and wraps each position in an entry whose getKey, getValue and setValue go to
 * the native iterator on every call, so setValue writes into the native map. delete frees the
 * native map only when swigCMemOwn is true; after it, every method passes a zero pointer to the
 * native side.
 */
package com.obsatro.welnenix.userprofile;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StringToStringMap
extends AbstractMap<String, String> {
  /**
   * Set only by the owner constructor and read by no method, so the owner stays reachable as long
   * as this map object is; null for the other constructors.
   */
  private Object swigCOwner;
  /**
   * Native address of the map; 0 once delete has run or when the wrapper was built around nothing.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native map; it is public so other wrappers can shift who frees it.
   */
  public transient boolean swigCMemOwn;
  
  public StringToStringMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public StringToStringMap() {
    // Asks the native side for a new empty map, and this wrapper owns it.
    this(TomTomWelneNixUserProfileJNI.new_StringToStringMap__SWIG_0(), true);
  }
  
  public StringToStringMap(StringToStringMap other) {
    // Asks the native side to build a new map from other's pointer; a null other sends 0. This
    // wrapper owns the result.
    this(TomTomWelneNixUserProfileJNI.new_StringToStringMap__SWIG_1(getCPtr(other), other), true);
  }
  
  // Wraps a native map owned by another object; the owner is kept alive by this reference.
  public StringToStringMap(long cPtr, Object owner) {
    // Ownership is false, so delete only clears the pointer and never frees memory that the owner
    // manages.
    this(cPtr, false);
    swigCOwner = owner;
  }
  
  public static long getCPtr(StringToStringMap obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  /**
   * Clearing swigCMemOwn before the native free and zeroing the pointer afterwards make a second
   * call do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_StringToStringMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void clear() {
    TomTomWelneNixUserProfileJNI.StringToStringMap_clear(swigCPtr, this);
  }
  
  @Override
  public boolean isEmpty() {
    return TomTomWelneNixUserProfileJNI.StringToStringMap_isEmpty(swigCPtr, this);
  }
  
  @Override
  public boolean containsKey(Object key) {
    // A null or non-String key can never be stored, so the answer is false without any native
    // call.
    if (!(key instanceof String)) {
      return false;
    }
    return containsWrap((String)key);
  }
  
  @Override
  public Set<Map.Entry<String, String>> entrySet() {
    // Entries are collected into a HashSet, so their order is unspecified, and entries added to
    // the map later do not appear in this set.
    Set<Map.Entry<String, String>> set = new HashSet<>();
    Iterator current = begin();
    Iterator end = end();
    Iterator next;

    while (current.isNot(end)) {
      // next is a separate Iterator object, so current can go into the entry unchanged and keep
      // pointing at this position.
      next = current.getNextUnchecked();
      set.add(new Map.Entry<String, String>() {
          private boolean eq(Object o1, Object o2) {
            return (o1 == null ? o2 == null : o1.equals(o2));
          }
        
          private Iterator i;
          
          private Map.Entry<String,String> init(Iterator i0) {
            i = i0;
            return this;
          }
          
          @Override
          public boolean equals(Object o) {
            return (o instanceof Map.Entry<?,?>) && eq(getKey(), ((Map.Entry<?,?>)o).getKey()) && eq(getValue(), ((Map.Entry<?,?>)o).getValue());
          }
          
          @Override
          public int hashCode() {
            // Matches the Map.Entry contract: for key "a" and value "a" the two equal hashes XOR
            // to 0.
            return (getKey() == null ? 0 : getKey().hashCode()) ^ (getValue() == null ? 0 : getValue().hashCode());
          }
          
          @Override
          public String getKey() {
            return i.getKey();
          }
          
          @Override
          public String getValue() {
            return i.getValue();
          }
          
          @Override
          public String setValue(String v) {
            // The old value is read before the write so that it can be returned, as Map.setValue
            // requires.
            String old = i.getValue();
            i.setValue(v);
            return old;
          }
        }.init(current)
      );
      current = next;
    }
    return set;
  }
  
  @Override
  public void finalize() {
    // Frees an owned native map at garbage collection if delete was never called.
    delete();
  }
  
  @Override
  public int size() {
    return sizeWrap();
  }
  
  @Override
  public String get(Object key) {
    // A null or non-String key gives null, the same result as an absent key.
    if (!(key instanceof String)) {
      return null;
    }
    Iterator iter = find((String)key);
    if (iter.isNot(end())) {
      return iter.getValue();
    } else {
      return null;
    }
  }
  
  @Override
  public String put(String key, String value) {
    // An existing key is updated in place and its old value returned; otherwise the pair is
    // inserted and null is returned.
    Iterator iter = find(key);
    if (iter.isNot(end())) {
      String old = iter.getValue();
      iter.setValue(value);
      return old;
    }
    putUnchecked(key, value);
    return null;
  }
  
  @Override
  public String remove(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    Iterator iter = find((String)key);
    if (iter.isNot(end())) {
      // The value is read before removeUnchecked erases the element the iterator points at.
      String old = iter.getValue();
      removeUnchecked(iter);
      return old;
    }
    return null;
  }
  
  private int sizeWrap() {
    return TomTomWelneNixUserProfileJNI.StringToStringMap_sizeWrap(swigCPtr, this);
  }
  
  private void putUnchecked(String key, String x) {
    TomTomWelneNixUserProfileJNI.StringToStringMap_putUnchecked(swigCPtr, this, key, x);
  }
  
  private boolean containsWrap(String key) {
    return TomTomWelneNixUserProfileJNI.StringToStringMap_containsWrap(swigCPtr, this, key);
  }
  
  private Iterator begin() {
    // Each Iterator owns its native iterator, which its own delete or finalize frees.
    return new Iterator(TomTomWelneNixUserProfileJNI.StringToStringMap_begin(swigCPtr, this), true);
  }
  
  private Iterator end() {
    return new Iterator(TomTomWelneNixUserProfileJNI.StringToStringMap_end(swigCPtr, this), true);
  }
  
  private Iterator find(String key) {
    return new Iterator(TomTomWelneNixUserProfileJNI.StringToStringMap_find(swigCPtr, this, key), true);
  }

  private void removeUnchecked(Iterator iterator) {
    TomTomWelneNixUserProfileJNI.StringToStringMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(iterator), iterator);
  }

  /**
   * A native map position; its accessors are private, so only the enclosing map reads or writes
   * through it.
   */
  public static class Iterator {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;
    
    public Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(Iterator obj) {
      return obj == null ? 0 : obj.swigCPtr;
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixUserProfileJNI.delete_StringToStringMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    @Override
    public void finalize() {
      delete();
    }
    
    private String getKey() {
      return TomTomWelneNixUserProfileJNI.StringToStringMap_Iterator_getKey(swigCPtr, this);
    }
    
    /**
     * Returns a new owned iterator for the following position; entrySet calls it only after
     * isNot(end) is true.
     */
    private Iterator getNextUnchecked() {
      return new Iterator(TomTomWelneNixUserProfileJNI.StringToStringMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }
    
    private String getValue() {
      return TomTomWelneNixUserProfileJNI.StringToStringMap_Iterator_getValue(swigCPtr, this);
    }
    
    private boolean isNot(Iterator other) {
      return TomTomWelneNixUserProfileJNI.StringToStringMap_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }
    
    private void setValue(String value) {
      TomTomWelneNixUserProfileJNI.StringToStringMap_Iterator_setValue(swigCPtr, this, value);
    }

  }

}
