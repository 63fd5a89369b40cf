/*
 * Groups a voice file's name with the certificate, machine voice map and chunk directory used to
 * build its chunk file, and holds ChunkException, the unchecked exception the chunk code raises on
 * bad data and failed steps.
 */
package voice.chunk;

import d.a.a.u2.v.voice.MachineVoiceMap;
import chunkdata.ChunkDirectory;

public class VoiceChunkInfo {
    public final CertificateInfo fileInfo;
    public String name;
    public final MachineVoiceMap drm;
    public final ChunkDirectory keys;

    public VoiceChunkInfo(String n, CertificateInfo fileInfo, MachineVoiceMap map, ChunkDirectory directory) {
        this.name = n;
        this.drm = map;
        this.keys = directory;
        this.fileInfo = fileInfo;
    }

    /**
     * As a RuntimeException it passes through methods with no throws clause, such as
     * OggChunk.decode.
     */
    public static class ChunkException extends RuntimeException {
        public ChunkException(String message) {
            super(message);
        }

        public ChunkException(Throwable throwable) {
            super(throwable);
        }
    }
}
