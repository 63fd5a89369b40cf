/*
 * Serializable pair of a traffic event category and an event code that can stand wherever an
 * EventCause is expected and is compared by value; TrafficIncidentDetails stores each incoming
 * cause as one of these.
 */
package app.nav.client.tasks.traffic;

import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause.EventCategory;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause.EventCode;
import app.screen.NavUtils;

import java.io.Serializable;

public class TrafficDetailEntry implements EventCause, Serializable {
    public final EventCategory category;
    public final EventCode effect;

    /**
     * Both values may be null; they are stored as given.
     */
    public TrafficDetailEntry(EventCategory cat, EventCode eff) {
        category = cat;
        effect = eff;
    }

    @Override
    public EventCode getCode() {
        return effect;
    }

    @Override
    public EventCategory getCategory() {
        return category;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TrafficDetailEntry) {
            TrafficDetailEntry inner = (TrafficDetailEntry) o;
            // Like hashCode, this accepts a null category or effect on either side.
            return (category == null ? inner.category == null : category.equals(inner.category))
                    && (effect == null ? inner.effect == null : effect.equals(inner.effect));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 17;
        // Starts from 17 and folds in each field with prime 31, using the same two fields that
        // equals compares, so equal entries hash alike.
        hashCode = hashCode * prime + NavUtils.hashCodeOrZero(category); // null reference acceptable
        hashCode = hashCode * prime + NavUtils.hashCodeOrZero(effect); // null reference acceptable
        return hashCode;
    }
}
