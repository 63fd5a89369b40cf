package app.reflection;

import d.a.h.limits.ProtocolLimits;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

/**
 * Implements XDR writing functionality. Auto-grows by multiples of 16K bytes. This class is not thread-safe.
 * 
 */
public final class XdrWriter {
    // Size constant that is used to initialize the size of the buffer of this writer
    // and as the step by which the buffer grows.
    private static final int INIT_BUFFER_SIZE = 16384;

    // The actual buffer.
    private byte[] buffer = null;

    // The count of bytes that have been written so far.
    private int size = 0;

    /**
     * Creates a new XDR Writer with the default initial capacity of 16K bytes.
     */
    public XdrWriter() {
        // The default capacity equals the growth step, so the first growth doubles it.
        buffer = new byte[INIT_BUFFER_SIZE];
    }

    /**
     * initSize is used as given. Growth still happens in steps of INIT_BUFFER_SIZE.
     */
    public XdrWriter(final int initSize) {
        buffer = new byte[initSize];
    }

    /*
     * Very simple XDR byte writer; an out-of-range write is reported as a MarshalException.
     */
    private void writeByte(final byte data) throws MarshalException {
        // Every public writer calls ensureCapacity first. This catch is a last guard that turns an
        // overflow into a MarshalException.
        try {
            buffer[size] = data;
            size++;
        } catch (ArrayIndexOutOfBoundsException e) {
            // The size is not incremented when the store fails.
            throw new MarshalException(e);
        }
    }

    /**
     * Ensures that the underlying buffer will be big enough for the request capacity.
     * @param capacity The capacity being added onto the buffer.
     */
    private void ensureCapacity(final int capacity) {
        // First ensure that we have the required capacity.
        int minCapacity = capacity - (buffer.length - size);

        // A positive shortfall means the free space is less than the request. Growth always rounds
        // up by at least one step. For example, with length 16384, size 16380 and a request of 10,
        // the shortfall is 6, so the buffer grows by 16384 to 32768.
        if (minCapacity > 0) {
            // Increase by the minimum number of buffer (multiple of INIT_BUFFER_SIZE) we need to increase buffer size by.
            int increaseByFactor = (minCapacity / INIT_BUFFER_SIZE) + 1;
            // Now, increase by the minumum buffer we need to increase the buffer by.
            int buffQty = increaseByFactor * INIT_BUFFER_SIZE;
            // The new buffer keeps the current length plus whole steps, so an exact multiple of
            // the step gets one extra step.
            byte[] newBuffer = new byte[buffer.length + buffQty];
            // Copy all the written bytes in the old array to the new array in index order.
            System.arraycopy(buffer, 0, newBuffer, 0, size);
            // Reset our buffer reference.
            buffer = newBuffer;
        }
    }

    /**
     * @return The underlying buffer.
     */
    public final byte[] getBuffer() {
        return buffer;
    }

    /**
     * @return The size of the stuff that has been written out so far.
     */
    public final int getSize() {
        return size;
    }

    /**
     * Resets the write position to the start of the buffer.
     */
    public final void resetPosition() {
        size = 0;
    }

    /**
     * Writes a length-prefixed ascii string.
     * @param data The ascii string to serialize.
     * @param maxCodePoints The number of code points associated with this ascii string; it determines the size of the length prefix.
     * @throws MarshalException When any sort of unexpected condition happens that is explicitly caught.
     */
    public final void writeAsciiString(final String data, final int maxCodePoints) throws MarshalException {
        // Only the bytes up to size are meaningful after growth. getBuffer returns the whole
        // array.
        try {

            // Get the data for the string.
            byte[] stringBytes = data.getBytes("ascii");
            // The maximum length of the string.
            long requestedLength = maxCodePoints;
            // Get the actual length of the string data.
            int actualLength = stringBytes.length;

            // Ensure capacity is from the total length of the string, plus whatever is required for the length storage.
            ensureCapacity(stringBytes.length + 4);

            // Determine how big the string length specifier should be.
            if (requestedLength <= ProtocolLimits.UINT8_MAX) {
                // The prefix width follows maxCodePoints. It must match the maximum the reader
                // passes.
                writeUint8(actualLength);
            } else if (requestedLength <= ProtocolLimits.UINT16_MAX) {
                writeUint16(actualLength);
            } else {
                writeUint32(actualLength);
            }

            // Copy the string bytes to the main buffer.
            System.arraycopy(stringBytes, 0, buffer, size, actualLength);
            // The raw bytes are copied directly after the prefix. Adding 4 to the capacity covers
            // even the widest prefix.
            size += actualLength;

        } catch (UnsupportedEncodingException uee) {
            throw new MarshalException(uee);
        }
    }

