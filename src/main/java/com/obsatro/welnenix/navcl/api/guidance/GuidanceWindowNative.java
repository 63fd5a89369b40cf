package com.obsatro.welnenix.navcl.api.guidance;

/**
 * GuidanceWindowNative controls the duration of the validity of {@link Guidance} that is received
 * by a {@link GuidanceListener}. Applications should always start and stop the GuidanceWindow
 * when they start or stop with generating audio or visual guidance, correspondingly.
 * <p>
 *     GuidanceWindow are obtained by a call to {@link GuidanceMessenger#openWindow}, but can also
 *     be opened by a call to {@link GuidanceMessenger#restartWindow}.
 *     Whenever the current GuidanceWindow runs out (a {@link GuidanceErrorCode#WINDOW_OUT_OF_RANGE}
 *     error will be reported through the {@link GuidanceListener#onGuidanceError} callback),
 *     applications shall request a new one.
 * </p>
 * All objects are invalidated when the GuidanceWindow is closed or moved to a point that was not
 * covered by the window. Applications shall renew the GuidanceWindow before receiving the expiry
 * error, when they need continuous Guidance.
 * The GuidanceWindow is reference-counted. Only when the last reference is released will the
 * window be invalidated.
 */
public class GuidanceWindowNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GuidanceWindowNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GuidanceWindowNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees only this wrapper's owned native object. That is separate from close(), which ends the
   * window itself.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_GuidanceWindowNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Closes the window while the GuidanceWindowNative is open.
   * A closed window can no longer be reopened.
   */
  public void close() {
    // Closing does not release this wrapper; delete() or finalization still does that.
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceWindowNative_close(swigCPtr, this);
  }

}
