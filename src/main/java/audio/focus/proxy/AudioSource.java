/*
 * Immutable audio setup for one source: the stream type, whether the source counts as an interrupt
 * source, and the focus gain type to request.
 */
package audio.focus.proxy;

public class AudioSource {
    public final int audioFocusGainType;
    public final boolean isInterruptSource;
    /**
     * Integer.MIN_VALUE when PolicyTable read Default or an unrecognised stream name.
     */
    public final int streamType;

    public AudioSource(int streamType, boolean isInterruptSource, int audioFocusGainType) {
        this.streamType = streamType;
        this.isInterruptSource = isInterruptSource;
        this.audioFocusGainType = audioFocusGainType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Source{");
        sb.append("streamType=");
        sb.append(this.streamType);
        sb.append(", isInterruptSource=");
        sb.append(this.isInterruptSource);
        sb.append(", audioFocusGainType=");
        sb.append(this.audioFocusGainType);
        sb.append("}");
        return sb.toString();
    }
}
