/*
 * Wraps a native line. objPtr and toString are read from native, and setClickListener registers a
 * listener on the native line while keeping the Java listener in a field. delete() frees the
 * native line only while ownership is held. The nested enums mirror native integer constants; each
 * numbers its constants from its own counter and maps integers back through swigToEnum, which
 * tries the matching index before a linear scan.
 */
package com.obsatro.welnenix.map;

import app.support.Log2;

import java.math.BigInteger;

public class Line extends Map.ObjPtrGetter {
  /**
   * Private here, unlike the other wrappers; after construction only swigSetCMemOwn changes it.
   */
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;
  /**
   * Holds the last listener given to setClickListener, keeping it reachable as long as this Line
   * is. The native side gets only its pointer. Passing null drops the previous reference.
   */
  private LineClickListener mLineClickListener;

  public Line(long swigCPtr, boolean swigCMemOwn) { this.swigCMemOwn = swigCMemOwn; this.swigCPtr = swigCPtr; } 
  public static long getCPtr(Line line) {
    if (line == null) return 0L; return line.swigCPtr;
  }

  /**
   * Stores the listener before reading its pointer, so the Java reference is in place before the
   * native call in setClickListener receives that pointer.
   */
  private long getCPtrAndAddReference(LineClickListener listener) {
    mLineClickListener = listener;
    return LineClickListener.getCPtr(mLineClickListener);
  }

  /**
   * Clearing the flag before the native delete and zeroing the pointer afterwards make repeated
   * calls and finalize harmless.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Line(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  @Override
  public BigInteger objPtr() {
    return TomTomWelneNixMapJNI.Line_objPtr(swigCPtr, this);
  }

  public void setClickListener(LineClickListener listener) {
    TomTomWelneNixMapJNI.Line_setClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  /**
   * With false, delete() only clears the pointer and leaves the native line alive; with true, the
   * next delete() or finalize frees it.
   */
  public void swigSetCMemOwn(boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
  }

  @Override
  public String toString() {
    return TomTomWelneNixMapJNI.Line_toString(swigCPtr, this);
  }

  /**
   * kInside is 0 and kOutside 1, counted by this enum's own SwigNext.
   */
  public static enum CapPlacement
  {
    kInside, 
    kOutside;

    public final int swigValue() { return swigValue; }

