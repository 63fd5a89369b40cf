/*
 * Marshals outgoing PublishInterfaces calls for interface 1. Each call resets the shared writer
 * and writes the interface id as 16 bits and function id 1 as 8 bits. It then appends the male id
 * array, then the female one, and posts the writer's size via __postMessage. Incoming messages
 * raise InactiveInterfaceException before __bindPeer and UnknownFunctionException after it, since
 * no function is defined in this direction.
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

public final class InterfacePublicationSender extends InterfaceProxy implements InterfacePublisher
{
	private InterfacePublicationPeer m_TARGET = null;
	private XdrWriter m_WRITER = new XdrWriter();
	
	public InterfacePublicationSender(ReflectionFramework rf)
	{
		super(rf);
	}
	
	/**
	 * Rejects null and arrays of more than 255 entries, because the count is written as one byte;
	 * e.g. 256 ids throw MalformedParameterException before anything is written.
	 */
	private static final void writeIntArray(XdrWriter dest, int[] uint16_array) throws MalformedParameterException, MarshalException
	{
		if(uint16_array == null)
			throw new MalformedParameterException();
		if(uint16_array.length > 0xFF)
			throw new MalformedParameterException();
		
		dest.writeUint8(uint16_array.length);

		for(int x = 0; x < uint16_array.length; x++)
			dest.writeUint16(uint16_array[x]);
	}

	@Override
	public final void PublishInterfaces(int[] MaleInterfaceIDs, int[] FemaleInterfaceIDs) throws MalformedParameterException, ChannelFailureException, MarshalException
	{
		m_WRITER.resetPosition();
		m_WRITER.writeUint16(InterfacePublisher.__INTERFACE_ID);
		m_WRITER.writeUint8(1); // Function PublishInterfaces()
		writeIntArray(m_WRITER, MaleInterfaceIDs);
		writeIntArray(m_WRITER, FemaleInterfaceIDs);
		__postMessage(m_WRITER, m_WRITER.getSize());
	}

	@Override
	public final void __bindPeer(InterfaceHandler peer) { m_TARGET = (InterfacePublicationPeer)peer; }

	@Override
	public final int __handleMessage(XdrReader message, long size) throws InactiveInterfaceException, ShortDataException, UnknownFunctionException
	{
		if(m_TARGET == null)
			throw new InactiveInterfaceException("iInterfacePublication is inactive");

		switch((int)message.readUint8())
		{
		default:
			throw new UnknownFunctionException();
		}
	}
}
