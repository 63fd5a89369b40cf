/*
 * Predicate over route elements that passes only certain traffic incidents. It maps the incident's
 * event type to a timeline element type and then checks that type's enum position. Elements of any
 * other kind are rejected. The combinator methods delegate to Predicates, so the filter can be
 * composed with other predicates.
 */
package route.overview;

import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.data.Predicate;
import app.data.Predicates;
import app.traffic.event.TrafficInfo;

import kotlin.jvm.internal.Intrinsics;

public class TrafficIncidentFilter {
    public static final Predicate<RouteElementsTask.RouteElement> TRAFFIC_INCIDENT_FILTER = new Predicate() {
        @Override
        public boolean test(Object element) {
            RouteElementsTask.RouteElement routeElement = (RouteElementsTask.RouteElement) element;
            // Any element that is not a traffic incident is rejected at once and never cast.
            boolean isIncident = RouteElementsTask.RouteElementType.ROUTE_TRAFFIC_INCIDENT.equals(routeElement.getType());
            boolean passes = false;
            if (isIncident) {
                // Assumes every element of type ROUTE_TRAFFIC_INCIDENT is also a TrafficInfo; any
                // other object throws ClassCastException here.
                TrafficInfo incident = (TrafficInfo) routeElement;
                Intrinsics.checkNotNullParameter(incident, "incident");
                TrafficInfo.EventType eventType = incident.getEventType();
                mapping: {
                    if (eventType != null) {
                        NavTimelineView.TimelineElement elementType;
                        // Uses the declaration order of EventType. Ordinals 0 and 12 both map to
                        // TRAFFIC_INFO, and ordinals above 12 leave the labelled block and reach
                        // the exception below.
                        switch (eventType.ordinal()) {
                            case 0:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_INFO;
                                break;
                            case 1:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_ACCIDENT;
                                break;
                            case 2:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_FOG;
                                break;
                            case 3:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_DANGEROUS;
                                break;
                            case 4:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_RAIN;
                                break;
                            case 5:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_ICE;
                                break;
                            case 6:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_JAM;
                                break;
                            case 7:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_LANE_CLOSED;
                                break;
                            case 8:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_ROAD_CLOSED;
                                break;
                            case 9:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_ROADWORKS;
                                break;
                            case 10:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_WIND;
                                break;
                            case 11:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_SLIP_ROAD_CLOSED;
                                break;
                            case 12:
                                elementType = NavTimelineView.TimelineElement.TRAFFIC_INFO;
                                break;
                            default:
                                break mapping;
                        }
                        // only the timeline element type at ordinal 5 passes the filter
                        if (elementType.ordinal() != 5) {
                            // passes is still false here, so any other mapped type is rejected.
                            return passes;
                        }
                        return true;
                    }
                }
                // Reached only when the event type is not among the mapped ordinals.
                throw new IllegalArgumentException("Unknown TrafficIncidentCategory " + incident.getEventType().name());
            }
            return passes;
        }

        @Override
        public Predicate and(Predicate other) {
            // Each combinator wraps this filter through Predicates and does not change the filter
            // itself.
            return Predicates.and(this, other);
        }

        @Override
        public Predicate not() {
            return Predicates.not(this);
        }

        @Override
        public Predicate or(Predicate other) {
            return Predicates.or(this, other);
        }

        @Override
        public Predicate xor(Predicate other) {
            return Predicates.xor(this, other);
        }
    };
}
