/*
 * Adapts a Runnable to a Leanplum request error callback: on any error it runs the Runnable, if
 * one was given, and ignores the exception.
 */
package app.leanplum.callbacks;

import com.leanplum.internal.Request;

public final class ErrorRunnableAdapter implements Request.ErrorCallback {

    public final Runnable onComplete;

    public ErrorRunnableAdapter(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public final void error(Exception e) {
        if (onComplete != null) onComplete.run();
    }
}
