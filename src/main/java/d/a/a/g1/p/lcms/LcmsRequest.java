/*
 * Holds one HTTP call for LcmsConnector: method, URL, expected status, allowed error codes, extra
 * headers and an optional body. The constructor rejects a null type, allowed set or header map,
 * and an empty URL.
 */
package d.a.a.g1.p.lcms;

import android.text.TextUtils;

import api.response.Response;
import app.util.Preconditions;

import java.util.Map;
import java.util.Set;

public final class LcmsRequest {
    /**
     * Used only to separate sections of the debug description in LcmsConnector.
     */
    public static final String lineSeparator = System.getProperty("line.separator");
    public final byte[] body;
    public final int expectedStatus;
    public final Map<String, String> headerParams;
    public final RequestType type;
    public final String url;
    public final Set<Response.ResultCode> allowedErrors;

    /**
     * A non-null body must have at least one byte. It is copied, so later changes to the caller's
     * array do not change the bytes sent. The set and map are stored as given.
     */
    public LcmsRequest(RequestType requestType, String url, int expectedStatus, Set<Response.ResultCode> allowedErrors, Map<String, String> headerParams, byte[] body) {
        Preconditions.requireNonNullWithMessage(requestType, "Type cannot be null");
        boolean bodyNotEmpty;
        boolean urlEmpty = TextUtils.isEmpty(url);
        boolean yes = true;
        boolean urlValid = !urlEmpty;
        Preconditions.checkArgument(urlValid, "Url cannot be null or empty");
        Preconditions.requireNonNull(allowedErrors);
        Preconditions.requireNonNullWithMessage(headerParams, "Header params cannot be null");
        this.type = requestType;
        this.url = url;
        this.expectedStatus = expectedStatus;
        this.allowedErrors = allowedErrors;
        this.headerParams = headerParams;
        if (body != null) {
            if (body.length > 0) {
                bodyNotEmpty = yes;
            } else {
                bodyNotEmpty = false;
            }
            Preconditions.checkArgument(bodyNotEmpty, "Request body cannot be empty");
            byte[] bodyCopy = new byte[body.length];
            System.arraycopy(body, 0, bodyCopy, 0, body.length);
            this.body = bodyCopy;
        } else {
            this.body = null;
        }
    }

    /**
     * value is passed directly to HttpURLConnection.setRequestMethod.
     */
    public enum RequestType {
        GET("GET"),
        POST("POST"),
        PUT("PUT");

        public final String value;

        RequestType(String string) {
            this.value = string;
        }
    }

}
