/*
 * Collects colored segments in a native builder, each with a length, a Color and optionally a
 * transition, chaining by returning this; the result is handed to LineBuilder.setLineSegments or
 * addLineSegments through getCPtr.
 */
package com.obsatro.welnenix.map;

public class LineSegmentsBuilder {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LineSegmentsBuilder(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LineSegmentsBuilder obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete()
  {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_LineSegmentsBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public LineSegmentsBuilder()
  {
    this(TomTomWelneNixMapJNI.new_LineSegmentsBuilder(), true);
  }

  public LineSegmentsBuilder addSegment(double lengthOfTheSegment, Color color, Line.LineSegmentTransition transition) {
    // The transition crosses as its integer value; the two-argument overload uses its own native
    // entry and sends no transition.
    TomTomWelneNixMapJNI.LineSegmentsBuilder_addSegment__SWIG_0(swigCPtr, this, lengthOfTheSegment, Color.getCPtr(color), color, transition.swigValue());
    return this;
  }

  public LineSegmentsBuilder addSegment(double lengthOfTheSegment, Color color) {
    TomTomWelneNixMapJNI.LineSegmentsBuilder_addSegment__SWIG_1(swigCPtr, this, lengthOfTheSegment, Color.getCPtr(color), color);
    return this;
  }

}
