package download.buffer;

import d.a.a.e0.a.download.DownloadException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The CircularOutputStream represents an output stream that writes data to a
 * {@link CircularInputStream}, so data can be read by another part of the
 * application. CircularOutputStream blocks if there is no more free memory.
 * <p>Use {@link #close()} to indicate, that no more data will be added to
 * the stream. Once {@link #close()} is called, the underlying
 * {@link CircularBuffer} is in a <i>finished</i> state.</p>
 * <p>Additionally, if the {@link InputStream} is closed, no more data will be
 * accepted by this {@link OutputStream}. Although the underlying buffer might
 * not be in a <i>finished</i> state, the CircularOutputStream cannot be
 * written to anymore, no matter if other CircularOutputStream objects have
 * been created or not.</p>
 *
 */
public class CircularOutputStream extends OutputStream {


    /**
     * The underlying circular buffer.
     */
    public final CircularBuffer buffer;


    /**
     * Creates a new CircularOutputStream that uses the given
     * circular buffer to store data.
     *
     * @param buffer the circular buffer to use
     */
    public CircularOutputStream(CircularBuffer buffer) {
        this.buffer = buffer;
    }


    /**
     * Closes the stream. This causes the underlying CircularBuffer to
     * finish.
     * <p>By closing the stream every subsequent write or flush fails, and
     * the buffer is considered as <i>finished</i>.</p>
     *
     * @see #flush()
     * @throws IOException if there is an IO error
     */
    @Override
    public void close() throws IOException {
        // Flush throws only once finished, so checking first lets close be called twice without an
        // error.
        synchronized (this.buffer) {
            if (!this.buffer.finished)
                this.flush();

            // The finished flag lets the reader return -1 after draining what is left.
            this.buffer.finished = true;
        }
    }


    /**
     * Ensures that the buffer is not finished.
     *
     * @throws IOException if the buffer is finished
     */
    @Override
    public void flush() throws IOException {
        synchronized (this.buffer) {
            if (this.buffer.finished)
                throw new IOException("CircularOutputStream has been closed; cannot flush a closed CircularOutputStream.");
        }
    }


    /**
     * Writes data to the CircularBuffer. If the buffer is full, write waits
     * until there is some more space without sacrificing any data.
     *
     * @param buffer the source buffer
     * @throws IOException if the stream has been closed or an I/O error occurs
     */
    @Override
    public void write(byte[] buffer) throws IOException {
        // A null array fails here with a NullPointerException.
        this.write(buffer, 0, buffer.length);
    }


    /**
     * Writes data to the CircularBuffer. If the buffer is full, write waits
     * until there is some more space without sacrificing any data.
     *
     * @param buffer the source buffer
     * @param offset the start offset of the data
     * @param length the number of bytes to write
     * @throws IOException if the stream has been closed or an I/O error occurs
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Keeps looping until every byte is stored, so a full buffer blocks the caller.
        while (length > 0) {
            synchronized (this.buffer) {
                if (this.buffer.finished)
                    throw new IOException("CircularOutputStream has been closed; cannot write to a closed CircularOutputStream.");
                // A closed reading end turns writes into a DownloadException instead of waiting
                // forever for space.
                if (this.buffer.closed)
                    throw new DownloadException("CircularInputStream stream was closed; Cant write to buffer any more");

                int free = this.buffer.getFreeSpace();
                int maxLen = Math.min(length, free);

                // The tail part runs from the write position to the array end; the head part wraps
                // to index 0.
                int tail = Math.min(maxLen, this.buffer.data.length - this.buffer.writePosition);
                // The head stops one short of the read position, keeping the empty slot.
                int head = Math.min(maxLen - tail, this.buffer.data.length - this.buffer.readPosition - 1);
                int written = tail + head;

                if (tail > 0)
                    System.arraycopy(buffer, offset, this.buffer.data, this.buffer.writePosition, tail);
                if (head > 0) {
                    System.arraycopy(buffer, offset + tail, this.buffer.data, 0, head);
                    this.buffer.writePosition = head;
                }
                else
                    this.buffer.writePosition += written;

                // Writing exactly to the array end wraps the position to 0.
                if (this.buffer.writePosition == this.buffer.data.length)
                    this.buffer.writePosition = 0;

                // update offset and length
                offset += written;
                length -= written;
            }

            // Sleeps only when the buffer filled up before all bytes fit.
            if (length > 0) {
                try {
                    Thread.sleep(10);
                }
                catch (Exception e) {
                    throw new IOException("CircularOutputStream: Waiting for available space in buffer interrupted.");
                }
            }
        }
    }


    /**
     * Writes one byte to the underlying circular buffer. If there is no free
     * byte left, a call to write blocks until at least one byte has been read
     * from the buffer.
     *
     * @param value the unsigned byte to write
     * @throws IOException if the stream has been closed or another I/O error occurs
     */
    @Override
    public void write(int value) throws IOException {
        boolean written = false;

        while (!written) {
            synchronized (this.buffer) {
                if (this.buffer.finished)
                    throw new IOException("CircularOutputStream has been closed; cannot write to a closed OutputStream.");
                if (this.buffer.closed)
                    throw new DownloadException("CircularInputStream stream was closed; Cant write to buffer any more");

                if (this.buffer.getFreeSpace() > 0) {
                    // Only the low 8 bits of the value are stored.
                    this.buffer.data[this.buffer.writePosition++] = (byte)(value & 0xFF);

                    if (this.buffer.writePosition == this.buffer.data.length)
                        this.buffer.writePosition = 0;

                    written = true;
                }
            }

            if (!written) {
                try {
                    // Polls every 10 ms until the reader frees a slot.
                    Thread.sleep(10);
                }
                catch (Exception e) {
                    throw new IOException("CircularOutputStream: Waiting for available space in buffer interrupted.");
                }
            }
        }
    }

}
