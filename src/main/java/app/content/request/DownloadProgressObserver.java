/*
 * Bridges a session callback to an RxJava Single. A finished result is emitted as success. An
 * error becomes a RequestException built from the error type's code and the optional numeric
 * detail, with null when that detail is absent.
 */
package app.content.request;

import app.core.model.VoiceService;
import app.request.error.ErrorCodeProvider;
import app.request.error.RequestException;

public class DownloadProgressObserver extends VoiceService.Callback2.SimpleCallback
{

    public final io.reactivex.SingleEmitter observer;

    public DownloadProgressObserver(ContentManager task, io.reactivex.SingleEmitter observer)
    {
        super();
        this.observer = observer;
    }

    @Override
    public void onDone(Object result)
    {
        observer.onSuccess(result);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError2(VoiceService.Callback2.ErrorInfo error)
    {
        // The cast requires the error type to implement ErrorCodeProvider; any other type fails
        // with ClassCastException.
        observer.onError(new RequestException(((ErrorCodeProvider) error.getErrorCode()).errorCode(), (Integer) error.getProgress().orNull()));
    }
}
