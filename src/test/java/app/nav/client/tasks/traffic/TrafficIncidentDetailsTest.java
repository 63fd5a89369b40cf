/*
 * Checks that TrafficIncidentDetails' equals and hashCode take the list of event causes into
 * account. Three details with the same text fields and flow differ only in their cause list, and a
 * HashSet shows how many distinct values they make.
 */
package app.nav.client.tasks.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause.EventCategory;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause.EventCode;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.TrafficFlow;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class TrafficIncidentDetailsTest {

    @Test
    public void detailsWithOtherCausesAreOtherDetailsInAHashSet() {
        // One shared singleton list for the first two details, so they hold the very same cause
        // list instance.
        final List<EventCause> accident = Collections.<EventCause>singletonList(
                new TrafficDetailEntry(EventCategory.Accident, EventCode.AccidentHeavyAccident));
        final List<EventCause> roadworks = Collections.<EventCause>singletonList(
                new TrafficDetailEntry(EventCategory.Roadworks, EventCode.RoadWorksMajorRoadworks));
        // All six arguments match across the three objects except the cause list in the last.
        final TrafficIncidentDetails first = new TrafficIncidentDetails(null, "en", "A1 north", "Exit 4", TrafficFlow.SlowTraffic, accident);
        final TrafficIncidentDetails again = new TrafficIncidentDetails(null, "en", "A1 north", "Exit 4", TrafficFlow.SlowTraffic, accident);
        final TrafficIncidentDetails other = new TrafficIncidentDetails(null, "en", "A1 north", "Exit 4", TrafficFlow.SlowTraffic, roadworks);
        // The same text and effect with other causes is another incident; the same causes again is the same one.
        assertNotEquals(first, other);
        assertEquals(first, again);
        // The set keeps first and other and drops again as a duplicate of first, giving 2; this
        // needs equal details to give equal hash codes.
        assertEquals(2, new HashSet<>(Arrays.asList(first, other, again)).size());
    }
}
