package com.obsatro.welnenix.map;

/**
 * Intermediate step for creating labels for markers. Markers may have a text besides them,
 * describing the marker. Use a MarkerLabelBuilder to construct a label for a marker.
 */
public class MarkerLabelBuilder {
  /**
   * All builder state lives in the native object. Each setter forwards immediately and returns
   * this so calls can be chained.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MarkerLabelBuilder(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(MarkerLabelBuilder obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees the native builder. The pointer is zeroed either way, so
      // later delete or finalize calls do nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MarkerLabelBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

/**
   * Adds a fallback font uri.
   * @param fallbackFontUri fallback font uri address referencing a font file
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder addFontUri(String fallbackFontUri) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_addFontUri(swigCPtr, this, fallbackFontUri);
    return this;
  }

  /**
   * Sets the font to be used when generating a marker.
   * @param fontUri uri address referencing a font file
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setFontUri(String fontUri) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setFontUri(swigCPtr, this, fontUri);
    return this;
  }

  /**
   * Set the minimum and the maximum length of each line of the contents.
   * @param minLineLength this is the minimum length of each line of the text.
   * @param maxLineLength this is the maximum length of each line of the text.
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setLineLengthLimits(long minLineLength, long maxLineLength) {
    // Both limits are passed through unchanged. No ordering between min and max is checked here.
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setLineLengthLimits(swigCPtr, this, minLineLength, maxLineLength);
    return this;
  }

  /**
   * Set the maximum number of lines allowed in the marker label.
   * @param maxNbOfLines maximum number of lines used in the text field of the label.
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setMaximumNumberOfLines(int maxNbOfLines) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setMaximumNumberOfLines(swigCPtr, this, maxNbOfLines);
    return this;
  }

  /**
   * Offset in pixels with respect to the marker coordinates.
   * @param xPixelOffset pixel offset on the X axis
   * @param yPixelOffset pixel offset on the Y axis
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setOffset(double xPixelOffset, double yPixelOffset) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setOffset(swigCPtr, this, xPixelOffset, yPixelOffset);
    return this;
  }

  /**
   * Text outline color
   * @param outlineColor a Color of the outline of the text.
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setOutlineColor(Color outlineColor) {
    // A null color is passed as pointer 0, because getCPtr maps null to 0.
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setOutlineColor(swigCPtr, this, Color.getCPtr(outlineColor), outlineColor);
    return this;
  }

  /**
   * Text outline width
   * @param outlineSimpleSize outline width
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setOutlineWidth(double outlineSimpleSize) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setOutlineWidth(swigCPtr, this, outlineSimpleSize);
    return this;
  }

  /**
   * Text for the text box.
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setText(String labelText) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setText(swigCPtr, this, labelText);
    return this;
  }

/**
   * action to anchor markerlabel text in relation to the marker
   * @param textAnchoring anchoring mode, @see TextAnchoring
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setTextAnchoring(MarkerLabelBuilder.TextAnchoring textAnchoring) {
    // A null textAnchoring throws NullPointerException here, before any native call.
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setTextAnchoring(swigCPtr, this, textAnchoring.swigValue());
    return this;
  }

  /**
   * Text Color
   * @param textColor text color
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setTextColor(Color textColor) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setTextColor(swigCPtr, this, Color.getCPtr(textColor), textColor);
    return this;
  }

  /**
   * Font Text Size in pixels.
   * @param textSize text size in pixels
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setTextSize(double textSize) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setTextSize(swigCPtr, this, textSize);
    return this;
  }

  /**
   * Wrap content characters to multiple lines
   * @param shouldWrapText true if the text should wrap
   * @return reference to the same MarkerLabelBuilder, handy for command chaining
   */
  public MarkerLabelBuilder setWrapText(boolean shouldWrapText) {
    TomTomWelneNixMapJNI.MarkerLabelBuilder_setWrapText(swigCPtr, this, shouldWrapText);
    return this;
  }

/** Anchoring modes */
  public static enum TextAnchoring {
    /**
     * Constants without explicit values are numbered in declaration order from 0: kLeft 0, kRight
     * 1, kCenter 2, kAuto 3. These numbers must match the native enum.
     */
    kLeft,
    kRight,
    kCenter,
    kAuto;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Converts a native value back to a constant. Unknown values throw IllegalArgumentException.
     */
    public static TextAnchoring swigToEnum(int swigValue) {
      TextAnchoring[] swigValues = TextAnchoring.class.getEnumConstants();
      // Fast path for when values equal declaration positions: for example, 3 indexes straight to
      // kAuto. Otherwise the loop below scans every constant.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (TextAnchoring swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + TextAnchoring.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private TextAnchoring() {
      // Takes the next free number and advances the counter for the following constant.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private TextAnchoring(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value restarts numbering, so the next implicit constant gets swigValue + 1.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private TextAnchoring(TextAnchoring swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}
