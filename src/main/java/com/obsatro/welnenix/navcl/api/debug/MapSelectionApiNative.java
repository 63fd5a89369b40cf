/*
 * Wraps a native map-selection API created from a client context. getMaps reports the available
 * maps through a GetMapsCallbackNative, and activateMap selects one by name and reports through an
 * ActivateMapCallbackNative. Both requests pass the callback's native pointer along with the Java
 * object. close and delete are separate: close acts on the native API, while delete frees this
 * wrapper's native object when it is owned.
 */
package com.obsatro.welnenix.navcl.api.debug;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/**
 * API that is used to manipulate the active map
 */
public  class MapSelectionApiNative {
	  protected transient boolean swigCMemOwn;
	  private transient long swigCPtr;
	
	  public MapSelectionApiNative(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	
	  public static long getCPtr(MapSelectionApiNative obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	
	  protected void finalize() {
	    delete();
	  }
	
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        TomTomWelneNixNavCLApiMapSelectionJNI.delete_MapSelectionApiNative(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public  MapSelectionApiNative(NavClientContextNative context) {
	    // Creates the native API from the context's native pointer; a null context is passed as
	    // pointer 0. The new wrapper owns the result.
	    this(TomTomWelneNixNavCLApiMapSelectionJNI.new_MapSelectionApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
	  }

	  public  MapSelectionApiNative(MapSelectionApiNative other) {
	    // Copies other natively and owns the copy.
	    this(TomTomWelneNixNavCLApiMapSelectionJNI.new_MapSelectionApiNative__SWIG_1(MapSelectionApiNative.getCPtr(other), other), true);
	  }

	  /**
	   * close the native API
	   */
	  public void close() {
	    TomTomWelneNixNavCLApiMapSelectionJNI.MapSelectionApiNative_close(swigCPtr, this);
	  }

	  /**
	   * get current maps
	   */
	  public void getMaps(GetMapsCallbackNative callback) {
	    TomTomWelneNixNavCLApiMapSelectionJNI.MapSelectionApiNative_getMaps(swigCPtr, this, GetMapsCallbackNative.getCPtr(callback), callback);
	  }

	  /**
	   * activate a specific map
	   */
	  public void activateMap(String name, ActivateMapCallbackNative callback) {
	    TomTomWelneNixNavCLApiMapSelectionJNI.MapSelectionApiNative_activateMap(swigCPtr, this, name, ActivateMapCallbackNative.getCPtr(callback), callback);
	  }

}
