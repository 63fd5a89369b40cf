/*
 * Stand-in for the in-app messaging SDK's request callbacks (com.leanplum), see
 * com/leanplum/Leanplum.java.
 */
package com.leanplum.internal;

import org.json.JSONObject;

public final class Request {

    private Request() {
    }

    public interface ResponseCallback {
        void response(JSONObject response);
    }

    public interface ErrorCallback {
        void error(Exception e);
    }
}