    /**
     * Writes a single boolean to the packet. The boolean is serialized as a
     * single byte - 0 for false, 1 for true.
     * @param data The data to serialize.
     * @throws MarshalException When any sort of unexpected condition happens that is explicitly caught.
     */
    public final void writeBool(final boolean data) throws MarshalException {

        // Each writer reserves its full width before writing, so multi-byte values are never split
        // by growth.
        ensureCapacity(1);
        writeByte((byte) (data ? 1 : 0));
    }

    /**
     * Writes a signed 16-bit integer to the packet. The two bytes are written in
     * little-endian order (first byte is least significant).
     * @param data The data to serialize.
     * @throws MarshalException When any sort of unexpected condition happens that is explicitly caught.
     */
    public final void writeInt16(final int data) throws MarshalException {

        // Values outside the signed 16-bit range are rejected before any byte is written.
        if ((data < Short.MIN_VALUE) || (data > Short.MAX_VALUE)) {
            throw new MarshalException();
        }
        ensureCapacity(2);
        writeByte((byte) (data));
        // An arithmetic shift gives the high byte. For example, 0x1234 is written as 34 12.
        writeByte((byte) (data >> 8));
    }

    /**
     * Writes a signed 32-bit integer to the packet. The four bytes are written
     * in little-endian order (first byte is least significant).
     * @param data The data to serialize.
     */
    public final void writeInt32(final int data) throws MarshalException {
        ensureCapacity(4);
        writeByte((byte) (data));
        writeByte((byte) (data >> 8));
        writeByte((byte) (data >> 16));
        writeByte((byte) (data >> 24));
    }

    /**
     * Writes a signed 64-bit integer to the packet. The eight bytes are written
     * in little-endian order (first byte is least significant).
     * @param data The data to serialize.
     */
    public final void writeInt64(final long data) throws MarshalException {
        ensureCapacity(8);
        // An arithmetic shift copies the sign bit, but only the low byte is kept on each pass, so
        // negatives encode as two's complement.
        long tempData = data;
        for (int i = 0; i < 8; i++) {
            // Write out the last byte - index 0 is lsb.
            writeByte((byte) (tempData & 0xFF));
            // Right shift by 1 byte.
            tempData = tempData >> 8;
        }
    }

    /**
     * Writes a single signed byte. The integer passed in gets cast into a byte.
     * @param data The data to serialize.
     * @throws MarshalException When any sort of unexpected condition happens that is explicitly caught.
     */
    public final void writeInt8(final int data) throws MarshalException {
        if ((data < (Byte.MIN_VALUE)) || (data > Byte.MAX_VALUE)) {
            throw new MarshalException();
        }
        ensureCapacity(1);
        // Cast the data to the value in order to get the byte...
        writeByte((byte) data);
    }

    /**
     * Writes an unsigned 16-bit integer to the packet. The two bytes are written in the buffer in little-endian order (first byte is least
     * significant).
     * @param data The data to serialize.
     * @throws MarshalException When any sort of unexpected condition happens that is explicitly caught.
     */
    public final void writeUint16(final int data) throws MarshalException {
        if ((data < 0) || (data > ProtocolLimits.UINT16_MAX)) {
            throw new MarshalException();
        }
        ensureCapacity(2);
        writeByte((byte) (data));
        writeByte((byte) (data >> 8));
    }

    /**
     * Writes an unsigned 32-bit integer to the packet. The four bytes are written in little-endian order (first byte is least significant).
     * @param data The data to serialize, held in a long so that the whole unsigned range fits.
     * @throws MarshalException When any sort of unexpected condition happens that is explicitly caught.
     */
    public final void writeUint32(final long data) throws MarshalException {
        // The range is 0 to UINT32_MAX. A long is used so values above Integer.MAX_VALUE fit.
        if ((data < 0) || (data > ProtocolLimits.UINT32_MAX)) {
            throw new MarshalException();
        }
        ensureCapacity(4);
        // Masking keeps one byte per step, least significant first.
        writeByte((byte) (data & 0xFF));
        writeByte((byte) ((data >> 8) & 0xFF));
        writeByte((byte) ((data >> 16) & 0xFF));
        writeByte((byte) ((data >> 24) & 0xFF));
    }

