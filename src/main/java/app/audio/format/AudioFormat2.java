/*
 * Lists the known audio formats with their MIME type strings. At class load, a static block fills
 * a map from each MIME string to its constant for lookup.
 */
package app.audio.format;

import java.util.HashMap;

public enum AudioFormat2 {
    ADPCM("audio/adpcm");

    public static final HashMap<String, AudioFormat2> BY_MIME_TYPE = new HashMap<>();

    static {
        for (AudioFormat2 format : values()) {
            BY_MIME_TYPE.put(format.mimeType, format);
        }
    }

    public final String mimeType;

    AudioFormat2(String mimeType) {
        this.mimeType = mimeType;
    }
}
