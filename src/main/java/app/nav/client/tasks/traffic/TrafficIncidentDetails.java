/*
 * Immutable text and cause data for one traffic incident: descriptive strings, a traffic flow
 * effect code and a list of event causes. The constructor copies each given cause into a
 * TrafficDetailEntry. The getters expose the stored fields through the TrafficInfoDetails
 * interface, and equals works against that interface so it can compare with other implementations.
 * TrafficIncidentDetailsBuilder is the checked way to create one, because it requires an effect
 * code.
 */
package app.nav.client.tasks.traffic;

import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficInfo.TrafficInfoDetails;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Details describing a traffic incident.
 */
public class TrafficIncidentDetails implements TrafficInfo.TrafficInfoDetails {
    public final String reason;

    public final String desc;

    public final String descFrom;

    public final String descTo;

    public final TrafficInfo.TrafficInfoDetails.TrafficFlow effectCode;

    /**
     * Never null; holds one TrafficDetailEntry per cause passed to the constructor, possibly none.
     */
    public final ArrayList<TrafficDetailEntry> entries;

    public TrafficIncidentDetails(final String reason, final String description, final String detailsFrom,
                                  final String detailsTo, final TrafficInfo.TrafficInfoDetails.TrafficFlow effect, final List<TrafficInfo.TrafficInfoDetails.EventCause> causes) {
        this.reason = null;
        this.desc = description;
        this.descFrom = detailsFrom;
        this.descTo = detailsTo;
        this.effectCode = effect;
        entries = new ArrayList<>();
        // A null cause list and an empty one both leave entries empty, so the two cases produce
        // equal details.
        if (causes != null) {
            for (TrafficInfoDetails.EventCause cause : causes) {
                // Each cause is copied by its category and code, so later changes to the caller's
                // list do not reach entries.
                entries.add(new TrafficDetailEntry(cause.getCategory(), cause.getCode()));
            }
        }
    }

    @Override
    public String getTitle() {
        return reason;
    }

    @Override
    public String getText() {
        return descTo;
    }

    @Override
    public String getAdvice() {
        return descFrom;
    }

    @Override
    public TrafficInfo.TrafficInfoDetails.TrafficFlow getCode() {
        return effectCode;
    }

    @Override
    public String getLanguage() {
        return desc;
    }

    @Override
    public List<TrafficInfo.TrafficInfoDetails.EventCause> getCauses() {
        // Each call returns a fresh ArrayList holding the same entry objects, so callers can
        // modify the returned list without affecting entries.
        List<EventCause> result = new ArrayList<>();
        result.addAll(entries);
        return result;
    }

    /**
     * Compares through the interface getters, so any TrafficInfoDetails type can be equal; causes
     * are compared by content.
     */
    @Override
    public boolean equals(final Object other) {
        boolean result;

        if (other == this) {
            result = true;
        } else if (!(other instanceof TrafficInfo.TrafficInfoDetails)) {
            result = false;
        } else {
            TrafficInfo.TrafficInfoDetails o = (TrafficInfo.TrafficInfoDetails) other;
            // Each field is paired with the getter that returns it in this class, so two
            // TrafficIncidentDetails instances compare field by field in either direction.
            if (!NavUtils.equalsNullable(desc, o.getLanguage())
                    || !NavUtils.equalsNullable(reason, o.getTitle())
                    || !NavUtils.equalsNullable(descFrom, o.getAdvice())
                    || !NavUtils.equalsNullable(descTo, o.getText())
                    || !NavUtils.equalsNullable(effectCode, o.getCode())
                    || !NavUtils.equalsNullable(entries, o.getCauses())) {

                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 17;
        // Hashes the same six fields that equals compares, starting from 17 with prime 31.
        hashCode = prime * hashCode + NavUtils.hashCodeOrZero(reason);
        hashCode = prime * hashCode + NavUtils.hashCodeOrZero(desc);
        hashCode = prime * hashCode + NavUtils.hashCodeOrZero(descFrom);
        hashCode = prime * hashCode + NavUtils.hashCodeOrZero(descTo);
        hashCode = prime * hashCode + NavUtils.hashCodeOrZero(entries); // null reference acceptable.
        hashCode = prime * hashCode + NavUtils.hashCodeOrZero(effectCode); // null reference acceptable.
        return hashCode;
    }


    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("SigTrafficIncidentDetailInfo(");
        // Null strings print as None; effectCode and entries are left out of the text.
        stringBuilder.append("reason=").append(reason == null ? "None" : reason);
        stringBuilder.append(", desc=").append(desc == null ? "None" : desc);
        stringBuilder.append(", descFrom=").append(descFrom == null ? "None" : descFrom);
        stringBuilder.append(", descTo=").append(descTo == null ? "None" : descTo);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }


    public static class TrafficIncidentDetailsBuilder {
        public String desc;
        public String descFrom;
        public String descTo;
        public TrafficInfo.TrafficInfoDetails.TrafficFlow effectCode;
        public List<TrafficInfo.TrafficInfoDetails.EventCause> causes;

        /**
         * effectCode is the only required field; the others, including causes, may stay null.
         */
        public TrafficIncidentDetails build() {
            if (effectCode == null) {
                throw new IllegalStateException(
                        "EffectCode must be set in the SigTrafficIncidentDetailInfo.Builder");
            } else {
                // The builder always passes reason as null.
                return new TrafficIncidentDetails(null, desc, descFrom, descTo, effectCode, causes);
            }
        }
    }
}
