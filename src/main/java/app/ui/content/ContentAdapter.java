/*
 * Receives ContentPresenter calls and turns a list of Content into list rows for the list view.
 * setItems rebuilds every row through itemFactory, refreshes the view, then tells each registered
 * Listener about the new items. Scroll and click events are passed on to the delegate
 * ScrollListener, which must be set before they arrive. Storage errors are shown as dialogs
 * through ErrorDialogs.
 */
package app.ui.content;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;

import app.screens.ListItemAdapter;
import app.text.ScrollListener;
import app.context.AppContext;
import app.contentselection.screen.ContentPresenter;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.ui.content.item.ListItemFactory;
import app.ui.errordialog.ErrorDialogHandler;
import app.ui.errordialog.ErrorDialogs;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter  extends ListItemAdapter  implements ContentPresenter
{
    /**
     * Receives scroll and click events. It is not null-checked, so it must be assigned before the
     * list can scroll or be tapped.
     */
    public ScrollListener delegate;

    public final List<Listener> listeners = new ArrayList<>();

    public final ErrorDialogHandler errorDialogs;
    public final ListItemFactory itemFactory;

    public ContentAdapter(AppContext controller, Context context) {
        super(context);

        // Kept as the handler interface but cast back to ErrorDialogs in onError, because the
        // interface declares no methods.
        errorDialogs = new ErrorDialogs(controller);
        itemFactory = new ListItemFactory(controller, this);
    }

    @Override
    public void setItems(Object list)
    {
        @SuppressWarnings("unchecked")
        final List<Content> items = (List<Content>) list;

        // Old rows are dropped first, so each call replaces the list rather than appending to it.
        // An empty list leaves the adapter empty and still notifies the listeners.
        clear();
        for (Content item : items)
        {
            add(itemFactory.createItem(item));
        }

        // The view is refreshed before the listeners run, so any listener already sees the new
        // rows.
        notifyDataSetChanged();

        for (Listener listener : listeners)
        {
            listener.onItemsLoaded(items);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, ScrollListener.ListScrollState listScrollState) {
        this.delegate.onScrollStateChanged(absListView, listScrollState);
    }

    @Override
    public void onError(VoiceService.Callback2.ErrorInfo<StorageError> errorInfo) {
        StorageError errorCode = errorInfo.getErrorCode();
        ErrorDialogs dialogs = (ErrorDialogs) errorDialogs;
        // Ordinals 0, 2 and 5 fall through to the internal-error dialog and ordinal 1 shows the
        // no-connection dialog. Any other ordinal throws IllegalStateException without showing a
        // dialog.
        int ordinal = errorCode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                dialogs.showErrorDialog(R.string.mobile_error_no_internet_connection, R.string.mobile_error_no_internet_connection_message);
                return;
            }
            if (ordinal != 2 && ordinal != 5) {
                throw new IllegalStateException("Unknown error");
            }
        }
        dialogs.showErrorDialog(R.string.mobile_error_internal_error, R.string.mobile_error_internal_error_message);
    }

    @Override
    public void setItemEnabled(int position, boolean enable)
    {
        // getItemOrThrow makes a position outside the list fail instead of being ignored.
        getItemOrThrow(position).setEnabled(enable);
    }

    @Override
    public void onCancel() {
        for (Listener listener : listeners) {
            listener.onCancel();
        }
    }

    @Override
    public void onItemClicked(final View view, final Object selected, int position) {
        delegate.onItemClicked(view, selected, position);
        // Refreshes after the delegate has handled the click, so any state it changed on a row
        // shows up.
        notifyDataSetChanged();
    }

    public interface Listener
    {
        void onItemsLoaded(List<Content> items);

        void onCancel();

        void onError();
    }
}
