package d.a.h.locationsetexchange;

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
 * Not thread safe: every call reuses the one outBuffer, so concurrent calls would interleave
 * bytes.
 */
public final class LocationSetExchangeProxy extends InterfaceProxy implements LocationSetExchange {

	/* This field is used to recycle XdrWriters. */
	private XdrWriter outBuffer;

	/** Reference pointer(s) for the __bindPeer() method. */
	private LocationSetExchangeListener listener;

	/* Constructor */
	public LocationSetExchangeProxy(final ReflectionFramework refFramework) {
		super(refFramework);
		outBuffer = new XdrWriter();
		listener = null;
	}

	private static LocationSetType readSetType(XdrReader reader) 
	throws MarshalException, ShortDataException { 
		int __discriminator;
		LocationSetType result;

		/* Read union discriminator */
		__discriminator = (int) (reader.readUint8());
		// Stays null for any unknown discriminator, which the check below turns into
		// MarshalException.
		result = null;

		switch(__discriminator) {
			case 1: {
				/* Read field 'track': */
				{
					int __element0;

					__element0 = reader.readInt32();
					result = LocationSetType.EiLocationSetExchangeSetTypeTrack(__element0);
				}

				break;
			}
			case 2: {
				/* Read field 'itinerary': */
				{
					String __element0;

					// Itinerary names are capped at 16383 on read.
					__element0 = reader.readUtf8String(16383);
					result = LocationSetType.EiLocationSetExchangeSetTypeItinerary(__element0);
				}

				break;
			}
		}
		if (result == null) throw new MarshalException();
		return result;
	}

	private static void writeLocationIds(XdrWriter writer, int[] value) 
	throws MalformedParameterException, MarshalException { 
		/* Check preconditions */
		if (value == null) throw new MalformedParameterException();
		// The count is sent as uint8, so 255 ids is the most; 256 would wrap to 0.
		if (value.length > 255) throw new MalformedParameterException();

		/* Write array size */
		writer.writeUint8(value.length);

		/* Write array contents */
		for (int __i = 0; __i < value.length; __i++) {
			int __arrayElement;

			__arrayElement = value[__i];
			writer.writeInt32(__arrayElement);
		}

	}

	private static LocationSetType[] readSetTypes(XdrReader reader) 
	throws MarshalException, ShortDataException { 
		int __arraySize;
		LocationSetType[] value;

		/* Read array size */
		__arraySize = (int) (reader.readUint8());
		// Can never fire, since a uint8 is at most 255; kept as a guard on the size.
		if (__arraySize > 255) throw new MarshalException();

		/* Allocate array instance for result */
		value = new LocationSetType[__arraySize];

		/* Read array contents */
		for (int __i = 0; __i < value.length; __i++) {
			LocationSetType __arrayElement;

			__arrayElement = LocationSetExchangeProxy.readSetType(reader);
			value[__i] = __arrayElement;
		}

		return value;
	}

	@Override
	public final void ExportToFile(long requestId, LocationSetFileFormat format, String fileName)
		throws MalformedParameterException, ChannelFailureException, MarshalException {
		/* Reset output buffer instance */
		outBuffer.resetPosition();

		/* Write interface identifier */
		outBuffer.writeUint16(189);

		/* Write member identifier */
		outBuffer.writeUint8(3);

		/* Write value for parameter requestId */
		outBuffer.writeUint32(requestId);

		/* Write value for parameter format */
		if (format == null) throw new MalformedParameterException();
		// The discriminator goes first so the peer knows how to read the payload; a variant with
		// no case writes only the tag.
		outBuffer.writeUint8(format.format);
		switch(format.format) {
			case 0: { /* gpx(idlist<int32>) */
				/* Write field 'gpx': */
				{
					LocationSetExchangeProxy.writeLocationIds(outBuffer, format.getEiLocationSetExchangeFileFormatGPX());
				}
				break;
			}
		}

		/* Write value for parameter fileName */
		outBuffer.writeUtf8String(fileName, 4096);
		// Sends exactly the bytes written since resetPosition, for example 2+1+4+1+1+4n plus the
		// string for GPX.
		__postMessage(outBuffer, outBuffer.getSize());
	}

	@Override
	public final void ImportFromFile(long requestId, short format, String fileName)
	throws ChannelFailureException, MarshalException {
		/* Reset output buffer instance */
		outBuffer.resetPosition();

		/* Write interface identifier */
		outBuffer.writeUint16(189);

		/* Write member identifier */
		outBuffer.writeUint8(1);

		/* Write value for parameter requestId */
		outBuffer.writeUint32(requestId);

		/* Write value for parameter format */
		outBuffer.writeUint8(format);

		/* Write value for parameter fileName */
		outBuffer.writeUtf8String(fileName, 4096);
		// Member 1 is import, and 3 is export; replies arrive as members 2 and 4.
		__postMessage(outBuffer, outBuffer.getSize());
	}

	@Override
	public final void __bindPeer(InterfaceHandler ref) {
		/* Cast to appropriate subclass and assign to this instance */
		listener = (LocationSetExchangeListener) ref;
	}

	@Override
	public final int __handleMessage(final XdrReader reader, final long pid) 
	throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException { 
		/* Read member identifier */
		if (listener == null)
			throw new InactiveInterfaceException("iLocationSetExchange is inactive");
		// The listener is checked before any byte is read, so an unbound proxy consumes nothing.
		int __member = (int) (reader.readUint8());
		switch(__member) {
			case 2: { /* ** importFromFileResult ** */
				/* Read value for parameter requestId */
				long requestId;
				requestId = reader.readUint32();

				/* Read value for parameter locationSetTags */
				LocationSetType[] locationSetTags;
				// Fields must be read in wire order: requestId, then tags, then result.
				locationSetTags = LocationSetExchangeProxy.readSetTypes(reader);

				/* Read value for parameter result */
				short result;
				result = reader.readUint8();

				/* Call method listener */
				listener.ImportFromFileResult(requestId, locationSetTags, result);
				break;
			}
			case 4: { /* ** exportToFileResult ** */
				/* Read value for parameter requestId */
				long requestId;
				requestId = reader.readUint32();

				/* Read value for parameter result */
				short result;
				result = reader.readUint8();

				/* Call method listener */
				listener.ExportToFileResult(requestId, result);
				break;
			}
			default: throw new UnknownFunctionException(); 
		}
		// Returns the bytes consumed so the framework can advance past this message.
		return reader.bytesConsumed();
	}
}
