package app.voice.sample;

import android.text.TextUtils;

import app.voice.cache.ResponseListener;
import app.voice.cache.VoiceSampleCache;
import app.voice.cache.entry.EntryFactory;
import app.sound.cache.entry.PendingRequest;
import app.util.DebugFlags;
import app.util.Preconditions;

import d.c.b.l;
import d.c.b.n;
import d.c.b.o;
import d.c.b.q;

import java.util.Map;

public class VoiceSampleRequest extends o {

    public static class SampleRequestParams implements EntryFactory<VoiceSample> {

        public String key;
        public q.b<VoiceSample> listener;
        public q.a errorListener;
    }

    public final q.b<VoiceSample> listener;

    public VoiceSampleRequest(String url, q.b<VoiceSample> listener, q.a errorListener) {
        super(0, url, errorListener);
        // Retry policy of 1000 ms initial timeout, 2 retries and backoff factor 2.0.
        e1 = new d.c.b.f(1000, 2, 2.0f);
        this.listener = listener;
    }

    @Override
    public o.c e() {
        return o.c.LOW;
    }

    @Override
    public void b(Object response) {
        // Stores the sample on disk under the listener's key, then answers a waiting pending
        // request, if any.
        VoiceSample sample = (VoiceSample) response;
        ResponseListener responseListener = (ResponseListener) listener;
        VoiceSampleCache cache = responseListener.cache;
        String key = responseListener.key;
        // Key is checked after the casts, so a wrong listener or cache type fails first.
        VoiceDiskCache diskCache = (VoiceDiskCache) cache.diskCache;
        Preconditions.requireNonNullWithMessage(key, "Cannot store data in cache using a null key.");
        Preconditions.checkArgument(!TextUtils.isEmpty(key.trim()),
                "Cannot store data in cache using an empty key.");
        Preconditions.requireNonNullWithMessage(sample, "Cannot store null data in cache.");
        d.c.b.b.a entry = new d.c.b.b.a();
        entry.a = sample.data;
        diskCache.e(key, entry);
        // Removing the pending entry ensures each waiting request receives the response only once.
        PendingRequest pending = (PendingRequest) cache.pendingRequests.remove(key);
        if (pending != null) {
            pending.sample = sample;
            cache.deliverResponse(key, pending);
        }
    }

    @Override
    public q<VoiceSample> i(l response) {
        try {
            return parseCacheableResponse(response);
        } catch (OutOfMemoryError e) {
            if (DebugFlags.DEBUG_LOG) {
                String.format("Caught OOM for %d byte sound sample, url=%s",
                        response.a.length, W0);
            }
            return new q<>(new n(e));
        }
    }

    public final q<VoiceSample> parseCacheableResponse(l response) {
        VoiceSample sample;

        try {
            sample = VoiceSample.fromBytes(response.a);
        } catch (NullPointerException e) {
            return new q<>(new n(response));
        } catch (IllegalArgumentException e) {
            return new q<>(new n(response));
        }

        long now = System.currentTimeMillis();

        Map<String, String> headers = response.b;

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
            serverDate = l0.v.a.s(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);

            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // no-cache or no-store returns the sample with no cache entry, so it is never
                    // stored.
                    return new q<>(sample, null);
                } else if (token.startsWith("max-age=")) {
                    try {
                        // Eight characters skip "max-age="; unparsable values leave maxAge at 0,
                        // making the entry expire at once.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // Twenty-three characters skip "stale-while-revalidate="; bad values count
                        // as 0.
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = l0.v.a.s(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = l0.v.a.s(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Cache-Control wins over Expires. Example: max-age=60, stale-while-revalidate=30 gives
        // soft expiry now+60 s, hard expiry now+90 s; must-revalidate drops the stale window.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        d.c.b.b.a entry = new d.c.b.b.a();
        entry.a = response.a;
        entry.b = serverEtag;
        entry.f = softExpire;
        entry.e = finalExpire;
        entry.c = serverDate;
        entry.d = lastModified;
        entry.g = headers;
        entry.h = response.c;

        return new q<>(sample, entry);
    }
}
