/*
 * Fetches a voice sample over HTTP with Volley and decides how long the response may be cached.
 * parseNetworkResponse wraps the body as a VoiceSample and builds a Cache.Entry from the Date,
 * Cache-Control, Expires, Last-Modified and ETag headers. deliverResponse then hands the sample to
 * the listener. Requests run at low priority with a short retry policy.
 */
package app.voice.sample;

import app.voice.cache.entry.EntryFactory;
import app.util.DebugFlags;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class VoiceSampleRequest extends Request {

    public static class SampleRequestParams implements EntryFactory<VoiceSample> {

        public String key;
        public Response.Listener<VoiceSample> listener;
        public Response.ErrorListener errorListener;
    }

    public final Response.Listener<VoiceSample> listener;

    public VoiceSampleRequest(String url, Response.Listener<VoiceSample> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET; the error listener receives failures, including the
        // ParseErrors built below.
        super(0, url, errorListener);
        // 1000 ms initial timeout, up to two retries and a backoff factor of 2. Volley raises the
        // timeout by timeout × 2 on each retry, giving 1000, 3000 and 9000 ms.
        setRetryPolicy(new DefaultRetryPolicy(1000, 2, 2.0f));
        this.listener = listener;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.LOW;
    }

    @Override
    public void deliverResponse(Object response) {
        listener.onResponse((VoiceSample) response);
    }

    /**
     * An OutOfMemoryError during parsing becomes a ParseError, so the request fails through the
     * error listener instead of the error propagating.
     */
    @Override
    public Response<VoiceSample> parseNetworkResponse(NetworkResponse response) {
        try {
            return parseCacheableResponse(response);
        } catch (OutOfMemoryError e) {
            if (DebugFlags.DEBUG_LOG) {
                String.format("Caught OOM for %d byte sound sample, url=%s",
                        response.data.length, getUrl());
            }
            return Response.error(new ParseError(e));
        }
    }

    public final Response<VoiceSample> parseCacheableResponse(NetworkResponse response) {
        VoiceSample sample;

        // Null or empty bodies fail here, and ParseError(response) keeps the response for the
        // error listener.
        try {
            sample = VoiceSample.fromBytes(response.data);
        } catch (NullPointerException e) {
            return Response.error(new ParseError(response));
        } catch (IllegalArgumentException e) {
            return Response.error(new ParseError(response));
        }

        // Expiry times are stored as absolute local times counted from this moment.
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        // Headers that are absent leave these values at 0.
        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            // Directives are split on commas and trimmed, so "max-age=60, must-revalidate" yields
            // two tokens.
            String[] tokens = headerValue.split(",", 0);

            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // no-cache or no-store returns the sample with a null entry, so nothing is
                    // cached and the remaining headers are not read.
                    return Response.success(sample, null);
                } else if (token.startsWith("max-age=")) {
                    try {
                        // 8 is the length of "max-age="; a malformed number is ignored and leaves
                        // maxAge at 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 skips "stale-while-revalidate="; a malformed number leaves the grace
                        // at 0.
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // Drops the stale-while-revalidate grace when the expiry is computed below.
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Cache-Control wins over Expires whenever it is present. For example, max-age=60 with
        // stale-while-revalidate=30 gives softTtl now+60000 and ttl now+90000; adding
        // must-revalidate makes both now+60000.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        // ETag and Last-Modified let Volley send a conditional request once the entry is stale.
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return Response.success(sample, entry);
    }
}
