/*
 * Holds three fixed integer ranges over percentages, each inclusive at both ends: 0 to 33, 34 to
 * 66, and 0 to 100.
 */
package app.nav.ui;

/**
 * Integer percentage ranges.
 */
public final class PercentRanges {
  public static final kotlin.ranges.IntRange LOW_THIRD = new kotlin.ranges.IntRange(0, 33);
  public static final kotlin.ranges.IntRange MIDDLE_THIRD = new kotlin.ranges.IntRange(34, 66);
  public static final kotlin.ranges.IntRange FULL_RANGE = new kotlin.ranges.IntRange(0, 100);
}
