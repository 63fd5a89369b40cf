/*
 * Declares every native function used by the junction view wrappers. When the class initializes,
 * it loads the native libraries and then runs module initialization. Wrapper methods pass their
 * object's native address along with the object itself. The static director method delivers a
 * change notification to a Java listener's onJunctionViewChanged override.
 */
package com.obsatro.welnenix.map.extension.junctionview;

public class TomTomJunctionViewJNI {
  public final static native long new_JunctionViewChangeListener();
  public final static native void delete_JunctionViewChangeListener(long jarg1);
  public final static native void JunctionViewChangeListener_onJunctionViewChanged(long jarg1, JunctionViewChangeListener jarg1_);
  /**
   * This connects a native listener to its Java object; the listener constructor passes true for
   * both mem_own and weak_global.
   */
  public final static native void JunctionViewChangeListener_director_connect(JunctionViewChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release is true to give ownership to Java and false to hand it to native code.
   */
  public final static native void JunctionViewChangeListener_change_ownership(JunctionViewChangeListener obj, long cptr, boolean take_or_release);
  public final static native long JunctionViewExtension_create(long jarg1, com.obsatro.welnenix.map.Map jarg1_, String jarg2);
  public final static native long JunctionViewExtension_createWithDefaultStyle(long jarg1, com.obsatro.welnenix.map.Map jarg1_, String jarg2);
  public final static native void delete_JunctionViewExtension(long jarg1);
  public final static native void JunctionViewExtension_doRegisterJunctionViewChangeListener(long jarg1, JunctionViewExtension jarg1_, long jarg2, JunctionViewChangeListener jarg2_);
  public final static native void JunctionViewExtension_doUnregisterJunctionViewChangeListener(long jarg1, JunctionViewExtension jarg1_, long jarg2, JunctionViewChangeListener jarg2_);
  /**
   * jarg2 is the mode's integer code: 0 for kDay and 1 for kNight.
   */
  public final static native void JunctionViewExtension_setJunctionViewDisplayMode(long jarg1, JunctionViewExtension jarg1_, int jarg2);
  public final static native long JunctionViewExtension_getJunctionViewImages(long jarg1, JunctionViewExtension jarg1_);
  public final static native void JunctionViewExtension_stop(long jarg1, JunctionViewExtension jarg1_);
  public final static native long JunctionViewImageSet_getSize(long jarg1, JunctionViewImageSet jarg1_);
  public final static native long JunctionViewImageSet_getBackgroundImage(long jarg1, JunctionViewImageSet jarg1_);
  public final static native long JunctionViewImageSet_getManeuverImage(long jarg1, JunctionViewImageSet jarg1_);
  public final static native long JunctionViewImageSet_getSignpostImage(long jarg1, JunctionViewImageSet jarg1_);
  public final static native long JunctionViewImageSet_getImage(long jarg1, JunctionViewImageSet jarg1_, long jarg2);
  public final static native void delete_JunctionViewImageSet(long jarg1);
  public final static native byte[] JunctionViewImage_getData(long jarg1, JunctionViewImage jarg1_);
  /**
   * Returns the integer code that JunctionViewImage converts with
   * JunctionViewImageFormat.swigToEnum.
   */
  public final static native int JunctionViewImage_getFormat(long jarg1, JunctionViewImage jarg1_);
  public final static native void delete_JunctionViewImage(long jarg1);
  
  private final static native void swig_module_init();
  static {
    try { 
         // c++_shared is loaded before TomTomWelneNixMap. If either is missing, the process exits
         // with status 1 before module init runs.
         System.loadLibrary("c++_shared"); 
         System.loadLibrary("TomTomWelneNixMap"); 
    } catch (UnsatisfiedLinkError e) { 
         System.err.println("Native code library failed to load.\n" + e); 
         System.exit(1); 
    }
    swig_module_init();
  }
  
  public static void SwigDirector_JunctionViewChangeListener_onJunctionViewChanged(JunctionViewChangeListener self) {
    // Dynamic dispatch runs a subclass override; without one, the base method calls straight back
    // into the native onJunctionViewChanged.
    self.onJunctionViewChanged();
  }
  
}
