/*
 * Declares the native entry points behind the map-selection wrappers and the static methods that
 * native code calls back into. Loading happens in a static block before anything else in the class
 * runs: three libraries are loaded in a fixed order. A second static block then calls
 * swig_module_init, which Java runs after the first block because static blocks execute in source
 * order.
 */
package com.obsatro.welnenix.debug.mapselection;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;
import com.obsatro.welnenix.navcl.api.StringList;

public class TomTomWelneNixMapSelectionJNI {
  static {
    try
    {
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    }
    catch (UnsatisfiedLinkError e)
    {
      // A failed load is printed to standard error and the whole process exits with status 1
      // instead of throwing to the caller.
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }

  public final static native long new_MapSelectionApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_MapSelectionApiNative__SWIG_1(long jarg1, MapSelectionApiNative jarg1_);
  public final static native void delete_MapSelectionApiNative(long jarg1);

  public final static native void MapSelectionApiNative_activateMap(long jarg1, MapSelectionApiNative jarg1_, String jarg2, long jarg3, ActivateMapCallbackNative jarg3_);

  public final static native void MapSelectionApiNative_close(long jarg1, MapSelectionApiNative jarg1_);

  public final static native void MapSelectionApiNative_getMaps(long jarg1, MapSelectionApiNative jarg1_, long jarg2, GetMapsCallbackNative jarg2_);
  public final static native void delete_ActivateMapCallbackNative(long jarg1);

  public final static native long new_ActivateMapCallbackNative();
  public final static native void ActivateMapCallbackNative_director_connect(ActivateMapCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ActivateMapCallbackNative_change_ownership(ActivateMapCallbackNative obj, long cptr, boolean take_or_release);
  public final static native void delete_GetMapsCallbackNative(long jarg1);

  public final static native long new_GetMapsCallbackNative();
  public final static native void GetMapsCallbackNative_director_connect(GetMapsCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void GetMapsCallbackNative_change_ownership(GetMapsCallbackNative obj, long cptr, boolean take_or_release);

  public final static native void ActivateMapCallbackNative_onActiveMap(long jarg1, ActivateMapCallbackNative jarg1_, String jarg2);
  public final static native void GetMapsCallbackNative_onMaps(long jarg1, GetMapsCallbackNative jarg1_, long jarg2, StringList jarg2_);

  /**
   * Native code calls this to deliver a map name to the Java object's onActiveMap, where a
   * subclass can override it.
   */
  public static void SwigDirector_ActivateMapCallbackNative_onActiveMap(ActivateMapCallbackNative self, java.lang.String mapName) {
    self.onActiveMap(mapName);
  }

  public static void SwigDirector_GetMapsCallbackNative_onMaps(GetMapsCallbackNative self, long mapNames_jproxy) {
    // The native list pointer is wrapped in a new StringList with true passed as its second
    // argument, the flag that the wrappers here store as memory ownership.
    self.onMaps(new StringList(mapNames_jproxy, true));
  }

  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
