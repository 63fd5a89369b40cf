package com.obsatro.welnenix.map;

/** Provides the driving context to the map. Subclasses get the sink that they report changes to. */
public class ZalriViaProvider {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ZalriViaProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ZalriViaProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_ZalriViaProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public ZalriViaProvider() {
    this(TomTomWelneNixMapJNI.new_ZalriViaProvider(), true);
    TomTomWelneNixMapJNI.ZalriViaProvider_director_connect(this, swigCPtr, true, true);
  }

  /** Called by the native side with the sink that driving context changes go to. */
  public void setZalriViaSink(ZalriViaSink sink) {
    TomTomWelneNixMapJNI.ZalriViaProvider_setZalriViaSink(swigCPtr, this, ZalriViaSink.getCPtr(sink), sink);
  }

  /** Receives the driving context changes of a provider. */
  public static class ZalriViaSink {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public ZalriViaSink(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(ZalriViaSink obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapJNI.delete_ZalriViaProvider_ZalriViaSink(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void finalize() {
      delete();
    }

    /** Hands the new context over; it applies after the given time. */
    public void onZalriViaChange(ZalriVia zalriVia, long applyAfterTime) {
      TomTomWelneNixMapJNI.ZalriViaProvider_ZalriViaSink_onZalriViaChange(swigCPtr, this, ZalriVia.getCPtr(zalriVia), zalriVia, applyAfterTime);
    }
  }
}
