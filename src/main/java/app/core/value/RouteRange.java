package app.core.value;

/**
 * A range within a route, given by its start and end index.
 */
public interface RouteRange {

  /**
   * Start index of the range within the route.
   */
  int getStartIndex();

  int getEndIndex();

}
