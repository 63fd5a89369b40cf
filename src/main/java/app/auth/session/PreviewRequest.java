package app.auth.session;

import app.content.ContentService;
import app.content.request.ContentManagerModule;
import app.content.request.ResponseErrorImpl;
import app.content.request.Session;
import app.core.model.Content;
import app.request.error.StorageError;
import app.screen.NavUtils;

public final class PreviewRequest extends Session<Void, StorageError, ContentManagerModule> {
    /**
     * Requests are added to the disposables so that cancel() can stop an outstanding download.
     */
    public final Content contentToPreview;
    public final m0.a.e0.a disposables;

    public PreviewRequest(Content contentToPreview) {
        super();
        this.contentToPreview = contentToPreview;
        this.disposables = new m0.a.e0.a();
    }

    @Override
    public void cancel() {
        // Disposing the subscription prevents a late result from being delivered after cancel.
        super.cancel();
        disposables.d();
    }

    @Override
    public void execute() {
        m0.a.e0.a disposables = this.disposables;
        ContentManagerModule owner = this.owner;
        Content.Type type = contentToPreview.getType();
        // Requires a handler registered for the content type; any outcome other than SUCCESS is
        // reported as INTERNAL_ERROR.
        m0.a.e0.b disposable = ((ContentService) owner.contentInternalHandlerManager.getContentInternalHandler(type).get())
                .download(this.contentToPreview)
                .t(new m0.a.g0.f() {
                    @Override
                    public void e(Object o) {
                        ContentService.Outcome requestResult = (ContentService.Outcome) o;
                        if (requestResult == ContentService.Outcome.SUCCESS) {
                            PreviewRequest.this.deliverValue(null);
                        } else {
                            PreviewRequest.this.deliverError(new ResponseErrorImpl<>(StorageError.INTERNAL_ERROR));
                        }
                    }
                }, m0.a.h0.b.a.e);
        NavUtils.addDisposable(disposables, disposable);
    }
}
