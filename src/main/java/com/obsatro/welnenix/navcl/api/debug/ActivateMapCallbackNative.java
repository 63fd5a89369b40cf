/*
 * Java side of a native callback object: the no-arg constructor creates the native object and
 * connects it as a director, so native calls to onActiveMap reach this Java instance or a subclass
 * override. swigTakeOwnership and swigReleaseOwnership move responsibility for freeing the native
 * object between Java and native code.
 */
package com.obsatro.welnenix.navcl.api.debug;

/**
 * Callback interface to be used for activate map operations.
 */
public  class ActivateMapCallbackNative {
	  protected transient boolean swigCMemOwn;
	  private transient long swigCPtr;
	
	  public ActivateMapCallbackNative(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	
	  public static long getCPtr(ActivateMapCallbackNative obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	
	  protected void finalize() {
	    delete();
	  }
	
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        TomTomWelneNixNavCLApiMapSelectionJNI.delete_ActivateMapCallbackNative(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  protected void swigDirectorDisconnect() {
	    // Clears ownership first, so delete only zeroes the pointer and leaves the native object
	    // alone.
	    swigCMemOwn = false;
	    delete();
	  }

	  public void swigReleaseOwnership() {
	    swigCMemOwn = false;
	    TomTomWelneNixNavCLApiMapSelectionJNI.ActivateMapCallbackNative_change_ownership(this, swigCPtr, false);
	  }

	  public void swigTakeOwnership() {
	    swigCMemOwn = true;
	    TomTomWelneNixNavCLApiMapSelectionJNI.ActivateMapCallbackNative_change_ownership(this, swigCPtr, true);
	  }

	  public void onActiveMap(String path) {
	    TomTomWelneNixNavCLApiMapSelectionJNI.ActivateMapCallbackNative_onActiveMap(swigCPtr, this, path);
	  }

	  public  ActivateMapCallbackNative() {
	    this(TomTomWelneNixNavCLApiMapSelectionJNI.new_ActivateMapCallbackNative(), true);
	    // Connects after the pointer is set, since the connect call needs this object's native
	    // pointer and ownership flag.
	    TomTomWelneNixNavCLApiMapSelectionJNI.ActivateMapCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
	  }

}
