/*
 * Java side of a native callback that reports map names: the no-arg constructor creates the native
 * object and connects it as a director, so native calls to onMaps reach this Java instance or a
 * subclass override. The swigTakeOwnership and swigReleaseOwnership pair moves responsibility for
 * freeing the native object between Java and native code.
 */
package com.obsatro.welnenix.navcl.api.debug;

import com.obsatro.welnenix.navcl.api.StringList;

/**
 * Callback interface to be used for get maps operations.
 */
public  class GetMapsCallbackNative {
	  protected transient boolean swigCMemOwn;
	  private transient long swigCPtr;
	
	  public GetMapsCallbackNative(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	
	  public static long getCPtr(GetMapsCallbackNative obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	
	  protected void finalize() {
	    delete();
	  }
	
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        TomTomWelneNixNavCLApiMapSelectionJNI.delete_GetMapsCallbackNative(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  protected void swigDirectorDisconnect() {
	    swigCMemOwn = false;
	    delete();
	  }

	  public void swigReleaseOwnership() {
	    // Java stops owning the native object, so delete and finalize will only zero the pointer.
	    swigCMemOwn = false;
	    TomTomWelneNixNavCLApiMapSelectionJNI.GetMapsCallbackNative_change_ownership(this, swigCPtr, false);
	  }

	  public void swigTakeOwnership() {
	    swigCMemOwn = true;
	    TomTomWelneNixNavCLApiMapSelectionJNI.GetMapsCallbackNative_change_ownership(this, swigCPtr, true);
	  }

	  public void onMaps(StringList maps) {
	    TomTomWelneNixNavCLApiMapSelectionJNI.GetMapsCallbackNative_onMaps(swigCPtr, this, StringList.getCPtr(maps), maps);
	  }

	  public  GetMapsCallbackNative() {
	    this(TomTomWelneNixNavCLApiMapSelectionJNI.new_GetMapsCallbackNative(), true);
	    TomTomWelneNixNavCLApiMapSelectionJNI.GetMapsCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
	  }

}
