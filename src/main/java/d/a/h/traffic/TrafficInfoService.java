package d.a.h.traffic;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

/**
 * Outgoing requests; replies come back through TrafficInfoListener under the same handle.
 */
public interface TrafficInfoService {

	public final static int __INTERFACE_ID = 0x75;
	public final static String __INTERFACE_NAME = "iTrafficInfo";
	/**
	 * This side and the listener have opposite role flags, marking the two ends of the
	 * iTrafficInfo interface.
	 */
	public final static boolean __IS_MALE = false;
	public final static boolean __IS_FEMALE = true;

	public void GetTrafficIncidents(int handle, SearchArea searchArea) throws MalformedParameterException, ChannelFailureException, MarshalException;

	public void GetTrafficIncidentDetails(int handle, int incidentId) throws ChannelFailureException, MarshalException;

}
