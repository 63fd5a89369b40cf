/*
 * Refreshes the traffic flow observer whenever a value arrives. The value is cast to TaskContext
 * but otherwise unused, and any other type makes the cast throw ClassCastException.
 */
package app.alerts;

import app.data.ValueConsumer;
import app.core.TaskContext;

public final class ReloadOnEventCallback implements ValueConsumer {
    public final TrafficFlowObserver observer;

    public ReloadOnEventCallback(TrafficFlowObserver trafficFlowObserver) {
        this.observer = trafficFlowObserver;
    }

    @Override
    public final void accept(Object obj) {
        TrafficFlowObserver trafficFlowObserver = this.observer;
        TaskContext taskContext = (TaskContext) obj;
        trafficFlowObserver.refresh();
    }
}
