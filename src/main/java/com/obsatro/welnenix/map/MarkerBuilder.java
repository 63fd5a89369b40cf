package com.obsatro.welnenix.map;

import java.math.BigInteger;

/**
 * Builds a {@link Marker} placed at a {@link Coordinate} or anchored to a {@link Line}.<br>
 * Use {@link MarkerBuilder#MarkerBuilder()} to create an instance of {@link MarkerBuilder}.<br>
 * Using the setters below, the properties of the marker may be defined:
 * <ul>
 *   <li>label - addLabel()</li>
 *   <li>icon - setIconUri(), setIconColor(), setIconAnchor()</li>
 *   <li>pin - setPinUri(), setResizablePinUri(), setPinColor(), setPlacementAnchor()</li>
 *   <li>shield - setShieldUri(), setShieldColor(), setShieldAnchor()</li>
 * </ul>
 * The marker is created by {@link MarkerBuilder#build}.
 */
public class MarkerBuilder {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * cMemoryOwn decides whether delete() frees the native builder.
   */
  public MarkerBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Exception for a marker that already has a label.
   */
  public static class AlreadyHasLabel extends Exception {
    public AlreadyHasLabel(String msg) {
      super(msg);
    }

    public synchronized void delete() {}

    @Override
    public void finalize() {
      delete();
    }
  }

