/*
 * Adapter over ListItemHolder entries in which each holder picks its own view type, then creates
 * or re-attaches its row view and binds it. Enabled state is kept per position in a sparse array,
 * and the notify-on-change flag is mirrored in a field so it survives notifyDataSetChanged.
 */
package app.navui.binding;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.context.ListItemHolder;

/**
 * An multiple view type adapter designed for ListItemHolders
 *
 */
public class ItemAdapter extends ArrayAdapter<ListItemHolder> {
    /**
     * ListView needs every value from getItemViewType to lie between 0 and this count minus 1, so
     * each ItemType ordinal used must be 0 or 1.
     */
    public final int viewTypeCount = 2;
    public boolean notifyOnChange = true, enabled = true;
    public final SparseBooleanArray itemEnabledStates = new SparseBooleanArray();

    public ItemAdapter(Context ctx) {
        super(ctx, 0, 0);
        // Loads the view type enum
        ListItemHolder.ItemType.values();

        super.setNotifyOnChange(notifyOnChange);
    }

    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        super.setNotifyOnChange(notifyOnChange);
        this.notifyOnChange = notifyOnChange;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // ArrayAdapter.notifyDataSetChanged turns its own notify flag back on, so the stored flag
        // is applied again; if it was false, later add calls still skip notifying.
        super.setNotifyOnChange(notifyOnChange);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).execute().ordinal();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return enabled;
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions never written to the array count as enabled.
        return itemEnabledStates.get(position, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder item = getItem(position);
        // A fresh view is made when there is nothing to recycle or the recycled view is not bound
        // to this holder; bindView runs afterwards in both cases.
        if (convertView == null || !item.isBoundTo(convertView)) convertView = item.createView(parent.getContext());
        else item.attachView(convertView);
        item.bindView(convertView);
        return convertView;
    }
}
