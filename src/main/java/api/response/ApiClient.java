/*
 * Builds requests for two remote calls, registering a device and fetching an asset, and hands them
 * to the injected LcmsConnector, which sends them and parses the reply into a Response. Each call
 * picks one of the public static ResultCode sets and passes it into the request it creates. The
 * remaining sets are not referenced inside this class. The connector is the only instance state:
 * it is fixed at construction, shared by both calls and never changed by them, so the calls can
 * run in any order. Both calls pass their Cancellable straight through to the connector.
 */
package api.response;

import api.response.Response.ResultCode;
import app.config.parser.SingleKeyParser;
import app.config.parser.entries.MediaPathsParser;
import app.config.parser.entries.StringValueReader;
import app.content.request.Cancellable;
import app.screens2.AppUtilsKt;
import app.util.Preconditions;
import app.main.core.content.response.entry.KeyStringEntry;
import app.main.core.content.response.entry.ObjectEntry;
import d.a.a.g1.p.lcms.LcmsConnector;
import d.a.a.g1.p.lcms.LcmsRequest;
import app.support.Log2;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Every request here goes through the connector's sendWithBody, and registerDevice also uses its
 * serialize.
 */
public class ApiClient implements TokenClient {

    /**
     * Apart from entitlementErrors, each set is built through setOf below. Every set except
     * sessionLimitErrors contains API_DEPRECATED, SERVER_INTERNAL_ERROR and
     * REQUEST_METHOD_INVALID.
     */
    public static final Set<ResultCode> applicationErrors = setOf(ResultCode.API_DEPRECATED,
                                                                  ResultCode.SERVER_INTERNAL_ERROR,
                                                                  ResultCode.REQUEST_PARAMETER_MISSING,
                                                                  ResultCode.APPLICATION_ID_INVALID,
                                                                  ResultCode.TRANSACTION_ID_LIMIT_REACHED,
                                                                  ResultCode.REQUEST_METHOD_INVALID);

    /**
     * Used by registerDevice. It adds the MUID, SKU and platform codes plus GATEWAY_TIMEOUT, none
     * of which applicationErrors has.
     */
    public static final Set<ResultCode> muidSkuErrors = setOf(ResultCode.API_DEPRECATED,
                                                              ResultCode.SERVER_INTERNAL_ERROR,
                                                              ResultCode.REQUEST_PARAMETER_MISSING,
                                                              ResultCode.MUID_INVALID,
                                                              ResultCode.SKU_INVALID,
                                                              ResultCode.PLATFORM_INVALID,
                                                              ResultCode.GATEWAY_TIMEOUT,
                                                              ResultCode.REQUEST_METHOD_INVALID);

    /**
     * The widest set here, with ten codes, covering credential, application id, association limit,
     * validation key and platform rejections.
     */
    public static final Set<ResultCode> credentialErrors = setOf(ResultCode.API_DEPRECATED,
                                                                 ResultCode.SERVER_INTERNAL_ERROR,
                                                                 ResultCode.REQUEST_PARAMETER_MISSING,
                                                                 ResultCode.CREDENTIALS_INVALID,
                                                                 ResultCode.APPLICATION_ID_INVALID,
                                                                 ResultCode.ACCOUNT_ASSOCIATIONS_LIMIT,
                                                                 ResultCode.VALIDATION_KEY_INVALID,
                                                                 ResultCode.PLATFORM_INVALID,
                                                                 ResultCode.GATEWAY_TIMEOUT,
                                                                 ResultCode.REQUEST_METHOD_INVALID);

    /**
     * Used by fetchAsset. Unlike sessionGatewayErrors, it leaves out GATEWAY_TIMEOUT.
     */
    public static final Set<ResultCode> sessionErrors = setOf(ResultCode.API_DEPRECATED,
                                                              ResultCode.SERVER_INTERNAL_ERROR,
                                                              ResultCode.REQUEST_PARAMETER_MISSING,
                                                              ResultCode.SESSION_INVALID,
                                                              ResultCode.REQUEST_METHOD_INVALID);

    public static final Set<ResultCode> sessionGatewayErrors = setOf(ResultCode.API_DEPRECATED,
                                                                     ResultCode.SERVER_INTERNAL_ERROR,
                                                                     ResultCode.REQUEST_PARAMETER_MISSING,
                                                                     ResultCode.SESSION_INVALID,
                                                                     ResultCode.GATEWAY_TIMEOUT,
                                                                     ResultCode.REQUEST_METHOD_INVALID);

    // Not wrapped in an unmodifiable view, unlike the other sets
    public static final Set<ResultCode> entitlementErrors = kotlin.collections.SetsKt.setOf(new ResultCode[]{ResultCode.API_DEPRECATED,
                                                                                      ResultCode.SERVER_INTERNAL_ERROR,
                                                                                      ResultCode.REQUEST_PARAMETER_MISSING,
                                                                                      ResultCode.SESSION_INVALID,
                                                                                      ResultCode.ENTITLEMENT_NOT_AVAILABLE,
                                                                                      ResultCode.GATEWAY_TIMEOUT,
                                                                                      ResultCode.REQUEST_METHOD_INVALID});

