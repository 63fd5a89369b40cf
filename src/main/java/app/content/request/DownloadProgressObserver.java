package app.content.request;

import app.core.model.VoiceService;
import app.request.error.ErrorCodeProvider;
import app.request.error.RequestException;

public class DownloadProgressObserver extends VoiceService.Callback2.SimpleCallback
{

    public final m0.a.y observer;

    public DownloadProgressObserver(ContentManager task, m0.a.y observer)
    {
        super();
        this.observer = observer;
    }

    /**
     * Forwards results and errors exactly like DownloadResultObserver; the error code type must
     * implement ErrorCodeProvider.
     */
    @Override
    public void onDone(Object result)
    {
        observer.e(result);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError2(VoiceService.Callback2.ErrorInfo error)
    {
        observer.g(new RequestException(((ErrorCodeProvider) error.getErrorCode()).errorCode(), (Integer) error.getProgress().orNull()));
    }
}
