/*
 * Declares the static native entry points for the POI extension, its category id list, category
 * properties, click events and click listener. It also loads the native libraries when the class
 * is first initialized. Wrapper classes call these methods with their native address followed by
 * the wrapper object, and methods that return long hand back native addresses for the caller to
 * wrap. The one method implemented in Java is the upcall that native code uses to deliver a POI
 * click to a Java listener.
 */
package com.obsatro.welnenix.map.extension.poi;

import com.obsatro.welnenix.map.ClickCoordinates;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.PaymentProviders;

import java.math.BigInteger;

public class TomTomWelneNixMapExtensionPoiJNI {
  /**
   * Three list constructors: an empty list, a copy of another list given by address and object,
   * and one taking two ints.
   */
  public final static native long new_PoiCategoryIdList__SWIG_0();
  public final static native long new_PoiCategoryIdList__SWIG_1(long jarg1, PoiCategoryIdList jarg1_);
  public final static native long new_PoiCategoryIdList__SWIG_2(int jarg1, int jarg2);
  /**
   * Indexes and values cross as int, so list positions are limited to the int range.
   */
  public final static native void PoiCategoryIdList_doAdd__SWIG_0(long jarg1, PoiCategoryIdList jarg1_, int jarg2);
  public final static native void PoiCategoryIdList_doAdd__SWIG_1(long jarg1, PoiCategoryIdList jarg1_, int jarg2, int jarg3);
  public final static native int PoiCategoryIdList_doRemove(long jarg1, PoiCategoryIdList jarg1_, int jarg2);
  public final static native int PoiCategoryIdList_doGet(long jarg1, PoiCategoryIdList jarg1_, int jarg2);
  public final static native int PoiCategoryIdList_doSet(long jarg1, PoiCategoryIdList jarg1_, int jarg2, int jarg3);
  public final static native void PoiCategoryIdList_doRemoveRange(long jarg1, PoiCategoryIdList jarg1_, int jarg2, int jarg3);
  public final static native int PoiCategoryIdList_doSize(long jarg1, PoiCategoryIdList jarg1_);
  public final static native boolean PoiCategoryIdList_isEmpty(long jarg1, PoiCategoryIdList jarg1_);
  public final static native void PoiCategoryIdList_clear(long jarg1, PoiCategoryIdList jarg1_);
  /**
   * reserve and capacity pass their counts as long rather than int.
   */
  public final static native void PoiCategoryIdList_reserve(long jarg1, PoiCategoryIdList jarg1_, long jarg2);
  public final static native long PoiCategoryIdList_capacity(long jarg1, PoiCategoryIdList jarg1_);
  public final static native void delete_PoiCategoryIdList(long jarg1);
  public final static native long new_PoiCategoryProperties__SWIG_0(int jarg1);
  public final static native long new_PoiCategoryProperties__SWIG_1(int jarg1, int jarg2);
  public final static native long new_PoiCategoryProperties__SWIG_2(long jarg1, PoiCategoryProperties jarg1_);
  public final static native int PoiCategoryProperties_getCategoryId(long jarg1, PoiCategoryProperties jarg1_);
  public final static native int PoiCategoryProperties_getStandardCategoryId(long jarg1, PoiCategoryProperties jarg1_);
  public final static native boolean PoiCategoryProperties_hasStandardCategoryId(long jarg1, PoiCategoryProperties jarg1_);
  public final static native void delete_PoiCategoryProperties(long jarg1);
  /**
   * The uuid crosses as a BigInteger, which can hold values outside the signed long range.
   */
  public final static native long new_PoiClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2, int jarg3);
  public final static native long PoiClickEvent_clickCoordinates_get(long jarg1, PoiClickEvent jarg1_);
  public final static native BigInteger PoiClickEvent_uuid_get(long jarg1, PoiClickEvent jarg1_);
  public final static native int PoiClickEvent_poiCategoryId_get(long jarg1, PoiClickEvent jarg1_);
  public final static native void delete_PoiClickEvent(long jarg1);
  public final static native long new_PoiClickListener();
  public final static native void delete_PoiClickListener(long jarg1);
  /**
   * Binds a Java listener object to its native counterpart so that native calls can reach Java;
   * the boolean flags control ownership and how the native side references the Java object.
   */
  public final static native void PoiClickListener_director_connect(PoiClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void PoiClickListener_change_ownership(PoiClickListener obj, long cptr, boolean take_or_release);
  /**
   * Native dispatch for onPoiClick, taking the listener and the event each as an address plus an
   * object.
   */
  public final static native boolean PoiClickListener_onPoiClick(long jarg1, PoiClickListener jarg1_, long jarg2, PoiClickEvent jarg2_);
  /**
   * Returns the new extension's address; the Java wrapper treats 0 as no object and returns null.
   */
  public final static native long PoiExtension_create(long jarg1, Map jarg1_, String jarg2);
  public final static native long PoiExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2);
  public final static native void PoiExtension_addVisiblePoiCategories(long jarg1, PoiExtension jarg1_, long jarg2, PoiCategoryIdList jarg2_);
  public final static native void PoiExtension_addVisibleStandardPoiCategories(long jarg1, PoiExtension jarg1_, long jarg2, PoiCategoryIdList jarg2_);
  public final static native long PoiExtension_getPoiCategoryProperties(long jarg1, PoiExtension jarg1_, int jarg2);
  public final static native long PoiExtension_getVisiblePoiCategoryIds(long jarg1, PoiExtension jarg1_);
  public final static native long PoiExtension_getVisibleStandardPoiCategoryIds(long jarg1, PoiExtension jarg1_);
  public final static native void PoiExtension_removeVisiblePoiCategories(long jarg1, PoiExtension jarg1_, long jarg2, PoiCategoryIdList jarg2_);
  public final static native void PoiExtension_removeVisibleStandardPoiCategories(long jarg1, PoiExtension jarg1_, long jarg2, PoiCategoryIdList jarg2_);
  public final static native void PoiExtension_setEvStationChargingPowerThresholds(long jarg1, PoiExtension jarg1_, long jarg2, long jarg3);
  public final static native void PoiExtension_setEvStationPreferredPaymentProviders(long jarg1, PoiExtension jarg1_, long jarg2, PaymentProviders jarg2_);
  public final static native void PoiExtension_setPoiClickListener(long jarg1, PoiExtension jarg1_, long jarg2, PoiClickListener jarg2_);
  public final static native void delete_PoiExtension_PoiCategoryNotFound(long jarg1);
  public final static native void PoiExtension_stop(long jarg1, PoiExtension jarg1_);
  public final static native void delete_PoiExtension(long jarg1);
  /**
   * Runs once at the end of the static initializer, after both libraries have loaded, since it is
   * itself a native method.
   */
  private final static native void swig_module_init();
  static {
    // The shared C++ runtime is loaded before the map library that links against it.
    try {
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    swig_module_init();
  }
  /**
   * Upcall from native code. It wraps the event address with ownership false, so Java never frees
   * an event that native code still holds, and it returns the listener's boolean result to the
   * native caller.
   */
  public static boolean SwigDirector_PoiClickListener_onPoiClick(PoiClickListener jself, long jcontainer) {
    return jself.onPoiClick(new PoiClickEvent(jcontainer, false));
  }
}
