package app.archive.sha1;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * <code>InputStream</code> that keeps track of the <strong>interleaved</strong>
 * SHA1 hashes.
 *
 * <p>For every 100 KB of read data, 20 bytes of SHA1 hash is expected to be
 * read as well.</p>
 *
 * <p>Stream remembers the calculated hash for each block, which is compared
 * with the scanned hash. The hash of a block also covers the hash of the
 * previous block. Once the entire stream is read, the last calculated hash is
 * compared with the last hash from the stream.</p>
 */
public class InterleavedSha1InputStream extends FilterInputStream {
    public final MessageDigest digest;
    public final int blockSize;

    /**
     * End of the input stream reached, including the last hash.
     */
    public boolean endReached = false;

    /**
     * How many bytes remain in the current block.
     */
    public int remainingInBlock;

    /**
     * Expected hash, read from the input stream.
     */
    public byte[] expectedHash;

    /**
     * Last calculated hash.
     */
    public byte[] lastDigest;

    /**
     * Creates {@link InterleavedSha1InputStream} with a block size of 100 KB.
     * @param input Input stream with interleaved hashes
     */
    public InterleavedSha1InputStream(InputStream input) {
        super(input);
        blockSize = 100*1024;
        try {
            digest = MessageDigest.getInstance("SHA1");
            if (20 != digest.getDigestLength())
                throw new IllegalArgumentException("InterleavedSHA1InputStream: digest's length["
                        +digest.getDigestLength()+"] does not match the expected size of hashes[20]");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("InterleavedSHA1InputStream: Could not find message digest algorithm SHA1");
        }
    }

    /**
     * Reads and verifies the hash after certain amount of bytes
     * has been read.
     * @throws IOException if a hash differs or cannot be read
     */
    public final void verifyBlockHash() throws IOException {
        if (remainingInBlock == blockSize) {
            return; // read and verified
        }
        if (expectedHash == null) {
            expectedHash = new byte[20];
        } else {
            if (lastDigest != null)
                digest.update(lastDigest); // concatenate with last digest
            byte[] calculated = digest.digest();
            if (!Arrays.equals(expectedHash, calculated))
                throw new IOException("Expected hash: "+ org.apache.commons.codec.binary.Hex.encodeHexString(expectedHash)
                    +" differs from calculated: "+ org.apache.commons.codec.binary.Hex.encodeHexString(calculated));
            lastDigest = calculated;
        }
        if (endReached) return; // no error

        int bytesToRead = 20;
        int currentRead, pos = 0;
        while (bytesToRead > 0) {
            currentRead = super.read(expectedHash, pos, bytesToRead);
            if (currentRead == -1)
                throw new IOException("InterleavedSHA1InputStream: Trying to read hash but there are no more bytes to read");
            bytesToRead -= currentRead;
            pos += currentRead;
        }
        remainingInBlock = blockSize;
    }

    @Override public boolean markSupported() { return false; }
    @Override public synchronized void mark(int readlimit) {
        if (readlimit == 0) {
            super.mark(0);
        }
    }
    @Override public synchronized void reset() {
        throw new UnsupportedOperationException("InterleavedSHA1InputStream does not support mark/reset");
    }

    @Override public int read() throws IOException {
        byte[] buffer = new byte[1];
        int read = read(buffer);
        if (read == -1)
            return -1;
        if (read != 1)
            throw new IOException("InterleavedSHA1InputStream was supposed" +
                    " to read one byte but read "+read);
        return buffer[0] & 0xff;
    }
    @Override public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }
    @Override public int read(byte[] b, int off, int len) throws IOException {
        int currentRead;
        int read = 0;
        while (len > 0) {
            if (remainingInBlock == 0)
                verifyBlockHash();
            currentRead = super.read(b, off, Math.min(remainingInBlock, len));
            if (currentRead == -1) {
                if (!endReached) {
                    endReached = true;
                    verifyBlockHash();
                }
                return read > 0 ? read : -1;
            }
            if (currentRead > 0) {
                digest.update(b, off, currentRead);
                off += currentRead;
                len -= currentRead;
                read += currentRead;
                remainingInBlock -= currentRead;
            }
        }
        return read;
    }
    @Override public long skip(long n) throws IOException {
        if (n <= 0) return 0;
        int at_once = (int)Math.min(2048, n);
        byte[] skip_buffer = new byte[at_once];
        long read = n;
        while (read > 0) {
            // read already verifies hashes and updates digest
            int currentRead = read(skip_buffer, 0, (int)Math.min(at_once, read));
            if (currentRead >= 0) {
                read -= currentRead;
            } else break;
        }
        return n - read;
    }
}
