/*
 * Contract for decoders that consume raw bytes and report the packets they find to a listener.
 */
package d.a.h.codec;

public interface PacketDecoder
{
	public int decode(byte[] data, int offset, int size);
	public void setHandler(PacketDecodedListener listener);
}
