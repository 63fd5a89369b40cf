package app.reflection;

import d.a.h.limits.ProtocolLimits;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

/**
 * The Reader class for TXDR. An instance of the Reader is not thread-safe and should not be reused by multiple threads without synchronization.
 * 
 */
public final class XdrReader {
    // The data to be read.
    // This class will assume that the buffer will be read to the limit indicated and no further.
    private byte[] buffer = new byte[16384];

    // A pointer to the position in the data buffer where the reader should next read.
    private int position = 0;

    // A pointer to the location in the data buffer where the reader should stop reading.
    // This pointer will always be one after the last directly addressable element in the array.
    private int limit = 0;

    /*
     * Reads a single byte from the data.
     */
    private byte readRawByte() throws ShortDataException {
        // Check to see if there's any data left to read.
        if (position >= limit) {
            // Reading stops at limit, not at the end of the array. Bytes past limit are never
            // returned.
            throw new ShortDataException();
        }
        // Post-increment advances one byte only after the bounds check has passed.
        return buffer[position++];
    }

  /*
   * XDR serializes strings in the form <length><raw string bytes>. For UTF8 strings, the maximum length in bytes is (4 * length).
   */
  private String readString(final int length, final String charset) throws MarshalException, ShortDataException 
  {
	// Make this a long so it can be used directly with the ProtocolLimits constants
	long charByteCount;

    // If we're doing UTF-8 strings, maxCodePoints is the number of code points, not bytes.
    if (charset.equals("UTF8"))
    {
      // UTF-8 needs up to 4 bytes per code point, so the byte bound is four times the code-point
      // bound. For example, 63 code points give 252 bytes and a uint8 prefix. 64 code points give
      // 256 bytes and a uint16 prefix.
      charByteCount = ((long) length) << 2;
    } 
    else
    {
      // For ASCII, there is a 1 to 1 relationship between maxCodePoints and bytes.
      charByteCount = length;
    }

    // The width of the length prefix comes from the declared maximum, not from the data. Reader
    // and writer must pass the same maximum, or the prefix width will differ.
    int actualLength;
    // Figure out which type this string's length is stored in from the maximum byte count, and retrieve it.
    if (charByteCount <= ProtocolLimits.UINT8_MAX) 
    {
      // The prefix is at most 255 here, so the result fits in an int.
      actualLength = readUint8();
    } 
    else if (charByteCount <= ProtocolLimits.UINT16_MAX) 
    {
      // A two-byte unsigned prefix gives at most 65535.
      actualLength = readUint16();
    } 
    else 
    {
      // A four-byte prefix can reach 4294967295, which is more than a Java int or array index can
      // hold.
      long length32 = readUint32();
      // Lengths above Integer.MAX_VALUE are rejected before the narrowing cast, so the cast cannot
      // go negative.
      if (length32 > Integer.MAX_VALUE) 
      {
        throw new MarshalException(
            "Java implementation of TXDR does not support string lengths above " 
            + "Integer.MAX_VALUE, size = " + length32);
      }
      actualLength = (int) (length32);
    }

    try {
       // The whole string must lie before limit. If it does not, nothing is consumed past the
       // prefix and a ShortDataException is thrown.
       if (actualLength > limit - position) 
       {
         throw new ShortDataException("Not enough data to retrieve " + charset + " string");
       }
      String result;
      // This compares with the exact name "ascii" that readAsciiString passes.
      if ("ascii".equals(charset)) 
      {
        result = new String(buffer, position, actualLength, "ascii");
        position += actualLength;
      } 
      else 
      {
        // The start position is saved so the fallback below decodes from the same offset.
        int start = position;
    	  // Try normal UTF-8 decoding. If this fails, fall back to the given charset.
        try 
        {
          result = new String(buffer, position, actualLength, "UTF-8");
          // increment the position only if the String creation is successful. Otherwise, restore the position index.
          position += actualLength;
        } catch (UnsupportedEncodingException usee) {
          // The position is restored before decoding again with the given charset.
          position = start;
          // If this charset is also unsupported, the exception becomes a MarshalException below.
          result = new String(buffer, position, actualLength, charset);
        }
      }
      return result;
    } catch (UnsupportedEncodingException uee) {
      throw new MarshalException(uee);
    }
  }

    /* Reads in the next 2 bytes to form a short.  The bytes are assumed to be in little-endian format. */
    private short readShort() throws ShortDataException {
        // Both bytes must lie before limit. If they do not, the position is left unchanged.
        if ((position + 2) > limit) {
            throw new ShortDataException("Insufficient data in packet!");
        }

        // First, read in the exact bits.
        short result = (short) (buffer[position] & 0xFF);

        // Next, shift and OR in the second byte of the short.
        result = (short) (result | ((short) (buffer[position + 1] & 0xFF) << 8));
        // advance the position pointer by one short.
        position += 2;
        return result;
    }

