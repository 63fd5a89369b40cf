/*
 * Declares the callbacks that IRouteStub.__handleMessage calls once it has decoded an incoming
 * iRoute message, one method per function number it accepts, along with the interface's identity
 * constants.
 */
package app.route.proxy;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface IRouteListener {
    /**
     * The stub writes this value, 74, as the leading uint16 of every outgoing request.
     */
    public static final int     __INTERFACE_ID      = 0x4A;        /* 74 */ 	
    public static final String  __INTERFACE_NAME    = "iRoute";
    public static final boolean __IS_MALE = true;
    public static final boolean __IS_FEMALE = false;
    
    //////////////////////////////////////////////////////////////////////////////
    //                                                                          // 
    //                  Function protocol definitions as seen by the Java Proxy //
    //                                                                          //
    //////////////////////////////////////////////////////////////////////////////
    
    void LocationHandle   (int reqId,
                           Long bRet) throws MalformedParameterException,
                                            ChannelFailureException,
                                            MarshalException;

    /**
     * Called for function 19; hRoute is null when the message's presence flag is false.
     */
    void ActiveRoute      (int reqId,
                           Long hRoute);

    /**
     * Called for function 7; each Long is null when its own presence flag is false.
     */
    void LocationDistance (int reqId,
                           Long bRet,
                           Long distance);

    /**
     * Called for function 21, the only callback without a request id; all three numbers arrive as
     * uint32.
     */
    void ProgressOnRoute  (long hRoute,
                           long nManeuver,
                           long uiProgress,
                           boolean bRerouteDetected);

    /**
     * Called for function 9; amounts is null when absent, while hEnumProvider is always a single
     * byte.
     */
    void TollAmounts      (int requestId,
                           short hEnumProvider,
                           TollAmounts amounts);

    /**
     * Called for function 12; any of the three records may be null independently of the others.
     */
    void RouteSummary     (int reqId,
                           RouteSummary routeDetails,
                           RouteHandleSummary handleSummary,
                           RouteRequest routeDetails2);
}
