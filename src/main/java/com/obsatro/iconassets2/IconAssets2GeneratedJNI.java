/*
 * Declares the native entry points of the IconAssets2 library and the static dispatch methods that
 * native code calls back into. Object methods take the native address as a long, mostly paired
 * with the owning Java object. The ownership, connect, create and delete entries back the wrapper
 * classes' lifetime handling. Loading the class loads both native libraries and runs the module
 * init routines once.
 */
package com.obsatro.iconassets2;

import java.util.List;

public class IconAssets2GeneratedJNI {
  /**
   * The suffix picks the overload: _SWIG_0 takes a name and an observer, _SWIG_1 only a name,
   * matching the two CIconAssets2 constructors.
   */
  public final static native long new_CIconAssets2__SWIG_0(String jarg1, long jarg2, IConnectionObserver jarg2_);
  public final static native long new_CIconAssets2__SWIG_1(String jarg1);
  public final static native void CIconAssets2_GetIconData(long jarg1, CIconAssets2 jarg1_, String jarg2, int jarg3, long jarg4, IIconDataCallback jarg4_);
  public final static native void CIconAssets2_GetIconList(long jarg1, CIconAssets2 jarg1_, String jarg2, long jarg3, IIconListCallback jarg3_);
  public final static native boolean CIconAssets2_IsConnected(long jarg1, CIconAssets2 jarg1_);
  public final static native void CIconAssets2_SetActive(long jarg1, CIconAssets2 jarg1_, boolean jarg2);
  public final static native boolean CIconAssets2_IsActive(long jarg1, CIconAssets2 jarg1_);
  public final static native void delete_CIconAssets2(long jarg1);
  public final static native void IIconDataCallback_change_ownership(IIconDataCallback obj, long cptr, boolean take);
  /**
   * Links a Java callback to its native object. mem_own and weak_global are the flags the wrapper
   * constructors pass as true.
   */
  public final static native void IIconDataCallback_director_connect(IIconDataCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IIconDataCallback_OnIconData(long jarg1, IIconDataCallback jarg1_, byte[] jarg2, IconExtraInfo jarg3);
  public final static native void IIconDataCallback_OnError(long jarg1, IIconDataCallback jarg1_, int jarg2);
  public final static native long new_IIconDataCallback();
  public final static native void delete_IIconDataCallback(long jarg1);
  public final static native void IConnectionObserver_change_ownership(IConnectionObserver obj, long cptr, boolean take);
  public final static native void IConnectionObserver_director_connect(IConnectionObserver obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IConnectionObserver_OnIconAssets2ConnectedToWelneNix(long jarg1, IConnectionObserver jarg1_);
  public final static native void IConnectionObserver_OnIconAssets2ConnectionToWelneNixLost(long jarg1, IConnectionObserver jarg1_);
  public final static native long new_IConnectionObserver();
  public final static native void delete_IConnectionObserver(long jarg1);
  public final static native void IIconListCallback_change_ownership(IIconListCallback obj, long cptr, boolean take);
  public final static native void IIconListCallback_director_connect(IIconListCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IIconListCallback_OnIconList(long jarg1, IIconListCallback jarg1_, List<IconInfo> jarg2);
  public final static native void IIconListCallback_OnError(long jarg1, IIconListCallback jarg1_, int jarg2);
  public final static native long new_IIconListCallback();
  public final static native void delete_IIconListCallback(long jarg1);
  /**
   * The three Create overloads take a name with an int and an observer, a name and an observer, or
   * a name alone. Each returns a native address.
   */
  public final static native long CIconAssets2Factory_Create__SWIG_0(String jarg1, int jarg2, long jarg3, IConnectionObserver jarg3_);
  public final static native long CIconAssets2Factory_Create__SWIG_1(String jarg1, long jarg2, IConnectionObserver jarg2_);
  public final static native long CIconAssets2Factory_Create__SWIG_2(String jarg1);
  public final static native long new_CIconAssets2Factory();
  public final static native void delete_CIconAssets2Factory(long jarg1);

  /**
   * Native code calls this with the Java wrapper as self, so the Java override runs. The base
   * OnIconData throws unless a subclass overrides it.
   */
  public static void SwigDirector_IIconDataCallback_OnIconData(IIconDataCallback self, byte[] pngData, IconExtraInfo extraInfo) {
    self.OnIconData(pngData, extraInfo);
  }

  /**
   * Same dispatch for icon lists, and the base OnIconList throws if it is not overridden.
   */
  public static void SwigDirector_IIconListCallback_OnIconList(IIconListCallback self, List<IconInfo> iconList) {
    self.OnIconList(iconList);
  }

  public static void SwigDirector_IIconDataCallback_OnError(IIconDataCallback self, int error) {
    // Maps the native integer back by ordinal, so 0 gives the first TErrorStatus constant. A value
    // outside the constant range throws ArrayIndexOutOfBoundsException, so both sides must keep
    // the same numbering.
    self.OnError(TErrorStatus.class.getEnumConstants()[error]);
  }

  public static void SwigDirector_IIconListCallback_OnError(IIconListCallback self, int error) {
    // Same ordinal mapping as for the icon data error.
    self.OnError(TErrorStatus.class.getEnumConstants()[error]);
  }

  public static void SwigDirector_IConnectionObserver_OnIconAssets2ConnectedToWelneNix(IConnectionObserver self) {
    // Reaches the observer override, or the base version, which calls back into native code.
    self.OnIconAssets2ConnectedToWelneNix();
  }

  public static void SwigDirector_IConnectionObserver_OnIconAssets2ConnectionToWelneNixLost(IConnectionObserver self) {
    self.OnIconAssets2ConnectionToWelneNixLost();
  }

  private final static native void swig_module_init();
  private final static native void custom_module_init();
  static {
    // Loaded before IconAssets2, so the C++ runtime that library links against is already in the
    // process.
    System.loadLibrary("c++_shared");
    System.loadLibrary("IconAssets2");
    // custom_module_init runs before swig_module_init, and both run once, when the class is first
    // initialized.
    custom_module_init();
    swig_module_init();
  }
}
