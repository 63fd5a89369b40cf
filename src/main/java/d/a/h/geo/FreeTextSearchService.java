/*
 * Declares the requests a client sends for free text search and parking probability. The matching
 * FreeTextSearchCallback shares this interface's ID and name, and its methods take the same
 * requestId, so a caller must keep one ID per search across FtsRequest, FtsNextPage and
 * FtsSetMaxResultCount. All nine methods declare ChannelFailureException and MarshalException, and
 * those that take arrays or a Shape also declare MalformedParameterException.
 */
package d.a.h.geo;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface FreeTextSearchService {

    public static final int __INTERFACE_ID = 201;
    public static final String __INTERFACE_NAME = "iFreeTextSearch";
    public static final boolean __IS_MALE = false;
    public static final boolean __IS_FEMALE = true;

    /**
     * Takes no requestId, so it cannot name a single request to stop.
     */
    void FtsCancel()
            throws ChannelFailureException,
            MarshalException;

    /**
     * Reuses the requestId of an earlier request; maxResultCount is a long here but an int in
     * FtsSetMaxResultCount.
     */
    void FtsNextPage(final int new_requestId,
            final long new_maxResultCount)
            throws ChannelFailureException,
            MarshalException;

    /**
     * Overload without search parameters; each Shape in shapes is a tagged union whose shapeType
     * tells which getter holds its area.
     */
    void FtsRequest(final int new_requestId,
            final String new_searchString,
            final Coordinate2 new_location, final Shape[] new_shapes,
            final int new_dataMask, final long new_validityPeriod,
            final String new_jsonAttributes, final short new_language)
            throws MalformedParameterException, ChannelFailureException,
            MarshalException;

    /**
     * Adds SearchParameterEntry items, each a short key with an int or String SearchParameter, to
     * the first overload's arguments.
     */
    void FtsRequest(final int new_requestId,
            final String new_searchString,
            final SearchParameterEntry[] new_searchParameters,
            final Coordinate2 new_location, final Shape[] new_shapes,
            final int new_dataMask, final long new_validityPeriod,
            final String new_jsonAttributes, final short new_language)
            throws MalformedParameterException, ChannelFailureException,
            MarshalException;

    /**
     * Takes the same arguments as the second FtsRequest overload; only the method name differs.
     */
    void FtsRequest2(final int new_requestId,
            final String new_searchString,
            final SearchParameterEntry[] new_searchParameters,
            final Coordinate2 new_location, final Shape[] new_shapes,
            final int new_dataMask, final long new_validityPeriod,
            final String new_jsonAttributes, final short new_language)
            throws MalformedParameterException, ChannelFailureException,
            MarshalException;

    void FtsSendFeedback(final String new_returnedFeedbackCode,
            final String new_sideCommentsAboutSearch,
            final short new_howYouFound)
            throws ChannelFailureException,
            MarshalException;

    void FtsSetMaxResultCount(final int new_requestId,
            final int new_maxResultCount)
            throws ChannelFailureException,
            MarshalException;

    void ParkingProbabilityRequest(final int new_requestId,
            final Shape new_shape, final String new_validity)
            throws MalformedParameterException, ChannelFailureException,
            MarshalException;

    /**
     * Takes an array of long handles, the same type as the locationHandle fields of the result
     * classes.
     */
    void Release(final long[] new_handles)
            throws MalformedParameterException, ChannelFailureException,
            MarshalException;
}
