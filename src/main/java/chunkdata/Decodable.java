/*
 * Single-method contract through which ChunkReader turns one chunk into a VoiceSource.
 */
package chunkdata;

import d.a.a.u2.v.voice.VoiceSource;

public interface Decodable {
    public VoiceSource decode();
}
