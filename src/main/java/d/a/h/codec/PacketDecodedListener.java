/*
 * Callback that receives each decoded packet as a buffer and its valid length.
 */
package d.a.h.codec;

public interface PacketDecodedListener
{
	public void onPacketDecoded(byte[] data, int size);
}
