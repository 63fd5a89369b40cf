/*
 * Random-access reader over a chunk file: open parses the 4-byte ChunkHeader at the start, read
 * seeks to an absolute offset and fills the start of a buffer, and close releases the file. read
 * fails until open has succeeded, and EncryptedChunkFile overrides open to point path at a
 * decrypted copy first.
 */
package voice.chunk;

import voice.chunk.VoiceChunkInfo.ChunkException;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ChunkFile {
    public boolean open;
    public String path;
    public RandomAccessFile file;
    public ChunkHeader header;

    public ChunkFile(String path) {
        this.path = path;
    }

    /**
     * Closing a file that is not open, or is already closed, does nothing.
     */
    public void close() throws IOException {
        if (!this.open) {
            return;
        }
        this.file.close();
        this.open = false;
    }

    /**
     * Does nothing if the file is already open. A file shorter than 4 bytes throws ChunkException,
     * leaves open false and closes the RandomAccessFile.
     */
    public void open() throws IOException {
        if (this.open) {
            return;
        }
        RandomAccessFile fileOpen = new RandomAccessFile(this.path, "r");
        this.file = fileOpen;
        try {
            byte[] headerBuffer = new byte[4];
            fileOpen.seek(0);
            if (this.file.read(headerBuffer) != 4) {
                throw new ChunkException("Error reading chunk file header. File is too small.");
            }

            this.header = new ChunkHeader(headerBuffer);
        } catch (Throwable t) {
            fileOpen.close();
            throw t;
        }
        this.open = true;
    }

    /**
     * Returns the count from one RandomAccessFile.read, which can be less than size or -1 at end
     * of file, so callers compare it with size; data always lands from buffer index 0.
     */
    public int read(byte[] buffer, int offset, int size) throws IOException {
        if (!this.open || this.file == null) {
            throw new ChunkException("File not opened.");
        }
        if (buffer.length < size) {
            throw new IndexOutOfBoundsException("Destination buffer for chunk file data is less then requested size.");
        }
        this.file.seek(offset);
        return this.file.read(buffer, 0, size);
    }
}
