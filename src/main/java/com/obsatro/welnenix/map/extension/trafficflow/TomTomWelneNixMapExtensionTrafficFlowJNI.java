/*
 * Declares the native entry points that this package's wrapper classes call. Each takes a raw
 * pointer and, for member access, the Java object as well. The static initializer loads the native
 * libraries and initializes the module before any of these methods can run. One plain Java method
 * lets native code call back into a SecureClock.
 */
package com.obsatro.welnenix.map.extension.trafficflow;

import java.math.BigInteger;

public class TomTomWelneNixMapExtensionTrafficFlowJNI {
  /**
   * The create variants differ only in their inputs. Variant 0 takes map, config and clock, and 1
   * takes map and config. Variants 2 and 3 are the same as 0 and 1 with routes added.
   */
  public final static native long TrafficFlowExtension_create__SWIG_0(long mapPtr, long configPtr, WebServiceConfig config, long clockPtr, SecureClock clock);
  public final static native long TrafficFlowExtension_create__SWIG_1(long mapPtr, long configPtr, WebServiceConfig config);
  public final static native long TrafficFlowExtension_create__SWIG_2(long mapPtr, long routesPtr, long configPtr, WebServiceConfig config, long clockPtr, SecureClock clock);
  public final static native long TrafficFlowExtension_create__SWIG_3(long mapPtr, long routesPtr, long configPtr, WebServiceConfig config);
  public final static native void TrafficFlowExtension_stop(long cPtr, TrafficFlowExtension self);
  public final static native void delete_TrafficFlowExtension(long cPtr);
  public final static native long new_TlsCertInfo();
  public final static native void delete_TlsCertInfo(long cPtr);
  public final static native String TlsCertInfo_caFilePath_get(long cPtr, TlsCertInfo self);
  public final static native void TlsCertInfo_caFilePath_set(long cPtr, TlsCertInfo self, String value);
  public final static native String TlsCertInfo_clientCertPath_get(long cPtr, TlsCertInfo self);
  public final static native void TlsCertInfo_clientCertPath_set(long cPtr, TlsCertInfo self, String value);
  public final static native String TlsCertInfo_clientKeyPath_get(long cPtr, TlsCertInfo self);
  public final static native void TlsCertInfo_clientKeyPath_set(long cPtr, TlsCertInfo self, String value);
  public final static native String TlsCertInfo_clientKeyPassword_get(long cPtr, TlsCertInfo self);
  public final static native void TlsCertInfo_clientKeyPassword_set(long cPtr, TlsCertInfo self, String value);
  public final static native long new_WebServiceConfig();
  public final static native String WebServiceConfig_baseUri_get(long cPtr, WebServiceConfig self);
  public final static native void WebServiceConfig_baseUri_set(long cPtr, WebServiceConfig self, String value);
  public final static native String WebServiceConfig_apiKey_get(long cPtr, WebServiceConfig self);
  public final static native void WebServiceConfig_apiKey_set(long cPtr, WebServiceConfig self, String value);
  public final static native long WebServiceConfig_tlsCertInfo_get(long cPtr, WebServiceConfig self);
  /**
   * Receives both the raw pointer and the TlsCertInfo object; a null info arrives as pointer 0.
   */
  public final static native void WebServiceConfig_tlsCertInfo_set(long cPtr, WebServiceConfig self, long infoPtr, TlsCertInfo info);
  public final static native String WebServiceConfig_udsPath_get(long cPtr, WebServiceConfig self);
  public final static native void WebServiceConfig_udsPath_set(long cPtr, WebServiceConfig self, String value);
  public final static native void delete_WebServiceConfig(long cPtr);
  public final static native long new_SecureClock();
  /**
   * Links the native clock at cptr to obj, so native calls can reach that object's Java methods.
   */
  public final static native void SecureClock_director_connect(SecureClock obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native java.math.BigInteger SecureClock_getCurrentTime(long cPtr, SecureClock self);
  public final static native void SecureClock_change_ownership(SecureClock obj, long cptr, boolean take_or_release);
  public final static native void delete_SecureClock(long cPtr);
  /**
   * Native code calls this. Dispatching through self means a subclass override of getCurrentTime
   * supplies the time.
   */
  public static java.math.BigInteger SwigDirector_SecureClock_getCurrentTime(SecureClock self) {
    return (self).getCurrentTime();
  }


  static {
    try {
        // The shared C++ runtime is loaded first, so it is already present when the map library
        // loads second.
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError e) {
      // A missing library ends the whole JVM with status 1, so nothing in this package runs
      // without its native code.
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // Runs only after both libraries have loaded.
    swig_module_init();
    
  }

  private final static native void swig_module_init();
}
