/*
 * A bare RecyclerView view holder wrapping an item view, with no added state.
 */
package app.mobile.viewbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ProviderViewHolder extends RecyclerView.ViewHolder
{
    public ProviderViewHolder(final View view)
    {
        super(view);
    }
}
