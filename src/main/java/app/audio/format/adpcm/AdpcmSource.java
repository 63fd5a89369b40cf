/*
 * Bundles the raw ADPCM bytes with the values decoding needs, copied out of an AdpcmHeader. The
 * constructor casts formatInfo to AdpcmHeader, so any other FormatInfo implementation fails with
 * ClassCastException.
 */
package app.audio.format.adpcm;

import app.audio.format.AudioFormat2;

public final class AdpcmSource {
    public final byte[] data;
    public final short channels;
    public final int sampleRate;
    public final short bitsPerSample;
    public final long durationMs;
    public final int dataOffset;
    public final String mimeType;

    public AdpcmSource(byte[] src, FormatInfo formatInfo) {
        this.data = src;
        var inf = (AdpcmHeader) formatInfo;
        this.channels = inf.channels.count;
        this.sampleRate = inf.sampleRate.hertz;
        this.bitsPerSample = inf.bitDepth.bits;
        this.durationMs = inf.durationMs;
        // The header's count field becomes the byte offset where the worker starts reading blocks.
        this.dataOffset = inf.sampleCount;
        this.mimeType = AudioFormat2.ADPCM.mimeType;
    }
}
