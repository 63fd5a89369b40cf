package app.core.value;

/**
 * A route element with its traffic delay and toll cost.
 */
public interface RouteMetrics extends RouteElement {

  /**
   * Extra travel time caused by traffic.
   */
  int getTrafficDelay();

  /**
   * Toll cost on this element.
   */
  int getTollCost();
}
