/*
 * Wraps a native timing record: a clock validity, a UTC time in seconds, a time-zone name, and the
 * zone and daylight-saving offsets in minutes. Every getter and toString reads the native object
 * through swigCPtr. Besides wrapping a raw pointer, an instance can be made by copying another one
 * or by the private factory createTimingInformation. Both the copy constructor and the factory
 * produce wrappers that own their native object and free it in delete.
 */
package com.obsatro.welnenix.navcl.api.zalrivia;

public class TimingInformation {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TimingInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TimingInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native object only when owned. Zeroing swigCPtr afterwards makes repeat calls,
   * including the one from the finalizer, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiZalriViaJNI.delete_TimingInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TimingInformation(TimingInformation timingInformation) {
    this(TomTomWelneNixNavCLApiZalriViaJNI.new_TimingInformation__SWIG_0(TimingInformation.getCPtr(timingInformation), timingInformation), true);
  }
  
  public ClockValidity getClockValidity() {
    // The native int is mapped back with ClockValidity.swigToEnum, which throws
    // IllegalArgumentException for any value other than 0, 1 or 2.
    return ClockValidity.swigToEnum(TomTomWelneNixNavCLApiZalriViaJNI.TimingInformation_getClockValidity(swigCPtr, this));
  }
  
  public long getUtcInSeconds() {
    return TomTomWelneNixNavCLApiZalriViaJNI.TimingInformation_getUtcInSeconds(swigCPtr, this);
  }
  
  public String getTimeZone() {
    return TomTomWelneNixNavCLApiZalriViaJNI.TimingInformation_getTimeZone(swigCPtr, this);
  }
  
  public int getTimeZoneOffsetInMinutes() {
    return TomTomWelneNixNavCLApiZalriViaJNI.TimingInformation_getTimeZoneOffsetInMinutes(swigCPtr, this);
  }
  
  public int getDaylightSavingsTimeOffsetInMinutes() {
    return TomTomWelneNixNavCLApiZalriViaJNI.TimingInformation_getDaylightSavingsTimeOffsetInMinutes(swigCPtr, this);
  }
  
  private static TimingInformation createTimingInformation(ClockValidity clockValidity, long utcInSeconds, String timeZone, int timeZoneOffsetInMinutes, int daylightSavingsTimeOffsetInMinutes) {
    // clockValidity must be non-null, because swigValue() is called on it. A null value throws
    // NullPointerException before native code is reached.
    return new TimingInformation(TomTomWelneNixNavCLApiZalriViaJNI.TimingInformation_createTimingInformation(clockValidity.swigValue(), utcInSeconds, timeZone, timeZoneOffsetInMinutes, daylightSavingsTimeOffsetInMinutes), true);
  }
  
  public String toString() {
    return TomTomWelneNixNavCLApiZalriViaJNI.TimingInformation_toString(swigCPtr, this);
  }
  
  /**
   * INVALID, UNRELIABLE and RELIABLE take the values 0, 1 and 2 in declaration order. These are
   * the ints exchanged with native code.
   */
  public enum ClockValidity {
    INVALID,
    UNRELIABLE,
    RELIABLE;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static ClockValidity swigToEnum(int swigValue) {
      ClockValidity[] swigValues = ClockValidity.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ClockValidity swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ClockValidity.class + " with value " + swigValue);
    }
    
    private ClockValidity() {
      this.swigValue = SwigNext.next++;
    }
    
    private ClockValidity(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    private ClockValidity(ClockValidity swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    static class SwigNext {
      private static int next = 0;
    }
  }
}
