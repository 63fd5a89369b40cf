/*
 * Connects a writer and a reader through one 1 MiB CircularBuffer, so bytes written to output
 * become readable from input.
 */
package d.a.a.e0.a.download;

import download.buffer.CircularBuffer;
import download.buffer.CircularInputStream;
import download.buffer.CircularOutputStream;
import app.util.Preconditions;

import java.io.InputStream;
import java.io.OutputStream;

public class PipeBuffers {

  public final InputStream input;
  public final OutputStream output;

  public PipeBuffers() {
    Preconditions.checkArgument(1048576 > 0, "Size must be greater than 0");
    // Both streams wrap this same buffer instance.
    CircularBuffer buffer = new CircularBuffer(1048576);
    input = new CircularInputStream(buffer);
    output = new CircularOutputStream(buffer);
  }
}
