/*
 * Java side of a native export callback. The no-argument constructor creates and links a native
 * object. Three forwarding methods pass exported data strings, completion and failure into native
 * code through swigCPtr. delete frees the native object only while swigCMemOwn is true.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public class ExportDataCallbackNative {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ExportDataCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ExportDataCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the free. swigCPtr is zeroed afterwards whether or not the
      // object was owned, so a wrapper that does not own its object just forgets the pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_ExportDataCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiPersonalizationJNI.ExportDataCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiPersonalizationJNI.ExportDataCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void onExportData(String exportedData) {
    // The string is passed to native code unchanged; this method makes no check for null or empty
    // text.
    TomTomWelneNixNavCLApiPersonalizationJNI.ExportDataCallbackNative_onExportData(swigCPtr, this, exportedData);
  }

  public void onExportDataComplete() {
    TomTomWelneNixNavCLApiPersonalizationJNI.ExportDataCallbackNative_onExportDataComplete(swigCPtr, this);
  }

  public void onExportDataFailed(ExportDataFailedStatusCode statusCode) {
    // The status is sent as its int, 0 for INTERNAL_ERROR.
    TomTomWelneNixNavCLApiPersonalizationJNI.ExportDataCallbackNative_onExportDataFailed(swigCPtr, this, statusCode.swigValue());
  }

  public ExportDataCallbackNative() {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_ExportDataCallbackNative(), true);
    TomTomWelneNixNavCLApiPersonalizationJNI.ExportDataCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
