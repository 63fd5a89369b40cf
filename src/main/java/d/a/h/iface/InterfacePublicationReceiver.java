/*
 * Unmarshals incoming calls for interface 1 and forwards them to the InterfacePublisher given to
 * __bindPeer. The peer must be bound first, or every message raises InactiveInterfaceException.
 * The leading byte selects the function: 1 reads two id arrays and calls PublishInterfaces, and
 * any other value raises UnknownFunctionException.
 */
package d.a.h.iface;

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

public final class InterfacePublicationReceiver extends InterfaceProxy implements InterfacePublicationPeer
{
	private InterfacePublisher m_TARGET = null;
	private XdrWriter m_WRITER = new XdrWriter();
	
	public InterfacePublicationReceiver(ReflectionFramework rf)
	{
		super(rf);
	}

	/**
	 * Reads a one-byte count, then that many 16-bit ids; e.g. a count of 2 followed by 5 and 7
	 * gives {5, 7}, and a count of 0 gives an empty array.
	 */
	private static final int[] readIntArray(XdrReader source) throws MarshalException, ShortDataException
	{
		short count = source.readUint8();
		if(count > 0xFF)
			throw new MarshalException();
		
		int[] result = new int[count];
		for(short x = 0; x < count; x++)
			result[x] = source.readUint16();
		
		return result;
	}

	@Override
	public final void __bindPeer(InterfaceHandler peer) { m_TARGET = (InterfacePublisher)peer; }

	@Override
	public final int __handleMessage(XdrReader message, long size) throws MalformedParameterException, ChannelFailureException, InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException
	{
		if(m_TARGET == null)
			throw new InactiveInterfaceException("iInterfacePublication is inactive");

		switch((int)message.readUint8())
		{
		case 1: // Function PublishInterfaces()
		{
			int[] MaleInterfaceIDs = readIntArray(message);
			int[] FemaleInterfaceIDs = readIntArray(message);
			m_TARGET.PublishInterfaces(MaleInterfaceIDs, FemaleInterfaceIDs);
			// Returns the number of bytes read, so the caller knows how much of the message was
			// used.
			return message.bytesConsumed();
		}
		default:
			throw new UnknownFunctionException();
		}
	}
}
