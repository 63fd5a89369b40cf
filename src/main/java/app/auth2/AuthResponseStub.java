/*
 * Mirror of AuthRequestStub. It decodes incoming Request, Proof and Abort messages (function ids
 * 1, 3 and 5) into calls on a bound AuthRequests peer. It also writes Challenge and Result (ids 2
 * and 4) into a reused XdrWriter and posts them. Every outgoing message starts with interface id
 * 67 and the uint8 function id. A peer must be bound with __bindPeer first; until then each
 * incoming message throws InactiveInterfaceException.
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

public final class AuthResponseStub extends InterfaceProxy implements AuthResponses {
	private AuthRequests peer = null;
	/**
	 * Shared by Challenge and Result, each of which resets it before writing its header.
	 */
	private XdrWriter buffer = new XdrWriter();

	public AuthResponseStub(ReflectionFramework framework) {
		super(framework);
	}

	/**
	 * Checks that the signature has exactly 8 values; null or any other length throws
	 * MalformedParameterException before a value is written.
	 */
	private static void writeEightShorts(XdrWriter writer, short[] values) throws MalformedParameterException, MarshalException {
		if (values == null) {
			throw new MalformedParameterException();
		}
		if (values.length != 8) {
			throw new MalformedParameterException();
		}
		for (int index = 0; index < values.length; ++index) {
			writer.writeUint8(values[index]);
		}
	}

	private static short[] readEightShorts(XdrReader reader) throws ShortDataException {
		short[] result = new short[8];
		for (int index = 0; index < 8; ++index) {
			result[index] = reader.readUint8();
		}
		return result;
	}

	/**
	 * Counterpart of AuthRequestStub.writeTenShorts: reads ten uint8 values with no count prefix.
	 */
	private static short[] readTenShorts(XdrReader reader) throws ShortDataException {
		short[] result = new short[10];
		for (int index = 0; index < 10; ++index) {
			result[index] = reader.readUint8();
		}
		return result;
	}

	private static AuthEntry readAuthEntry(XdrReader reader) throws MarshalException, ShortDataException {
		String tag = reader.readUtf8String(255);
		String value = reader.readUtf8String(255);
		return new AuthEntry(tag, value);
	}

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
		// The cast throws ClassCastException if the handler does not implement AuthRequests.
		this.peer = (AuthRequests) peer;
	}

	@Override
	public final int __handleMessage(XdrReader reader, long callId) throws MalformedParameterException, ChannelFailureException, InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
		if (peer == null) {
			throw new InactiveInterfaceException("iAuthentication is inactive");
		}
		// Any id other than 1, 3 or 5, including 2 and 4, which this side only sends, throws
		// UnknownFunctionException.
		short functionId = reader.readUint8();
		switch (functionId) {
			case 1:
				AuthEntry[] sessionData = null;
				sessionData = readAuthEntries(reader);
				peer.Request(sessionData);
				break;
			case 3:
				short[] result = null;
				short[] responses = null;
				// The eight result values come before the ten responses, matching the write order
				// in AuthRequestStub.Proof.
				result = readEightShorts(reader);
				responses = readTenShorts(reader);
				peer.Proof(result, responses);
				break;
			case 5:
				short reason = 0;
				reason = reader.readUint8();
				peer.Abort(reason);
				break;
			default:
				throw new UnknownFunctionException();
		}
		return reader.bytesConsumed();
	}

	@Override
	public final void Challenge(AuthEntry[] challengeData, short[] signature) throws MalformedParameterException, ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(2);
		// Write sequence of structs
		if (challengeData == null) {
			throw new MalformedParameterException();
		}
		if (challengeData.length > 255) {
			throw new MalformedParameterException();
		}
		// Example: one entry plus a signature gives 67, 2, count 1, tag, value, then eight
		// signature values. With an empty array, only the count 0 comes before the signature.
		buffer.writeUint8(challengeData.length);
		for (int index = 0; index < challengeData.length; ++index) {
			AuthEntry item = challengeData[index];
			if (item == null) {
				throw new MalformedParameterException();
			}
			// Write a string
			buffer.writeUtf8String(item.tag, 255);
			// Write a string
			buffer.writeUtf8String(item.value, 255);
		}
		// Write Sequence of 8 Shorts
		writeEightShorts(buffer, signature);
		__postMessage(buffer, buffer.getSize());
	}

	@Override
	public final void Result(short result) throws ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(4);
		// The single uint8 after the header is what AuthRequestStub reads back under function id
		// 4.
		buffer.writeUint8(result);
		__postMessage(buffer, buffer.getSize());
	}
}
