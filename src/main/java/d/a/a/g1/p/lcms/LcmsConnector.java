/*
 * Sends HTTP requests described by LcmsRequest and turns each outcome into a Response that holds a
 * result code and, when a parser is given, a parsed payload. execute is the central path. It
 * checks cancellation and the shared apiDeprecated flag, then opens a connection through
 * openConnection2 and writes any body with writeRequestBody. It then compares the HTTP status with
 * the expected one. A mismatch goes through readResultCode and resultForError; a match goes
 * through validateServerDate and parseResponse. sendWithBody and sendWithoutBody check their
 * arguments, call execute, and record failed responses on the ReportSink.
 */
package d.a.a.g1.p.lcms;

import android.text.TextUtils;

import app.screens2.AppUtilsKt;
import api.response.Response;
import api.response.SimpleResponse;
import app.main.core.content.response.entry.ObjectEntry;
import app.config.parser.ParseException;
import app.config.parser.Parser;
import app.content.request.Cancellable;
import app.data.Result2;
import app.settings.ReportSink;
import app.settings.SettingsStore;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.screen.NavUtils;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

public class LcmsConnector {
    public final ReportSink logger;
    public final JsonFactory mapper;
    public final BodyStreamFactory responseBodyFactory;
    public final SettingsStore settings;
    /**
     * Set once a server reports API_DEPRECATED and never cleared afterwards, because later execute
     * calls return before reaching the status check that assigns it. From then on, each
     * uncancelled call on this instance ends without network access.
     */
    public boolean apiDeprecated;

