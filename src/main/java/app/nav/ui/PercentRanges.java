package app.nav.ui;

/**
 * Integer percentage ranges.
 */
public final class PercentRanges {
  /**
   * The low and middle thirds are inclusive and leave no gap: 0 to 33, then 34 to 66.
   */
  public static final o0.y.c LOW_THIRD = new o0.y.c(0, 33);
  public static final o0.y.c MIDDLE_THIRD = new o0.y.c(34, 66);
  public static final o0.y.c FULL_RANGE = new o0.y.c(0, 100);
}
