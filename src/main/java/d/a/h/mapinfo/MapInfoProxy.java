package d.a.h.mapinfo;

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
import d.a.h.attribute.Attribute;

/**
 * The shared outBuffer makes Query non-reentrant; callers must serialise calls.
 */
public final class MapInfoProxy extends InterfaceProxy implements MapInfoService {

	/* This field is used to recycle XdrWriters. */
	private XdrWriter outBuffer;

	/** Reference pointer(s) for the __bindPeer() method. */
	private MapInfoListener listener;

	/* Constructor */
	public MapInfoProxy(final ReflectionFramework refFramework) {
		super(refFramework);
		outBuffer = new XdrWriter();
		listener = null;
	}

	private static Attribute readAttribute(XdrReader reader) 
	throws MarshalException, ShortDataException { 
		int __discriminator;
		Attribute result;

		/* Read union discriminator */
		__discriminator = (int) (reader.readUint8());
		// Null marks an unrecognised discriminator and is rejected after the switch.
		result = null;

		switch(__discriminator) {
			case 1: {
				/* Read field 'Nil': */
				{
					// Nil has no payload, so only the tag byte is consumed.
					result = Attribute.EiCommonAttributeTypeNil();
				}
				break;
			}
			case 2: {
				/* Read field 'String': */
				{
					String __element0;

					// Strings in attributes are read with a 65535 limit, matching the query
					// strings.
					__element0 = reader.readUtf8String(65535);
					result = Attribute.EiCommonAttributeTypeString(__element0);
				}
				break;
			}
			case 3: {
				/* Read field 'LocationHandle': */
				{
					long __element0;

					// The uint32 arrives in a long, so values up to 4294967295 stay positive.
					__element0 = reader.readUint32();
					result = Attribute.EiCommonAttributeTypeLocationHandle(__element0);
				}
				break;
			}
			case 4: {
				/* Read field 'Int32': */
				{
					int __element0;

					__element0 = reader.readInt32();
					result = Attribute.EiCommonAttributeTypeInt32(__element0);
				}
				break;
			}
			case 5: {
				/* Read field 'UnsignedInt32': */
				{
					long __element0;

					__element0 = reader.readUint32();
					result = Attribute.EiCommonAttributeTypeUnsignedInt32(__element0);
				}
				break;
			}
			case 6: {
				/* Read field 'Hyper': */
				{
					long __element0;

					__element0 = reader.readInt64();
					result = Attribute.EiCommonAttributeTypeHyper(__element0);
				}
				break;
			}
			case 7: {
				/* Read field 'ArrayInt32': */
				{
					int[] __element0;
					int __arraySize;

					/* Read array size */
					__arraySize = (int) (reader.readUint8());
					// A uint8 size cannot exceed 255, so this never throws; arrays hold at most
					// 255 elements.
					if (__arraySize > 255) throw new MarshalException();

					/* Allocate array instance for result */
					__element0 = new int[__arraySize];

					/* Read array contents */
					for (int __i = 0; __i < __element0.length; __i++) {
						int __arrayElement;

						__arrayElement = reader.readInt32();
						__element0[__i] = __arrayElement;
					}

					result = Attribute.EiCommonAttributeTypeArrayInt32(__element0);
				}
				break;
			}
			case 8: {
				/* Read field 'ArrayUnsignedInt32': */
				{
					long[] __element0;
					int __arraySize;

					/* Read array size */
					__arraySize = (int) (reader.readUint8());
					if (__arraySize > 255) throw new MarshalException();

					/* Allocate array instance for result */
					__element0 = new long[__arraySize];

					/* Read array contents */
					for (int __i = 0; __i < __element0.length; __i++) {
						long __arrayElement;

						__arrayElement = reader.readUint32();
						__element0[__i] = __arrayElement;
					}

					result = Attribute.EiCommonAttributeTypeArrayUnsignedInt32(__element0);
				}
				break;
			}
			case 9: {
				/* Read field 'ArrayHyper': */
				{
					long[] __element0;
					int __arraySize;

					/* Read array size */
					__arraySize = (int) (reader.readUint8());
					if (__arraySize > 255) throw new MarshalException();

					/* Allocate array instance for result */
					__element0 = new long[__arraySize];

					/* Read array contents */
					for (int __i = 0; __i < __element0.length; __i++) {
						long __arrayElement;

						__arrayElement = reader.readInt64();
						__element0[__i] = __arrayElement;
					}

					result = Attribute.EiCommonAttributeTypeArrayHyper(__element0);
				}
				break;
			}
			case 10: {
				/* Read field 'Boolean': */
				{
					boolean __element0;

					// Boolean reads only its encoded bool; discriminator 10 must keep matching the
					// writer.
					__element0 = reader.readBool();
					result = Attribute.EiCommonAttributeTypeBoolean(__element0);
				}
				break;
			}
			case 11: {
				/* Read field 'ArrayString': */
				{
					String[] __element0;
					int __arraySize;

					/* Read array size */
					__arraySize = (int) (reader.readUint8());
					if (__arraySize > 255) throw new MarshalException();

					/* Allocate array instance for result */
					__element0 = new String[__arraySize];

					/* Read array contents */
					for (int __i = 0; __i < __element0.length; __i++) {
						String __arrayElement;

						__arrayElement = reader.readUtf8String(65535);
						__element0[__i] = __arrayElement;
					}

					result = Attribute.EiCommonAttributeTypeArrayString(__element0);
				}
				break;
			}
		}
		// An unknown tag fails the whole message; the rest of the stream is not parsed.
		if (result == null) throw new MarshalException();
		return result;
	}

