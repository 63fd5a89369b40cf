/*
 * Decodes one compressed chunk. It reads the bytes after the 4-byte chunk header and expands them,
 * under control of flag bits, into literal bytes and back-references that fill a buffer of granule
 * times blockSize bytes. It checks for the OggS tag at byte 12, then writes everything from byte
 * 12 on to a temporary .ogg file named after the chunk offset. The returned VoiceSource points at
 * that file with start 0 and the written length.
 */
package chunkdata;

import app.data.Result2;
import d.a.a.u2.v.voice.VoiceSource;
import voice.chunk.ChunkFile;
import voice.chunk.VoiceChunkInfo.ChunkException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class OggChunk implements Decodable {
    public final ChunkFile chunkFile;
    public final ChunkData chunkData;
    public final OggChunkHeader header;
    public final ChunkDirectory keys;
    public final int offset;
    public final int end;

    public OggChunk(ChunkFile chunkFile, int offset, OggChunkHeader header, int end, ChunkData data, ChunkDirectory keys) {
        this.chunkFile = chunkFile;
        this.offset = offset;
        this.header = header;
        this.end = end;
        this.chunkData = data;
        this.keys = keys;
    }

    /**
     * Reads from offset to end of file into an array one byte longer than the data, with the extra
     * last byte 0; a 1000-byte file and offset 904 read 96 bytes into a 97-byte array.
     */
    public static byte[] readRemaining(ChunkFile chunkFile, int offset) throws IOException {
        if (!chunkFile.open && chunkFile.file == null) {
            throw new ChunkException("File not opened.");
        }

        long remaining = chunkFile.file.getChannel().size() - offset;
        // Rejects an offset past the end and sizes too large for an int-indexed array.
        if (remaining < 0 || remaining >= Integer.MAX_VALUE) {
            throw new ChunkException("Unable to read complete file");
        }
        byte[] remainingData = new byte[((int) remaining) + 1];
        int chunkSize = (int) remaining;
        if (chunkFile.read(remainingData, offset, chunkSize) != chunkSize) {
            throw new ChunkException("Unable to read complete file");
        }
        remainingData[remainingData.length - 1] = 0;
        return remainingData;
    }

    @Override
    public VoiceSource decode() {
        int lengthOfChunk;
        byte[] chunkBuffer;

        try {
            // Chunk data starts after the 4-byte chunk header.
            int chunkOffset = this.offset + 4;
            // Chunks at offsets 100 and 200 give 97 bytes read from 104, one more than the gap
            // between the header and the next chunk, matching the extra byte readRemaining adds.
            lengthOfChunk = this.end - this.offset - 3;
            // An end of -1 for the last chunk gives a non-positive length and falls through to
            // reading the rest of the file.
            if (lengthOfChunk > 0) {
                if (lengthOfChunk > this.chunkFile.file.getChannel().size() - chunkOffset) {
                    throw new ChunkException("Cant read chunk data.");
                }
                chunkBuffer = new byte[lengthOfChunk];
                int bytesRead = this.chunkFile.read(chunkBuffer, chunkOffset, lengthOfChunk);
                if (bytesRead != chunkBuffer.length) {
                    throw new ChunkException("Cant read chunk data.");
                }
            } else {
                chunkBuffer = OggChunk.readRemaining(this.chunkFile, chunkOffset);
            }
        } catch (IOException e) {
            throw new ChunkException(e);
        }

        // compression is the number of high bits in a back-reference's first byte that hold the
        // length and blockLen is the rest; compression 4 gives blockLen 4 and blockMask 0x0F.
        int blockSh = this.header.compression;
        byte blockSize = this.header.blockSize;
        // Expected decoded size: format 2 with granule 100 gives 1600 bytes.
        int chunkSize = this.header.granule * blockSize;

        ChunkData chunkData = this.chunkData;
        int blockLen = 8 - blockSh;
        int blockMask = (~(255 << blockLen)) & 255;

        // Adding 256 puts a marker bit above the 8 flag bits, so after 8 shifts flagBits equals 1
        // and the next flag byte is loaded.
        int flagBits = byteAt(chunkBuffer, 0) + 256;
        // nextByte holds the next unread input byte, one ahead of srcPos.
        int nextByte = byteAt(chunkBuffer, 1);
        byte[] dword = new byte[chunkSize];

        int dwordPos = 0;
        int strOk = 0;
        int srcPos = 2;

        while (dwordPos < chunkSize) {
            // The tag check runs once, as soon as more than 15 bytes are decoded, so bytes 12 to
            // 15 are already filled.
            if (strOk == 0 && dwordPos > 15) {
                // lazy OGG header magic number check
                boolean isOgg = dword[12] == 'O' && dword[12 + 1] == 'g' && dword[12 + 2] == 'g' && dword[12 + 3] == 'S';
                if (!isOgg) {
                    throw new ChunkException("Not an OGG chunk!");
                }
                strOk = 1;
            }

            // A set flag bit means a back-reference, a clear one a literal byte.
            if ((flagBits & 1) == 1) {
                int blockStart = dwordPos - 1;
                // The high compression bits plus 3 give the copy length: with compression 4 and
                // byte 0x25 the length is 2 + 3 = 5.
                int chunkCopySrcOffset = ((nextByte >>> blockLen) + 3) & 255;
                int val = (nextByte & blockMask) << 8;

                // The low blockLen bits and the following byte form the distance: 0x25 then 0x10
                // with mask 0x0F give 0x510, 1296.
                int wordOffset = (val & 65535) + byteAt(chunkBuffer, srcPos);
                srcPos++;
                nextByte = byteAt(chunkBuffer, srcPos);
                srcPos++;

                // The copy starts distance + 1 bytes back because blockStart is dwordPos - 1;
                // distance 0 repeats the last byte copyCount times, since the byte-by-byte copy
                // lets source and destination overlap.
                int blockAdjust = blockStart - wordOffset;
                int copyCount = chunkCopySrcOffset;
                int copyPos = dwordPos;
                if (blockAdjust < 0 || copyPos + copyCount > chunkSize) {
                    throw new ChunkException("Invalid back-reference in chunk data.");
                }
                while (copyCount > 0) {
                    dword[copyPos] = dword[blockAdjust];
                    copyPos++;
                    blockAdjust++;
                    copyCount -= 1;
                }
                dwordPos = copyPos;
            } else {
                dword[dwordPos] = (byte) nextByte;
                dwordPos++;
                nextByte = byteAt(chunkBuffer, srcPos);
                srcPos++;
            }
            flagBits >>>= 1;
            if (flagBits == 1) {
                flagBits = (nextByte & 255) + 256;
                nextByte = byteAt(chunkBuffer, srcPos);
                srcPos++;
            }
        }

        // The first 12 decoded bytes are dropped, so the output begins with the OggS tag.
        byte[] output = Arrays.copyOfRange(dword, 12, chunkSize);

        ChunkDirectory keys = this.keys;
        // The temp file name comes from the chunk offset, so chunks at different offsets of one
        // file get separate files.
        String name = Integer.toString(this.offset);
        // Creating the temp file and writing the bytes are chained through Result2; a failure in
        // either step becomes a ChunkException carrying its error.
        Result2 result = Result2.of(new TempChunkFile(keys, name, "ogg")).flatMap(new ChunkWriteFunction(keys, output));
        if (!result.isPresent()) {
            Throwable error = result.getError();
            throw new ChunkException(error);
        }
        File outfile = (File) result.get();

        return new VoiceSource(outfile.getAbsolutePath(), 0, output.length);
    }

    /**
     * Returns the unsigned byte at pos, turning a read past the data into a ChunkException rather
     * than an index exception.
     */
    private static int byteAt(byte[] buffer, int pos) {
        if (pos < 0 || pos >= buffer.length) {
            throw new ChunkException("Unexpected end of chunk data.");
        }
        return buffer[pos] & 255;
    }
}
