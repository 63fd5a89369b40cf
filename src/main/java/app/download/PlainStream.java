/*
 * Wraps a plain InputStream as a ContentStream that records when it has been closed.
 */
package app.download;

import java.io.IOException;
import java.io.InputStream;

public class PlainStream implements ContentStream {
	public boolean closed = false;
	public final InputStream stream;

	public PlainStream(final InputStream stream,final long bytesDownloadedInTotal) {
		this.stream = stream;
	}

	@Override
	public InputStream getInputStream() {
		return this.stream;
	}

	@Override
	public void close() {
		// Errors on close are ignored, and closed is set afterwards either way.
		if (this.stream != null) {
			try {
				stream.close();
			} catch (IOException ioe) { /* closing quietly */ }
		}
		closed = true;
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	
}
