/*
 * Immutable record of one map-match candidate, filled in by MapMatchCandidateProxy.readCandidate
 * from the wire; every field is final and set once by the constructor.
 */
package d.a.h.mapmatch;

public final class Candidate {

    /**
     * Unsigned 32-bit id, held in a long.
     */
    public final long candidateId;

    public final String streetName;

    public final short roadType;

    public final byte level;

    public final short speedLimit;

    public final short probability;

    public final short bridgeFlags;

    public Candidate(long candidateId, String streetName, short roadType, byte level,
                     short speedLimit, short probability, short bridgeFlags) {
        this.candidateId = candidateId;
        this.streetName = streetName;
        this.roadType = roadType;
        this.level = level;
        this.speedLimit = speedLimit;
        this.probability = probability;
        this.bridgeFlags = bridgeFlags;
    }
}
