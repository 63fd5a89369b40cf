/*
 * Wraps a native road-number object through a raw pointer and reads its road number, icon set id
 * and additional text via JNI calls. Equality and copying are delegated to native code, while
 * hashCode mixes the three strings in Java.
 */
package com.obsatro.welnenix.navcl.api;

public  class PrilaRia {
	  protected transient boolean swigCMemOwn;
	  private transient long swigCPtr;
	
	  public PrilaRia(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	
	  public static long getCPtr(PrilaRia obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	
	  protected void finalize() {
	    delete();
	  }
	
	  public synchronized void delete() {
	    // Ownership is cleared before the native free, so repeated calls, including finalize after
	    // an explicit delete, free the native object at most once.
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        TomTomWelneNixNavCLApiJNI.delete_PrilaRia(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public boolean equals(Object obj) {
	    boolean equal = false;
	    if (obj instanceof PrilaRia)
	      equal = _equals((PrilaRia)obj);
	    return equal;
	  }

	  /**
	   * Starts at 17 and, for each of the three strings in turn, multiplies by 31 and adds that
	   * string's hash.
	   */
	  public int hashCode() {
	    int hashCode = 17;
	    hashCode = 31*hashCode + getRoadNumber().hashCode();
	    hashCode = 31*hashCode + getIconSetId().hashCode();
	    hashCode = 31*hashCode + getAdditionalText().hashCode();
	    return hashCode;
	  }

	  public  PrilaRia(PrilaRia other) {
	    // Copies other natively; the new wrapper owns the copy and frees it on delete.
	    this(TomTomWelneNixNavCLApiJNI.new_PrilaRia__SWIG_0(PrilaRia.getCPtr(other), other), true);
	  }
	
	  public String getRoadNumber() {
	    return TomTomWelneNixNavCLApiJNI.PrilaRia_getRoadNumber(swigCPtr, this);
	  }
	
	  public String getIconSetId() {
	    return TomTomWelneNixNavCLApiJNI.PrilaRia_getIconSetId(swigCPtr, this);
	  }
	
	  public String getAdditionalText() {
	    return TomTomWelneNixNavCLApiJNI.PrilaRia_getAdditionalText(swigCPtr, this);
	  }
	
	  private boolean _equals(PrilaRia other) {
	    return TomTomWelneNixNavCLApiJNI.PrilaRia__equals(swigCPtr, this, PrilaRia.getCPtr(other), other);
	  }

}
