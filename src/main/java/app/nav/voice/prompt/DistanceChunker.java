/*
 * Picks the recorded distance chunk closest to a distance; CannedVoiceInstruction uses it for
 * metre and yard distances, and for feet in the extended voice.
 */
package app.nav.voice.prompt;

import d.a.a.u2.v.voice.DirectionCode;

/**
 * Helper class for playing back distances in audio prompts. <br/>
 * It provides method to select proper (the most accurate) chunk to be played depending on distance metric.
 *
 */
public class DistanceChunker {
    /**
     * Each step covers the range around its value, with the upper bound inclusive: 65 or less,
     * including zero and negatives, gives 1 (DISTANCE_50); 300 falls in (250, 350] and gives 5;
     * everything from just over 750 to 1000 gives 10 (DISTANCE_800); above 1000 gives -1.
     */
    public static int chunkForDistance(float distance) {
        DirectionCode chunk;
        int code;
        if (distance <= 550.0f) {
            if (distance <= 65.0f) {
                chunk = DirectionCode.DISTANCE_50;
                code = 1;
            } else if (distance <= 90.0f) {
                chunk = DirectionCode.DISTANCE_80;
                code = 2;
            } else if (distance <= 150.0f) {
                chunk = DirectionCode.DISTANCE_100;
                code = 3;
            } else if (distance <= 250.0f) {
                chunk = DirectionCode.DISTANCE_200;
                code = 4;
            } else if (distance <= 350.0f) {
                chunk = DirectionCode.DISTANCE_300;
                code = 5;
            } else if (distance <= 450.0f) {
                chunk = DirectionCode.DISTANCE_400;
                code = 6;
            } else {
                chunk = DirectionCode.DISTANCE_500;
                code = 7;
            }
        } else if (distance <= 650.0f) {
            chunk = DirectionCode.DISTANCE_600;
            code = 8;
        } else if (distance <= 750.0f) {
            chunk = DirectionCode.DISTANCE_700;
            code = 9;
        } else if (distance <= 1000.0f) {
            chunk = DirectionCode.DISTANCE_800;
            code = 10;
        } else {
            chunk = DirectionCode.NONE;
            code = -1;
        }
        return code;
    }
}
