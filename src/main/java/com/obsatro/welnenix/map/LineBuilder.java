/*
 * Drives a native line builder from Java through the raw pointer in swigCPtr: every configuring
 * method forwards its arguments to a static call on the JNI bridge class and returns this, so
 * settings can be chained before a final build(layer). The set methods give one value for the
 * whole line, while the add methods pair a value with an along-line distance. build wraps the
 * native result in an owning Line. The native builder is released by delete, which finalize also
 * calls, and only while swigCMemOwn is true; after delete the pointer is 0.
 */
package com.obsatro.welnenix.map;

public class LineBuilder {
  /**
   * Address of the native builder; 0 means there is none, which is the state delete leaves behind,
   * and any later call then hands 0 to the native side.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native builder; the no-argument constructor starts as owner, while
   * a wrapper made from a raw pointer takes whatever flag the caller passes.
   */
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer without allocating anything; pass cMemoryOwn as false when
   * something else is responsible for freeing it.
   */
  public LineBuilder(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LineBuilder obj)
  {
    // Null maps to 0 instead of throwing, so other wrappers can pass an absent builder to native
    // code as a null pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so a finalizer thread and an explicit call cannot both reach the native free; a
   * second call finds swigCPtr at 0 and does nothing.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before freeing, so ownership is given up exactly once.
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_LineBuilder(swigCPtr);
      }
      // Zeroed even when not owned, so the wrapper stops pointing at memory it does not control.
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize()
  {
    // Fallback release at garbage collection; does nothing after an explicit delete because the
    // pointer is already 0.
    delete();
  }

  public LineBuilder()
  {
    // Allocates a fresh native builder and makes this wrapper its owner.
    this(TomTomWelneNixMapJNI.new_LineBuilder(), true);
  }

  public static double getKDefaultWidth() {
      // Each of the three default getters reads its constant from the native side on every call
      // instead of caching it.
      return TomTomWelneNixMapJNI.LineBuilder_kDefaultWidth_get();
  }

  public static double getKDefaultOutlineWidth() {
      return TomTomWelneNixMapJNI.LineBuilder_kDefaultOutlineWidth_get();
  }

  public static double getKDefaultOffset() {
      return TomTomWelneNixMapJNI.LineBuilder_kDefaultOffset_get();
  }

  public LineBuilder addColor(double alongLineDistance, Color color) {
    // The native call receives both the pointer and this, which keeps the wrapper, and so its
    // native object, reachable until the call returns; the Color travels the same way with its own
    // pointer.
    TomTomWelneNixMapJNI.LineBuilder_addColor(swigCPtr, this, alongLineDistance, Color.getCPtr(color), color);
    return this;
  }

