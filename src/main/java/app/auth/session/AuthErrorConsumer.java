/*
 * Turns a failed load into a delivered error response: a ContentLoadTask.LoadException passes its
 * result code to the task's deliver, with no result and no error info, while any other throwable
 * is rethrown wrapped.
 */
package app.auth.session;

import api.response.Response;
import api.response.SimpleResponse;

public final class AuthErrorConsumer implements io.reactivex.functions.Consumer {
    public final ContentLoadTask task;

    @Override
    public final void accept(Object obj) {
        BaseTask task = this.task;
        Throwable error = (Throwable) obj;
        if (!(error instanceof ContentLoadTask.LoadException)) {
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(error);
        }
        Response.ResultCode code = ((ContentLoadTask.LoadException) error).error;
        task.deliver(new SimpleResponse<>(code, null, null));
    }

    public AuthErrorConsumer(ContentLoadTask task) {
        this.task = task;
    }
}