	private static Attribute[] readAttributes(XdrReader reader) 
	throws MarshalException, ShortDataException { 
		int __arraySize;
		Attribute[] result;

		/* Read array size */
		__arraySize = (int) (reader.readUint8());
		if (__arraySize > 255) throw new MarshalException();

		/* Allocate array instance for result */
		result = new Attribute[__arraySize];

		/* Read array contents */
		for (int __i = 0; __i < result.length; __i++) {
			Attribute __arrayElement;

			__arrayElement = MapInfoProxy.readAttribute(reader);
			result[__i] = __arrayElement;
		}

		return result;
	}

	/**
	 * The result is 255 rows at most, each row an attribute list of up to 255 entries, and rows
	 * may differ in length.
	 */
	private static Attribute[][] readAttributeRows(XdrReader reader) 
	throws MarshalException, ShortDataException { 
		int __arraySize;
		Attribute[][] result;

		/* Read array size */
		__arraySize = (int) (reader.readUint8());
		if (__arraySize > 255) throw new MarshalException();

		/* Allocate array instance for result */
		result = new Attribute[__arraySize][];

		/* Read array contents */
		for (int __i = 0; __i < result.length; __i++) {
			Attribute[] __arrayElement;

			__arrayElement = MapInfoProxy.readAttributes(reader);
			result[__i] = __arrayElement;
		}

		return result;
	}

	@Override
	public final void Query(long requestId, short scope, String scopeValue, String values, String filter, int startIndex, int limit)
	throws ChannelFailureException, MarshalException {
		/* Reset output buffer instance */
		outBuffer.resetPosition();

		/* Write interface identifier */
		outBuffer.writeUint16(182);

		/* Write member identifier */
		outBuffer.writeUint8(1);

		/* Write value for parameter requestId */
		outBuffer.writeUint32(requestId);

		/* Write value for parameter scope */
		outBuffer.writeUint8(scope);

		/* Write value for parameter scopeValue */
		outBuffer.writeUtf8String(scopeValue, 65535);

		/* Write value for parameter values */
		outBuffer.writeUtf8String(values, 65535);

		/* Write value for parameter filter */
		outBuffer.writeUtf8String(filter, 65535);

		/* Write value for parameter startIndex */
		outBuffer.writeUint16(startIndex);

		/* Write value for parameter limit */
		outBuffer.writeUint16(limit);
		// Layout: id(2) member(1) requestId(4) scope(1), three strings, then startIndex and limit
		// as uint16 each.
		__postMessage(outBuffer, outBuffer.getSize());
	}

	@Override
	public final void __bindPeer(InterfaceHandler ref) {
		/* Cast to appropriate subclass and assign to this instance */
		listener = (MapInfoListener) ref;
	}

	@Override
	public final int __handleMessage(final XdrReader reader, final long pid) 
	throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException { 
		/* Read member identifier */
		if (listener == null)
			throw new InactiveInterfaceException("iMapInfo is inactive");
		// Only member 2 is accepted; anything else raises UnknownFunctionException.
		int __member = (int) (reader.readUint8());
		switch(__member) {
			case 2: { /* ** result ** */
				/* Read value for parameter requestId */
				long requestId;
				requestId = reader.readUint32();

				/* Read value for parameter resultCode */
				short resultCode;
				resultCode = reader.readUint8();

				/* Read value for parameter data */
				Attribute[][] data;
				// The result code comes before the data here, unlike the location set import
				// reply.
				data = MapInfoProxy.readAttributeRows(reader);

				/* Call method listener */
				listener.Result(requestId, resultCode, data);
				break;
			}
			default: throw new UnknownFunctionException(); 
		}
		return reader.bytesConsumed();
	}
}
