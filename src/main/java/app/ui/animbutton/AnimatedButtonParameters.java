/*
 * Immutable value holder for a button's width, four phase durations in milliseconds, a text
 * margin, and day and night text colors. equals, hashCode and toString all use the same eight
 * fields, so equal instances hash alike and can serve as keys in hash-based collections.
 */
package app.ui.animbutton;

import support.text.StringBuilders;

public final class AnimatedButtonParameters {
  public final int initialWidth;
  public final long expandDurationInMs, stayDurationInMs, shrinkDurationInMs, startDelayDurationInMs;
  public final int textLeftMargin, textDayModeColor, textNightModeColor;

  public AnimatedButtonParameters(int initialWidth, long expandDurationInMs, long stayDurationInMs, long shrinkDurationInMs, long startDelayDurationInMs, int textLeftMargin, int textDayModeColor, int textNightModeColor) {
    this.initialWidth = initialWidth;
    this.expandDurationInMs = expandDurationInMs;
    this.stayDurationInMs = stayDurationInMs;
    this.shrinkDurationInMs = shrinkDurationInMs;
    this.startDelayDurationInMs = startDelayDurationInMs;
    this.textLeftMargin = textLeftMargin;
    this.textDayModeColor = textDayModeColor;
    this.textNightModeColor = textNightModeColor;
  }

  @Override
  public boolean equals(Object o) {
    // Identity short-circuits to true; otherwise the argument must be an instance of this class
    // matching on every field, and null fails the instanceof check.
    if (this != o) {
      if (o instanceof AnimatedButtonParameters) {
        AnimatedButtonParameters other = (AnimatedButtonParameters) o;
        if (initialWidth == other.initialWidth && expandDurationInMs == other.expandDurationInMs
            && stayDurationInMs == other.stayDurationInMs && shrinkDurationInMs == other.shrinkDurationInMs
            && startDelayDurationInMs == other.startDelayDurationInMs && textLeftMargin == other.textLeftMargin
            && textDayModeColor == other.textDayModeColor && textNightModeColor == other.textNightModeColor) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds fields in declaration order as h * 31 + next, with longs reduced by Long.hashCode and
    // int overflow wrapping; e.g. textDayModeColor 1, textNightModeColor 5 and all others 0 give 1
    // * 31 + 5 = 36.
    return ((((((initialWidth * 31 + Long.hashCode(expandDurationInMs)) * 31 + Long.hashCode(stayDurationInMs)) * 31
        + Long.hashCode(shrinkDurationInMs)) * 31 + Long.hashCode(startDelayDurationInMs)) * 31 + textLeftMargin) * 31
        + textDayModeColor) * 31 + textNightModeColor;
  }

  @Override
  public String toString() {
    // Lists every field as name=value in declaration order inside AnimatedButtonParameters(...).
    return StringBuilders.newBuilder("AnimatedButtonParameters(initialWidth=").append(initialWidth)
        .append(", expandDurationInMs=").append(expandDurationInMs).append(", stayDurationInMs=").append(stayDurationInMs)
        .append(", shrinkDurationInMs=").append(shrinkDurationInMs).append(", startDelayDurationInMs=").append(startDelayDurationInMs)
        .append(", textLeftMargin=").append(textLeftMargin).append(", textDayModeColor=").append(textDayModeColor)
        .append(", textNightModeColor=").append(textNightModeColor).append(")").toString();
  }
}
