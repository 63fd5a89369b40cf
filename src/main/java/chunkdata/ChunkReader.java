/*
 * Reads the directional voice chunks out of a ChunkFile. readOffsets reads one 4-byte big-endian
 * offset per header entry from the table after the 4-byte file header. decodeChunks reads the
 * 4-byte chunk header at each offset and picks a decoder from its compression value. readChunks
 * opens the file if needed, runs the two in that order and closes the file afterwards, returning
 * an empty map instead of propagating any exception. The keys directory and the single ChunkData
 * instance are passed to every compressed chunk's decoder.
 */
package chunkdata;

import android.util.SparseArray;
import android.util.SparseIntArray;

import d.a.a.u2.v.voice.DirectionCode;
import d.a.a.u2.v.voice.VoiceSource;
import voice.chunk.ChunkFile;
import voice.chunk.VoiceChunkInfo.ChunkException;
import app.util.DebugFlags;
import app.support.Log2;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ChunkReader {
    public final ChunkFile chunkFile;
    public final ChunkDirectory keys;
    public final ChunkData chunkData = new ChunkData();

    public ChunkReader(ChunkFile chunkFile, ChunkDirectory keys) {
        this.chunkFile = chunkFile;
        this.keys = keys;
    }

    /**
     * Requires an open file with a parsed header; entry i is read from byte 4 + 4*i, so a header
     * length of 3 reads offsets at bytes 4, 8 and 12, keyed 0, 1 and 2.
     */
    public SparseIntArray readOffsets() throws IOException {
        SparseIntArray result = new SparseIntArray();
        if (!chunkFile.open || chunkFile.header == null) {
            throw new ChunkException("File is not opened.");
        }

        for (int i = 0; i < chunkFile.header.length; i++) {
            byte[] buffer = new byte[4];
            if (this.chunkFile.read(buffer, 4 + (i * 4), buffer.length) != 4) {
                throw new ChunkException("Error reading chunk ofssets.");
            }

            // ByteBuffer reads big-endian by default, so bytes 00 00 01 00 give offset 256.
            int offset = ByteBuffer.wrap(buffer).getInt();
            result.put(i, offset);
        }

        return result;
    }

    public SparseArray<VoiceSource> readChunks() {
        try {
            if (DebugFlags.debugLogging) {
                String path = this.chunkFile.path;
            }

            if (!this.chunkFile.open) {
                this.chunkFile.open();
            }

            // Offsets are read only after open, because readOffsets needs the header that open
            // parses.
            return this.decodeChunks(this.chunkFile, this.readOffsets());
        } catch (Exception e) {
            if (DebugFlags.errorLogging) {
                String path = this.chunkFile.path;
            }

            // A failure in opening, reading or decoding returns an empty map, so callers see a
            // broken file the same way as one with no chunks.
            return new SparseArray<>();
        } finally {
            // The file is closed on success too; ChunkFile.close does nothing when the file is not
            // open.
            try {
                this.chunkFile.close();
            } catch (IOException e) {
                if (DebugFlags.errorLogging) {
                    String path = this.chunkFile.path;
                }
            }
        }
    }

    /**
     * Each entry's key is used as the direction code and its value as the chunk's start offset.
     */
    public final SparseArray<VoiceSource> decodeChunks(ChunkFile chunkFile, SparseIntArray chunkOffsets) throws IOException {
        SparseArray<VoiceSource> result = new SparseArray<>();
        int limit = chunkOffsets.size();

        for (int i = 0; i < limit; i++) {
            int direction = chunkOffsets.keyAt(i);

            int offset = chunkOffsets.valueAt(i);
            byte[] buffer = new byte[4];
            if (chunkFile.read(buffer, offset, buffer.length) != 4) {
                throw new ChunkException("Error reading chunk header");
            }

            OggChunkHeader header = new OggChunkHeader(buffer);
            // The next chunk's offset bounds this chunk, and the last gets -1, which makes
            // OggChunk read to end of file; get(i + 1) looks up by key, which matches index i + 1
            // because readOffsets keys entries 0 to n-1.
            int next = (i + 1 < chunkOffsets.size()) ? chunkOffsets.get(i + 1) : -1;

            Decodable decoder;
            // Compression 0 goes to ChunkReader2; any other value goes to the Ogg decoder.
            if (header.compression != 0) {
                decoder = new OggChunk(this.chunkFile, offset, header, next, this.chunkData, this.keys);
            } else {
                decoder = new ChunkReader2(this.chunkFile, offset, header);
            }

            VoiceSource src = decoder.decode();
            // Chunks that decode to a zero or negative length are left out of the result.
            if (src.length <= 0) {
                if (DebugFlags.errorLogging) {
                    Log2.newBuilder("Chunk: ").append(DirectionCode.fromCode(direction)).append(" has a negative size, it will be ignored. Expect more issues when using this broken voice!").toString();
                }
                continue;
            }

            result.put(direction, src);
            if (DebugFlags.debugLogging) {
                Log2.newBuilder("Chunk: ").append(DirectionCode.fromCode(direction)).append("   Size: ").append(result.get(direction).length).append(" at offset: ").append(offset).toString();
            }
        }

        return result;
    }
}
