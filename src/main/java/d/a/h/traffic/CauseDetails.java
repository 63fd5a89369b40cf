/*
 * Details of a direct cause. Boxed fields are null when the sender left the value out, while
 * unverifiedInformation is a plain boolean and always has a value.
 */
package d.a.h.traffic;

public final class CauseDetails {

    public final Short warningLevel;
    public final boolean unverifiedInformation;
    public final Short subCause;
    public final Long lengthAffected;
    public final LaneRestriction laneRestrictions;

    public CauseDetails(
            Short warningLevel,
            boolean unverifiedInformation,
            Short subCause,
            Long lengthAffected,
            LaneRestriction laneRestrictions ) {
        this.warningLevel = warningLevel;
        this.unverifiedInformation = unverifiedInformation;
        this.subCause = subCause;
        this.lengthAffected = lengthAffected;
        this.laneRestrictions = laneRestrictions;
    }

}
