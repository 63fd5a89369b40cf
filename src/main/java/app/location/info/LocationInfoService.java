package app.location.info;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

/**
 * Call interface for the iLocationInfo service. Most calls take a channel handle and report
 * failures as checked exceptions; those that take structured parameters may also throw
 * MalformedParameterException.
 */
public interface LocationInfoService {
/**
* iLocationInfo
Services used to access locational information such as
roads, route names and locational metadata.
*/

    int __INTERFACE_ID = 130;
    /**
     * The name and ID 130 identify this interface, so changing either breaks any endpoint that
     * looks it up by that value.
     */
    String __INTERFACE_NAME = "iLocationInfo";

    /**
     * These two flags are opposite constants; keep them consistent if either one changes.
     */
    boolean __IS_MALE   = false;
    boolean __IS_FEMALE = true;


    // iLocationInfo Methods:-

    /**
    Get a clone of a specified iLocationInfo.
    @param  cloneChannelHandle  Cloned channel
    @param  channelHandle  Channel to clone
    */
    void GetClone(long cloneChannelHandle, long channelHandle) throws ChannelFailureException, MarshalException;

    /**
    Add a new named location with the set of objects described by attributes.
    @param  channelHandle  Location information channel
    @param  locationHandle  Location object
    @param  attributes  Attributes to associate or update
    */
    void AddLocation(long channelHandle, int locationHandle, app.location.info.NamedAttribute[] attributes) throws MalformedParameterException, ChannelFailureException, MarshalException;

    /**
    Update an existing named location with the set of objects described by attributes.
    @param  channelHandle  Location information channel
    @param  handle  Location object
    @param  attributes  Attributes to associate with a location
    */
    void UpdateLocation(long channelHandle, String handle, app.location.info.NamedAttribute[] attributes) throws MalformedParameterException, ChannelFailureException, MarshalException;

    /**
    Dereference and release a set of allocated location handles
    @param  locationHandles  List of location handles to release
    */
    void ReleaseLocationHandles(long[] locationHandles) throws MalformedParameterException, ChannelFailureException, MarshalException;

    /**
    Remove a set of locational objects from the system
    @param  locationHandles  Locational handles to remove and release
    */
    void RemoveAndReleaseLocations(long[] locationHandles) throws MalformedParameterException, ChannelFailureException, MarshalException;

    /**
    Subscribe the specified iLocationInfoNotification interface within channelHandle to alerts relating to locational state;
    @param  channelHandle  Location information channel
    @param  subscriptionId  Notification channel handle
    */
    void Subscribe(long channelHandle, int subscriptionId) throws ChannelFailureException, MarshalException;

    /**
    Unsubscribe from channelHandle.
    @param  subscriptionId  Notification channel handle
    */
    void Unsubscribe(int subscriptionId) throws ChannelFailureException, MarshalException;

    /**
    Query the iLocationInfo interface.
    @param  channelHandle  Location info channel
    @param  maxResults  Max results
    @param  query  Query string
    @param  category  The class of location to query
    @param  locale  The locale within which to search
    @param  searchArea  The area to allow within the search results
    @param  referencePoint  A location to reference to sorted queries
    @param  timeOfService  Time for which the query must be valid
    @param  maximumRows  The maximum number of entries that above view should contain
    @param  beginSorted  Start from the sorted start of the search results
    */
    void Query(long channelHandle, int maxResults, java.lang.String query, java.lang.String category, java.lang.String locale, app.location.info.LocationInfoSearchArea searchArea, app.location.info.LocationInfoReferencePoint referencePoint, long timeOfService, short maximumRows, boolean beginSorted) throws MalformedParameterException, ChannelFailureException, MarshalException;

    /**
    Close a query channel, location handles and release resources on the endpoint.
    @param  resultChannelHandle  Handle to query results
    @param  releaseHandles  Whether the query results should be freed
    */
    void CloseQuery(long resultChannelHandle, long releaseHandles) throws ChannelFailureException, MarshalException;

    /**
    Fetch the next set of rows in view.
    @param  resultChannelHandle  Handle to query results
    @param  locationHandles  Location results to retrieve
    @param  rows  Number of rows into view to return
    */
    void NextPage(long resultChannelHandle, long locationHandles, short rows) throws ChannelFailureException, MarshalException;

    /**
    Run the query again on a view.
    @param  resultChannelHandle  Handle to query results
    @param  returnChannelHandle  Return channel
    @param  rows  Number of rows into view to return
    */
    void Requery(long resultChannelHandle, long returnChannelHandle, short rows) throws ChannelFailureException, MarshalException;

}
