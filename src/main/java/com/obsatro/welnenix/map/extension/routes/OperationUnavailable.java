package com.obsatro.welnenix.map.extension.routes;

/**
 * Thrown when the route extension cannot carry out an operation, such as on a route that it does not hold. The empty delete and finalize only mirror the proxy interface; the exception holds no
 * native memory.
 */
@SuppressWarnings("serial")
public class OperationUnavailable extends RuntimeException {
  public OperationUnavailable(String reason) {
    super(reason);
  }

  public synchronized void delete() {}

  public void finalize() {
    delete();
  }
}
