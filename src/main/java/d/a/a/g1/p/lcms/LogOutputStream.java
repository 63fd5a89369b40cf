/*
 * Buffers written bytes until a newline byte (10) ends a line. The line is then split into
 * 100-character chunks and the buffer is reset. flush finishes a pending partial line by writing a
 * newline. Every access is synchronized on the buffer.
 */
package d.a.a.g1.p.lcms;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public final class LogOutputStream
extends OutputStream {
    public final ByteArrayOutputStream buffer;
    public final String tag;

    public LogOutputStream(String string) {
        // Rejects tags that are empty or contain only whitespace.
        if (string.trim().length() == 0) {
            throw new IllegalArgumentException("empty tag");
        }
        this.tag = string;
        this.buffer = new ByteArrayOutputStream();
    }

    @Override
    public void flush() {
        synchronized (this.buffer) {
            if (this.buffer.size() > 0) {
                this.write(10);
            }
            return;
        }
    }

    @Override
    public void write(int by) {
        synchronized (this.buffer) {
            // Only the low byte is compared, so an int such as 266 (low byte 10) also ends the
            // line.
            if (10 == (byte)by) {
                // Decodes the buffered bytes with the platform default charset.
                String line = this.buffer.toString();
                int start = 0;
                // Splits the completed line into chunks of at most 100 characters.
                while (start < line.length()) {
                    line.substring(start, Math.min(start + 100, line.length()));
                    start += 100;
                }
                this.buffer.reset();
            } else {
                this.buffer.write(by);
            }
            return;
        }
    }
}
