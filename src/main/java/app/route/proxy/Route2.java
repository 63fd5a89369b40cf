package app.route.proxy;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

/**
 * The Route interface is used to compute or read out routes.
 */
public interface Route2 {

    /**
     * The unique protocol interface id.
     */
    public final static int __INTERFACE_ID = 74;

    /**
     * The interface name of this protocol class as string.
     */
    public final static String __INTERFACE_NAME = "iRoute";

    /**
     * <code>true</code> if the listener interface expects listener calls to be female, else
     * <code>false</code>.
     */
    final static boolean __IS_FEMALE = true;

    /**
     * <code>true</code> if the listener interface expects listener calls to be male, else
     * <code>false</code>.
     */
    final static boolean __IS_MALE = false;

    /**
     * Get the distance between the given source and destination id.
     *
     * @param requestId
     *      A user defined value to identify the request.
     * @param source
     *      A location id where the way starts.
     * @param destination
     *      A location id where the way ends.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void GetLocationDistance( int requestId, long source,  long destination) throws ChannelFailureException, MarshalException;

    /**
     * Get a location handle for the given source and destination id.
     *
     * @param requestId
     *      A user defined value to identify the request.
     * @param source
     *      A location id where the way starts.
     * @param destination
     *      A location id where the way ends.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void GetLocationHandle( int requestId,  long source,  long destination) throws ChannelFailureException, MarshalException;

    /**
     * Get route summary information from the given route handle.
     *
     * @param requestId
     *      A user defined value to identify the request.
     * @param routeHandle
     *      A route handle that was computed or listed before.
     * @param routeSummaryType
     *      Type of the summary.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void GetRouteSummary( int requestId,  long routeHandle, short routeSummaryType) throws ChannelFailureException, MarshalException;

    /**
     * Get toll amounts from the given route handle.
     *
     * @param requestId
     *      A user defined value to identify the request.
     * @param routeHandle
     *      A route handle that was computed or listed before.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void GetTollAmounts( int requestId,  long routeHandle) throws ChannelFailureException, MarshalException;

    /**
     * Set the active route, which is used for navigation.
     *
     * @param requestId
     *      A user defined value to identify the request.
     * @param routeHandle
     *      A route handle that was computed or listed before.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void RequestActiveRoute( int requestId,  long routeHandle) throws ChannelFailureException, MarshalException;

    /**
     * Release the given route handles.
     *
     * @param routeHandles
     *      The route handles which should be freed.
     * @throws MalformedParameterException
     *      In case a parameter is null.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void Release( long[] routeHandles) throws MalformedParameterException, ChannelFailureException, MarshalException;

} // /Route2
