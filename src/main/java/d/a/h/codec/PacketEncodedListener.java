package d.a.h.codec;

public interface PacketEncodedListener
{
	/**
	 * Called when encoded data is ready to be transferred.
	 * @param data - Pointer to packet data
	 * @param size - Size of data packet
	 */
	public void onPacketEncoded(byte[] data, int size);
	/**
	 * Called when encoded data is ready to be sent to the remote peer.
	 * @param data - Pointer to packet data
	 * @param size - Size of data packet
	 * @param endOfPacket - If the data packet marks an end or a continuation of the packet stream.
	 */
	public void onPacketEncoded(byte[] data, int size, boolean endOfPacket);
}
