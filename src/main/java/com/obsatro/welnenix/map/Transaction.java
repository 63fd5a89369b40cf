/*
 * Wraps a native transaction opened on either a Map or a MapHolder and ended by commit. Both
 * constructors create a native transaction that this wrapper owns and frees in delete. The two
 * nested exception classes carry only a message; their delete methods are empty, so their finalize
 * frees nothing.
 */
package com.obsatro.welnenix.map;

public class Transaction {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Transaction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Transaction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Transaction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public static class TransactionInProgress extends Exception {
    public TransactionInProgress(String message) {
      super(message);
    }
    
    public synchronized void delete() {
    }
    
    public void finalize() {
      delete();
    }
    
  }
  
  public static class AlreadyCommitted extends Exception {
    public AlreadyCommitted(String message) {
      super(message);
    }
    
    public synchronized void delete() {
    }
    
    public void finalize() {
      delete();
    }
    
  }
  
  public void commit() {
    TomTomWelneNixMapJNI.Transaction_commit(swigCPtr, this);
  }
  
  public Transaction(Map theMap) {
    // A null map passes handle 0 to the native constructor.
    this(TomTomWelneNixMapJNI.new_Transaction__SWIG_0(Map.getCPtr(theMap), theMap), true);
  }
  
  public Transaction(MapHolder map) {
    this(TomTomWelneNixMapJNI.new_Transaction__SWIG_1(MapHolder.getCPtr(map), map), true);
  }
  
}
