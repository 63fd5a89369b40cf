/*
 * Filters loaded content by the request's content type before passing it on. Ordinal 1 keeps only
 * voices with a supported locale, and every other type passes through untouched. An empty result
 * marks the request with setOnlyAvailable and notifies the weakly held EmptyResultListener, but
 * the empty list is still forwarded.
 */
package app.ui.content;

import android.view.View;

import app.context.AppContext;
import app.contentselection.screen.ContentPresenter;
import app.contentselection.screen.ContentSelectionRequest;
import app.core.model.Content;
import app.ui.filter.DownloadedItemFilter;
import app.ui.filter.ItemFilter;
import app.ui.filter.PassThroughFilter;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

public class FilteredContentPresenter extends ContentPresenterBase
{
    public final ContentSelectionRequest mode;
    public final ItemFilter filter;

    public FilteredContentPresenter(AppContext screen, ContentSelectionRequest mode, ContentPresenter delegate)
    {
        super(screen, delegate);
        this.mode = mode;
        // The filter is chosen once here from the request's content type.
        switch (mode.contentType.ordinal())
        {
            case 1:
                filter = new DownloadedItemFilter();
                break;

            default:
                this.filter = new PassThroughFilter();
        }
    }

    @Override
    public void setItems(Object list)
    {
        @SuppressWarnings("unchecked")
        final List<Content> items = (List<Content>) list;

        if (DebugFlags.DEBUG_UI)
        {
            int size = items.size();
        }
        final List<? extends Content> filteredList = filter.filter(items);
        if (filteredList.isEmpty()) {
            // The request is marked before the listener sees it, so onEmpty receives it already
            // marked. If the listener has been collected, only the mark happens.
            mode.setOnlyAvailable();
            EmptyResultListener emptyResultListener = this.listener.get();
            if (emptyResultListener != null) {
                emptyResultListener.onEmpty(mode);
            }
        }
        if (DebugFlags.DEBUG_UI)
        {
            int size = filteredList.size();
        }
        // Copied into a fresh List<Content> because the filter returns List<? extends Content>.
        // With the pass-through filter, the copy also stops the next stage from sharing the
        // caller's list.
        List<Content> copiedItems = new ArrayList<>(filteredList);
        presenter.setItems(copiedItems);
    }


    @Override
    public void onItemClicked(View view, Object selected, int position)
    {
        super.onItemClicked(view, selected, position);
    }
}
