/*
 * Opens a readable stream for one download item, starting at a byte position. File and asset URLs
 * are opened directly and wrapped in PlainStream with the item's declared size. Every other URL is
 * fetched through HttpURLConnection with a Range header and wrapped in HttpStream together with
 * its connection. openStream stores the item and position in request and rangeStart before
 * openConnection reads them, so openConnection depends on that order. On a non-2xx reply or an I/O
 * failure the connection is disconnected and the exception is rethrown.
 */
package app.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import download.DownloadItem;

/**
 * Content downloader which is reading data from file, asset or http urls.
 */
public class HttpDownloader {

    /**
     * Lets callers tell an HTTP error reply, which carries its status code, apart from other I/O
     * failures.
     */
    public static class HttpStatusException extends IOException
    {
        public final int statusCode;

        public HttpStatusException(int statusCode, String message)
        {
            super(message);
            this.statusCode = statusCode;
        }
    }

    public DownloadItem request;

    private static final String CONTENT_LENGTH = "Content-Length";

    private static final int READ_TIME_OUT_SESSION_TIME = 30000;

    private static final String ASSET_BASE = "file:///android_asset/";

    public long rangeStart;

    public HttpURLConnection openConnection() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.source.openConnection();
        connection.setReadTimeout(READ_TIME_OUT_SESSION_TIME);
        connection.setRequestMethod("GET");
        // Asks for an open-ended range from the resume point: rangeStart 1000 gives bytes=1000-,
        // and a fresh download at 0 asks for the whole content.
        String range = "bytes=" + this.rangeStart + '-';
        connection.setRequestProperty("Range", range);

        Map<String, String> properties = request.requestProperties;
        // Extra properties are applied after Range, so a Range entry here replaces the header set
        // above; entries with a null or empty key are skipped.
        for (Map.Entry<String, String> property : properties.entrySet()) {

            if (!TextUtils.isEmpty(property.getKey())) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }

        }
        connection.connect();
        return connection;
    }

    public final long getContentLength(DownloadItem item, HttpURLConnection connection) {
        long contentLength;
        String stringContentLength = connection.getHeaderField(CONTENT_LENGTH);
        try {
            // A missing or unparsable Content-Length falls back to the item's declared size.
            contentLength = !TextUtils.isEmpty(stringContentLength) ?Long.parseLong(stringContentLength) :-1;
        } catch (NumberFormatException e) {
            contentLength = -1;
        }

        if (contentLength == -1) {
            contentLength = item.size;
        }

        if (contentLength < item.size) {

        } else if (contentLength == item.size) {

        } else {

        }
        return contentLength;
    }

    public ContentStream openStream(DownloadItem item, long position, Context context) throws IOException {

        /*
         * Returns an input stream that reads from the item, starting at the given position.
         */

        this.request = item;
        rangeStart = position;
        ContentStream contentStream = null;
        String urlString = request.source.toString();

        if (URLUtil.isFileUrl(urlString)) {
            InputStream inputStream = null;
            try {
                inputStream = item.source.openConnection().getInputStream();
            } catch (IOException e) {
                throw e;
            }
            contentStream = new PlainStream(inputStream, item.size);
        } else if (URLUtil.isAssetUrl(urlString)) {
            AssetManager assets = context.getAssets();
            URL url = item.source;
            String assetPath = url.toString();
            if (!URLUtil.isAssetUrl(assetPath)) {
                throw new IllegalArgumentException("Provided url " + url + " is not asset url");
            }
            // The asset manager expects a path relative to the assets folder.
            if (assetPath.startsWith(ASSET_BASE)) {
                assetPath = assetPath.substring(ASSET_BASE.length());
            }
            contentStream = new PlainStream(assets.open(assetPath), item.size);
        } else {
            HttpURLConnection connection = null;
            try {
                // Open a new connection.
                connection = openConnection();
                // Check the connect.
                int code = connection.getResponseCode();
                // Only codes 200 to 299 pass, and 206 Partial Content is the expected reply to the
                // range request.
                boolean error = code < HttpURLConnection.HTTP_OK || code > 299;
                if (error) {

                    throw new HttpStatusException(code,  "Non-2xx response received");
                }

                // Open a stream which connects to the item.
                long contentLength = getContentLength(item, connection);
                InputStream inputStream = connection.getInputStream();
                // A 200 reply to a ranged request carries the whole content from byte 0.
                if (code == HttpURLConnection.HTTP_OK && position > 0) {
                    // For example, position 1000 with a 200 reply of length 5000 skips 1000 bytes
                    // and leaves a length of 4000.
                    skipFully(inputStream, position);
                    contentLength -= position;
                }

                contentStream = new HttpStream(inputStream, contentLength, connection);
            } catch (HttpStatusException e) {
                if (connection != null) {
                    connection.disconnect();
                }
                throw e;
            } catch (IOException e) {
                if (connection != null) {
                    connection.disconnect();
                }
                throw e;
            }
        }

        return contentStream;
    }

    /**
     * InputStream.skip may skip fewer bytes than asked, or none. When it returns 0, reading a
     * single byte tells end of stream (an error) apart from a stall, and that byte counts as
     * skipped. For example, with count 1000, skip returns 600 and then 0, one byte is read, and
     * 399 remain.
     */
    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new IOException("Unexpected end of stream");
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