    public LcmsConnector(SettingsStore settingsStore, ReportSink reportSink) {
        this.responseBodyFactory = new BodyStreamFactory();
        this.logger = reportSink;
        this.settings = settingsStore;
        this.mapper = new JsonFactory();
        // This system property applies to every HttpURLConnection in the process, not only to this
        // class. Together with the per-request "Connection: close" header, each request gets a
        // fresh socket.
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * One-line summary that execute stores as a user property when the status does not match. The
     * body is left out.
     */
    public static String requestToString(LcmsRequest lcmsRequest) {
        StringBuilder stringBuilder = new StringBuilder("LcmsRequest, requestType=").append(lcmsRequest.type).append(", url=").append(lcmsRequest.url).append(", expectedStatus=").append(lcmsRequest.expectedStatus).append(", allowedErrors=").append(lcmsRequest.allowedErrors).append(", headerParams+=").append(lcmsRequest.headerParams);
        return stringBuilder.toString();
    }

    /**
     * Declares IOException because getResponseCode can throw it. Header fields are appended as the
     * map returned by the connection.
     */
    public static String responseToString(HttpURLConnection httpURLConnection)
    throws IOException {
        StringBuilder stringBuilder = new StringBuilder("response=").append(httpURLConnection.getResponseCode()).append(":").append(httpURLConnection.getResponseMessage()).append(" headers=").append(httpURLConnection.getHeaderFields());
        return stringBuilder.toString();
    }

    /**
     * An error code passes through unchanged only if the request lists it in allowedErrors; any
     * other code collapses to CONNECTOR_INTERNAL_ERROR. For example, API_DEPRECATED with an empty
     * allowed set gives CONNECTOR_INTERNAL_ERROR.
     */
    public final <T> Response<T> resultForError(Set<Response.ResultCode> set, Response.ResultCode resultCode) {
        if (set.contains(resultCode)) {
            return new SimpleResponse<T>(resultCode, null, null);
        }
        if (DebugFlags.LOG_ERRORS) {
            StringBuilder stringBuilder = new StringBuilder("Error code ").append(resultCode).append(" is not allowed for this call");
            stringBuilder.toString();
        }
        return new SimpleResponse<T>(Response.ResultCode.CONNECTOR_INTERNAL_ERROR, null, null);
    }

    /**
     * getHeaderFieldDate returns the default -1 when the Date header is missing or cannot be
     * parsed. In that case a present CONNECTOR_INTERNAL_ERROR is returned, and execute hands it
     * back unchanged. execute continues only when the result is not present.
     */
    public Result2<Response.ResultCode> validateServerDate(HttpURLConnection httpURLConnection) {
        if (httpURLConnection.getHeaderFieldDate("Date", -1) == -1) {
            return Result2.ofNullable(Response.ResultCode.CONNECTOR_INTERNAL_ERROR);
        }
        return Result2.failure(new RuntimeException("invalid server date time"));
    }

    /**
     * getHeaderFieldInt returns the default -1 when TT-Result-Code is absent or not an integer, so
     * a header of "abc" maps to SERVER_INTERNAL_ERROR. A number that matches no entry in
     * ALL_CODES, found by linear search on value, becomes UNSUPPORTED.
     */
    public final Response.ResultCode readResultCode(HttpURLConnection httpURLConnection) {
        int resultCodeValue = httpURLConnection.getHeaderFieldInt("TT-Result-Code", -1);
        if (resultCodeValue == -1) {
            return Response.ResultCode.SERVER_INTERNAL_ERROR;
        }
        for (Response.ResultCode resultCode : Response.ResultCode.ALL_CODES) {
            if (resultCode.value != resultCodeValue) continue;
            return resultCode;
        }
        return Response.ResultCode.UNSUPPORTED;
    }

    /**
     * Never throws. Parser and format failures become INVALID_FORMAT, and read failures become
     * CONNECTION_ERROR. JsonParseException extends IOException, so its catch must come before the
     * IOException catch. Otherwise malformed JSON would be reported as CONNECTION_ERROR.
     */
    public final <T> Response<T> parseResponse(HttpURLConnection httpURLConnection, Parser<T> parser) {
        JsonParser jsonReader = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (DebugFlags.LOG_RESPONSE_BODY) {
                // Copies the response body into a log stream while it is read.
                outputStream = this.responseBodyFactory.create();
                inputStream = new org.apache.commons.io.input.TeeInputStream(httpURLConnection.getInputStream(), outputStream);
            } else {
                inputStream = httpURLConnection.getInputStream();
            }
            jsonReader = this.mapper.createParser(inputStream);
            // Moves the reader onto the first token so that parser.parse starts at the root value
            // rather than before it.
            jsonReader.nextToken();
            return new SimpleResponse<T>(Response.ResultCode.OK, parser.parse(jsonReader), null);
        }
        catch (JsonParseException jsonException) {
            return new SimpleResponse<T>(Response.ResultCode.INVALID_FORMAT, null, null);
        }
        catch (ParseException parseException) {
            return new SimpleResponse<T>(Response.ResultCode.INVALID_FORMAT, null, null);
        }
        catch (IOException iOException) {
            return new SimpleResponse<T>(Response.ResultCode.CONNECTION_ERROR, null, null);
        }
        finally {
            // Closing steps run in order: reader, then stream, then a flush of the log stream so a
            // final unterminated line is still emitted. Close errors are ignored because the
            // Response has already been chosen.
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                }
                catch (IOException iOException) {}
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException iOException) {}
            }
            if (outputStream != null) {
                try {
                    outputStream.flush();
                }
                catch (IOException iOException) {}
            }
        }
    }

    /**
     * Returns a Response on every path instead of throwing I/O errors. Cancellation is checked
     * before opening the connection, after sending the body, and after reading the status. A
     * cancel therefore does not interrupt blocking I/O but stops every later step.
     */
    public <T> Response<T> execute(LcmsRequest request, Parser<T> parser, Cancellable cancelStatus) {
        if (cancelStatus.isCancelled()) {
            return new SimpleResponse<T>(Response.ResultCode.REQUEST_EXECUTION_CANCELLED, null, null);
        }
        if (this.apiDeprecated) {
            return this.resultForError(request.allowedErrors, Response.ResultCode.API_DEPRECATED);
        }
        // A null parser means no response body is read. It turns off doInput and the Accept
        // header, and success returns OK without parsing.
        boolean expectsResponse = parser != null;
        if (DebugFlags.DEBUG_UI) {
            // Builds a debug description of the request.
            StringBuilder stringBuilder = new StringBuilder("LcmsRequest").append(" of type: ");
            stringBuilder.append(request.type.value).append(LcmsRequest.lineSeparator);
            stringBuilder.append("+---------- ");
            stringBuilder.append("URL: ").append(request.url).append(LcmsRequest.lineSeparator);
            stringBuilder.append("+---------- ");
            stringBuilder.append("Expected HTTP status: ").append(request.expectedStatus).append(LcmsRequest.lineSeparator);
            stringBuilder.append("+---------- ");
            if (request.headerParams.isEmpty()) {
                stringBuilder.append("no additional request header params");
            } else {
                stringBuilder.append("additional request header params[");
                for (Map.Entry<String, String> entry : request.headerParams.entrySet()) {
                    stringBuilder.append("{").append(entry.getKey()).append(" - ").append(entry.getValue()).append("}").append(LcmsRequest.lineSeparator);
                }
                stringBuilder.append("]");
            }
            stringBuilder.append(LcmsRequest.lineSeparator);
            stringBuilder.append("+---------- ");
            if (request.allowedErrors.isEmpty()) {
                stringBuilder.append("no allowed errors");
            } else {
                Iterator<Response.ResultCode> iterator = request.allowedErrors.iterator();
                // The first element is appended before the loop so that commas appear only between
                // elements.
                stringBuilder.append("allowed errors: [").append(iterator.next());
                while (iterator.hasNext()) {
                    stringBuilder.append(", ").append(iterator.next());
                }
                stringBuilder.append("]");
            }
            stringBuilder.append(LcmsRequest.lineSeparator);
            stringBuilder.append("+---------- ");
            if (request.body != null) {
                stringBuilder.append("request body: ").append(new String(request.body, StandardCharsets.UTF_8));
            } else {
                stringBuilder.append("no request body provided");
            }
            stringBuilder.toString();
        }
        HttpURLConnection httpURLConnection = null;
        try {
            // openConnection2 only configures the connection. The network exchange starts with the
            // body write or getResponseCode.
            httpURLConnection = this.openConnection2(request, expectsResponse);
            if (request.body != null) {
                try {
                    this.writeRequestBody(httpURLConnection, request);
                }
                catch (IllegalArgumentException illegalArgumentException) {
                    // An invalid request body is reported as an internal error, not a connection
                    // error.
                    return new SimpleResponse<T>(Response.ResultCode.CONNECTOR_INTERNAL_ERROR, null, null);
                }
            }
            if (cancelStatus.isCancelled()) {
                return new SimpleResponse<T>(Response.ResultCode.REQUEST_EXECUTION_CANCELLED, null, null);
            }
            int statusCode;
            try {
                statusCode = httpURLConnection.getResponseCode();
            }
            catch (IOException iOException) {
                // Reads the code again; only a 401 response is accepted after the failure.
                statusCode = httpURLConnection.getResponseCode();
                // Any status other than 401 rethrows to the outer catch and ends as
                // CONNECTION_ERROR. A recovered 401 goes on to the status comparison and fails
                // there unless the request expects 401.
                if (statusCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                    throw iOException;
                }
            }
            // On a mismatch, the result comes from the TT-Result-Code header, not the HTTP status.
            // For example, expecting 200 but getting 500 with no header gives
            // SERVER_INTERNAL_ERROR. Unless that code is allowed, resultForError then returns
            // CONNECTOR_INTERNAL_ERROR.
            if (statusCode != request.expectedStatus) {
                this.logger.setUserProperty("LCMS: Failed request " + LcmsConnector.requestToString(request));
                this.logger.setUserProperty("LCMS: Response " + LcmsConnector.responseToString(httpURLConnection));
                Response.ResultCode resultCode = this.readResultCode(httpURLConnection);
                if (DebugFlags.LOG_ERRORS) {
                    StringBuilder stringBuilder = new StringBuilder("Server responded with error code: ");
                    stringBuilder.append(resultCode);
                    stringBuilder.toString();
                }
                // The assignment both updates the flag and tests it. Only API_DEPRECATED sets it
                // to true, and it also stores a persistent true flag in settings.
                if (this.apiDeprecated = Response.ResultCode.API_DEPRECATED.equals(resultCode)) {
                    this.settings.putBoolean("com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED", true);
                }
                return this.resultForError(request.allowedErrors, resultCode);
            }
            if (cancelStatus.isCancelled()) {
                return new SimpleResponse<T>(Response.ResultCode.REQUEST_EXECUTION_CANCELLED, null, null);
            }
            // The Date header is checked only after the expected status has been confirmed.
            Result2<Response.ResultCode> dateResult = this.validateServerDate(httpURLConnection);
            if (dateResult.isPresent()) {
                return new SimpleResponse<T>(dateResult.get(), null, null);
            }
            // A request without a parser succeeds once its status and Date header both pass.
            if (!expectsResponse) {
                return new SimpleResponse<T>(Response.ResultCode.OK, null, null);
            }
            return this.parseResponse(httpURLConnection, parser);
        }
        catch (IOException iOException) {
            // An SSL handshake failure is reported unless its message has text and contains the
            // connection-abort phrase. Either way the result is CONNECTION_ERROR.
            if (iOException instanceof SSLHandshakeException) {
                String message = iOException.getMessage();
                if (!NavUtils.hasText(message) || !message.contains("I/O error during system call, Software caused connection abort")) {
                    this.logger.reportException(iOException);
                }
            }
            if (DebugFlags.LOG_ERRORS && iOException instanceof UnknownHostException) {
                iOException.getMessage();
            }
            return new SimpleResponse<T>(Response.ResultCode.CONNECTION_ERROR, null, null);
        }
        finally {
            // Runs on every return path. parseResponse has already consumed and closed the body
            // stream before this point.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Converts the checked IOException into IllegalStateException, so callers that build request
     * bodies need no I/O handling.
     */
    public byte[] serialize(ObjectEntry objectEntry) {
        try {
            return AppUtilsKt.serializeEntry(objectEntry, this.mapper);
        }
        catch (IOException iOException) {
            throw new IllegalStateException("Invalid params passed");
        }
    }

    /**
     * A 204 expectation is rejected because parseResponse needs a body to read. The cast holds
     * because every path in execute, resultForError and parseResponse builds a SimpleResponse.
     */
    public <T> Response<T> sendWithBody(LcmsRequest lcmsRequest, Parser<T> parser, Cancellable cancelStatus) {
        Preconditions.requireNonNull(lcmsRequest);
        Preconditions.requireNonNull(parser);
        Preconditions.requireNonNull(cancelStatus);
        Preconditions.checkArgument(lcmsRequest.expectedStatus != 204, "Request that expects status 204 HTTP_NO_CONTENT, cannot have response body!");
        Response<T> response = this.execute(lcmsRequest, parser, cancelStatus);
        if (!((SimpleResponse<T>) response).ok) {
            this.logger.setUserProperty("LCMS: Failed lcms response=" + response);
        }
        return response;
    }

    /**
     * Passes a null parser, so the connection reads no input and success carries no payload.
     */
    public Response<Void> sendWithoutBody(LcmsRequest lcmsRequest, Cancellable cancelStatus) {
        Preconditions.requireNonNull(lcmsRequest);
        Preconditions.requireNonNull(cancelStatus);
        Response<Void> response = this.execute(lcmsRequest, null, cancelStatus);
        if (!((SimpleResponse<Void>) response).ok) {
            this.logger.setUserProperty("LCMS: Failed lcms response=" + response);
        }
        return response;
    }

    /**
     * Fixed-length streaming sends a Content-Length equal to body.length and avoids buffering the
     * whole body again. It must be set before the connection is opened. The IllegalStateException
     * thrown when it is too late becomes an IOException, which execute maps to CONNECTION_ERROR.
     */
    public final void writeRequestBody(HttpURLConnection connection, LcmsRequest lcmsRequest)
    throws IOException {
        byte[] body = lcmsRequest.body;
        if (body == null) {
            StringBuilder stringBuilder = new StringBuilder("Invalid request for type: ");
            stringBuilder.append(lcmsRequest.type).append(", no request body provided");
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        OutputStream outputStream = null;
        try {
            try {
                connection.setFixedLengthStreamingMode(body.length);
            }
            catch (IllegalStateException illegalStateException) {
                throw new IOException("Could not set header size");
            }
            outputStream = connection.getOutputStream();
            outputStream.write(lcmsRequest.body);
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException iOException) {}
            }
        }
    }

    /**
     * Sets up an unconnected request with 6000 ms connect and read timeouts. Content-Type is added
     * only when there is a body, and Accept only when a response is expected. Custom header params
     * are applied last, so setRequestProperty lets them replace these defaults. Entries with null
     * or empty keys are skipped.
     */
    public HttpURLConnection openConnection2(LcmsRequest lcmsRequest, boolean expectsResponse)
    throws IOException {
        Preconditions.requireNonNull(lcmsRequest);
        HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(lcmsRequest.url).openConnection();
        httpURLConnection.setReadTimeout(6000);
        httpURLConnection.setConnectTimeout(6000);
        httpURLConnection.setRequestMethod(lcmsRequest.type.value);
        httpURLConnection.setRequestProperty("Accept-Charset", "UTF8");
        httpURLConnection.setRequestProperty("Accept-Locale", Locale.getDefault().toLanguageTag());
        boolean hasBody = lcmsRequest.body != null;
        httpURLConnection.setDoOutput(hasBody);
        if (hasBody) {
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
        }
        httpURLConnection.setDoInput(expectsResponse);
        if (expectsResponse) {
            httpURLConnection.setRequestProperty("Accept", "application/json");
        }
        httpURLConnection.setRequestProperty("Connection", "close");
        if (!lcmsRequest.headerParams.isEmpty()) {
            for (Map.Entry<String, String> entry : lcmsRequest.headerParams.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) continue;
                httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return httpURLConnection;
    }

    public static class BodyStreamFactory {
        /**
         * Static, so the counter is shared by every factory. It numbers each logged response body
         * with a distinct tag.
         */
        public static int createdCount;

        public OutputStream create() {
            return new LogOutputStream(new StringBuilder("LcmsRequestLauncher.RespBody#").append(createdCount++).toString());
        }
    }

}
