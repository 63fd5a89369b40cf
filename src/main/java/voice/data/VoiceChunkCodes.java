package voice.data;

import d.a.a.u2.v.voice.DirectionCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The prompt chunk codes that CannedVoiceInstruction treats specially. Direction chunks are the
 * spoken commands (turns, exits, arrivals) that an intersection name may follow; distances,
 * units, "after", "then", the toll-road notice and the name itself are not. The only single chunk
 * is the intersection name, which is played from the instruction's own audio.
 */
public final class VoiceChunkCodes {

    public static final List<Integer> directionChunkCodes;

    public static final List<Integer> singleChunkCodes =
            Collections.singletonList(DirectionCode.INTERSECTION_NAME.code);

    static {
        final EnumSet<DirectionCode> notDirections = EnumSet.of(DirectionCode.NONE, DirectionCode.AFTER,
                DirectionCode.METER, DirectionCode.YARDS, DirectionCode.FEET, DirectionCode.QUARTER_MILE,
                DirectionCode.HALF_FILE, DirectionCode.THEN, DirectionCode.TOLL_ROAD,
                DirectionCode.INTERSECTION_NAME);
        final List<Integer> codes = new ArrayList<>();
        for (DirectionCode code : DirectionCode.values()) {
            if (!notDirections.contains(code) && !code.name().startsWith("DISTANCE_")) {
                codes.add(code.code);
            }
        }
        directionChunkCodes = Collections.unmodifiableList(codes);
    }

    private VoiceChunkCodes() {
    }
}