  public static long getCPtr(MarkerBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

/**
 * Adds a label to the {@link Marker} being built.
 */
  public MarkerLabelBuilder addLabel() {
    // The label builder does not own its native object, so collecting it frees nothing.
    return new MarkerLabelBuilder(TomTomWelneNixMapJNI.MarkerBuilder_addLabel(swigCPtr, this), false);
  }

/**
 * Anchors the pin to a {@link Line} at the given position.
 */
  public MarkerBuilder anchorToLine(Line line, LinePosition offset) {
    // A null offset throws NullPointerException before any native call.
    TomTomWelneNixMapJNI.MarkerBuilder_anchorToLine__SWIG_0(swigCPtr, this, Line.getCPtr(line), line, offset.swigValue());
    return this;
  }

/**
 * Finalizes the Marker build and adds it to the {@link Layer}.<br>
 * Returns the {@link Marker}, or null when no marker was created.
 */
  public Marker build(Layer layer) {
    // The returned Marker owns its native object; pointer 0 yields null. The builder stays owned
    // and must still be freed.
    long cPtr = TomTomWelneNixMapJNI.MarkerBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
    return (cPtr == 0) ? null : new Marker(cPtr, true);
  }

  /**
   * Controls pin positioning relative to its anchor.
   */
  public enum AnchorPositioningMode {
    /**
     * Values come from SwigNext in declaration order: kUseInitialPinSize is 0 and
     * kUseAdjustedPinSize is 1.
     */
    kUseInitialPinSize,
     kUseAdjustedPinSize
;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path indexes by value when it matches the ordinal, e.g. 1 returns kUseAdjustedPinSize;
     * otherwise a linear scan, and an unknown value such as 5 throws IllegalArgumentException.
     */
    public static AnchorPositioningMode swigToEnum(int swigValue) {
      AnchorPositioningMode[] swigValues = AnchorPositioningMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (AnchorPositioningMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + AnchorPositioningMode.class + " with value " + swigValue);
    }

    private AnchorPositioningMode() {
      // Takes the counter and advances it, so constants without values number on from the previous
      // one.
      this.swigValue = SwigNext.next++;
    }

    /**
     * An explicit value resets the counter so later constants continue from value + 1.
     */
    private AnchorPositioningMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private AnchorPositioningMode(AnchorPositioningMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * static fields.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MarkerBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

/**
 * Controls pin positioning relative to its anchor.
 */
  public MarkerBuilder setAnchorPositioningMode(AnchorPositioningMode mode) {
    // A null mode throws NullPointerException before any native call.
    TomTomWelneNixMapJNI.MarkerBuilder_setAnchorPositioningMode(swigCPtr, this, mode.swigValue());
    return this;
  }

/**
 * Sets the {@link Coordinate} of the {@link Marker} on {@link Map}.
 */
  public MarkerBuilder setCoordinate(Coordinate point) {
    TomTomWelneNixMapJNI.MarkerBuilder_setCoordinate(swigCPtr, this, Coordinate.getCPtr(point), point);
    return this;
  }

/**
 * Sets the fading range for the {@link Map} camera distance.
 */
  public MarkerBuilder setDistanceFadingRange(double startPixels, double endPixels) {
    // Start and end are passed through unchecked; their order is not enforced here.
    TomTomWelneNixMapJNI.MarkerBuilder_setDistanceFadingRange(swigCPtr, this, startPixels, endPixels);
    return this;
  }

/**
 * Sets the shrinking range for the {@link Map} camera distance.
 */
  public MarkerBuilder setDistanceShrinkingRange(double startPixels, double endPixels) {
    TomTomWelneNixMapJNI.MarkerBuilder_setDistanceShrinkingRange(swigCPtr, this, startPixels, endPixels);
    return this;
  }

/**
 * Sets the anchor of the icon picture shown in the {@link Marker}.
 */
  public MarkerBuilder setIconAnchor(double iconAnchorX, double iconAnchorY) {
    TomTomWelneNixMapJNI.MarkerBuilder_setIconAnchor(swigCPtr, this, iconAnchorX, iconAnchorY);
    return this;
  }

/**
 * Sets the icon color of the {@link Marker}.
 */
  public MarkerBuilder setIconColor(Color color) {
    TomTomWelneNixMapJNI.MarkerBuilder_setIconColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

/**
 * Sets the icon shown in the {@link Marker}.
 */
  public MarkerBuilder setIconUri(java.lang.String iconUri) {
    TomTomWelneNixMapJNI.MarkerBuilder_setIconUri(swigCPtr, this, iconUri);
    return this;
  }

/**
 * Sets the pin color of the {@link Marker}.
 */
  public MarkerBuilder setPinColor(Color color) {
    TomTomWelneNixMapJNI.MarkerBuilder_setPinColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

/**
 * Sets the pin shown in the {@link Marker}.
 */
  public MarkerBuilder setPinUri(java.lang.String pinUri) {
    TomTomWelneNixMapJNI.MarkerBuilder_setPinUri(swigCPtr, this, pinUri);
    return this;
  }

/**
 * Sets the placement anchor of the pin.
 */
  public MarkerBuilder setPlacementAnchor(double placementAnchorX, double placementAnchorY) {
    TomTomWelneNixMapJNI.MarkerBuilder_setPlacementAnchor(swigCPtr, this, placementAnchorX, placementAnchorY);
    return this;
  }

/**
 * Sets a resizable pin shown in the {@link Marker}.
 */
  public MarkerBuilder setResizablePinUri(java.lang.String pinUri, double conversionFactorMinimumSize) {
    // The factor is passed through unchecked alongside the pin.
    TomTomWelneNixMapJNI.MarkerBuilder_setResizablePinUri(swigCPtr, this, pinUri, conversionFactorMinimumSize);
    return this;
  }

/**
 * Sets the anchor of the shield picture shown in the {@link Marker}.
 */
  public MarkerBuilder setShieldAnchor(double shieldAnchorX, double shieldAnchorY) {
    TomTomWelneNixMapJNI.MarkerBuilder_setShieldAnchor(swigCPtr, this, shieldAnchorX, shieldAnchorY);
    return this;
  }

/**
 * Sets the shield color of the {@link Marker}.
 */
  public MarkerBuilder setShieldColor(Color color) {
    TomTomWelneNixMapJNI.MarkerBuilder_setShieldColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

/**
 * Sets the shield shown in the {@link Marker}.
 */
  public MarkerBuilder setShieldUri(java.lang.String shieldUri) {
    TomTomWelneNixMapJNI.MarkerBuilder_setShieldUri(swigCPtr, this, shieldUri);
    return this;
  }

  public MarkerBuilder() {
    // Creates an owned native builder that delete() or finalization frees.
    this(TomTomWelneNixMapJNI.new_MarkerBuilder(), true);
  }

/**
 * Anchors the pin to a {@link Line} with the given offset.
 */
  public MarkerBuilder anchorToLine(Line line, double dimToOffsetPerc) {
    // Percentage overload of anchorToLine; the LinePosition overload takes a named position
    // instead.
    TomTomWelneNixMapJNI.MarkerBuilder_anchorToLine__SWIG_1(swigCPtr, this, Line.getCPtr(line), line, dimToOffsetPerc);
    return this;
  }

/**
 * Anchors the pin to a node of a {@link Line} with the given offset.
 */
  public MarkerBuilder anchorToLine(Line line, BigInteger nodeId, double dimToOffsetPerc) {
    // The node id travels as BigInteger; the offset is a percentage as in the overload above.
    TomTomWelneNixMapJNI.MarkerBuilder_anchorToLine__SWIG_2(swigCPtr, this, Line.getCPtr(line), line, nodeId, dimToOffsetPerc);
    return this;
  }

}
