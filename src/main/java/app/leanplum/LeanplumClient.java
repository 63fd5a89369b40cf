/*
 * Wraps the static Leanplum start-response registration in an instance method, so callers can hold
 * and pass a client object.
 */
package app.leanplum;

import com.leanplum.Leanplum;
import com.leanplum.callbacks.StartCallback;

/**
 * Interface to Leanplum lib.
 */
public final class LeanplumClient {

    public void addStartResponseHandler(StartCallback callback) {
        Leanplum.addStartResponseHandler(callback);
    }
}
