package app.screens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.context.ListItemHolder;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * List item adapter binding item models to their views.
 */
public class ListItemAdapter<T extends ListItemHolder> extends ArrayAdapter<T>
        implements Iterable<T> {

    /**
     * Android sizes its recycled-view pools from this count, so it must cover every ViewType
     * ordinal returned by getItemViewType.
     */
    public final int viewTypeCount = ListItemHolder.ItemType.values().length;
    public boolean notifyOnChange = true;

    /**
     * Creates ListItemAdapter instance with provided context.
     *
     * @param context ListItemAdapter view instance context
     */
    public ListItemAdapter(Context context) {
        // Resource and text view ids are zero because each item holder creates and binds its own
        // view in getView.
        super(context, 0, 0);
        // The superclass setter is called directly so the field keeps its initial true and the
        // adapter starts out notifying on change.
        super.setNotifyOnChange(notifyOnChange);
    }

    /**
     * Set item enabling state.
     *
     * @param position Item position within model list
     * @param enabled Value defining if item is enabled
     */
    public void setItemEnabled(int position, boolean enabled) {
        getItemOrThrow(position).setEnabled(enabled);
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal always falls in 0..viewTypeCount-1 because both come from the same ViewType
        // enum.
        return getItem(position).execute().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get model for current list item
        final T modelHolder = getItem(position);

        // Reuse the convert view only if it is bound to this item's type
        if (convertView == null || !modelHolder.isBoundTo(convertView)) {

            // Create new view
            convertView = modelHolder.createView(getContext());
        } else {

            // Attach the model to the reused view
            modelHolder.attachView(convertView);
        }

        // Bind view and return
        modelHolder.bindView(convertView);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public boolean isEnabled(int position) {
        // An out-of-range or null item throws rather than being treated as disabled.
        return getItemOrThrow(position).isEnabled();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Always false so the list asks isEnabled per position, letting individual items be
        // disabled.
        return false;
    }

    @Override
    public Iterator<T> iterator() {
        return new ItemIterator<>(this);
    }

    @Override
    public void notifyDataSetChanged() {
        // ArrayAdapter turns its notify flag back on after notifying; restoring the stored value
        // keeps a caller's false setting across notifications.
        super.notifyDataSetChanged();
        super.setNotifyOnChange(notifyOnChange);
    }

    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        super.setNotifyOnChange(notifyOnChange);
        // The value is kept here because ArrayAdapter gives no getter for its flag, and
        // notifyDataSetChanged needs it back.
        this.notifyOnChange = notifyOnChange;
    }

    /**
     * Get item model with validation.
     */
    public final ListItemHolder getItemOrThrow(int position) {

        // ArrayAdapter.getItem itself throws for an index outside its list, so a null here means a
        // null entry at a valid position.
        ListItemHolder item = getItem(position);

        // A missing item is reported as out of bounds
        if (item == null) {
            throw new IndexOutOfBoundsException("Position " + position + " is out of bounds.");
        }

        return item;
    }

    /**
     * The raw Iterator means next() returns Object; callers of iterator() see the typed
     * Iterator<T> only through the unchecked adapter method.
     */
    public static final class ItemIterator<T extends ListItemHolder> implements Iterator {

        public final ListItemAdapter<T> adapter;
        public int position;

        private ItemIterator(ListItemAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean hasNext() {
            // The count is read on every call, so items added or removed during iteration change
            // where it stops.
            return position < adapter.getCount();
        }

        @Override
        public Object next() {

            if (position >= adapter.getCount()) {
                throw new NoSuchElementException();
            }

            final ListItemHolder item = adapter.getItem(position);
            ++position;
            return item;
        }
    }
}
