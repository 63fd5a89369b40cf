/*
 * Marker constants for the male side of interface 1, implemented by the receiver proxy.
 */
package d.a.h.iface;

public interface InterfacePublicationPeer
{
	int __INTERFACE_ID = 1;
	String __INTERFACE_NAME = "iInterfacePublication";
	boolean __IS_MALE = true;
	boolean __IS_FEMALE = false;
}
