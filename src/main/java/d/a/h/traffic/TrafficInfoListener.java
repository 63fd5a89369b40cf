/*
 * Callbacks the proxy invokes, one for each incoming message code it decodes. The id and name
 * constants match TrafficInfoService, while __IS_MALE and __IS_FEMALE are swapped.
 */
package d.a.h.traffic;

import app.reflection.MalformedParameterException;

public interface TrafficInfoListener {

    public final static int __INTERFACE_ID = 0x75;
    public final static String __INTERFACE_NAME = "iTrafficInfo";
    public final static boolean __IS_MALE = true;
    public final static boolean __IS_FEMALE = false;

    public void TrafficUpdated();
    public void TrafficIncidents(int handle, int[] incidentIds);
    public void TrafficStatusUpdated(short status, short level, short[] sources);
    public void TrafficIncidentDetails(int handle, IncidentDetails details ) throws MalformedParameterException;

}
