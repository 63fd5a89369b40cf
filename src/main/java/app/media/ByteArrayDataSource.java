/*
 * Exposes an in-memory byte array to Android media APIs as a MediaDataSource; close does nothing,
 * and reads come straight from the stored array.
 */
package app.media;

import android.media.MediaDataSource;

public class ByteArrayDataSource extends MediaDataSource {
  public final byte[] data;
  public final long size;

  public ByteArrayDataSource(byte[] data) {
    this.size = (long) data.length;
    this.data = data;
  }

  @Override
  public void close() {
  }

  @Override
  public long getSize() {
    return this.size;
  }

  @Override
  public int readAt(long position, byte[] buffer, int offset, int size) {
    // At or past the end this returns -1; otherwise it copies at most size bytes. For a 10-byte
    // array, position 8 and size 4, it copies 2 bytes and returns 2.
    if (position >= this.data.length) {
      return -1;
    }
    int toCopy = (int) position;
    int length = Math.min(size, this.data.length - toCopy);
    System.arraycopy(this.data, toCopy, buffer, offset, length);
    return length;
  }
}
