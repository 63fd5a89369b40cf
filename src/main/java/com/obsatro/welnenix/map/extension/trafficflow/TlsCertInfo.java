/*
 * Holds the client certificate file paths and key password for TLS in a native struct. Each getter
 * and setter reads or writes the native field directly, so no value is kept on the Java side. The
 * no-argument constructor allocates and owns the struct. Wrappers built with ownership false, such
 * as those from WebServiceConfig.getTlsCertInfo, never free it.
 */
package com.obsatro.welnenix.map.extension.trafficflow;

/** Object to pass data clients related certificates into the extension.
 */

public class TlsCertInfo {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public TlsCertInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TlsCertInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native struct only if this wrapper owns it, and only once. The pointer is then
   * zeroed, so repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionTrafficFlowJNI.delete_TlsCertInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getCaFilePath() {
    return TomTomWelneNixMapExtensionTrafficFlowJNI.TlsCertInfo_caFilePath_get(swigCPtr, this);
  }

  public String getClientCertPath() {
    return TomTomWelneNixMapExtensionTrafficFlowJNI.TlsCertInfo_clientCertPath_get(swigCPtr, this);
  }

  public String getClientKeyPassword() {
    return TomTomWelneNixMapExtensionTrafficFlowJNI.TlsCertInfo_clientKeyPassword_get(swigCPtr, this);
  }

  public String getClientKeyPath() {
    return TomTomWelneNixMapExtensionTrafficFlowJNI.TlsCertInfo_clientKeyPath_get(swigCPtr, this);
  }

  public void setCaFilePath(String value) {
    TomTomWelneNixMapExtensionTrafficFlowJNI.TlsCertInfo_caFilePath_set(swigCPtr, this, value);
  }

  public void setClientCertPath(String value) {
    TomTomWelneNixMapExtensionTrafficFlowJNI.TlsCertInfo_clientCertPath_set(swigCPtr, this, value);
  }

  public void setClientKeyPassword(String value) {
    TomTomWelneNixMapExtensionTrafficFlowJNI.TlsCertInfo_clientKeyPassword_set(swigCPtr, this, value);
  }

  public void setClientKeyPath(String value) {
    TomTomWelneNixMapExtensionTrafficFlowJNI.TlsCertInfo_clientKeyPath_set(swigCPtr, this, value);
  }

  /**
   * Passing true makes this wrapper responsible for freeing the new struct.
   */
  public TlsCertInfo() {
    this(TomTomWelneNixMapExtensionTrafficFlowJNI.new_TlsCertInfo(), true);
  }

}
