package d.a.h.limits;

import java.math.BigInteger;

/**
 * Constants needed in serializing and deserializing streams.
 * 
 */
public class ProtocolLimits {

	/**
	 * Unsigned 64-bit integer maximum value of all ones:
	 * 18446744073709551615
	 */
	public static final BigInteger UINT64_MAX = new BigInteger("18446744073709551615");
	
	/**
	 * Unsigned 32-bit integer maximum value of all ones:
	 * 4294967295
	 */
	public static final long UINT32_MAX = 0xffffffffL;
	
	/**
	 * Unsigned 16-bit integer maximum value of all ones:
	 * 65535
	 */
	public static final int UINT16_MAX = 0xffff;
	
	/**
	 * Unsigned 8-bit integer maximum value of all ones:
	 * 255
	 */
	public static final int UINT8_MAX = 0xff;
	
	/**
	 * Minimum unsigned 64-bit integer value:
	 * 0
	 */
	public static final long UINT64_MIN = 0;
	
	/**
	 * Minimum unsigned 32-bit integer value:
	 * 0
	 */
	public static final long UINT32_MIN = 0;
	
	/**
	 * Minimum unsigned 16-bit integer value:
	 * 0
	 */
	public static final int UINT16_MIN = 0;
	
	/**
	 * Minimum unsigned 8-bit integer value:
	 * 0
	 */
	public static final int UINT8_MIN = 0;
	
	/**
	 * 2^64 (largest uint64 exceeded quantity) = 
	 * 18446744073709551616
	 */
	public static final BigInteger TWO_EXP_64 = new BigInteger("18446744073709551616");
	
	/**
	 * 2^32 (largest unit32 exceeded quantity) =
	 * 4294967296
	 */
	public static final long TWO_EXP_32 = 0x100000000L;
	
	/**
	 * 2^16 (largest uint16 exceeded quantity) =
	 * 65536
	 */
	public static final int TWO_EXP_16 = 0x10000;
	
	/**
	 * 2^8 (largest uint8 exceeded quantity) =
	 * 256
	 */
	public static final int TWO_EXP_8 = 0x100;
	
	
	/**
	 * Maximum signed 64-bit integer:
	 * 9223372036854775807
	 */
	public static final long INT64_MAX = 0x7fffffffffffffffL;
	
	/**
	 * Maximum signed 32-bit integer:
	 * 2147483647
	 */
	public static final long INT32_MAX = 0x7fffffff;
	
	/**
	 * Maximum signed 16-bit integer:
	 * 32767
	 */
	public static final int INT16_MAX = 0x7fff;
	
	/**
	 * Maximum signed 8-bit integer:
	 * 127
	 */
	public static final int INT8_MAX = 0x7f;
	
	/**
	 * Minimum signed 64-bit integer:
	 * -9223372036854775808
	 */
	public static final long INT64_MIN = 0x8000000000000000L;
	
	/**
	 * Minimum signed 32-bit integer:
	 * -2147483648
	 */
	public static final long INT32_MIN = 0x80000000;
	
	/**
	 * Minimum signed 16-bit integer:
	 * -32768
	 */
	public static final int INT16_MIN = -0x8000;
	
	/**
	 * Minimum signed 8-bit integer:
	 * -128
	 */
	public static final int INT8_MIN = -0x80;
	
	/**
	 * Numeric value of boolean type: false.
	 */
	public static final int BOOL_FALSE = 0;
	
	/**
	 * Numeric value of boolean type: true.
	 */
	public static final int BOOL_TRUE = 1;
	
}
