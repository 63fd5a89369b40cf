/*
 * Wraps a native time-zone record, reached only from an existing pointer or by copying another
 * wrapper. The zone name, both offsets, equality and text form each come from the JNI class
 * through the held pointer, and delete() frees the native object only when this wrapper owns it.
 */
package com.obsatro.welnenix.common;

public class TimeZoneInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  private Object swigCOwner;

  public TimeZoneInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public TimeZoneInfo(long cPtr, Object cOwner) {
    this(cPtr, false);
    swigCOwner = cOwner;
  }

  public static long getCPtr(TimeZoneInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_TimeZoneInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TimeZoneInfo(TimeZoneInfo other) {
    this(TomTomWelneNixCommonJNI.new_TimeZoneInfo__SWIG_0(TimeZoneInfo.getCPtr(other), other), true);
  }

  private boolean _equals(TimeZoneInfo other) {
    return TomTomWelneNixCommonJNI.TimeZoneInfo__equals(swigCPtr, this, TimeZoneInfo.getCPtr(other), other);
  }

  public String getTimeZone() {
    return TomTomWelneNixCommonJNI.TimeZoneInfo_getTimeZone(swigCPtr, this);
  }

  public int getTimeZoneOffset() {
    return TomTomWelneNixCommonJNI.TimeZoneInfo_getTimeZoneOffset(swigCPtr, this);
  }

  public int getDaylightSavingTimeOffset() {
    return TomTomWelneNixCommonJNI.TimeZoneInfo_getDaylightSavingTimeOffset(swigCPtr, this);
  }

  public boolean equals(Object other) {
    if (other instanceof TimeZoneInfo) {
      TimeZoneInfo swig = (TimeZoneInfo) other;
      return _equals(swig);
    }
    else {
      return false;
    }
  }

  public int hashCode() {
    int ret = 17;
    ret = 31 * ret + getTimeZone().hashCode();
    // Each int offset is widened to long before hashing, so 3600 contributes 3600, but -3600
    // contributes 3599 because the sign-filled high half is folded into the low half.
    ret = 31 * ret + Long.hashCode(getTimeZoneOffset());
    ret = 31 * ret + Long.hashCode(getDaylightSavingTimeOffset());
    return ret;
  }

  public String toString() {
    return TomTomWelneNixCommonJNI.TimeZoneInfo_toString(swigCPtr, this);
  }

}
