/*
 * Names, by id, the incident that a linked cause refers to.
 */
package d.a.h.traffic;

public final class IncidentReference {

    public final int causeTrafficIncidentId;

    public IncidentReference(int causeTrafficIncidentId) {
        this.causeTrafficIncidentId = causeTrafficIncidentId;
    }

}
