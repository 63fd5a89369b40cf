/*
 * Enumerates view capabilities, each tagged with a CapabilityScope. Every scope has a NO_CAP value
 * declared with false, and every other value except SEARCHING_BACKGROUND is declared with true.
 */
package app.mapview;

public interface ViewCapabilities {

  public enum ViewCapability {
    MAP_NO_CAP(CapabilityScope.MAP, false),
    MAP_OVERVIEW(CapabilityScope.MAP, true),
    MAP_GUIDANCE_2D(CapabilityScope.MAP, true),
    MAP_GUIDANCE_3D(CapabilityScope.MAP, true),
    PLANNING_NO_CAP(CapabilityScope.PLANNING, false),
    PLANNING_ACTIVE_OVERVIEW(CapabilityScope.PLANNING, true),
    PLANNING_ACTIVE_GUIDANCE_2D(CapabilityScope.PLANNING, true),
    PLANNING_ACTIVE_GUIDANCE_3D(CapabilityScope.PLANNING, true),
    SEARCHING_NO_CAP(CapabilityScope.SEARCHING, false),
    SEARCHING_ACTIVE_MAP(CapabilityScope.SEARCHING, true),
    SEARCHING_BACKGROUND(CapabilityScope.SEARCHING, false),
    SCREEN_NO_CAP(CapabilityScope.SCREEN, false),
    SCREEN_ASR(CapabilityScope.SCREEN, true),
    TRANSITION_NO_CAP(CapabilityScope.TRANSITION, false),
    TRANSITION_ON(CapabilityScope.TRANSITION, true),
    BACKGROUND_NO_CAP(CapabilityScope.BACKGROUND, false),
    BACKGROUND_ON(CapabilityScope.BACKGROUND, true);

    /**
     * Assigned by the constructor from the declaration; for example, SCREEN_ASR has scope SCREEN
     * and TRANSITION_ON has TRANSITION.
     */
    public CapabilityScope scope;

    ViewCapability(CapabilityScope scope, boolean calls) {
      this.scope = scope;
    }
  }

  /**
   * Six scopes, each used by at least one capability above.
   */
  public enum CapabilityScope {
    MAP,
    PLANNING,
    SEARCHING,
    SCREEN,
    TRANSITION,
    BACKGROUND
  }
}
