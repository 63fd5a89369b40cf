/*
 * Female side of interface 1, offering one remote call that carries a list of male and a list of
 * female interface ids.
 */
package d.a.h.iface;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface InterfacePublisher
{
	int __INTERFACE_ID = 1;
	String __INTERFACE_NAME = "iInterfacePublication";
	boolean __IS_MALE = false;
	boolean __IS_FEMALE = true;

	void PublishInterfaces(int[] MaleInterfaceIDs, int[] FemaleInterfaceIDs) throws MalformedParameterException, ChannelFailureException, MarshalException;
}
