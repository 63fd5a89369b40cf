/*
 * Base for presenters that sit in front of another ContentPresenter. Every call overridden here
 * (scroll, error, cancel, click) is handed unchanged to presenter, and deliverItems feeds a list
 * to its setItems. Subclasses change setItems or error handling and forward the result themselves.
 */
package app.ui.content;

import android.view.View;
import android.widget.AbsListView;

import app.text.ScrollListener;
import app.context.AppContext;
import app.contentselection.screen.ContentPresenter;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.request.error.StorageError;

import java.util.List;

public abstract class ContentPresenterBase extends WeakContentPresenterBase
{
    public final AppContext screen;
    /**
     * The next stage. It is mutable and not null-checked, so it must be non-null before any call
     * is forwarded.
     */
    public ContentPresenter presenter;

    public ContentPresenterBase(AppContext screen, ContentPresenter presenter)
    {
        this.screen = screen;
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, ScrollListener.ListScrollState listScrollState)
    {
        presenter.onScrollStateChanged(absListView, listScrollState);
    }

    @Override
    public void onError(VoiceService.Callback2.ErrorInfo<StorageError> errorInfo) {
        presenter.onError(errorInfo);
    }

    public void deliverItems(List<Content> list) {
        presenter.setItems(list);
    }

    @Override
    public void onCancel()
    {
        presenter.onCancel();
    }

    @Override
    public void onItemClicked(View view, Object selected, int position)
    {
        presenter.onItemClicked(view, selected, position);
    }
}
