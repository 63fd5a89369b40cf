/*
 * Lane restriction type, with the count of affected lanes null when not given.
 */
package d.a.h.traffic;

public final class LaneRestriction {

    public final short laneRestrictionType;
    public final Short numberOfAffectedLanes;

    public LaneRestriction(short laneRestrictionType, Short numberOfAffectedLanes) {
        this.laneRestrictionType = laneRestrictionType;
        this.numberOfAffectedLanes = numberOfAffectedLanes;
    }

}
