package chunkdata;

import voice.chunk.VoiceChunkInfo.ChunkException;
import app.support.Log2;

import java.nio.ByteBuffer;

/**
 * Four bytes: format, compression factor, then a big-endian 16-bit granule.
 */
public class OggChunkHeader {
    public final byte blockSize;
    public final byte compression;
    public final int granule;

    public OggChunkHeader(byte[] sourceArray) {
        int i = 4;
        byte b2 = sourceArray[0];
        // Format 1 gives a block size of 4, format 2 gives 16. Any other format throws.
        if (b2 != 1) {
            if (b2 == 2) {
                i = 16;
            } else {
                throw new ChunkException(Log2.concat("Error reading chunk header. Unsupported format: ", b2));
            }
        }

        this.blockSize = (byte)i;
        byte b3 = sourceArray[1];
        // The compression factor must be 0 to 8. A value of 0 selects the uncompressed reader.
        if (b3 < 0 || b3 > 8) {
            throw new ChunkException(Log2.concat("Error reading chunk header. Unsupported compression factor: ", b3));
        }

        this.compression = b3;
        try {
            byte[] granule_buf = new byte[2];
            for (int i2 = 2; i2 <= 3; i2++) {
                granule_buf[i2 - 2] = sourceArray[i2];
            }

            // getShort is signed, so granule values of 0x8000 and above become negative.
            this.granule = ByteBuffer.wrap(granule_buf).getShort();
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ChunkException(e);
        }
    }
}