    /**
     * Writes an unsigned 64-bit integer to the packet. The eight bytes are written in little-endian order (first byte is least significant).
     * @param data The data to serialize, held in a BigInteger because Java has no unsigned 64-bit integer.
     * @throws MarshalException When any sort of unexpected condition happens that is explicitly caught.
     */
    public final void writeUint64(final BigInteger data) throws MarshalException {
        // Check that this value will fit into a uint64.
        if (data.compareTo(ProtocolLimits.UINT64_MAX) == 1) {
            // Only values above the maximum are rejected here. The loop below keeps at most the 8
            // low bytes.
            throw new MarshalException("Number too big to write into Uint64, value = " + data.toString());
        }
        // First, write out to a byte array (big-endian).
        byte[] bytes = data.toByteArray();
        // Possible that we have less or more bytes than we want - we'd like to get to the 8 least significant bytes, and ignore any more significant
        // bytes.
        ensureCapacity(8);
        int i = 0;
        // toByteArray is big-endian, so walking from the last index gives little-endian order. For
        // example, 2^64-1 yields 9 bytes with a leading 0, which is never reached.
        int byteIndex = bytes.length - 1;
        // Write bytes until 8 have been written or we are out of bytes.
        while ((i < 8) && (byteIndex >= 0)) {
            writeByte(bytes[byteIndex]);
            i++;
            byteIndex--;
        }
        // Now write all remaining, empty bytes.
        while (i < 8) {
            // Short arrays are zero-padded to the full 8 bytes. For example, 5 yields one byte
            // followed by seven zeros.
            writeByte((byte) 0);
            i++;
        }
    }

    /**
     * Writes an unsigned byte. The byte is written into the next empty byte of the packet.
     * @param data The data to serialize.
     * @throws MarshalException When any sort of unexpected condition happens that is explicitly caught.
     */
    public final void writeUint8(final int data) throws MarshalException {
        if ((data < 0) || (data > ProtocolLimits.UINT8_MAX)) {
            throw new MarshalException();
        }
        ensureCapacity(1);
        writeByte((byte) data);
    }

    /**
     * Writes a UTF8 String to the packet. The length of the String in bytes will be written out first followed by value of
     * the string as a series of bytes. This does NOT do any null checks on the string. This assumes that this check has been done beforehand.
     * @throws MarshalException When the string is longer than maxCodePoints or cannot be expressed in UTF8.
     */
    public final void writeUtf8String(final String data, final int maxCodePoints) throws MarshalException {
        try {
            // String.length counts UTF-16 units, which can exceed the code-point count for
            // surrogate pairs.
            if (data.length() > maxCodePoints) {
                throw new MarshalException("Number CodePoints (" + data.length() + ") exceeds maxCodePoints");
            }
            // This is the maximum possible length of this string. This is used to determine if we're going to serialize
            // this string as a uint8/16/32.
            long length = ((long) maxCodePoints) << 2;
            // The bytes that the String actually serializes into.
            byte[] stringBytes = data.getBytes("UTF8");
            // The actual length of the string data.
            int actualLength = stringBytes.length;
            // Enlarge the buffer if this string doesn't fit.
            ensureCapacity(stringBytes.length + 4);

            // First, write out just how long this string is.
            if (length <= ProtocolLimits.UINT8_MAX) {
                // The prefix width comes from four times maxCodePoints, matching
                // XdrReader.readString.
                writeUint8(actualLength);
            } else if (length <= ProtocolLimits.UINT16_MAX) {
                writeUint16(actualLength);
            } else {
                writeUint32(actualLength);
            }

            // Capacity for the prefix and the bytes was reserved above, so the copy stays within
            // the buffer.
            System.arraycopy(stringBytes, 0, buffer, size, actualLength);
            size += actualLength;
        } catch (UnsupportedEncodingException uee) {
            throw new MarshalException(uee);
        }
    }
}
