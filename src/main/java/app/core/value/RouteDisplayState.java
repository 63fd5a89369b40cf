package app.core.value;

/**
 * Display mode and priority of the current route display.
 */
public interface RouteDisplayState {

  /**
   * Display mode of the current route display.
   */
  DisplayMode getMode();

  int getPriority();

  enum DisplayMode {
    UNKNOWN,
    NONE,
    MAP,
    ADAS
  }
}
