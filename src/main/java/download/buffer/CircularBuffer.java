package download.buffer;

import app.util.Preconditions;

/**
 * The CircularBuffer represents a circular buffer that is used by the
 * {@link CircularInputStream} and {@link CircularOutputStream} for
 * transferring bytes from one stream to another.
 */
public class CircularBuffer {


    /**
     * The circular buffer.
     */
    public final byte[] data;


    /**
     * The read position within the buffer.
     */
    public int readPosition;


    /**
     * The write position within the buffer.
     */
    public int writePosition;


    /**
     * Whether the buffer is closed or not.
     */
    public boolean closed;


    /**
     * Whether the buffer is finished, i.e. no more data can be written to the buffer.
     */
    public boolean finished;


    /**
     * Creates a new buffer of the given length.
     *
     * @param length the length of the buffer, must be a positive number
     * larger than zero
     */
    public CircularBuffer(int length) {
        // A zero-length buffer could never hold data, since one slot always stays empty.
        Preconditions.checkArgument(length > 0, "Size must be larger than zero");
        this.data = new byte[length];
        this.readPosition = 0;
        this.writePosition = 0;
        this.closed = false;
        this.finished = false;
    }


    /**
     * Returns the amount of available bytes to read.
     *
     * @return the amount of bytes available for consumption
     */
    public int getAvailable() {
        // When the read position is ahead, data wraps past the end: length 8, read 6, write 2
        // gives 8 - 4 = 4 bytes.
        if (this.readPosition <= this.writePosition)
            return this.writePosition - this.readPosition;
        else
            return this.data.length - (this.readPosition - this.writePosition);
    }


    /**
     * Returns the amount of free bytes available to add data to the
     * {@link CircularBuffer}.
     *
     * @return the amount of unneeded memory
     */
    public int getFreeSpace() {
        // One slot stays unused so that equal positions always mean empty, never full: length 8
        // with both at 0 gives 7 free.
        if (this.writePosition < this.readPosition)
            return this.readPosition - this.writePosition - 1;
        else
            return this.data.length - 1 - (this.writePosition - this.readPosition);
    }

}
