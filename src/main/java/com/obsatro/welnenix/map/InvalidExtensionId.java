package com.obsatro.welnenix.map;

/**
 * Thrown when an extension is created under an id that the map cannot use. The empty delete and finalize only mirror the proxy interface; the exception holds no
 * native memory.
 */
@SuppressWarnings("serial")
public class InvalidExtensionId extends RuntimeException {
  public InvalidExtensionId(String reason) {
    super(reason);
  }

  public synchronized void delete() {}

  public void finalize() {
    delete();
  }
}
