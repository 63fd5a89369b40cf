package com.obsatro.welnenix.map;

/**
 * Thrown when an extension is given a resource URI that it cannot resolve. The empty delete and finalize only mirror the proxy interface; the exception holds no
 * native memory.
 */
@SuppressWarnings("serial")
public class InvalidUri extends RuntimeException {
  public InvalidUri(String reason) {
    super(reason);
  }

  public synchronized void delete() {}

  public void finalize() {
    delete();
  }
}
