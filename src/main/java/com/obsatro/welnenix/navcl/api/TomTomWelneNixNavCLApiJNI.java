/*
 * Declares the static native entry points through which Java wrapper classes create, call and
 * destroy objects in the navigation client libraries, plus two plain Java methods that native code
 * calls to reach a Java listener. Most operations take the target's native pointer as a long first
 * argument, usually followed by the Java wrapper object itself. Each object family here, from the
 * client context to the lists, has new_ methods that return a pointer and one delete_ method that
 * frees it. The static initializer loads the libraries and then runs module initialization before
 * any of these methods can be used from Java.
 */
package com.obsatro.welnenix.navcl.api;

import app.support.Log2;

public class TomTomWelneNixNavCLApiJNI {
  static {
    // The runtime library is loaded first, then the core and interop libraries; the interop JNI
    // class loads the same three in the same order.
    try {
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    }
    catch (UnsatisfiedLinkError e) {
      // Any missing library lands here; the error, System.err and status 1 go to
      // Log2.printAndExit, and the module initialization below runs only if that call returns.
      Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
    }
    // The JVM runs this initializer before any static method of the class executes, so module
    // initialization always happens before the first native call made through this class.
    TomTomWelneNixNavCLApiJNI.swig_module_init();
  }

  /**
   * The first context constructor takes the Environment's pointer with its wrapper, a further
   * long, and the listener as a Java object only, with no separate pointer; the second takes an
   * existing context's pointer and wrapper.
   */
  public static final native long new_NavClientContextNative__SWIG_0(long jarg1, Environment jarg1_, long jarg2, CallbackListenerNative jarg3);
  public static final native long new_NavClientContextNative__SWIG_1(long jarg1, NavClientContextNative jarg1_);
  public static final native void delete_NavClientContextNative(long jarg1);

  public static final native void Environment_setConfiguration(long jarg1, Environment jarg1_, long jarg2, Bundle jarg2_);

  /**
   * Bundle keeps three typed families, String, int and double, each with add, get, remove and a
   * contains check; remove and contains answer with a boolean, while what get returns for an
   * absent key is left to native code, so check contains first when a key may be missing.
   */
  public static final native void Bundle_addString(long jarg1, Bundle jarg1_, String jarg2, String jarg3);
  public static final native String Bundle_getString(long jarg1, Bundle jarg1_, String jarg2);
  public static final native boolean Bundle_removeString(long jarg1, Bundle jarg1_, String jarg2);
  public static final native boolean Bundle_containsStringForKey(long jarg1, Bundle jarg1_, String jarg2);
  public static final native void Bundle_addInt(long jarg1, Bundle jarg1_, String jarg2, int jarg3);
  public static final native int Bundle_getInt(long jarg1, Bundle jarg1_, String jarg2);
  public static final native boolean Bundle_removeInt(long jarg1, Bundle jarg1_, String jarg2);
  public static final native boolean Bundle_containsIntForKey(long jarg1, Bundle jarg1_, String jarg2);
  public static final native void Bundle_addDouble(long jarg1, Bundle jarg1_, String jarg2, double jarg3);
  public static final native double Bundle_getDouble(long jarg1, Bundle jarg1_, String jarg2);
  public static final native boolean Bundle_removeDouble(long jarg1, Bundle jarg1_, String jarg2);
  public static final native boolean Bundle_containsDoubleForKey(long jarg1, Bundle jarg1_, String jarg2);
  /**
   * The second Bundle constructor takes an existing Bundle's pointer and wrapper.
   */
  public static final native long new_Bundle__SWIG_0();
  public static final native long new_Bundle__SWIG_1(long jarg1, Bundle jarg1_);
  public static final native void delete_Bundle(long jarg1);

  /**
   * Environment follows the same two-constructor pattern as Bundle: one without arguments, one
   * from an existing Environment.
   */
  public static final native long new_Environment__SWIG_0();
  public static final native long new_Environment__SWIG_1(long jarg1, Environment jarg1_);
  public static final native void delete_Environment(long jarg1);

  /**
   * Native events for a Java listener arrive through the two static dispatch methods below, not
   * through these declarations.
   */
  public static final native long new_CallbackListenerNative();
  public static final native void delete_CallbackListenerNative(long jarg1);
  /**
   * These three calls reach the native listener by pointer; onError carries a long code and a
   * message string.
   */
  public static final native void CallbackListenerNative_onError(long jarg1, CallbackListenerNative jarg1_, long jarg2, String jarg3);
  public static final native void CallbackListenerNative_onCallbacksAvailable(long jarg1, CallbackListenerNative jarg1_);
  public static final native void CallbackListenerNative_processCallbacks(long jarg1, CallbackListenerNative jarg1_);

