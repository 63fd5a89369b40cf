package d.a.a.l.messages;

import app.core.InterfaceInfo;

import java.util.Set;

/**
 * One map-match candidate road as MapMatchCandidateHandler builds it from the engine's candidate
 * record.
 */
public final class InterfaceDescriptor implements InterfaceInfo {
    public final int id;
    public final String name;
    public final FunctionalRoadClass functionalClass;
    public final byte level;
    public final short speedLimit;
    public final short probability;
    public final Set<RoadStructure> structures;

    public InterfaceDescriptor(int id, String name, FunctionalRoadClass functionalClass, byte level,
            short speedLimit, short probability, Set<RoadStructure> structures) {
        this.id = id;
        this.name = name;
        this.functionalClass = functionalClass;
        this.level = level;
        this.speedLimit = speedLimit;
        this.probability = probability;
        this.structures = structures;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FunctionalRoadClass getFunctionalClass() {
        return functionalClass;
    }

    /**
     * The candidate record carries no separate road number; its road level is what is reported.
     */
    @Override
    public short getRoadNumber() {
        return level;
    }

    @Override
    public short getSpeedLimit() {
        return speedLimit;
    }
}
