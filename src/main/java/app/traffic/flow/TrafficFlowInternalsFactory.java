/*
 * Declares no methods; it only types the factory that TrafficFlowController holds.
 */
package app.traffic.flow;

public interface TrafficFlowInternalsFactory {
}
