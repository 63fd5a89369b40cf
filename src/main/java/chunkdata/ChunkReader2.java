package chunkdata;

import d.a.a.u2.v.voice.VoiceSource;
import voice.chunk.ChunkFile;

/**
 * An uncompressed chunk (compression factor 0): its bytes follow the 4-byte header as they are, so
 * the OGG stream is read straight from the chunk file. Like a decoded chunk, the first 12 bytes
 * come before the OGG stream and are skipped.
 */
public class ChunkReader2 implements Decodable {
    public final ChunkFile chunkFile;
    public final int offset;
    public final OggChunkHeader header;

    public ChunkReader2(ChunkFile chunkFile, int offset, OggChunkHeader header) {
        this.chunkFile = chunkFile;
        this.offset = offset;
        this.header = header;
    }

    @Override
    public VoiceSource decode() {
        int chunkSize = this.header.granule * this.header.blockSize;
        return new VoiceSource(this.chunkFile.path, this.offset + 4 + 12, chunkSize - 12);
    }
}
