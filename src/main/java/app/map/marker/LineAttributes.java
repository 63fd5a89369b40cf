/*
 * Immutable value object with the width, colour, outline and dash and gap lengths that style a
 * dashed map line, plus value-based equality, hashing and a readable string form. LineOverlay
 * casts its attributes to this type to fill a LineBuilder.
 */
package app.map.marker;

import app.route.overlay.Removable;

/**
 * The wrapper for collection of attributes adjusting line's look.
 */
public final class LineAttributes implements Removable.Callback2 {
  public final double lineWidth;
  public final int lineColor;
  public final double outlineWidth;
  public final int outlineColor;
  public final double dashLength;
  public final double gapLength;

  public LineAttributes(double lineWidth, int lineColor, double outlineWidth, int outlineColor, double dashLength, double gapLength) {
    super();
    this.lineWidth = lineWidth;
    this.lineColor = lineColor;
    this.outlineWidth = outlineWidth;
    this.outlineColor = outlineColor;
    this.dashLength = dashLength;
    this.gapLength = gapLength;
  }

  @Override
  public boolean equals(Object other) {
    label52: {
      if (this != other) {
        if (other instanceof LineAttributes) {
          LineAttributes that = (LineAttributes) other;
          // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
          // keeps equals consistent with Double.hashCode below.
          if (Double.compare(this.lineWidth, that.lineWidth) == 0 && this.lineColor == that.lineColor && Double.compare(this.outlineWidth, that.outlineWidth) == 0 && this.outlineColor == that.outlineColor && Double.compare(this.dashLength, that.dashLength) == 0 && Double.compare(this.gapLength, that.gapLength) == 0) {
            break label52;
          }
        }

        return false;
      }

    }

    return true;
  }

  @Override
  public int hashCode() {
    int hash = Double.hashCode(this.lineWidth);
    // Fields are folded in declaration order with the multiplier 31, so equal objects always hash
    // alike and swapping values between fields usually changes the hash.
    int result = (hash * 31 + this.lineColor) * 31;
    hash = Double.hashCode(this.outlineWidth);
    result = (result + hash) * 31 + this.outlineColor;
    result = result * 31 + Double.hashCode(this.dashLength);
    result = result * 31 + Double.hashCode(this.gapLength);
    return result;
  }

  @Override
  public String toString() {
    // The text uses the prefix SigCustomLineAttributes and the labels lineDashLength and
    // lineGapLength, so logs show those names rather than the class and field names.
    String description = "SigCustomLineAttributes(lineWidth=" + this.lineWidth + ", lineColor=" + this.lineColor + ", outlineWidth=" + this.outlineWidth + ", outlineColor=" + this.outlineColor + ", lineDashLength=" + this.dashLength + ", lineGapLength=" + this.gapLength + ')';
    return description;
  }
}
