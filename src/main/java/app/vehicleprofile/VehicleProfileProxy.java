package app.vehicleprofile;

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

/**
 * Client-side proxy for interface 202: marshals profile requests into one reused buffer and
 * decodes replies 14 to 20 for the bound listener.
 */
public final class VehicleProfileProxy extends InterfaceProxy implements
		VehicleProfileService {
	/** Peer receiving the callbacks; null while the interface is inactive. */
	private VehicleProfileListener listener = null;
	/** Internal buffer for marshalling. */
	private XdrWriter buffer = new XdrWriter();

	/**
	 * Instantiates a new proxy.
	 * 
	 * @param framework
	 *            the reflection framework
	 */
	public VehicleProfileProxy(ReflectionFramework framework) {
		super(framework);
	}

	/**
	 * Writes a key of at most 255 bytes, the one-byte type tag and then the payload selected by
	 * that tag.
	 */
	static private void writeProfileEntry(XdrWriter buffer,
			ProfileEntry oProfileEntry) throws MalformedParameterException,
			MarshalException {
		if (oProfileEntry == null)
			throw new MalformedParameterException();
		// struct.
		XdrWriter oData = buffer;
		{
			// name-entry-t.
			oData.writeUtf8String(oProfileEntry.key, 255);
			{
				// variant.
				XdrWriter oData2 = oData;
				{
					VehicleProfileAttribute oVehicleProfileEntry = oProfileEntry.value;

					if (oVehicleProfileEntry == null)
						throw new MalformedParameterException();
					// uint8.
					oData2.writeUint8(oVehicleProfileEntry.type);

					// A type outside 1 to 4 writes only the tag with no payload; the base type
					// constants allow only 1 to 4.
					switch (oVehicleProfileEntry.type) {
					case 1:
						// utf8str.
						oData2.writeUtf8String(oVehicleProfileEntry
								.getEiVehicleProfileAttributeTypeString(), 255);

						break;
					case 2:
						// int32.
						oData2.writeInt32(oVehicleProfileEntry
								.getEiVehicleProfileAttributeTypeInt32());

						break;
					case 3:
						// uint32.
						oData2.writeUint32(oVehicleProfileEntry
								.getEiVehicleProfileAttributeTypeUnsignedInt32());

						break;
					case 4:
						// bool.
						oData2.writeBool(oVehicleProfileEntry
								.getEiVehicleProfileAttributeTypeBoolean());

						break;
					}
				}
			}
		}

	}

	static private void writeProfileEntries(XdrWriter buffer,
			ProfileEntry[] entries) throws MalformedParameterException,
			MarshalException {
		// array.
		XdrWriter oData = buffer;
		{
			if (entries == null)
				throw new MalformedParameterException();

			// The count is sent as one unsigned byte, so at most 255 entries fit; more is rejected
			// before anything past the count is written.
			if (entries.length > 255)
				throw new MalformedParameterException();

			oData.writeUint8(entries.length);
			for (int _i = 0; _i < entries.length; _i++) {
				// struct.
				ProfileEntry oEntriesElement = entries[_i];
				writeProfileEntry(oData, oEntriesElement);
			}
		}

	}

	static private long[] readUint32Array(XdrReader buffer)
			throws MarshalException, ShortDataException {
		// array.
		short aIdsLen = buffer.readUint8();

		// Profile id lists are capped at 32 entries; a longer count fails the message before
		// allocation.
		if (aIdsLen > 32)
			throw new MarshalException();

		long[] aIds = new long[aIdsLen];
		for (int _i = 0; _i < aIdsLen; _i++) {
			long item = buffer.readUint32();

			aIds[_i] = item;
		}

		return aIds;
	}

	static private ProfileEntry readProfileEntry(XdrReader buffer)
			throws MarshalException, ShortDataException {
		// name-entry-t.
		String key = buffer.readUtf8String(255);
		// variant.
		VehicleProfileAttribute value;
		{
			// The tag chooses the payload type; an unknown tag leaves value null and ends in a
			// MarshalException.
			short oValue_element = buffer.readUint8();

			VehicleProfileAttribute value1 = null;
			switch (oValue_element) {
			case 1:
				value1 = VehicleProfileAttribute
						.EiVehicleProfileAttributeTypeString(buffer
								.readUtf8String(255));

				break;
			case 2:
				value1 = VehicleProfileAttribute
						.EiVehicleProfileAttributeTypeInt32(buffer.readInt32());

				break;
			case 3:
				value1 = VehicleProfileAttribute
						.EiVehicleProfileAttributeTypeUnsignedInt32(buffer
								.readUint32());

				break;
			case 4:
				value1 = VehicleProfileAttribute
						.EiVehicleProfileAttributeTypeBoolean(buffer.readBool());

				break;
			}

			value = value1;

			if (value == null)
				throw new MarshalException();
		}

		return new ProfileEntry(key, value);
	}

	static private ProfileEntry[] readProfileEntries(XdrReader buffer)
			throws MarshalException, ShortDataException {
		// array.
		short entriesLen = buffer.readUint8();

		if (entriesLen > 255)
			throw new MarshalException();

		ProfileEntry[] entries = new ProfileEntry[entriesLen];
		for (int _i = 0; _i < entriesLen; _i++) {
			ProfileEntry item = readProfileEntry(buffer);

			entries[_i] = item;
		}

		return entries;
	}

	static private ProfileResult readProfileResult(XdrReader buffer)
			throws MarshalException, ShortDataException {
		// uint8.
		short result = buffer.readUint8();

		// utf8str.
		String reason = buffer.readUtf8String(255);

		return new ProfileResult(result, reason);
	}

	/**
	 * Activate the specified profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param profile
	 *            the profile to activate
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void ActivateProfile(long id, long profile)
			throws ChannelFailureException, MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(__INTERFACE_ID);
		// Function id 12 after the interface id; each request uses its own id from 7 to 13 and
		// replies use 14 to 20.
		buffer.writeUint8(12);

		// uint32.
		buffer.writeUint32(id);

		// uint32.
		buffer.writeUint32(profile);
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	/**
	 * Create a new vehicle profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param entries
	 *            entries for the created profile
	 * 
	 * 
	 * @throws MalformedParameterException
	 *             the malformed parameter exception
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void CreateProfile(long id, ProfileEntry[] entries)
			throws MalformedParameterException, ChannelFailureException,
			MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(7);

		// uint32.
		buffer.writeUint32(id);

		// array.
		XdrWriter oData = buffer;
		// Entries are written after id, so a malformed entry throws after part of the message is
		// already in the buffer; the next call's reset discards it.
		writeProfileEntries(oData, entries);
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	/**
	 * Delete an existing vehicle profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param profile
	 *            the profile to delete
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void DeleteProfile(long id, long profile)
			throws ChannelFailureException, MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(10);

		// uint32.
		buffer.writeUint32(id);

		// uint32.
		buffer.writeUint32(profile);
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	/**
	 * Request the active profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void GetActiveProfile(long id) throws ChannelFailureException,
			MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(13);

		// uint32.
		buffer.writeUint32(id);
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	/**
	 * Request the specified vehicle profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param profile
	 *            the profile
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void GetProfileData(long id, long profile)
			throws ChannelFailureException, MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(9);

		// uint32.
		buffer.writeUint32(id);

		// uint32.
		buffer.writeUint32(profile);
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	/**
	 * Request a list of id's for valid profiles on the module.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void GetProfileList(long id) throws ChannelFailureException,
			MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(8);

		// uint32.
		buffer.writeUint32(id);
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	/**
	 * Update an existing profile
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param profile
	 *            the profile being updated
	 * @param entries
	 *            entries specifying updates to profile
	 * 
	 * 
	 * @throws MalformedParameterException
	 *             the malformed parameter exception
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void UpdateProfile(long id, long profile,
			ProfileEntry[] entries) throws MalformedParameterException,
			ChannelFailureException, MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(__INTERFACE_ID);
		buffer.writeUint8(11);

		// uint32.
		buffer.writeUint32(id);

		// uint32.
		buffer.writeUint32(profile);

		// array.
		XdrWriter oData = buffer;
		writeProfileEntries(oData, entries);
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	@Override
	public final void __bindPeer(InterfaceHandler aHandler) {
		listener = (VehicleProfileListener) aHandler;
	}

	@Override
	public final int __handleMessage(XdrReader buffer, long __clientId)
			throws InactiveInterfaceException, MarshalException,
			ShortDataException, UnknownFunctionException {
		// Messages arriving before a listener is bound are refused instead of dropped.
		if (listener == null)
			throw new InactiveInterfaceException("iVehicleProfile is inactive");

		// uint8.
		short functionId = buffer.readUint8();

		switch (functionId) {
		case 14: {
			// uint32.
			long aId = buffer.readUint32();

			// struct.
			ProfileResult aResult = readProfileResult(buffer);

			// uint32.
			long aProfile = buffer.readUint32();

			listener.VehicleProfile(aId, aResult, aProfile);

			break;
		}

		case 15: {
			// uint32.
			long aId = buffer.readUint32();

			// struct.
			ProfileResult aResult = readProfileResult(buffer);

			long[] aIds = readUint32Array(buffer);

			listener.ProfileList(aId, aResult, aIds);

			break;
		}

		case 16: {
			// uint32.
			long aId = buffer.readUint32();

			// struct.
			ProfileResult aResult = readProfileResult(buffer);

			// uint32.
			long aProfile = buffer.readUint32();

			ProfileEntry[] aEntries = readProfileEntries(buffer);
			listener.ProfileData(aId, aResult, aProfile, aEntries);

			break;
		}

		case 17: {
			// uint32.
			long aId = buffer.readUint32();

			// struct.
			ProfileResult aResult = readProfileResult(buffer);

			// uint32.
			long aProfile = buffer.readUint32();

			listener.ProfileDeleted(aId, aResult, aProfile);

			break;
		}

		// Unlike the other replies, function 18 carries the profile id before the result struct;
		// the read order must follow that layout.
		case 18: {
			// uint32.
			long aId = buffer.readUint32();

			// uint32.
			long aProfile = buffer.readUint32();

			// struct.
			ProfileResult aResult = readProfileResult(buffer);

			ProfileEntry[] aEntries = readProfileEntries(buffer);
			listener.ProfileUpdated(aId, aProfile, aResult, aEntries);

			break;
		}

		case 19: {
			// uint32.
			long aId = buffer.readUint32();

			// struct.
			ProfileResult aResult = readProfileResult(buffer);

			// uint32.
			long aProfile = buffer.readUint32();

			listener.ProfileActivated(aId, aResult, aProfile);

			break;
		}

		case 20: {
			// uint32.
			long aId = buffer.readUint32();

			// struct.
			ProfileResult aResult = readProfileResult(buffer);

			// uint32.
			long aProfile = buffer.readUint32();

			listener.ActiveProfile(aId, aResult, aProfile);

			break;
		}

		default:
			throw new UnknownFunctionException();
		}

		// Returned so the caller can advance past this message in its stream.
		return buffer.bytesConsumed();
	}
}
