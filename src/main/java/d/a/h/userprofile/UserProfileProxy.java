/*
 * Turns UserProfileService calls into messages of interface 217 and incoming messages into
 * UserProfileListener calls. Both sends reset one shared XdrWriter, then write the interface ID, a
 * method ID, the profile ID with writeInt16 and the name with writeUtf8String at limit 256 before
 * posting. __handleMessage needs a listener bound by __bindPeer and dispatches on a uint8 method
 * ID.
 */
package d.a.h.userprofile;

import app.reflection.ChannelFailureException;
import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceProxy;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.reflection.ShortDataException;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

public final class UserProfileProxy extends InterfaceProxy implements UserProfileService {
	
	private UserProfileListener listener = null;
	private XdrWriter buffer;

	public UserProfileProxy(ReflectionFramework framework) {
		super(framework);
		buffer = new XdrWriter();
	}

	@Override
	public final void RemoveProfile(short aProfileID, String aProfileName) throws ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(217);
		// Method ID 5 here and 1 in SetActiveProfile is the only difference between the two
		// layouts.
		buffer.writeUint8(5);
		buffer.writeInt16(aProfileID);
		buffer.writeUtf8String(aProfileName, 256);
		__postMessage(buffer, buffer.getSize());
	}

	@Override
	public final void SetActiveProfile(short aProfileID, String aProfileName) throws ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(217);
		buffer.writeUint8(1);
		buffer.writeInt16(aProfileID);
		buffer.writeUtf8String(aProfileName, 256);
		__postMessage(buffer, buffer.getSize());
	}

	@Override
	public final void __bindPeer(InterfaceHandler handler) {
		// Unchecked cast; a handler of another type fails here with ClassCastException.
		this.listener = (UserProfileListener) handler;
	}

	@Override
	public final int __handleMessage(XdrReader reader, long version) throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
		if (listener == null)
			throw new InactiveInterfaceException("iUserProfile is inactive");

		java.lang.String aProfileName;
		short aProfileID;
		short aErrorCode;
		short aRequestID;
		short mID;

		// Incoming IDs are 0x65, 0x69 and 0x7f, that is 101, 105 and 127, apart from the outgoing
		// 1 and 5.
		mID = reader.readUint8();

		switch (mID) {

		case 0x65: // ActiveProfile
			aProfileID = reader.readInt16();
			aProfileName = reader.readUtf8String(256);
			listener.ActiveProfile(aProfileID, aProfileName);
			break;

		case 0x69: // ProfileRemoved
			aProfileID = reader.readInt16();
			listener.ProfileRemoved(aProfileID);
			break;

		case 0x7f: // RequestFailed
			// Request ID comes before error code on the wire; reading them in another order would
			// misread the message.
			aRequestID = reader.readInt16();
			aErrorCode = reader.readUint8();
			listener.RequestFailed(aRequestID, aErrorCode);
			break;

		default:
			throw new UnknownFunctionException();
		}
		return reader.bytesConsumed();
	}

}
