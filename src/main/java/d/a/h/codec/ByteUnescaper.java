/*
 * Rebuilds packets from a 0xC0-framed byte stream. Bytes collect in a buffer, and 0xDB marks the
 * next byte as escaped, so 0xDC becomes 0xC0 and 0xDD becomes 0xDB. Each 0xC0 passes the collected
 * bytes to the listener given to setHandler. The buffer and the escape state persist across decode
 * calls, so one packet may span several calls.
 */
package d.a.h.codec;

/**
 * A byte "un-stuffer". Collects the bytes between 0xc0 delimiter bytes into packets and resolves the
 * 0xdb 0xdc and 0xdb 0xdd escape sequences back to 0xc0 and 0xdb.
 */
public final class ByteUnescaper implements PacketDecoder
{
	private static final byte ESC_BYTE = (byte)0xDB;
	private static final byte PACKET_MARK = (byte)0xC0;

	private byte[] m_Buffer = null;
	private int m_MessageLength = 0;
	private PacketDecodedListener m_Handler = null;
	private boolean m_Escaped = false;
	
	public ByteUnescaper()
	{
		m_Buffer = new byte[1024];
	}
	
	public ByteUnescaper(int initialSize)
	{
		m_Buffer = new byte[initialSize];
	}
	
	@Override
	public int decode(byte[] data, int offset, int length)
	{
		if((data == null) || (length <= 0) || (m_Buffer == null) || (m_Handler == null))
			return 0;
		
		// Grows the buffer enough to hold the whole input, since escapes only shrink it; e.g. 1000
		// bytes held in 1024 plus 100 new bytes gives 1124.
		if(length > (m_Buffer.length - m_MessageLength))
		{
			long bufferSize = (long)m_Buffer.length + length;
			if(bufferSize > Integer.MAX_VALUE)
				bufferSize = Integer.MAX_VALUE;

			byte[] newBuffer = new byte[(int)bufferSize];
			System.arraycopy(m_Buffer, 0, newBuffer, 0, m_MessageLength);
			m_Buffer = newBuffer;
		}

		for(int p = 0; p < length; p++)
		{
			switch(data[offset + p])
			{
			case ESC_BYTE:
				m_Escaped = true;
				break;
			case PACKET_MARK:
				if(m_MessageLength > 1)
				{
					// The listener gets the internal buffer, which later bytes overwrite, so it
					// must copy whatever it keeps.
					m_Handler.onPacketDecoded(m_Buffer, m_MessageLength);
					m_MessageLength = 0;
				}
				break;
			default:
			{
				if(m_Escaped)
				{
					m_Escaped = false;
					switch(data[offset + p])
					{
					case (byte)0xDC:
						m_Buffer[m_MessageLength++] = (byte)0xC0;
						break;
					case (byte)0xDD:
						m_Buffer[m_MessageLength++] = (byte)0xDB;
						break;
					}
				}
				else
				{
					m_Buffer[m_MessageLength++] = data[offset + p];
				}
				break;
			}
			}
		}
		
		return length;
	}

	@Override
	public final void setHandler(PacketDecodedListener listener) { m_Handler = listener; }
}