    /**
     * Holds the same seven codes as entitlementErrors and entitlementAssetErrors.
     */
    public static final Set<ResultCode> entitlementSessionErrors = setOf(ResultCode.API_DEPRECATED,
                                                                         ResultCode.SERVER_INTERNAL_ERROR,
                                                                         ResultCode.REQUEST_PARAMETER_MISSING,
                                                                         ResultCode.SESSION_INVALID,
                                                                         ResultCode.ENTITLEMENT_NOT_AVAILABLE,
                                                                         ResultCode.GATEWAY_TIMEOUT,
                                                                         ResultCode.REQUEST_METHOD_INVALID);

    public static final Set<ResultCode> entitlementAssetErrors = setOf(ResultCode.API_DEPRECATED,
                                                                       ResultCode.SERVER_INTERNAL_ERROR,
                                                                       ResultCode.REQUEST_PARAMETER_MISSING,
                                                                       ResultCode.SESSION_INVALID,
                                                                       ResultCode.ENTITLEMENT_NOT_AVAILABLE,
                                                                       ResultCode.GATEWAY_TIMEOUT,
                                                                       ResultCode.REQUEST_METHOD_INVALID);

    /**
     * The only set with the account creation and authenticated session type codes.
     */
    public static final Set<ResultCode> accountErrors = setOf(ResultCode.API_DEPRECATED,
                                                              ResultCode.SERVER_INTERNAL_ERROR,
                                                              ResultCode.REQUEST_PARAMETER_MISSING,
                                                              ResultCode.SESSION_INVALID,
                                                              ResultCode.ACCOUNT_ALREADY_EXISTS,
                                                              ResultCode.ACCOUNT_CREATION_FAILED,
                                                              ResultCode.SESSION_TYPE_INVALID_AUTHENTICATED,
                                                              ResultCode.GATEWAY_TIMEOUT,
                                                              ResultCode.REQUEST_METHOD_INVALID);

    /**
     * Leaves out REQUEST_PARAMETER_MISSING, which every other set in this class contains.
     */
    public static final Set<ResultCode> gatewayErrors = setOf(ResultCode.API_DEPRECATED,
                                                              ResultCode.SERVER_INTERNAL_ERROR,
                                                              ResultCode.GATEWAY_TIMEOUT,
                                                              ResultCode.REQUEST_METHOD_INVALID);

    /**
     * The only set here without API_DEPRECATED, and it also lacks GATEWAY_TIMEOUT.
     */
    public static final Set<ResultCode> sessionLimitErrors = setOf(ResultCode.REQUEST_PARAMETER_MISSING,
                                                                   ResultCode.SESSION_INVALID, ResultCode.SERVER_INTERNAL_ERROR, ResultCode.REQUEST_METHOD_INVALID);

    /**
     * Shared by both calls: it serializes bodies and sends requests with their parsers.
     */
    public final LcmsConnector transport;

    public ApiClient(final LcmsConnector transport) {
        // The null check happens at construction, not at the first request.
        Preconditions.requireNonNull(transport);
        this.transport = transport;
    }

    /**
     * Kotlin's setOf drops repeated values and keeps the first-seen order. The unmodifiable view
     * makes add or remove on these public static fields throw UnsupportedOperationException, so
     * callers cannot change the shared sets.
     */
    public static <T> Set<T> setOf(final T... values) {
        return Collections.unmodifiableSet(kotlin.collections.SetsKt.setOf(values));
    }

    /**
     * Returns the application id the server assigns for this muid and sku pair, or an error
     * Response from the connector.
     */
    public Response<String> registerDevice(String muid, String sku, Cancellable cancellable) {
        // The body is an ObjectEntry holding the muid entry first and then the sku entry.
        ObjectEntry requestBody = new ObjectEntry();
        KeyStringEntry muidEntry = new KeyStringEntry("muid", muid);
        requestBody.entries.add(muidEntry);
        KeyStringEntry skuEntry = new KeyStringEntry("sku", sku);
        requestBody.entries.add(skuEntry);
        // The body is serialized before the request is built, because createRequestWithBody takes
        // raw bytes, not the entry tree.
        final byte[] body = transport.serialize(requestBody);
        // A POST to the application endpoint, carrying muidSkuErrors as its set of result codes.
        final LcmsRequest request = AppUtilsKt.createRequestWithBody(LcmsRequest.RequestType.POST,
                "https://android.lcms.services.example/api/v3/application", muidSkuErrors, body);
        // Reads only the "appId" key as a String, which becomes the Response's result.
        final SingleKeyParser<String> parser = new SingleKeyParser<>("appId", new StringValueReader());
        return transport.sendWithBody(request, parser, cancellable);
    }

    /**
     * Fetches the media paths for one asset, authenticated by the session token, and returns them
     * as a StringPair.
     */
    public Response<StringPair> fetchAsset(final String accessToken, final int assetId, final Cancellable cancellable) {
        // The asset id becomes part of the path, so each asset has its own URL.
        final String assetIdUrl = Log2.concat("https://android.lcms.services.example/api/v3/assets/", assetId);
        // A one-entry, immutable header map that sends the access token under TT-Session-Id.
        final Map<String, String> headers = Collections.singletonMap("TT-Session-Id", accessToken);
        // A GET that carries headers but no body, with sessionErrors as its set of result codes.
        final LcmsRequest request = AppUtilsKt.createRequestWithHeaders(LcmsRequest.RequestType.GET, assetIdUrl, sessionErrors, headers);
        final MediaPathsParser parser = new MediaPathsParser();
        // Uses the same connector entry point as registerDevice, with MediaPathsParser shaping the
        // result.
        return transport.sendWithBody(request, parser, cancellable);
    }
    
}
