/*
 * Holds three ResultCode sets alongside an LcmsConnector reference that nothing in the class
 * reads. serverErrors and authErrors contain the same five codes. transientErrors is those codes
 * minus CREDENTIALS_INVALID. The sets come straight from Kotlin setOf without the unmodifiable
 * wrapper that ApiClient.setOf adds.
 */
package api.response;

import api.response.Response.ResultCode;
import d.a.a.g1.p.lcms.LcmsConnector;

import java.util.Set;

/**
 * Marker2 declares no members, so implementing it adds no methods.
 */
public class ErrorGroups implements Marker2 {

    public static final Set<ResultCode> serverErrors = kotlin.collections.SetsKt.setOf(new ResultCode[]{ResultCode.REQUEST_PARAMETER_MISSING,
                                                                                  ResultCode.CREDENTIALS_INVALID,
                                                                                  ResultCode.SERVER_INTERNAL_ERROR,
                                                                                  ResultCode.GATEWAY_TIMEOUT,
                                                                                  ResultCode.REQUEST_METHOD_INVALID});

    public static final Set<ResultCode> authErrors = kotlin.collections.SetsKt.setOf(new ResultCode[]{ResultCode.REQUEST_PARAMETER_MISSING,
                                                                                ResultCode.CREDENTIALS_INVALID,
                                                                                ResultCode.SERVER_INTERNAL_ERROR,
                                                                                ResultCode.GATEWAY_TIMEOUT,
                                                                                ResultCode.REQUEST_METHOD_INVALID});

    public static final Set<ResultCode> transientErrors = kotlin.collections.SetsKt.setOf(new ResultCode[]{ResultCode.REQUEST_PARAMETER_MISSING,
                                                                                     ResultCode.SERVER_INTERNAL_ERROR,
                                                                                     ResultCode.GATEWAY_TIMEOUT,
                                                                                     ResultCode.REQUEST_METHOD_INVALID});
    /**
     * Stored as given, with no null check, unlike ApiClient.
     */
    public final LcmsConnector transport;

    public ErrorGroups(final LcmsConnector transport) {
        this.transport = transport;
    }
}
