package app.download;

import java.io.InputStream;

/**
 * Simple interface for download stream.
 */
public interface ContentStream {
    /**
     * Reports whether close has already been called on this stream.
     */
    boolean isClosed();

    InputStream getInputStream();

    /**
     * Close stream.
     */
    void close();

}
