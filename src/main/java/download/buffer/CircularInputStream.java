package download.buffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * The CircularInputStream represents the reading end of a {@link CircularBuffer}
 * that a {@link CircularOutputStream} writes to. It is used to read the output
 * of another stream.
 * <p>The read and skip methods block until at least one byte becomes
 * available or the buffer gets finished.</p>
 * <p>While some parts of the CircularInputStream's behaviour are affected by
 * methods in the CircularOutputStream, you will always want to call
 * {@link CircularOutputStream#close()} to put the CircularBuffer in a final
 * state.</p>
 */
public class CircularInputStream extends InputStream {


    /**
     * The underlying circular buffer.
     */
    public final CircularBuffer buffer;


    /**
     * Creates a new CircularInputStream that uses the given
     * <code>buffer</code> to read data from.
     *
     * @param buffer the circular buffer
     */
    public CircularInputStream(CircularBuffer buffer) {
        this.buffer = buffer;
    }


    /**
     * Returns the number of available bytes that can be read.
     *
     * @return the number of available bytes
     * @throws IOException if the stream is closed
     */
    @Override
    public int available() throws IOException {
        // All state is guarded by the shared buffer's monitor, which both streams lock.
        synchronized (this.buffer) {
            if (this.buffer.closed)
                throw new IOException("CircularInputStream has been closed, it is not ready.");

            return this.buffer.getAvailable();
        }
    }


    /**
     * Closes the stream by marking the underlying buffer as closed.
     */
    @Override
    public void close() {
        // Closing the reading end also makes every later write on the output side throw.
        synchronized (this.buffer) {
            this.buffer.closed = true;
        }
    }


    /**
     * Marks the current position in the stream. Only passed on if <code>readLimit</code>
     * is 0.
     *
     * @param readLimit the read limit
     */
    @Override
    public void mark(int readLimit) {
        if (readLimit == 0)
            super.mark(0);
    }


    /**
     * Returns <code>false</code> because marking is not supported.
     *
     * @return false
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        // Returns the byte as 0-255 so that -1 stays free to mark end of stream.
        byte[] buffer = new byte[1];
        int code = read(buffer);
        if(code == 1) {
            return buffer[0] & 0xFF;
        }
        return code;
    }


    /**
     * CircularInputStream does not support this operation, a call results in a
     * {@link UnsupportedOperationException}.
     */
    @Override
    public void reset() {
        throw new UnsupportedOperationException("CircularInputStream does not support mark/reset");
    }

    @Override
    public long skip(long n) throws IOException {
        // Waits by polling every 10 ms rather than wait/notify, so a writer never has to signal.
        for (;;) {
            synchronized (this.buffer) {
                if (this.buffer.closed)
                    throw new IOException("CircularInputStream has been closed; cannot skip bytes on a closed CircularInputStream.");

                int available = this.buffer.getAvailable();
                if (available > 0) {
                    // The long count is capped at the available bytes before the cast to int.
                    int skipped = (int) Math.min(n, available);
                    // Bytes that fall past the end of the array wrap to the start: length 8, read
                    // 6, skip 4 leaves 2, so read becomes 2.
                    int remaining = skipped - Math.min(skipped, this.buffer.data.length - this.buffer.readPosition);

                    if (remaining > 0)
                        this.buffer.readPosition = remaining;
                    else
                        this.buffer.readPosition += skipped;

                    // Landing exactly on the array end wraps the position to 0.
                    if (this.buffer.readPosition == this.buffer.data.length)
                        this.buffer.readPosition = 0;

                    // Skips at most what is available now, never waiting for more once any byte is
                    // there.
                    return skipped;
                }
                else if (this.buffer.finished)
                    return 0;
            }

            try {
                Thread.sleep(10);
            }
            catch (Exception e) {
                // Any exception from the sleep, including an interrupt, ends the wait with an
                // IOException.
                throw new IOException("CircularInputStream: Blocking read operation interrupted.");
            }
        }
    }


    /**
     * Reads some data into an array of bytes from the stream, blocking until
     * at least one byte is available. The number of bytes read is returned.
     *
     * @param buffer the destination buffer
     * @return the number of bytes actually read or -1 if the end of the stream has been reached
     * @throws IOException if the stream is closed or an I/O error occurs
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        if (buffer != null)
            return this.read(buffer, 0, buffer.length);
        else
            throw new IOException("CircularInputStream: read() buffer is null");
    }


    /**
     * Reads some data into an array of bytes from the stream, blocking until
     * at least one byte is available. The number of bytes read is returned.
     *
     * @param buffer the destination buffer
     * @return the number of bytes actually read or -1 if the end of the stream has been reached
     * @throws IOException if the stream is closed or the wait is interrupted
     */
        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
        for (;;) {
            synchronized (this.buffer) {
                if (this.buffer.closed)
                    throw new IOException("CircularInputStream has been closed; cannot read from a closed CircularInputStream.");

                int available = this.buffer.getAvailable();
                if (available > 0) {
                    // Returns as soon as any data exists, so fewer bytes than asked may come back.
                    int maxLen = Math.min(length, available);
                    // First copy runs up to the array end; the rest is copied from index 0.
                    int read = Math.min(maxLen, this.buffer.data.length - this.buffer.readPosition);
                    int remaining = maxLen - read;

                    System.arraycopy(this.buffer.data, this.buffer.readPosition, buffer, offset, read);
                    if (remaining > 0) {
                        System.arraycopy(this.buffer.data, 0, buffer, offset + read, remaining);
                        this.buffer.readPosition = remaining;
                    }
                    else
                        this.buffer.readPosition += maxLen;

                    // Wraps the position when the copy ended exactly on the array end.
                    if (this.buffer.readPosition == this.buffer.data.length)
                        this.buffer.readPosition = 0;

                    return maxLen;
                }
                else if (this.buffer.finished)
                    return -1;
            }

            try {
                Thread.sleep(10);
            }
            catch (Exception e) {
                throw new IOException("CircularInputStream: Blocking read operation interrupted.");
            }
        }
    }

}
