/*
 * Declares the four native entry points behind PositioningExtension and loads the same two native
 * libraries in a static initializer, exiting the process if either one is missing.
 */
package com.obsatro.welnenix.map.extension.positioning;

import com.obsatro.welnenix.map.MapHolder;

public class TomTomWelneNixMapExtensionPositioningJNI {
  public final static native long PositioningExtension_create(long jarg1, MapHolder jarg1_, String jarg2);
  public final static native long PositioningExtension_createWithDefaultStyle(long jarg1, MapHolder jarg1_, String jarg2);
  public final static native void delete_PositioningExtension(long jarg1);
  public final static native void PositioningExtension_stop(long jarg1, PositioningExtension jarg1_);
  static {
    // The C++ runtime loads first, as in the POI bridge, but no module init call follows here.
    try {
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }
}
