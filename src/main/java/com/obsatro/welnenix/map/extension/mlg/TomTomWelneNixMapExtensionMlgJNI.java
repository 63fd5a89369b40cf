/*
 * Declares the native entry points that this package's wrapper classes call. Each one takes the
 * native handle first and, for instance methods, the Java wrapper as well. The static block loads
 * both native libraries and then runs module initialization once, when the class is first
 * initialized, before any native method here is used. Two plain static methods take a listener and
 * call its Java onMlgVisible or onMlgNotVisible, so subclass overrides take effect.
 */
package com.obsatro.welnenix.map.extension.mlg;

import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.Map;

import app.support.Log2;

import java.math.BigInteger;

public class TomTomWelneNixMapExtensionMlgJNI {
  
  static {
    // c++_shared must load before TomTomWelneNixMap because the map library depends on it.
    try {
      java.lang.System.loadLibrary("c++_shared");
      java.lang.System.loadLibrary("TomTomWelneNixMap");
    }
    catch(java.lang.UnsatisfiedLinkError e)
    {
      // A link failure is passed to Log2.printAndExit with the error stream and the value 1, not
      // rethrown.
      Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
    }
    
    // This is a native method itself, so it can only resolve after the libraries are loaded.
    swig_module_init();
  }
  
  private final static native void swig_module_init();
  /**
   * The factories return a raw native address, or 0, which the Java factories turn into null. The
   * Map is passed both as its handle and as the object.
   */
  public final static native long MlgExtension_create(long jarg1, Map jarg1_, String jarg2);
  public final static native long MlgExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2);
  /**
   * The delete_ functions take only the handle, and each owning wrapper calls its delete_ function
   * at most once, from delete.
   */
  public final static native void delete_MlgExtension(long jarg1);
  public final static native long MlgExtension_getRouteProperties(long jarg1, MlgExtension jarg1_, BigInteger jarg2);
  public final static native void MlgExtension_hideCurrent(long jarg1, MlgExtension jarg1_);
  public final static native void MlgExtension_enable(long jarg1, MlgExtension jarg1_);
  public final static native void MlgExtension_disable(long jarg1, MlgExtension jarg1_);
  /**
   * Register and unregister pass the listener both as a handle and as the Java object; a null
   * listener passes handle 0.
   */
  public final static native void MlgExtension_doRegisterMlgVisibilityChangeListener(long jarg1, MlgExtension jarg1_, long jarg2, MlgVisibilityChangeListener jarg2_);
  public final static native void MlgExtension_doUnregisterMlgVisibilityChangeListener(long jarg1, MlgExtension jarg1_, long jarg2, MlgVisibilityChangeListener jarg2_);
  public final static native boolean MlgExtension_isVisible(long jarg1, MlgExtension jarg1_);
  public final static native void MlgExtension_stop(long jarg1, MlgExtension jarg1_);
  public final static native void delete_MlgRoutePropertiesController(long jarg1);
  public final static native BigInteger MlgRoutePropertiesController_getRouteId(long jarg1, MlgRoutePropertiesController jarg1_);
  public final static native void MlgRoutePropertiesController_setColor(long jarg1, MlgRoutePropertiesController jarg1_, long jarg2, Color jarg2_);
  public final static native void MlgRoutePropertiesController_setVisible(long jarg1, MlgRoutePropertiesController jarg1_, boolean jarg2);
  public final static native void MlgRoutePropertiesController_resetProperties(long jarg1, MlgRoutePropertiesController jarg1_);
  public final static native void MlgVisibilityChangeListener_onMlgVisible(long jarg1, MlgVisibilityChangeListener jarg1_);
  public final static native void MlgVisibilityChangeListener_onMlgNotVisible(long jarg1, MlgVisibilityChangeListener jarg1_);
  /**
   * Returns the address of a new native listener, which the listener's no-argument constructor
   * wraps as owning.
   */
  public final static native long new_MlgVisibilityChangeListener();
  public final static native void delete_MlgVisibilityChangeListener(long jarg1);
  
  /**
   * Calls the listener's Java onMlgVisible through normal virtual dispatch, so a subclass override
   * runs in place of the base forwarding method.
   */
  public static void SwigDirector_MlgVisibilityChangeListener_onMlgVisible(MlgVisibilityChangeListener self) {
    self.onMlgVisible();
  }
  
  public static void SwigDirector_MlgVisibilityChangeListener_onMlgNotVisible(MlgVisibilityChangeListener self) {
    self.onMlgNotVisible();
  }
  
  /**
   * The listener constructor passes true for both flags. change_ownership gets false from
   * swigReleaseOwnership and true from swigTakeOwnership.
   */
  public final static native void MlgVisibilityChangeListener_director_connect(MlgVisibilityChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void MlgVisibilityChangeListener_change_ownership(MlgVisibilityChangeListener obj, long cptr, boolean take_or_release);
}
