/*
 * Parses a 4-byte chunk header: byte 0 selects the block size (format 1 gives 4, format 2 gives
 * 16), byte 1 is the compression value, accepted from 0 to 8, and bytes 2 and 3 are a big-endian
 * signed granule count. Any other format, an out-of-range compression or missing granule bytes
 * throw ChunkException.
 */
package chunkdata;

import voice.chunk.VoiceChunkInfo.ChunkException;
import app.support.Log2;

import java.nio.ByteBuffer;

public class OggChunkHeader {
    public final byte blockSize;
    public final byte compression;
    public final int granule;

    public OggChunkHeader(byte[] sourceArray) {
        int blockSize = 4;
        byte format = sourceArray[0];
        if (format != 1) {
            if (format == 2) {
                blockSize = 16;
            } else {
                throw new ChunkException(Log2.concat("Error reading chunk header. Unsupported format: ", format));
            }
        }

        this.blockSize = (byte)blockSize;
        byte compression = sourceArray[1];
        if (compression < 0 || compression > 8) {
            throw new ChunkException(Log2.concat("Error reading chunk header. Unsupported compression factor: ", compression));
        }

        this.compression = compression;
        try {
            byte[] granule_buf = new byte[2];
            for (int i = 2; i <= 3; i++) {
                granule_buf[i - 2] = sourceArray[i];
            }

            // The short is signed: bytes 00 64 give 100, while 80 00 give -32768.
            this.granule = ByteBuffer.wrap(granule_buf).getShort();
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ChunkException(e);
        }
    }
}
