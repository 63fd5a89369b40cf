/*
 * Immutable value type holding eleven integer frame-rate limits for the renderer, one per named
 * state, with two preset instances, LOW_FPS and HIGH_FPS. Equality, hashing and the string form
 * all cover every field. Two instances with the same eleven numbers are therefore interchangeable,
 * for instance as map keys.
 */
package app.screen;

/**
 * Configuration for the frame rate of the renderer.
 */
public final class RendererFpsConfiguration {
  public static final RendererFpsConfiguration LOW_FPS;
  public static final RendererFpsConfiguration HIGH_FPS;
  public final int maxMap;
  public final int max2DMap;
  public final int max3DMap;
  public final int maxPlanningOverview;
  public final int maxPlanning2D;
  public final int maxPlanning3D;
  public final int maxASR;
  public final int maxTransitionOn;
  public final int maxBackgroundOn;
  public final int maxSearchingActiveMap;
  public final int maxSearchingBackground;

  /**
   * Arguments are assigned in declaration order; since all eleven are int, swapping two at a call
   * site compiles without complaint.
   */
  public RendererFpsConfiguration(int maxMap, int max2DMap, int max3DMap, int maxPlanningOverview, int maxPlanning2D, int maxPlanning3D, int maxASR, int maxTransitionOn, int maxBackgroundOn, int maxSearchingActiveMap, int maxSearchingBackground) {
    this.maxMap = maxMap;
    this.max2DMap = max2DMap;
    this.max3DMap = max3DMap;
    this.maxPlanningOverview = maxPlanningOverview;
    this.maxPlanning2D = maxPlanning2D;
    this.maxPlanning3D = maxPlanning3D;
    this.maxASR = maxASR;
    this.maxTransitionOn = maxTransitionOn;
    this.maxBackgroundOn = maxBackgroundOn;
    this.maxSearchingActiveMap = maxSearchingActiveMap;
    this.maxSearchingBackground = maxSearchingBackground;
  }

  @Override
  public String toString() {
    return "RendererFpsConfiguration(maxMap=" + this.maxMap + ", max2DMap=" + this.max2DMap + ", max3DMap=" + this.max3DMap + ", maxPlanningOverview=" + this.maxPlanningOverview + ", maxPlanning2D=" + this.maxPlanning2D + ", maxPlanning3D=" + this.maxPlanning3D + ", maxASR=" + this.maxASR + ", maxTransitionOn=" + this.maxTransitionOn + ", maxBackgroundOn=" + this.maxBackgroundOn + ", maxSearchingActiveMap=" + this.maxSearchingActiveMap + ", maxSearchingBackground=" + this.maxSearchingBackground + ")";
  }

  @Override
  public int hashCode() {
    // Folds the fields left to right with multiplier 31, in declaration order. For LOW_FPS the
    // first steps give 25*31+25 = 800, then 800*31+25 = 24825. Later steps exceed int range and
    // wrap under int arithmetic.
    return (((((((((this.maxMap * 31 + this.max2DMap) * 31 + this.max3DMap) * 31 + this.maxPlanningOverview) * 31 + this.maxPlanning2D) * 31 + this.maxPlanning3D) * 31 + this.maxASR) * 31 + this.maxTransitionOn) * 31 + this.maxBackgroundOn) * 31 + this.maxSearchingActiveMap) * 31 + this.maxSearchingBackground;
  }

  @Override
  public boolean equals(Object o) {
    // The same reference returns true at once. Otherwise null and other types fail the instanceof
    // test, and all eleven fields must match.
    if (this != o) {
      if (o instanceof RendererFpsConfiguration) {
        RendererFpsConfiguration other = (RendererFpsConfiguration)o;
        if (this.maxMap == other.maxMap && this.max2DMap == other.max2DMap && this.max3DMap == other.max3DMap && this.maxPlanningOverview == other.maxPlanningOverview && this.maxPlanning2D == other.maxPlanning2D && this.maxPlanning3D == other.maxPlanning3D && this.maxASR == other.maxASR && this.maxTransitionOn == other.maxTransitionOn && this.maxBackgroundOn == other.maxBackgroundOn && this.maxSearchingActiveMap == other.maxSearchingActiveMap && this.maxSearchingBackground == other.maxSearchingBackground) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  static {
    // Arguments follow constructor order: maxMap through maxPlanning3D are 25, maxASR and
    // maxTransitionOn are 1, maxBackgroundOn is 12, maxSearchingActiveMap is 25 and
    // maxSearchingBackground is 12.
    LOW_FPS = new RendererFpsConfiguration(25, 25, 25, 25, 25, 25, 1, 1, 12, 25, 12);
    // Same order: the six map and planning limits and maxSearchingActiveMap are 60, and the other
    // four are 30.
    HIGH_FPS = new RendererFpsConfiguration(60, 60, 60, 60, 60, 60, 30, 30, 30, 60, 30);
  }
}
