package d.a.h.codec;

import d.a.h.log.LoggerRegistry;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Byte stuffer: wraps each message in 0xC0 marks, escaping 0xC0 as 0xDB 0xDC and 0xDB 0xDD,
 * optionally splitting output into frames of m_FragmentSize bytes.
 */
public final class PacketEncoder
{
	private static final byte ESC_BYTE = (byte)0xDB;
	private static final byte PACKET_MARK = (byte)0xC0;
	private static final String TAG = "e";

	private static byte[] s_FrameStartMarker;
	static
	{
		s_FrameStartMarker = new byte[1];
		s_FrameStartMarker[0] = PACKET_MARK;
	}
	
	private byte[] m_Buffer = null;
	private int m_FragmentSize = 0;
	private PacketEncodedListener m_Handler = null;
	private int m_p = 0;
	private AtomicInteger m_ActiveWriters;
	
	public PacketEncoder()
	{
		m_Buffer = new byte[1024];
		m_ActiveWriters = new AtomicInteger(0);
	}
	
	public PacketEncoder(int initial_size)
	{
		m_Buffer = new byte[initial_size];
		m_ActiveWriters = new AtomicInteger(0);
	}
	
	/**
	 * Encodes a whole message as a final chunk.
	 */
	public final boolean encode(byte[] message, int messagesize)
	{
		return encode(message, messagesize, true);
	}

	public final boolean encode(byte[] message, int messagesize, boolean final_chunk)
	{
		// Check for multiple concurrent writes
		if(m_ActiveWriters.getAndIncrement() > 0)
			LoggerRegistry.getLogger().e(TAG, "FATAL CRITICAL CRASH ERROR: Java Reflection2 is written from multiple threads! This will cause random corruption and disconnections, as well as data loss and random behaviour. Please fix this in your code.");

		// Fail if inactive
		if((message == null) || (messagesize <= 0) || (m_Buffer == null) || (m_Handler == null))
		{
			// Every exit must decrement, otherwise later calls would always log the concurrency
			// error.
			m_ActiveWriters.getAndDecrement();
			return false;
		}

		boolean resize = false;
		if((m_Buffer.length < m_FragmentSize) || (m_FragmentSize == 0))
			resize = true;

		// Resize the buffer in case of need
		if(((messagesize * 2) + 2) > (m_Buffer.length - m_p) && resize)
		{
			long newsize = (messagesize * 2L) + m_Buffer.length + 2L;
			if(newsize > Integer.MAX_VALUE)
				newsize = Integer.MAX_VALUE;
			
			if(newsize <= m_FragmentSize || m_FragmentSize == 0)
			{
				byte[] newbuffer = new byte[(int)newsize];
				System.arraycopy(m_Buffer, 0, newbuffer, 0, m_p);
			
				m_Buffer = newbuffer;
			}
			else
			{
				byte[] newbuffer = new byte[m_FragmentSize];
				System.arraycopy(m_Buffer, 0, newbuffer, 0, m_p);

				m_Buffer = newbuffer;
			}
		}
		
		// This calculates the length for this "frame" in the case m_FragmentSize is set.
		int frameend = m_Buffer.length;
		
		// Without a fragment size every call closes its packet, whatever final_chunk says.
		if(m_FragmentSize > 0)
			frameend = m_FragmentSize;
		else
			final_chunk = true;
		
		// Write a frame start marker.
		m_Buffer[m_p++] = PACKET_MARK;
		
		boolean frame_end_written = false;
		
		int readPos = 0; // Read position in message
		int esc = 0; // Second byte of a pending escape sequence
		
		while(true)
		{
			if((m_p < frameend) && (messagesize > 0))
			{
				// Escapes are emitted in two steps so the second byte can land in the next frame;
				// messagesize drops only after both bytes.
				if(esc != 0)
				{
					m_Buffer[m_p++] = (byte)esc;
					esc = 0;
					--messagesize;
					continue;
				}
				
				byte b = message[readPos++];

				switch(b)
				{
				case PACKET_MARK:
				{
					m_Buffer[m_p++] = ESC_BYTE;
					esc = 0xDC;
					break;
				}
				case ESC_BYTE:
				{
					m_Buffer[m_p++] = ESC_BYTE;
					esc = 0xDD;
					break;
				}
				default:
					--messagesize;
					m_Buffer[m_p++] = b;
					break;
				}
				continue;
			}

			// Close the frame when the whole message has been written and there is room left.
			if((messagesize == 0) && final_chunk && (m_p < frameend))
			{
				m_Buffer[m_p++] = PACKET_MARK;
				frame_end_written = true;
			}

			// Call the packet transmission handler.
			if((m_p == frameend) || final_chunk)
			{
				m_Handler.onPacketEncoded(m_Buffer, m_p);
				m_p = 0;
			}

			if(messagesize <= 0)
			{
				// ByteUnescapers will get confused if the frame is non-complete without \xC0; do an additional frame end marker
				if((!frame_end_written) && final_chunk)
				{
					m_Handler.onPacketEncoded(s_FrameStartMarker, 1);
				}
				break;
			}
		}
		m_ActiveWriters.getAndDecrement();
		return true;
	}
	
	/**
	 * Shrinks the buffer to the fragment size, discarding any buffered bytes; a size of 0 leaves a
	 * zero-length buffer.
	 */
	public final void setFragmentSize(int size)
	{
		m_FragmentSize = size;
		
		if(m_Buffer.length > m_FragmentSize)
			m_Buffer = new byte[m_FragmentSize];
	}

	public final void setHandler(PacketEncodedListener listener) { m_Handler = listener; }
}
