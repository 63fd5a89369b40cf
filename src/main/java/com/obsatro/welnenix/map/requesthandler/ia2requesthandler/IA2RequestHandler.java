/*
 * Builds a request handler natively and wraps its non-zero handle in a RequestHandlerInterface; a
 * zero handle yields null.
 */
package com.obsatro.welnenix.map.requesthandler.ia2requesthandler;

import com.obsatro.welnenix.assetrequestdispatch.RequestHandlerInterface;

public class IA2RequestHandler {
  public static RequestHandlerInterface create(int config) {
    long cPtr = IA2RequestHandlerJNI.create(config);
    return (cPtr == 0) ? null : new RequestHandlerInterface(cPtr, true);
  }

}