    /**
     * For 1 the index check passes, since kOutside sits at index 1 with value 1. For -1 the bounds
     * test fails, the scan finds nothing, and IllegalArgumentException is thrown with the class
     * and value in its message.
     */
    public static CapPlacement swigToEnum(int i)
    {
      CapPlacement[] enumConstants = (CapPlacement[])CapPlacement.class.getEnumConstants();
      if ((i < enumConstants.length) && (i >= 0) && (enumConstants[i].swigValue == i))
      {
        return enumConstants[i];
      }
      for (CapPlacement placement : enumConstants) {
        if (placement.swigValue == i) {
          return placement;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", CapPlacement.class, " with value ", i));
    }

    private CapPlacement() {
      swigValue = SwigNext.next++;
    }

    /**
     * A constant declared with a value here would set the counter to value + 1, so 4 would make
     * the next default constant 5.
     */
    private CapPlacement(int swigValue) { this.swigValue = swigValue; SwigNext.next = swigValue + 1; }

    /**
     * Copies another constant's value, which lets two constants share one native integer. The
     * counter again continues at that value + 1.
     */
    private CapPlacement(CapPlacement placement) {
      swigValue = placement.swigValue;
      SwigNext.next = swigValue + 1;
    }

    private final int swigValue;

    /**
     * Per-enum counter held in a nested class, since an enum constructor cannot touch the enum's
     * own mutable statics. Starting at 0, it gives kInside 0 and kOutside 1.
     */
    public static class SwigNext {
      private static int next;

      private SwigNext() {}
    }
  }

  /**
   * Values run from 0 to 4 in declaration order, so kDiamond is 3. CapType.kRound is 1 while
   * JoinType.kRound is 2, because each enum has its own counter.
   */
  public static enum CapType { kNone, 
    kRound, 
    kRectangle, 
    kDiamond, 
    kInverseDiamond;

    public final int swigValue() { return swigValue; }

    /**
     * A native value of 3 resolves through the index check to kDiamond; any value from 5 up, or
     * below 0, fails both lookups and throws.
     */
    public static CapType swigToEnum(int i) {
      CapType[] enumConstants = (CapType[])CapType.class.getEnumConstants();
      if ((i < enumConstants.length) && (i >= 0) && (enumConstants[i].swigValue == i))
      {
        return enumConstants[i];
      }
      for (CapType type : enumConstants) {
        if (type.swigValue == i) {
          return type;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", CapType.class, " with value ", i));
    }

    private CapType() {
      swigValue = SwigNext.next++;
    }

    private CapType(int swigValue) { this.swigValue = swigValue; SwigNext.next = swigValue + 1; }

    private CapType(CapType type) {
      swigValue = type.swigValue;
      SwigNext.next = swigValue + 1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next;

      private SwigNext() {}
    }
  }

  /**
   * swigValue() gives kBevel 0, kMiter 1 and kRound 2, numbered independently of CapType.
   */
  public static enum JoinType { kBevel, 
    kMiter, 
    kRound;

    public final int swigValue() { return swigValue; }

    public static JoinType swigToEnum(int i)
    {
      JoinType[] enumConstants = (JoinType[])JoinType.class.getEnumConstants();
      if ((i < enumConstants.length) && (i >= 0) && (enumConstants[i].swigValue == i))
      {
        return enumConstants[i];
      }
      for (JoinType type : enumConstants) {
        if (type.swigValue == i) {
          return type;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", JoinType.class, " with value ", i));
    }

    private JoinType() {
      swigValue = SwigNext.next++;
    }

    private JoinType(int swigValue) { this.swigValue = swigValue; SwigNext.next = swigValue + 1; }

    private JoinType(JoinType type) {
      swigValue = type.swigValue;
      SwigNext.next = swigValue + 1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next;

      private SwigNext() {}
    }
  }

  /**
   * kNone is 0 and kFade 1; a value such as 2 passed to swigToEnum throws
   * IllegalArgumentException.
   */
  public static enum LineSegmentTransition
  {
    kNone, 
    kFade;

    public final int swigValue() { return swigValue; }

    public static LineSegmentTransition swigToEnum(int i)
    {
      LineSegmentTransition[] enumConstants = (LineSegmentTransition[])LineSegmentTransition.class.getEnumConstants();
      if ((i < enumConstants.length) && (i >= 0) && (enumConstants[i].swigValue == i))
      {
        return enumConstants[i];
      }
      for (LineSegmentTransition transition : enumConstants) {
        if (transition.swigValue == i) {
          return transition;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", LineSegmentTransition.class, " with value ", i));
    }

    private LineSegmentTransition() {
      swigValue = SwigNext.next++;
    }

    private LineSegmentTransition(int swigValue) { this.swigValue = swigValue; SwigNext.next = swigValue + 1; }

    private LineSegmentTransition(LineSegmentTransition transition) {
      swigValue = transition.swigValue;
      SwigNext.next = swigValue + 1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next;

      private SwigNext() {}
    }
  }

  /**
   * kSolid is 0, kAroundThePattern 1 and kBeforeAndAfterThePattern 2. OutlineStyle.kSolid and
   * PatternType.kSolid are different types that both carry 0.
   */
  public static enum OutlineStyle
  {
    kSolid, 
    kAroundThePattern, 
    kBeforeAndAfterThePattern;

    public final int swigValue() { return swigValue; }

    public static OutlineStyle swigToEnum(int i)
    {
      OutlineStyle[] enumConstants = (OutlineStyle[])OutlineStyle.class.getEnumConstants();
      if ((i < enumConstants.length) && (i >= 0) && (enumConstants[i].swigValue == i))
      {
        return enumConstants[i];
      }
      for (OutlineStyle style : enumConstants) {
        if (style.swigValue == i) {
          return style;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", OutlineStyle.class, " with value ", i));
    }

    private OutlineStyle() {
      swigValue = SwigNext.next++;
    }

    private OutlineStyle(int swigValue) { this.swigValue = swigValue; SwigNext.next = swigValue + 1; }

    private OutlineStyle(OutlineStyle style) {
      swigValue = style.swigValue;
      SwigNext.next = swigValue + 1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next;

      private SwigNext() {}
    }
  }

  /**
   * kFixedLength is 0 and kWholePattern 1, from this enum's own counter.
   */
  public static enum PatternRepeat
  {
    kFixedLength, 
    kWholePattern;

    public final int swigValue() { return swigValue; }

    public static PatternRepeat swigToEnum(int i)
    {
      PatternRepeat[] enumConstants = (PatternRepeat[])PatternRepeat.class.getEnumConstants();
      if ((i < enumConstants.length) && (i >= 0) && (enumConstants[i].swigValue == i))
      {
        return enumConstants[i];
      }
      for (PatternRepeat repeat : enumConstants) {
        if (repeat.swigValue == i) {
          return repeat;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", PatternRepeat.class, " with value ", i));
    }

    private PatternRepeat() {
      swigValue = SwigNext.next++;
    }

    private PatternRepeat(int swigValue) { this.swigValue = swigValue; SwigNext.next = swigValue + 1; }

    private PatternRepeat(PatternRepeat repeat) {
      swigValue = repeat.swigValue;
      SwigNext.next = swigValue + 1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next;

      private SwigNext() {}
    }
  }

  /**
   * Six constants numbered 0 to 5 in declaration order, so kDots is 4 and kChevrons 5. Reordering
   * them would change the integers exchanged with native code.
   */
  public static enum PatternType
  {
    kSolid, 
    kDashes, 
    kArrows, 
    kDiagonals, 
    kDots, 
    kChevrons;

    public final int swigValue() { return swigValue; }

    /**
     * swigToEnum(4) passes the index check and returns kDots. swigToEnum(6) fails it, the scan
     * matches nothing, and the message names PatternType and 6.
     */
    public static PatternType swigToEnum(int i)
    {
      PatternType[] enumConstants = (PatternType[])PatternType.class.getEnumConstants();
      if ((i < enumConstants.length) && (i >= 0) && (enumConstants[i].swigValue == i))
      {
        return enumConstants[i];
      }
      for (PatternType type : enumConstants) {
        if (type.swigValue == i) {
          return type;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", PatternType.class, " with value ", i));
    }

    private PatternType() {
      swigValue = SwigNext.next++;
    }

    private PatternType(int swigValue) { this.swigValue = swigValue; SwigNext.next = swigValue + 1; }

    private PatternType(PatternType type) {
      swigValue = type.swigValue;
      SwigNext.next = swigValue + 1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next;

      private SwigNext() {}
    }
  }
}
