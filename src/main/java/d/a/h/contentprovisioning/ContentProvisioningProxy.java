/*
 * Turns ContentProvisioning calls into messages built with XdrWriter, and incoming messages into
 * ContentProvisioningListener calls. Each send resets the one shared writer and writes the
 * interface ID 147 as uint16, a uint8 method ID from 6 to 10 and the arguments. It then hands the
 * buffer and its size to the inherited __postMessage. __handleMessage works only after __bindPeer
 * has set the listener; it reads a uint8 method ID from 1 to 5, decodes that method's arguments
 * with the read helpers and calls the listener.
 */
package d.a.h.contentprovisioning;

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

public final class ContentProvisioningProxy extends InterfaceProxy implements ContentProvisioning {
	
	/**
	 * Stays null until __bindPeer; while null, __handleMessage throws InactiveInterfaceException
	 * instead of dispatching.
	 */
	private ContentProvisioningListener listener = null;
	/**
	 * One writer reused by every send; each send calls resetPosition before writing its header.
	 */
	private XdrWriter buffer;

	public ContentProvisioningProxy(ReflectionFramework framework) {
		super(framework);
		buffer = new XdrWriter();
	}

	/**
	 * Type is written before URI with limits 64 and 512, the same order and limits readContentItem
	 * uses; a null item throws before any of its fields is written.
	 */
	private static void writeContentItem(XdrWriter writer, ContentItem object) throws MalformedParameterException, MarshalException {
		if (object == null)
			throw new MalformedParameterException();

		writer.writeUtf8String(object.contentType,64);
		writer.writeUtf8String(object.contentURI,512);

	}
	
	/**
	 * A null array or more than 512 items is rejected before the uint16 count is written; a null
	 * element later in the array throws after earlier items are already in the buffer, and the
	 * calling send then never reaches __postMessage.
	 */
	private static void writeContentItems(XdrWriter writer, ContentItem[] value) throws MalformedParameterException, MarshalException {
		if (value == null)
			throw new MalformedParameterException();

		if (value.length > 512)
			throw new MalformedParameterException();

		writer.writeUint16(value.length);
		for (int i = 0; i < value.length; ++i) {
			writeContentItem(writer, value[i]);
		}
	}

	/**
	 * The count is read as uint8 and counts above 128 fail with MarshalException; each string has
	 * limit 64. A count of 0 gives an empty array, not null.
	 */
	private static String[] readStringArray(XdrReader reader) throws MarshalException, ShortDataException {
		int length;

		length = reader.readUint8();
		if (length > 128)
			throw new MarshalException();

		String[] value = new String[length];
		for (int i = 0; i < length; ++i) {
			value[i] = reader.readUtf8String(64);
		}
		return value;
	}

	private static ContentItem readContentItem( XdrReader reader) throws MarshalException, ShortDataException {
		java.lang.String contentType;
		java.lang.String contentURI;

		contentType = reader.readUtf8String(64);
		contentURI = reader.readUtf8String(512);

		return new ContentItem(contentType, contentURI);
	}

	private static ContentItem[] readContentItems(
			XdrReader reader) throws MarshalException, ShortDataException {
		int length;

		// Mirrors writeContentItems: a uint16 count capped at 512, then the items in order.
		length = reader.readUint16();
		if (length > 512)
			throw new MarshalException();
		
		ContentItem[] value = new ContentItem[length];
		for (int i = 0; i < length; ++i) {
			value[i] = readContentItem(reader);
		}
		return value;
	}


	@Override
	public final void InitiateContentOwnershipTransfer(int aActionID, ContentItem[] aContentList) throws MalformedParameterException, ChannelFailureException, MarshalException {
		buffer.resetPosition();
		// Matches ContentProvisioning.__INTERFACE_ID; the uint8 after it selects the method.
		buffer.writeUint16(147);
		buffer.writeUint8(6);
		buffer.writeInt32(aActionID);
		writeContentItems(buffer, aContentList);
		__postMessage(buffer, buffer.getSize());

	}

	@Override
	public final void InitiateLeasedContentGrant(int aActionID, ContentItem[] aContentList) throws MalformedParameterException, ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(147);
		// Same layout as the ownership transfer; only the method ID differs, 7 here and 8 for
		// revocation.
		buffer.writeUint8(7);
		buffer.writeInt32(aActionID);
		writeContentItems(buffer, aContentList);
		__postMessage(buffer, buffer.getSize());

	}

	@Override
	public final void InitiateLeasedContentRevocation(int aActionID, ContentItem[] aContentList) throws MalformedParameterException, ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(147);
		buffer.writeUint8(8);
		buffer.writeInt32(aActionID);
		writeContentItems(buffer, aContentList);
		__postMessage(buffer, buffer.getSize());

	}

	@Override
	public final void NotifyReconcileAndSubscribeCompleted(short aResponse) throws ChannelFailureException, MarshalException 	{
		buffer.resetPosition();
		buffer.writeUint16(147);
		buffer.writeUint8(9);
		buffer.writeUint8(aResponse);
		__postMessage(buffer, buffer.getSize());

	}

	@Override
	public final void NotifyUnsubscribeCompleted() throws ChannelFailureException, MarshalException {
		buffer.resetPosition();
		buffer.writeUint16(147);
		buffer.writeUint8(10);
		__postMessage(buffer, buffer.getSize());

	}

	@Override
	public final void __bindPeer(InterfaceHandler handler) {
		// The cast is unchecked, so a handler that is not a ContentProvisioningListener fails here
		// with ClassCastException.
		this.listener = (ContentProvisioningListener) handler;
	}

	@Override
	public final int __handleMessage(XdrReader reader, long version) throws ChannelFailureException, InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
		if (listener == null)
			throw new InactiveInterfaceException("iContentProvisioning is inactive");

		int aActionID;
		short aReason;
		java.lang.String[] aProvisionedContentList;
		ContentItem[] aApplicationContentList;
		short mID;

		// Incoming IDs 1 to 5 do not overlap the 6 to 10 used by the sends.
		mID = reader.readUint8();

		switch (mID) {

		case 0x01: // ReconcileAndSubscribe
			// The application list is read before the provisioned strings; this order must match
			// the sender's encoding.
			aApplicationContentList = readContentItems(reader);
			aProvisionedContentList = readStringArray(reader);
			listener.ReconcileAndSubscribe(aApplicationContentList, aProvisionedContentList);
			break;

		case 0x02: // Unsubscribe
			listener.Unsubscribe();
			break;
		
		case 0x03: // NotifyContentOwnershipTransferCompleted
			aActionID = reader.readInt32();
			aReason = reader.readUint8();
			listener.NotifyContentOwnershipTransferCompleted(aActionID, aReason);
			break;
		case 0x04: // NotifyLeasedContentGrantCompleted
			aActionID = reader.readInt32();
			aReason = reader.readUint8();
			listener.NotifyLeasedContentGrantCompleted(aActionID, aReason);
			break;

		case 0x05: // NotifyLeasedContentRevocationCompleted
			aActionID = reader.readInt32();
			listener.NotifyLeasedContentRevocationCompleted(aActionID);
			break;
			
		default:
			throw new UnknownFunctionException();
		}
		// Reached only after a dispatch; every failing path throws instead of returning a count.
		return reader.bytesConsumed();
	}

}
