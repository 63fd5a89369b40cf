/*
 * Wraps an HTTP connection's input stream as a ContentStream whose close shuts the stream quietly
 * and disconnects the connection.
 */
package app.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpStream implements ContentStream {
    public final InputStream stream;
    public final HttpURLConnection connection;

    public boolean closed = false;

    public HttpStream(final InputStream stream,final long bytesDownloadedInTotal,HttpURLConnection connection) {
        this.stream = stream;
        this.connection = connection;
    }

    @Override
    public InputStream getInputStream() {
        return this.stream;
    }

    @Override
    public void close() {
        // The closed flag makes close take effect only once, so repeated calls do not disconnect
        // again.
        if (!closed) {
            closed = true;
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) { /* closing quietly */ }
            }
            connection.disconnect();
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }
}
