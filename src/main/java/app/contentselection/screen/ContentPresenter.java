package app.contentselection.screen;

import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.text.ScrollListener;

/**
 * Shows the contents that a content selection loads; presenters wrap one another and hand each
 * call on.
 */
public interface ContentPresenter extends ScrollListener {

    void setItems(Object items);

    void onError(VoiceService.Callback2.ErrorInfo<StorageError> errorInfo);

    void onCancel();
}
