/*
 * Holds the traffic flow server's base URI, API key, udsPath and TLS certificate info in a native
 * struct. Its getters and setters go straight to native code. The no-argument constructor owns the
 * struct, and TrafficFlowExtension.create takes a config as both a pointer and an object.
 */
package com.obsatro.welnenix.map.extension.trafficflow;

/** Object to configure the basics for sending web requests for the traffic flow server.
 */

public class WebServiceConfig {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public WebServiceConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(WebServiceConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only an owning wrapper frees the struct, and only once, because ownership is cleared before
   * the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionTrafficFlowJNI.delete_WebServiceConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getApiKey() {
    return TomTomWelneNixMapExtensionTrafficFlowJNI.WebServiceConfig_apiKey_get(swigCPtr, this);
  }

  public String getBaseUri() {
    return TomTomWelneNixMapExtensionTrafficFlowJNI.WebServiceConfig_baseUri_get(swigCPtr, this);
  }

  /**
   * The returned wrapper is built with ownership false, so its delete or finalize never frees the
   * native TlsCertInfo. A 0 pointer from native code yields null.
   */
  public TlsCertInfo getTlsCertInfo() {
    long cPtr = TomTomWelneNixMapExtensionTrafficFlowJNI.WebServiceConfig_tlsCertInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TlsCertInfo(cPtr, false);
  }

  public String getUdsPath() {
    return TomTomWelneNixMapExtensionTrafficFlowJNI.WebServiceConfig_udsPath_get(swigCPtr, this);
  }

  public void setApiKey(String value) {
    TomTomWelneNixMapExtensionTrafficFlowJNI.WebServiceConfig_apiKey_set(swigCPtr, this, value);
  }

  public void setBaseUri(String value) {
    TomTomWelneNixMapExtensionTrafficFlowJNI.WebServiceConfig_baseUri_set(swigCPtr, this, value);
  }

  /**
   * A null value is sent as pointer 0, together with the object itself.
   */
  public void setTlsCertInfo(TlsCertInfo value) {
    TomTomWelneNixMapExtensionTrafficFlowJNI.WebServiceConfig_tlsCertInfo_set(swigCPtr, this, TlsCertInfo.getCPtr(value), value);
  }

  public void setUdsPath(String value) {
    TomTomWelneNixMapExtensionTrafficFlowJNI.WebServiceConfig_udsPath_set(swigCPtr, this, value);
  }

  public WebServiceConfig() {
    this(TomTomWelneNixMapExtensionTrafficFlowJNI.new_WebServiceConfig(), true);
  }

}
