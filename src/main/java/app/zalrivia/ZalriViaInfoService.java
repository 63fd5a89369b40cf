/*
 * Declares the calls of interface iZalriViaInfo, ID 139: Query passes one query as separate
 * arguments, QuerySet passes an array of DataQuery records under one queryID, and CloseQuery takes
 * only that ID. Only QuerySet declares MalformedParameterException.
 */
package app.zalrivia;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface ZalriViaInfoService {
    void Query(int queryID, short table, String select, String where, String orderBy, short maxResults, boolean continuous, Long contextID) throws ChannelFailureException, MarshalException;

    void QuerySet(int queryID, DataQuery[] query, boolean continuous, Long contextID) throws MalformedParameterException, ChannelFailureException, MarshalException;

    void CloseQuery(int queryID) throws ChannelFailureException, MarshalException;

    int __INTERFACE_ID = 139;
    String __INTERFACE_NAME = "iZalriViaInfo";
    boolean __IS_MALE = false;
    boolean __IS_FEMALE = true;
}