  public LineBuilder addCoordinate(Coordinate coordinate) {
    // With no distance argument this overload goes to a separate native entry, so no along-line
    // distance is sent for the coordinate.
    TomTomWelneNixMapJNI.LineBuilder_addCoordinate__SWIG_0(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
    return this;
  }

  public LineBuilder addCoordinate(Coordinate coordinate, double alongLineDistance) {
    TomTomWelneNixMapJNI.LineBuilder_addCoordinate__SWIG_1(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, alongLineDistance);
    return this;
  }

  public LineBuilder addDashLength(double alongLineDistance, double dashLength) {
    TomTomWelneNixMapJNI.LineBuilder_addDashLength(swigCPtr, this, alongLineDistance, dashLength);
    return this;
  }

  public LineBuilder addGapColor(double alongLineDistance, Color gapColor) {
    TomTomWelneNixMapJNI.LineBuilder_addGapColor(swigCPtr, this, alongLineDistance, Color.getCPtr(gapColor), gapColor);
    return this;
  }

  public LineBuilder addLineSegments(double alongLineDistance, LineSegmentsBuilder segments) {
    // The segments builder is passed as pointer plus object; LineSegmentsBuilder.getCPtr turns a
    // null builder into 0.
    TomTomWelneNixMapJNI.LineBuilder_addLineSegments(swigCPtr, this, alongLineDistance, LineSegmentsBuilder.getCPtr(segments), segments);
    return this;
  }

  public LineBuilder addOffset(double alongLineDistance, double offset) {
    TomTomWelneNixMapJNI.LineBuilder_addOffset(swigCPtr, this, alongLineDistance, offset);
    return this;
  }

  public LineBuilder addOutlineColor(double alongLineDistance, Color color) {
    TomTomWelneNixMapJNI.LineBuilder_addOutlineColor(swigCPtr, this, alongLineDistance, Color.getCPtr(color), color);
    return this;
  }

  public LineBuilder addOutlineGapColor(double alongLineDistance, Color gapColor) {
    TomTomWelneNixMapJNI.LineBuilder_addOutlineGapColor(swigCPtr, this, alongLineDistance, Color.getCPtr(gapColor), gapColor);
    return this;
  }

  public LineBuilder addOutlineLineSegments(double alongLineDistance, LineSegmentsBuilder segments) {
    TomTomWelneNixMapJNI.LineBuilder_addOutlineLineSegments(swigCPtr, this, alongLineDistance, LineSegmentsBuilder.getCPtr(segments), segments);
    return this;
  }

  public LineBuilder addOutlineWidth(double alongLineDistance, double outlineWidth) {
    TomTomWelneNixMapJNI.LineBuilder_addOutlineWidth(swigCPtr, this, alongLineDistance, outlineWidth);
    return this;
  }

  public LineBuilder addPatternBeginOffset(double alongLineDistance, double patternBeginOffset) {
    TomTomWelneNixMapJNI.LineBuilder_addPatternBeginOffset(swigCPtr, this, alongLineDistance, patternBeginOffset);
    return this;
  }

  public LineBuilder addPatternEndOffset(double alongLineDistance, double patternEndOffset) {
    TomTomWelneNixMapJNI.LineBuilder_addPatternEndOffset(swigCPtr, this, alongLineDistance, patternEndOffset);
    return this;
  }

  public LineBuilder addPatternLength(double alongLineDistance, double patternLength) {
    TomTomWelneNixMapJNI.LineBuilder_addPatternLength(swigCPtr, this, alongLineDistance, patternLength);
    return this;
  }

  /**
   * Like the other add methods this sends a value together with a distance, so a chain such as
   * addWidth(0, 2).addWidth(100, 6) sends two width entries, 2 at distance 0 and 6 at distance
   * 100.
   */
  public LineBuilder addWidth(double alongLineDistance, double width) {
    TomTomWelneNixMapJNI.LineBuilder_addWidth(swigCPtr, this, alongLineDistance, width);
    return this;
  }

  public Line build(Layer layer) {
    // Hands the accumulated settings and the target layer to native code, which returns a pointer
    // to the new line or 0 when it produces none.
    long cPtr = TomTomWelneNixMapJNI.LineBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
    // A nonzero result becomes a Line that owns its native object, so deleting that Line frees it;
    // 0 gives null, which callers must check.
    return (cPtr == 0) ? null : new Line(cPtr, true);
  }

  /**
   * Forwards the coordinate count and the flag unchanged; the one-argument overload below calls a
   * separate native entry that receives no flag.
   */
  public LineBuilder reserveCoordinates(long numberOfCoordinates, boolean guaranteeAllConditionsPacked) {
    TomTomWelneNixMapJNI.LineBuilder_reserveCoordinates__SWIG_0(swigCPtr, this, numberOfCoordinates, guaranteeAllConditionsPacked);
    return this;
  }

  public LineBuilder reserveCoordinates(long numberOfCoordinates) {
    TomTomWelneNixMapJNI.LineBuilder_reserveCoordinates__SWIG_1(swigCPtr, this, numberOfCoordinates);
    return this;
  }

  public LineBuilder setCapPlacement(Line.CapPlacement capPlacement) {
    // Enum arguments cross as their integer swigValue(); a null enum throws NullPointerException
    // in Java before any native call is made.
    TomTomWelneNixMapJNI.LineBuilder_setCapPlacement(swigCPtr, this, capPlacement.swigValue());
    return this;
  }

  public LineBuilder setCapType(Line.CapType capType) {
    TomTomWelneNixMapJNI.LineBuilder_setCapType(swigCPtr, this, capType.swigValue());
    return this;
  }

  public LineBuilder setColor(Color color) {
    TomTomWelneNixMapJNI.LineBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public LineBuilder setPattern(Line.PatternType patternType, Unit unit, Line.PatternRepeat patternRepeat) {
    // The three setPattern overloads use separate native entries; the shorter ones send no unit or
    // repeat value at all, leaving those to the native side.
    TomTomWelneNixMapJNI.LineBuilder_setPattern__SWIG_0(swigCPtr, this, patternType.swigValue(), unit.swigValue(), patternRepeat.swigValue());
    return this;
  }

  public LineBuilder setPattern(Line.PatternType patternType, Unit unit) {
    TomTomWelneNixMapJNI.LineBuilder_setPattern__SWIG_1(swigCPtr, this, patternType.swigValue(), unit.swigValue());
    return this;
  }

  public LineBuilder setPattern(Line.PatternType patternType) {
    TomTomWelneNixMapJNI.LineBuilder_setPattern__SWIG_2(swigCPtr, this, patternType.swigValue());
    return this;
  }

  public LineBuilder setPatternLength(double patternLength) {
    TomTomWelneNixMapJNI.LineBuilder_setPatternLength(swigCPtr, this, patternLength);
    return this;
  }

  public LineBuilder setPatternBeginOffset(double patternBeginOffset) {
    TomTomWelneNixMapJNI.LineBuilder_setPatternBeginOffset(swigCPtr, this, patternBeginOffset);
    return this;
  }

  public LineBuilder setPatternEndOffset(double patternEndOffset) {
    TomTomWelneNixMapJNI.LineBuilder_setPatternEndOffset(swigCPtr, this, patternEndOffset);
    return this;
  }

  public LineBuilder setDashLength(double dashLength) {
    TomTomWelneNixMapJNI.LineBuilder_setDashLength(swigCPtr, this, dashLength);
    return this;
  }

  public LineBuilder setGapColor(Color gapColor) {
    TomTomWelneNixMapJNI.LineBuilder_setGapColor(swigCPtr, this, Color.getCPtr(gapColor), gapColor);
    return this;
  }

  public LineBuilder setEndCapType(Line.CapType endCapType) {
    TomTomWelneNixMapJNI.LineBuilder_setEndCapType(swigCPtr, this, endCapType.swigValue());
    return this;
  }

  public LineBuilder setFadeInDistance(double fadeInDistance) {
    TomTomWelneNixMapJNI.LineBuilder_setFadeInDistance(swigCPtr, this, fadeInDistance);
    return this;
  }

  public LineBuilder setFadeOutDistance(double fadeOutDistance) {
    TomTomWelneNixMapJNI.LineBuilder_setFadeOutDistance(swigCPtr, this, fadeOutDistance);
    return this;
  }

  public LineBuilder setJoinType(Line.JoinType joinType) {
    TomTomWelneNixMapJNI.LineBuilder_setJoinType(swigCPtr, this, joinType.swigValue());
    return this;
  }

  /**
   * Leading and trailing coordinates go through their own native calls, separate from the
   * coordinates sent by addCoordinate.
   */
  public LineBuilder setLeadingCoordinate(Coordinate leadingCoordinate) {
    TomTomWelneNixMapJNI.LineBuilder_setLeadingCoordinate(swigCPtr, this, Coordinate.getCPtr(leadingCoordinate), leadingCoordinate);
    return this;
  }

  public LineBuilder setLineSegments(LineSegmentsBuilder segments) {
    TomTomWelneNixMapJNI.LineBuilder_setLineSegments(swigCPtr, this, LineSegmentsBuilder.getCPtr(segments), segments);
    return this;
  }

  public LineBuilder setOffset(double offset) {
    TomTomWelneNixMapJNI.LineBuilder_setOffset(swigCPtr, this, offset);
    return this;
  }

  public LineBuilder setOutlineCapType(Line.CapType outlineCapType) {
    TomTomWelneNixMapJNI.LineBuilder_setOutlineCapType(swigCPtr, this, outlineCapType.swigValue());
    return this;
  }

  public LineBuilder setOutlineColor(Color outlineColor) {
    TomTomWelneNixMapJNI.LineBuilder_setOutlineColor(swigCPtr, this, Color.getCPtr(outlineColor), outlineColor);
    return this;
  }

  public LineBuilder setOutlineEndCapType(Line.CapType outlineEndCapType) {
    TomTomWelneNixMapJNI.LineBuilder_setOutlineEndCapType(swigCPtr, this, outlineEndCapType.swigValue());
    return this;
  }

  public LineBuilder setOutlineGapColor(Color outlineGapColor) {
    TomTomWelneNixMapJNI.LineBuilder_setOutlineGapColor(swigCPtr, this, Color.getCPtr(outlineGapColor), outlineGapColor);
    return this;
  }

  public LineBuilder setOutlineLineSegments(LineSegmentsBuilder outlineSegments) {
    TomTomWelneNixMapJNI.LineBuilder_setOutlineLineSegments(swigCPtr, this, LineSegmentsBuilder.getCPtr(outlineSegments), outlineSegments);
    return this;
  }

  public LineBuilder setOutlineStartCapType(Line.CapType outlineStartCapType) {
    TomTomWelneNixMapJNI.LineBuilder_setOutlineStartCapType(swigCPtr, this, outlineStartCapType.swigValue());
    return this;
  }

  public LineBuilder setOutlineStyle(Line.OutlineStyle outlineStyle) {
    TomTomWelneNixMapJNI.LineBuilder_setOutlineStyle(swigCPtr, this, outlineStyle.swigValue());
    return this;
  }

  public LineBuilder setOutlineWidth(double width) {
    TomTomWelneNixMapJNI.LineBuilder_setOutlineWidth(swigCPtr, this, width);
    return this;
  }

  public LineBuilder setPartitionId(long partitionId) {
    TomTomWelneNixMapJNI.LineBuilder_setPartitionId(swigCPtr, this, partitionId);
    return this;
  }

  public LineBuilder setStartCapType(Line.CapType startCapType) {
    TomTomWelneNixMapJNI.LineBuilder_setStartCapType(swigCPtr, this, startCapType.swigValue());
    return this;
  }

  public LineBuilder setTrailingCoordinate(Coordinate trailingCoordinate) {
    TomTomWelneNixMapJNI.LineBuilder_setTrailingCoordinate(swigCPtr, this, Coordinate.getCPtr(trailingCoordinate), trailingCoordinate);
    return this;
  }

  public LineBuilder setUnit(Unit unit) {
    TomTomWelneNixMapJNI.LineBuilder_setUnit(swigCPtr, this, unit.swigValue());
    return this;
  }

  public LineBuilder setWidth(double width) {
    TomTomWelneNixMapJNI.LineBuilder_setWidth(swigCPtr, this, width);
    return this;
  }

  /**
   * Thinning is a plain boolean forwarded as is; like every setter it returns this, so it can end
   * a chain just before build.
   */
  public LineBuilder setThinningEnabled(boolean enableThinning) {
    TomTomWelneNixMapJNI.LineBuilder_setThinningEnabled(swigCPtr, this, enableThinning);
    return this;
  }

}
