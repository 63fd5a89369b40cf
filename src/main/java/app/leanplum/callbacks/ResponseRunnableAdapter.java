/*
 * Adapts a Runnable to a Leanplum request response callback; the response JSON is ignored and the
 * Runnable, when not null, runs once per response.
 */
package app.leanplum.callbacks;

import com.leanplum.internal.Request;

import org.json.JSONObject;

public final class ResponseRunnableAdapter implements Request.ResponseCallback {

    public final Runnable onComplete;

    public ResponseRunnableAdapter(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public final void response(JSONObject jsonObject) {
        if (onComplete != null) onComplete.run();
    }
}
