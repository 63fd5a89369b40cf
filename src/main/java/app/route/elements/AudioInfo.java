/*
 * Holds one audio clip as raw bytes together with its format and language code, fixed once built;
 * the nested enum ties each format to a mime type and supports reverse lookup by that string, and
 * equality compares byte content, mime type and language.
 */
package app.route.elements;

import app.core.value.RouteCallback;
import app.screen.NavUtils;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Audio data together with its format and language code.
 */
public final class AudioInfo implements RouteCallback {

    /**
     * Known audio formats.
     */
    public enum AudioFormat2 {
        /** ADPCM audio format. */
        ADPCM("audio/adpcm"),
        /** MP3 audio format. */
        MP3("audio/mpeg"),
        /** Wave audio format (WAV). */
        WAVE("audio/wav"),
        /** Ogg audio format. */
        OGG("audio/ogg");

        /**
         * Filled once by the static block when the enum class initialises; get with an exact mime
         * string such as "audio/wav" returns WAVE, and any other string returns null.
         */
        public static final HashMap<String, AudioFormat2> BY_MIME_TYPE =
                new HashMap<String, AudioFormat2>();

        static {
            for (final AudioFormat2 format : values()) {
                BY_MIME_TYPE.put(format.mimeType, format);
            }
        }

        /** The audio format mime type. */
        public final String mimeType;

        AudioFormat2(String mimeType) {
            this.mimeType = mimeType;
        }

    }

    public final byte[] data;
    public final AudioFormat2 format;
    public final String language;

    /** Creates the instance with required parameters. */
    public AudioInfo(final byte[] data,
                     final AudioFormat2 format,
                     final String languageCode) {
        // The array is stored as passed, not copied, so later writes by the caller show through
        // this instance.
        this.data = data;
        this.format = format;
        language = languageCode;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AudioInfo)) {
            return false;
        }
        final AudioInfo that = (AudioInfo) obj;
        // Arrays.equals compares the bytes, so two instances holding separate arrays with equal
        // contents are equal.
        return Arrays.equals(data, that.data) &&
               format.mimeType.equals(that.format.mimeType) &&
               language.equals(that.language);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 1;
        hash = 37 * hash + format.hashCode();
        hash = 37 * hash + NavUtils.hashCodeOrZero(data);
        hash = 37 * hash + NavUtils.hashCodeOrZero(language);
        return hash;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SigAudioInfo (");
        sb.append("Audio Format: ").append(format.mimeType).append(", ");
        sb.append("Audio Language Code: ").append(language).append(", ");
        // Only the byte count is printed, so a 2048-byte clip shows "Audio Data Size: 2048" rather
        // than its contents.
        sb.append("Audio Data Size: ").append(data.length);
        sb.append(")");
        return sb.toString();
    }

}
