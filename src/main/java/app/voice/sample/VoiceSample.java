/*
 * Holds the raw bytes of a sound sample.
 */
package app.voice.sample;

import app.util.Preconditions;

public class VoiceSample {

    public final byte[] data;

    public VoiceSample(byte[] data) {
        this.data = data;
    }

    /**
     * Validates its input, unlike the constructor: null or empty data is rejected, and
     * VoiceSampleRequest turns either failure into a ParseError.
     */
    public static VoiceSample fromBytes(byte[] data) {
        Preconditions.requireNonNullWithMessage(data, "Cannot create voice sample from null byte array.");
        Preconditions.checkArgument(data.length > 0, "Cannot create voice sample from empty byte array.");
        return new VoiceSample(data);
    }
}
