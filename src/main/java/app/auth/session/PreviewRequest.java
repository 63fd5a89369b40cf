/*
 * Asks the content handler registered for the preview content's type to download it. It delivers a
 * null value on SUCCESS and INTERNAL_ERROR for any other outcome. The subscription is kept in a
 * composite so that cancel can dispose it.
 */
package app.auth.session;

import app.content.ContentService;
import app.content.request.ContentManagerModule;
import app.content.request.ResponseErrorImpl;
import app.content.request.Session;
import app.core.model.Content;
import app.request.error.StorageError;
import app.screen.NavUtils;

public final class PreviewRequest extends Session<Void, StorageError, ContentManagerModule> {
    public final Content contentToPreview;
    /**
     * Created per request; clearing it in cancel disposes the download subscription held here.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;

    public PreviewRequest(Content contentToPreview) {
        super();
        this.contentToPreview = contentToPreview;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void cancel() {
        super.cancel();
        disposables.clear();
    }

    @Override
    public void execute() {
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        ContentManagerModule owner = this.owner;
        Content.ContentType type = contentToPreview.getType();
        // The handler is chosen by the content's type at execute time, and the result is delivered
        // later from the subscriber rather than from execute itself.
        io.reactivex.disposables.Disposable disposable = owner.contentInternalHandlerManager.getContentInternalHandler(type).get()
                .download(this.contentToPreview)
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) {
                        ContentService.Outcome requestResult = (ContentService.Outcome) o;
                        if (requestResult == ContentService.Outcome.SUCCESS) {
                            PreviewRequest.this.deliverValue(null);
                        } else {
                            PreviewRequest.this.deliverError(new ResponseErrorImpl<>(StorageError.INTERNAL_ERROR));
                        }
                    }
                }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        NavUtils.addDisposable(disposables, disposable);
    }
}
