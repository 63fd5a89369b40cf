/*
 * Turns Request, Proof and Abort calls into messages in one reused XdrWriter and posts them, and
 * decodes incoming Challenge and Result messages into calls on a bound AuthResponses peer. Each
 * outgoing message is the interface id 67 written as uint16, then a uint8 function id (1, 3 or 5),
 * then the arguments in declaration order. __bindPeer must run before any message arrives, or
 * __handleMessage throws InactiveInterfaceException. AuthResponseStub reads and writes the same
 * layout from the other side.
 */
package app.auth2;

import app.reflection.ChannelFailureException;
import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceProxy;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.reflection.ShortDataException;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

public final class AuthRequestStub extends InterfaceProxy implements AuthRequests {
	/**
	 * Receiver for decoded incoming calls; it stays null until __bindPeer, and until then every
	 * incoming message is refused.
	 */
	private AuthResponses peer = null;
	/**
	 * One writer serves every send method, so each send method resets its position first and a
	 * message never carries bytes left from the previous one.
	 */
	private XdrWriter buffer = new XdrWriter();

	public AuthRequestStub(ReflectionFramework framework) {
		super(framework);
	}

	/**
	 * Checks for null and for a length of exactly 10 before writing anything; each value then goes
	 * out through writeUint8.
	 */
	private static void writeTenShorts(XdrWriter writer, short[] values) throws MalformedParameterException, MarshalException {
		if (values == null) {
			throw new MalformedParameterException();
		}
		if (values.length != 10) {
			throw new MalformedParameterException();
		}
		for (int index = 0; index < values.length; ++index) {
			writer.writeUint8(values[index]);
		}
	}

	/**
	 * Reads exactly eight uint8 values with no count prefix, so the sender must write exactly
	 * eight or every later field is misread.
	 */
	private static short[] readEightShorts(XdrReader reader) throws ShortDataException {
		short[] result = new short[8];
		for (int index = 0; index < 8; ++index) {
			result[index] = reader.readUint8();
		}
		return result;
	}

	private static AuthEntry readAuthEntry(XdrReader reader) throws MarshalException, ShortDataException {
		String tag = reader.readUtf8String(255);
		String value = reader.readUtf8String(255);
		return new AuthEntry(tag, value);
	}

	/**
	 * Reads a uint8 count, then that many tag/value string pairs, each string capped at 255; a
	 * count of 0 gives an empty array, not null.
	 */
	private static AuthEntry[] readAuthEntries(XdrReader reader) throws MarshalException, ShortDataException {
		short size = reader.readUint8();
		if (size > 255) {
			throw new MarshalException();
		}
		AuthEntry[] result = new AuthEntry[size];
		for (int index = 0; index < size; ++index) {
			result[index] = readAuthEntry(reader);
		}
		return result;
	}

	@Override
	public final void __bindPeer(InterfaceHandler peer) {
		this.peer = (AuthResponses) peer;
	}

	@Override
	public final int __handleMessage(XdrReader reader, long callId) throws MalformedParameterException, ChannelFailureException, InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
		if (peer == null) {
			throw new InactiveInterfaceException("iAuthentication is inactive");
		}
		// Reading starts at the function id, not the interface id. Id 2 decodes a Challenge
		// (entries, then eight signature values) and id 4 decodes a Result. Any other id,
		// including this side's own 1, 3 and 5, throws UnknownFunctionException.
		short functionId = reader.readUint8();
		switch (functionId) {
			case 2:
				AuthEntry[] challengeData = null;
				short[] challengeDataSignature = null;
				challengeData = readAuthEntries(reader);
				challengeDataSignature = readEightShorts(reader);
				peer.Challenge(challengeData, challengeDataSignature);
				break;
			case 4:
				short result = 0;
				result = reader.readUint8();
				peer.Result(result);
				break;
			default:
				throw new UnknownFunctionException();
		}
		return reader.bytesConsumed();
	}

	@Override
	public final void Request(AuthEntry[] sessionData) throws MalformedParameterException, ChannelFailureException, MarshalException {
		// The header is written before the arguments are checked. A thrown
		// MalformedParameterException stops before __postMessage, so nothing is sent, and the next
		// call resets the stale bytes.
		buffer.resetPosition();
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(1);
		// Write sequence of structs
		if (sessionData == null) {
			throw new MalformedParameterException();
		}
		if (sessionData.length > 255) {
			throw new MalformedParameterException();
		}
		// Example: two entries write 67, 1, the count 2, then tag0, value0, tag1, value1. The
		// length check above keeps the count within a uint8.
		buffer.writeUint8(sessionData.length);
		for (int index = 0; index < sessionData.length; ++index) {
			AuthEntry item = sessionData[index];
			if (item == null) {
				throw new MalformedParameterException();
			}
			// Write a string
			buffer.writeUtf8String(item.tag, 255);
			// Write a string
			buffer.writeUtf8String(item.value, 255);
		}
		__postMessage(buffer, buffer.getSize());
	}

	@Override
	public final void Proof(short[] result, short[] responses) throws MalformedParameterException, ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(3);
		// Write Sequence of 8 Shorts
		if (result == null) {
			throw new MalformedParameterException();
		}
		// The eight result values are checked and written inline, and the ten responses go through
		// writeTenShorts. A wrong length in either array throws, and nothing is posted.
		if (result.length != 8) {
			throw new MalformedParameterException();
		}
		for (int index = 0; index < result.length; ++index) {
			// Write 1-byte integer
			buffer.writeUint8(result[index]);
		}
		// Write Sequence of 10 Shorts
		writeTenShorts(buffer, responses);
		__postMessage(buffer, buffer.getSize());
	}

	@Override
	public final void Abort(short reason) throws ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(5);
		buffer.writeUint8(reason);
		__postMessage(buffer, buffer.getSize());
	}
}