  // Called from native code to dispatch into the Java listener.
  public static void SwigDirector_CallbackListenerNative_onError(CallbackListenerNative obj, long error, String message) {
    // The call dispatches virtually, so a Java subclass's override of onError receives the native
    // code and message unchanged; a null obj throws NullPointerException here.
    obj.onError(error, message);
  }

  public static void SwigDirector_CallbackListenerNative_onCallbacksAvailable(CallbackListenerNative obj) {
    // Same dispatch for the argument-free notification; any exception thrown by the override
    // propagates out of this method to its native caller.
    obj.onCallbacksAvailable();
  }

  /**
   * Links the Java listener obj to the native pointer cptr, forwarding mem_own and weak_global
   * unchanged; change_ownership passes a single take_or_release flag for the same object and
   * pointer.
   */
  public static final native void CallbackListenerNative_director_connect(CallbackListenerNative obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void CallbackListenerNative_change_ownership(CallbackListenerNative obj, long cptr, boolean take_or_release);

  /**
   * The three list families share one shape: constructors with no arguments, from another list's
   * pointer, and from an int followed by an element-typed value; sizes and positions are int while
   * reserve and capacity use long.
   */
  public static final native long new_IntegerList__SWIG_0();
  public static final native long new_IntegerList__SWIG_1(long jarg1, IntegerList jarg1_);
  public static final native long new_IntegerList__SWIG_2(int jarg1, int jarg2);
  public static final native void IntegerList_clear(long jarg1, IntegerList jarg1_);
  public static final native void IntegerList_reserve(long jarg1, IntegerList jarg1_, long jarg2);
  public static final native long IntegerList_capacity(long jarg1, IntegerList jarg1_);
  public static final native void delete_IntegerList(long jarg1);
  /**
   * The two doAdd overloads differ by a leading int argument; doGet, doSet and doRemove each take
   * one int and return an element.
   */
  public static final native void IntegerList_doAdd__SWIG_0(long jarg1, IntegerList jarg1_, int jarg2);
  public static final native void IntegerList_doAdd__SWIG_1(long jarg1, IntegerList jarg1_, int jarg2, int jarg3);
  public static final native int IntegerList_doGet(long jarg1, IntegerList jarg1_, int jarg2);
  public static final native int IntegerList_doSet(long jarg1, IntegerList jarg1_, int jarg2, int jarg3);
  public static final native void IntegerList_doRemoveRange(long jarg1, IntegerList jarg1_, int jarg2, int jarg3);
  public static final native int IntegerList_doRemove(long jarg1, IntegerList jarg1_, int jarg2);
  public static final native int IntegerList_doSize(long jarg1, IntegerList jarg1_);
  public static final native boolean IntegerList_isEmpty(long jarg1, IntegerList jarg1_);

  /**
   * Same operations as IntegerList with long elements, so here the int in new_LongList__SWIG_2 and
   * doAdd__SWIG_1 differs in type from the element.
   */
  public static final native long new_LongList__SWIG_0();
  public static final native long new_LongList__SWIG_1(long jarg1, LongList jarg1_);
  public static final native long new_LongList__SWIG_2(int jarg1, long jarg2);
  public static final native void LongList_clear(long jarg1, LongList jarg1_);
  public static final native void LongList_reserve(long jarg1, LongList jarg1_, long jarg2);
  public static final native long LongList_capacity(long jarg1, LongList jarg1_);
  public static final native void delete_LongList(long jarg1);
  public static final native void LongList_doAdd__SWIG_0(long jarg1, LongList jarg1_, long jarg2);
  public static final native void LongList_doAdd__SWIG_1(long jarg1, LongList jarg1_, int jarg2, long jarg3);
  public static final native long LongList_doGet(long jarg1, LongList jarg1_, int jarg2);
  public static final native long LongList_doSet(long jarg1, LongList jarg1_, int jarg2, long jarg3);
  public static final native void LongList_doRemoveRange(long jarg1, LongList jarg1_, int jarg2, int jarg3);
  public static final native long LongList_doRemove(long jarg1, LongList jarg1_, int jarg2);
  public static final native int LongList_doSize(long jarg1, LongList jarg1_);
  public static final native boolean LongList_isEmpty(long jarg1, LongList jarg1_);

  /**
   * Same operations with String elements, passed as Java strings in both directions.
   */
  public static final native long new_StringList__SWIG_0();
  public static final native long new_StringList__SWIG_1(long jarg1, StringList jarg1_);
  public static final native long new_StringList__SWIG_2(int jarg1, String jarg2);
  public static final native void StringList_clear(long jarg1, StringList jarg1_);
  public static final native void StringList_reserve(long jarg1, StringList jarg1_, long jarg2);
  public static final native long StringList_capacity(long jarg1, StringList jarg1_);
  public static final native void delete_StringList(long jarg1);
  public static final native void StringList_doAdd__SWIG_0(long jarg1, StringList jarg1_, String jarg2);
  public static final native void StringList_doAdd__SWIG_1(long jarg1, StringList jarg1_, int jarg2, String jarg3);
  public static final native String StringList_doGet(long jarg1, StringList jarg1_, int jarg2);
  public static final native String StringList_doSet(long jarg1, StringList jarg1_, int jarg2, String jarg3);
  public static final native void StringList_doRemoveRange(long jarg1, StringList jarg1_, int jarg2, int jarg3);
  public static final native String StringList_doRemove(long jarg1, StringList jarg1_, int jarg2);
  public static final native int StringList_doSize(long jarg1, StringList jarg1_);
  public static final native boolean StringList_isEmpty(long jarg1, StringList jarg1_);

  /**
   * Private, and called only from the static initializer above.
   */
  private static final native void swig_module_init();
  /**
   * The PrilaRiaList family passes elements as a pointer plus a PrilaRia wrapper, and doGet,
   * doRemove and doSet return raw long pointers rather than objects; unlike the other lists it
   * also has a native hashCode.
   */
  public final static native long PrilaRiaList_capacity(long jarg1, PrilaRiaList jarg2);
  public final static native void PrilaRiaList_clear(long jarg1, PrilaRiaList jarg2);
  public final static native void PrilaRiaList_doAdd__SWIG_0(long jarg1, PrilaRiaList jarg2, long jarg3, PrilaRia jarg4);
  public final static native void PrilaRiaList_doAdd__SWIG_1(long jarg1, PrilaRiaList jarg2, int jarg3, long jarg4, PrilaRia jarg5);
  public final static native long PrilaRiaList_doGet(long jarg1, PrilaRiaList jarg2, int jarg3);
  public final static native long PrilaRiaList_doRemove(long jarg1, PrilaRiaList jarg2, int jarg3);
  public final static native void PrilaRiaList_doRemoveRange(long jarg1, PrilaRiaList jarg2, int jarg3, int jarg4);
  public final static native long PrilaRiaList_doSet(long jarg1, PrilaRiaList jarg2, int jarg3, long jarg4, PrilaRia jarg5);
  public final static native int PrilaRiaList_doSize(long jarg1, PrilaRiaList jarg2);
  public final static native int PrilaRiaList_hashCode(long jarg1, PrilaRiaList jarg2);
  public final static native boolean PrilaRiaList_isEmpty(long jarg1, PrilaRiaList jarg2);
  public final static native void PrilaRiaList_reserve(long jarg1, PrilaRiaList jarg2, long jarg3);
  /**
   * PrilaRia offers equality of two elements by pointer pair, three string getters and a deleter;
   * its only constructor here takes an existing PrilaRia's pointer and wrapper.
   */
  public final static native boolean PrilaRia__equals(long jarg1, PrilaRia jarg2, long jarg3, PrilaRia jarg4);
  public final static native String PrilaRia_getAdditionalText(long jarg1, PrilaRia jarg2);
  public final static native String PrilaRia_getIconSetId(long jarg1, PrilaRia jarg2);
  public final static native String PrilaRia_getRoadNumber(long jarg1, PrilaRia jarg2);
  public final static native void delete_PrilaRia(long jarg1);
  public final static native void delete_PrilaRiaList(long jarg1);
  public final static native long new_PrilaRiaList__SWIG_0();
  public final static native long new_PrilaRiaList__SWIG_1(long jarg1, PrilaRiaList jarg2);
  public final static native long new_PrilaRiaList__SWIG_2(int jarg1, long jarg2, PrilaRia jarg3);
  public final static native long new_PrilaRia__SWIG_0(long jarg1, PrilaRia jarg2);
}