    /*
     * Reads in the next 4 bytes to form an int. The bytes are assumed to be in little-endian format.
     */
    private int readInt() throws ShortDataException {
        // All four bytes are checked at once, so a failed read consumes nothing.
        if (position + 4 > limit) {
            throw new ShortDataException("Insufficient data in packet!");
        }
        int result = 0;
        result |= (buffer[position] & 0xFF);
        result |= ((buffer[position + 1] & 0xFF) << 8);
        result |= ((buffer[position + 2] & 0xFF) << 16);
        result |= ((buffer[position + 3] & 0xFF) << 24);
        // The position advances only after all four bytes are assembled, least significant first.
        position += 4;

        return result;
    }

    /*
     * Reads in the next 8 bytes to form a long. The bytes are assumed to be in little-endian format.
     */
    private long readLong() throws ShortDataException {
        // All eight bytes are checked up front, so the two position steps below cannot pass limit.
        if (position + 8 > limit) {
            throw new ShortDataException("Insufficient data in packet!");
        }
        long result = 0;
        // Read in the least significant bytes for the long first.
        result |= (buffer[position] & 0xFF);
        result |= (((long) buffer[position + 1] & 0xFF) << 8);
        result |= (((long) buffer[position + 2] & 0xFF) << 16);
        result |= (((long) buffer[position + 3] & 0xFF) << 24);
        // now the most significant.
        position += 4;
        // The position has moved by 4, so indexes 0 to 3 now address bytes 4 to 7 of the value.
        result |= (((long) buffer[position] & 0xFF) << 32);
        result |= (((long) buffer[position + 1] & 0xFF) << 40);
        result |= (((long) buffer[position + 2] & 0xFF) << 48);
        result |= (((long) buffer[position + 3] & 0xFF) << 56);

        // After both steps the total advance is 8 bytes.
        position += 4;

        return result;
    }

    /**
     * Determines the number of bytes that have been consumed up to this point of the buffer.
     * @return The number of bytes read from this reader.
     */
    public final int bytesConsumed() {
      // The position counts from the start of the wrapped array, so it also counts bytes consumed
      // since wrap.
      return position;
    }

    /**
     * This method checks to see if there is data remaining for reading.
     * @return boolean True if there is more data to read, false otherwise.
     */
    public final boolean hasRemaining() {
        // This is false once the position reaches limit, including when limit is 0.
        return position < limit;
    }

    /**
     * Reads a length-prefixed ascii string.
     * @param maxCodePoints The maximum number of code points allowed in the string; it determines the size of the length prefix.
     * @return The parsed string.
     * @throws MarshalException If there was a problem reading from the provided data.
     */
    public final String readAsciiString(final int maxCodePoints) throws MarshalException, ShortDataException {
        return readString(maxCodePoints, "ascii");
    }

    /**
     * Reads a length-prefixed ascii string.
     * @param maxCodePoints The maximum number of code points allowed in the string; it determines the size of the length prefix.
     * @return The parsed string.
     * @throws MarshalException If there was a problem reading from the provided data.
     */
    public final String readAsciiString(final long maxCodePoints) throws MarshalException, ShortDataException {
        // If the max code points are bigger than the actual structure allows it to be, throw an exception.
        if (maxCodePoints > Integer.MAX_VALUE)
        {
            // This check rejects the value before the narrowing cast would change it.
            throw new MarshalException("Java implementation of TXDR does not support string lengths above "
                                       + "Integer.MAX_VALUE, size = " + maxCodePoints);
        }
        return readAsciiString((int) maxCodePoints);
    }

    /**
     * Reads a length-prefixed ascii string.
     * @param maxCodePoints The maximum length allowed for this function.
     * @return String The parsed string.
     * @throws MarshalException If there was a problem reading from the provided data.
     */
    public final String readAsciiString(final BigInteger maxCodePoints) throws MarshalException, ShortDataException {
        // If the max is more than an int can hold, it is too big for this scheme.
        if (maxCodePoints.bitLength() > 31) {
            // Values with a bit length above 31 are rejected. Values that fit in 31 bits then go
            // to intValue.
            throw new MarshalException("Java implementation of TXDR does not support string lengths above "
                                       + "Integer.MAX_VALUE, size = " + maxCodePoints.toString());
        }
        // intValue keeps the low 32 bits. Only values up to Integer.MAX_VALUE reach this point.
        return readAsciiString(maxCodePoints.intValue());
    }

    /**
     * Reads in a single byte from the stream. It is assumed to be formatted as 0 = false, != 0 = true.
     * @return boolean The boolean that was in the stream.
     */
    public final boolean readBool() throws ShortDataException {
        // Any nonzero byte reads as true, not only 1.
        return (readRawByte() != 0);
    }

    /**
     * Reads in the next two bytes from the stream, and parses them into a signed 16-bit value. The bytes are in
     * little-endian order.
     * @return The signed 16-bit integer that was parsed from the next 2 bytes.
     */
    public final short readInt16() throws ShortDataException {
        return readShort();
    }

    /**
     * Reads in the next four bytes from the stream. Converts them into a signed 32-bit integer.
     * This assumes that the encoded bytes are formatted in little-endian order.
     * @return int The 32-bit integer that was parsed from the bytes.
     */
    public final int readInt32() throws ShortDataException {
        return readInt();
    }

