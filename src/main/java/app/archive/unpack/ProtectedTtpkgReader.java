/*
 * Reads a protected package stream: an optional unprotected header, then a hashed section holding
 * a protected header followed by a ZIP archive. extract reads a first little-endian long, and only
 * if it equals the marker does it parse the unprotected header, which ends with another long.
 * readPayload then wraps the rest in InterleavedSha1InputStream, reads the protected header
 * through it and hands the same hashed stream to ZipUnarchiver. Header text is comma-separated
 * "key=value" entries, which parseHeaderParams merges into the two maps.
 */
package app.archive.unpack;

import download.DownloadWorker;
import app.archive.sha1.InterleavedSha1InputStream;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class ProtectedTtpkgReader extends Unarchiver {

  /**
   * Filled by readUnprotectedHeader; a later entry with the same key overwrites an earlier one.
   */
  public final Map<String, String> unprotectedHeaders;
  /**
   * Filled by readProtectedHeader from bytes read through the hashing stream.
   */
  public final Map<String, String> protectedHeaders;

  public ProtectedTtpkgReader(DownloadWorker parent, InputStream stream, byte[] buffer) {
    super(parent, stream, buffer);
    unprotectedHeaders = new HashMap<>();
    protectedHeaders = new HashMap<>();
  }

  /**
   * Loops because one read may return fewer bytes than asked, advancing off so each chunk lands
   * after the last. It throws if b can't hold len bytes from off, or if the stream ends early.
   */
  public static void readFully(InputStream stream, byte[] b, int off, int len) throws IOException {
    if (b.length - off < len) throw new IOException("Input buffer is too small");

    int remaining = len;
    while (remaining > 0) {
      int read = stream.read(b, off, remaining);
      if (read == -1) throw new IOException("There are no more bytes to read");
      remaining -= read;
      off += read;
    }
  }

  @Override public void extract() throws IOException, InterruptedException {
    try (DataInputStream dataStream = new DataInputStream(stream)) {
      // Values are little-endian, while DataInputStream reads big-endian, hence reverseBytes here
      // and for every count below.
      long magic = Long.reverseBytes(dataStream.readLong());

      // This marker means an unprotected header comes before the payload
      if (magic == 6878245068204832095L) magic = readUnprotectedHeader(dataStream);
      readPayload(dataStream, magic);
    }
  }

  public final void readProtectedHeader(DataInputStream dataStream) throws IOException {
    try {
      int numParams = Integer.reverseBytes(dataStream.readInt());
      // Only 1 to 10 parameters are accepted.
      if (numParams < 1 || numParams > 10) {
        throw new StreamCorruptedException("invalid number of protected params parsed = " + numParams);
      }

      int sizeOfHeader = Integer.reverseBytes(dataStream.readInt());
      // The whole protected header is capped at 255 bytes.
      if (sizeOfHeader < 0 || sizeOfHeader > 0xFF) {
        throw new StreamCorruptedException("invalid protected param header size parsed = " + sizeOfHeader);
      }

      byte[] protectedHeaderEntryBuffer = new byte[sizeOfHeader];
      readFully(dataStream, protectedHeaderEntryBuffer, 0, sizeOfHeader);

      int begParam = 0;
      int sizeOfString = 0;
      // Splits the buffer at each zero byte. For example, "a=1\0b=2\0" yields "a=1" then "b=2". A
      // zero at the start or two zeros in a row throw, and bytes after the last zero are never
      // parsed.
      for (int ii = 0; ii < sizeOfHeader; ++ii) {
        if (protectedHeaderEntryBuffer[ii] == 0) {
          if (sizeOfString == 0) throw new IOException("Invalid protected size of 0");
          parseHeaderParams(new String(protectedHeaderEntryBuffer, begParam, sizeOfString, "UTF8"), protectedHeaders);
          // Steps past the string and its zero terminator.
          begParam += sizeOfString + 1;
          sizeOfString = 0;
        } else {
          ++sizeOfString;
        }
      }
    } catch (IOException e) {
      throw new IOException("Could not read protected header of ttpkg file", e);
    }
  }

  /**
   * Entries with a missing "=", extra "=", or blank key or value are dropped. For example,
   * "a=1,b,=x" keeps only a=1, and within one string a repeated key keeps its last value.
   */
  public final void parseHeaderParams(final String strParams, Map<String, String> updateParams) throws IOException {
    try {
      // "key=value" entries separated by ",", keeping only entries with a non-blank key and value
      Map<String, String> headers = kotlin.collections.MapsKt.toMap(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.map(
          StringsKt.splitToSequence(strParams, new String[]{","}, false, 0), PairSplitter.INSTANCE),
          PairListValidator.INSTANCE), PairMapper.INSTANCE));
      // The merge happens before the empty check, so a string with no valid entry changes nothing
      // and then throws.
      updateParams.putAll(headers);
      if (headers.isEmpty()) throw new IOException("Could not parse any header params");
    } catch (IllegalArgumentException e) {
      throw new IOException("Problem with parsing/splitting header parameters", e);
    }
  }

  public final long readUnprotectedHeader(DataInputStream dataStream) throws IOException {
    try {
      // 0 to 10 entries are allowed, and each is a length-prefixed string whose last byte is a
      // terminator.
      int numParams = Integer.reverseBytes(dataStream.readInt());
      if (numParams < 0 || numParams > 10) {
        throw new IOException("Invalid number of unprotected parameters read: " + numParams);
      }

      // Read the parameters in
      for (int ii = 0; ii < numParams; ++ii) {
        int numBytes = Integer.reverseBytes(dataStream.readInt());
        if (numBytes < 1) {
          throw new IOException("Invalid unprotected parameter size read: " + numBytes);
        }
        byte[] buffer = readBytes(dataStream, numBytes);
        // numBytes - 1 drops the terminator; for example, 4 bytes "a=1\0" give "a=1". That is why
        // numBytes must be at least 1.
        parseHeaderParams(new String(buffer, 0, numBytes - 1, "UTF8"), unprotectedHeaders);
      }
      // This long replaces the magic value as the second argument to readPayload.
      return Long.reverseBytes(dataStream.readLong());
    } catch (IOException e) {
      throw new IOException("Could not read unprotected header of ttpkg file", e);
    }
  }

  private static byte[] readBytes(InputStream stream, int len) throws IOException {
    // Reads in chunks of at most 8192 bytes, so memory grows only as bytes actually arrive rather
    // than being sized from the declared length.
    byte[] chunk = new byte[Math.min(len, 8192)];
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
    int remaining = len;
    while (remaining > 0) {
      int read = stream.read(chunk, 0, Math.min(remaining, chunk.length));
      if (read == -1) throw new IOException("There are no more bytes to read");
      out.write(chunk, 0, read);
      remaining -= read;
    }
    return out.toByteArray();
  }

  public final void readPayload(DataInputStream dataStream, long payloadLen) throws IOException, InterruptedException {
    // Both the protected header and the archive pass through the hashing stream, in that order.
    try (InterleavedSha1InputStream hashStream = new InterleavedSha1InputStream(dataStream)) {
      try (DataInputStream dataHashStream = new DataInputStream(hashStream)) {
        readProtectedHeader(dataHashStream);
        final RootFilesPolicy handling = new RootFilesPolicy();
        new ZipUnarchiver(parent, dataHashStream, buffer, handling).extract();
      }
    }
  }
}
