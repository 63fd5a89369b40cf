/*
 * Splits a big-endian 4-byte header into an encrypted flag from the top bit and a 31-bit length:
 * bytes 80 00 00 03 give encrypted with length 3.
 */
package voice.chunk;

import java.nio.ByteBuffer;

public class ChunkHeader {
    public final boolean encrypted;
    public final int length;

    public ChunkHeader(byte[] headerData) {
        this.encrypted = ((headerData[0] & 128) != 0);
        this.length = ByteBuffer.wrap(headerData).getInt() & Integer.MAX_VALUE;
    }
}