    /**
     * Reads in the next eight bytes from the stream. Converts them into a signed 64-bit integer.
     * This assumes that the encoded bytes are formatted in little-endian order.
     * @return The 64-bit integer that was parsed from the bytes.
     */
    public final long readInt64() throws ShortDataException {
        return readLong();
    }

    /**
     * Reads in a single byte from the stream as a signed 8-bit integer (-128 to 127).
     * @return The next byte from the stream.
     */
    public final byte readInt8() throws ShortDataException {
        return readRawByte();
    }

    /**
     * Reads in the next two bytes from the stream, and parses them into an unsigned 16-bit value. The bytes are in
     * little-endian order.
     * @return The unsigned 16-bit integer that was parsed from the next 2 bytes.
     */
    public final int readUint16() throws ShortDataException
    {
        int result = readShort();
        if (result < 0) {
            // This maps the signed short back to its unsigned value. For example, bytes FF FF read
            // as -1, and -1 + 65536 gives 65535.
            result += (0xFFFF + 1);
        }
        return result;
    }

    /**
     * Reads in the next four bytes from the stream. Converts them into an unsigned 32-bit integer held in a long.
     * @return long A value between 0 and 4294967295.
     * @throws ShortDataException If there was not enough data available to be parsed.
     */
    public final long readUint32() throws ShortDataException {
        // If the int is less than 0, need to convert.
        long result = readInt();
        if (result < 0) {
            // Adding 2^32 undoes sign extension. For example, -1 becomes 4294967295.
            result += (0xFFFFFFFFl + 1);
        }
        return result;
    }

    /**
     * Reads in the next eight bytes from the stream. Converts them into an unsigned 64-bit integer. Such values can be
     * larger than the maximum 64-bit positive value, so a BigInteger is used instead.
     * @return A BigInteger that is modulo 2^64. Note that there will be no negative numbers returned from this call.
     * @throws ShortDataException If there was not enough data available to be parsed.
     */
    public final BigInteger readUint64() throws ShortDataException {
        BigInteger int64 = BigInteger.valueOf(readLong());
        if (int64.signum() == -1) {
            // A negative long is the high half of the unsigned range. Adding 2^64 gives the
            // unsigned value, so -1 becomes 2^64-1.
            int64 = int64.add(ProtocolLimits.TWO_EXP_64);
        }
        return int64;
    }

    /**
     * Reads in a single byte from the stream and parses it into the next 8-bit unsigned integer.
     * @return The next byte from the stream.
     */
    public final short readUint8() throws ShortDataException {
        short result = readRawByte();
        // Because Java bytes are signed, need to correct things.
        if (result < 0) {
            // A byte of -1 (0xFF) becomes -1 + 256, which is 255.
            result = (short) (result + 0x00FF + 1);
        }
        return result;
    }

    /**
     * Reads a length-prefixed UTF8 string.
     * @param maxCodePoints The maximum number of code points allowed in the string; it determines the size of the length prefix.
     * @return The parsed string.
     * @throws MarshalException If there was a problem reading from the provided data.
     */
    public final String readUtf8String(final int maxCodePoints) throws MarshalException, ShortDataException {
        return readString(maxCodePoints, "UTF8");
    }

    /**
     * Reads a length-prefixed UTF8 string.
     * @param maxCodePoints The maximum number of code points allowed in the string; it determines the size of the length prefix.
     * @return The parsed string.
     * @throws MarshalException If there was a problem reading from the provided data.
     */
    public final String readUtf8String(final long maxCodePoints) throws MarshalException, ShortDataException {
    // If the max code points are bigger than the actual structure allows it to be, throw an exception.
        if (maxCodePoints > Integer.MAX_VALUE) {
            throw new MarshalException("Java implementation of TXDR does not support string lengths above "
                                       + "Integer.MAX_VALUE, size = " + maxCodePoints);
        }
        return readUtf8String((int) maxCodePoints);
    }

    /**
     * Reads a length-prefixed UTF8 string.
     * @param maxCodePoints The maximum length allowed for this function.
     * @throws MarshalException If there was a problem reading from the provided data.
     */
    public final String readUtf8String(final BigInteger maxCodePoints) throws MarshalException, ShortDataException {
        // If the max is more than an int can hold, it is too big for this scheme.
        if (maxCodePoints.bitLength() > 31) {
            throw new MarshalException("Java implementation of TXDR does not support string lengths above "
                                       + "Integer.MAX_VALUE, size = " + maxCodePoints.toString());
        }
        return readUtf8String(maxCodePoints.intValue());
    }

    /**
     * Sets the read position.
     * @param newPosition The position to set to read to.
     */
    public final void setPosition(final int newPosition) {
        // No bounds check is done here. Later reads compare the position against limit.
        position = newPosition;
    }

    /**
     * This method is used to wrap data with the reader.
     * @param data The data to read from
     * @param dataLimit The limit up to which the data is read.
     */
    public final void wrap(final byte[] data, final int dataLimit) {
        // The position is reset so reading starts at index 0 of the new data. The array is held,
        // not copied.
        position = 0;
        buffer = data;
        limit = dataLimit;
    }
}
