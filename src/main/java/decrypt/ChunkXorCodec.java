/*
 * Removes the XOR masking from the header block of a decrypted chunk file. xorHeader reads the
 * 4-byte file header, and if its top bit is set, reads the (length + 1) times 4 bytes that follow,
 * unmasks them with a key from keyFor and writes them back in place from byte 4. Files whose flag
 * bit is clear are closed without change.
 */
package decrypt;

import android.text.TextUtils;

import d.a.a.u2.v.voice.MachineVoiceMap;
import voice.chunk.ChunkHeader;
import voice.chunk.VoiceChunkInfo.ChunkException;
import app.support.Log2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class ChunkXorCodec {
    public final MachineVoiceMap drm;

    public ChunkXorCodec(MachineVoiceMap info) {
        this.drm = info;
    }

    /**
     * Each output byte i from 1 upward is key[i mod keyLength] ^ header[i] ^ header[i-1], using
     * the masked previous byte, and byte 0 stays 0; header bytes 0x10, 0x32 with key byte 0x05 at
     * index 1 give output[1] = 0x27.
     */
    public static byte[] xor(byte[] header, byte[] key) {
        byte[] fixed = new byte[header.length];
        int len = header.length - 1;
        int key_len = key.length;
        while (len > 0) {
            int xorKey = key[len % key_len] ^ header[len];
            int next = len - 1;
            fixed[len] = (byte) ((xorKey ^ header[next]) & 255);
            len = next;
        }
        return fixed;
    }

    /**
     * Uses the first non-empty of the per-file lookup, the map's unavailable value and the machine
     * id, encoded as UTF-8, and throws when all three are empty.
     */
    public final byte[] keyFor(String name) {
        byte[] bytes;
        String key = this.drm.lookupPath(name);
        try {
            if (!TextUtils.isEmpty(key)) {
                bytes = key.getBytes("UTF-8");
            } else if (!TextUtils.isEmpty(this.drm.unavailableValue)) {
                bytes = this.drm.unavailableValue.getBytes("UTF-8");
            } else if (!TextUtils.isEmpty(this.drm.machineId)) {
                bytes = this.drm.machineId.getBytes("UTF-8");
            } else {
                throw new ChunkException("Unable to determine header decrypt key.");
            }
            return bytes;
        } catch (UnsupportedEncodingException e) {
            throw new ChunkException(Log2.newBuilder("Unsupported encoding trying to read bytes.").append(e.getMessage()).toString());
        }
    }

    public File xorHeader(File file) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            byte[] headerData = new byte[4];
            if (raf.read(headerData) != 4) {
                throw new ChunkException("Error reading chunk file header during XOR action");
            } else {
                ChunkHeader chunkHeader = new ChunkHeader(headerData);
                if (!chunkHeader.encrypted) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        throw new ChunkException(e);
                    }
                } else {
                    // length is the 31-bit header value, so length 2 means 12 bytes follow the
                    // first 4.
                    long headerSize = ((long) chunkHeader.length + 1) * 4;
                    // The long arithmetic keeps a length near Integer.MAX_VALUE from overflowing,
                    // and the block must fit in the file after the first 4 bytes.
                    if (headerSize > Integer.MAX_VALUE || headerSize > raf.length() - 4) {
                        throw new ChunkException("Unable to read chunk file header");
                    }
                    byte[] fullHeader = new byte[(int) headerSize];
                    if (raf.read(fullHeader, 0, fullHeader.length) != fullHeader.length) {
                        throw new ChunkException("Unable to read chunk file header");
                    } else {
                        // The key is looked up by the decrypted file's absolute path.
                        byte[] key = this.keyFor(file.getAbsolutePath());
                        byte[] fixedData = ChunkXorCodec.xor(fullHeader, key);
                        // Seeks back to just after the 4-byte header, since the read moved the
                        // file pointer to the end of the block.
                        raf.seek(4);
                        raf.write(fixedData, 0, fixedData.length);
                        raf.close();
                    }
                }
                // The same File is returned whether or not it was changed.
                return file;
            }
        } catch (FileNotFoundException e2) {
            throw new ChunkException(e2);
        } catch (IOException e3) {
            throw new ChunkException(e3);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    throw new ChunkException(e);
                }
            }
        }
    }
}
