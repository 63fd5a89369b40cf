/*
 * Turns an OK response into an Observable over its result items, and any other response into a
 * LoadException with the response code, which the stream reports as an error.
 */
package app.auth.session;

import api.response.Response;

public final class ResultUnwrapper implements io.reactivex.functions.Function {

    public static final ResultUnwrapper INSTANCE = new ResultUnwrapper();

    @Override
    public final Object apply(Object obj) throws ContentLoadTask.LoadException {
        Response response = (Response) obj;
        if (response.isOk()) {
            return io.reactivex.Observable.fromIterable((Iterable) response.getResult());
        }
        throw new ContentLoadTask.LoadException(response.getCode());
    }
}
