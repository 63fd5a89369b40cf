/*
 * Declares a traffic service. Traffic listeners get either a List of TrafficInfo updates or a
 * cleared signal, incident listeners get TrafficServiceStatus values, and refresh takes no
 * arguments.
 */
package com.obsatro.navui.taskkit.traffic;

import app.core.MscContext;
import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficServiceStatus;

import java.util.List;

public interface TrafficInfoTask extends MscContext {

    public interface IncidentListener {
        void onIncident(TrafficServiceStatus trafficServiceStatus);
    }

    /**
     * An empty type with no methods, which setFilter pairs with an int.
     */
    public interface TrafficFilter {
    }

    public interface TrafficListener {
        void onTrafficCleared();

        void onTrafficUpdate(List<TrafficInfo> list);
    }

    void refresh();

    void removeIncidentListener(IncidentListener incidentListener);

    void removeTrafficListener(TrafficListener trafficListener);

    void setFilter(int i, TrafficFilter trafficFilter);

    void setIncidentListener(IncidentListener incidentListener);

    void setTrafficListener(TrafficListener trafficListener);
}
