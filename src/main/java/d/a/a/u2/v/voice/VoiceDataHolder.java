/*
 * Pairs a voice's chunk reader with its sample table. VoiceProvider.selectVoice fills the table,
 * and VoiceRegistry.clearSelection sets it back to null.
 */
package d.a.a.u2.v.voice;

import android.util.SparseArray;

import chunkdata.ChunkReader;

/**
 * Provides access to voice file.
 */
public class VoiceDataHolder {
    public final ChunkReader source;
    public SparseArray<VoiceSource> voiceSamples;

    public VoiceDataHolder(ChunkReader source) {
        this.source = source;
    }
}
