/*
 * Contract for a list adapter that creates and binds views by position and reports item ids and
 * view types. It also offers a filter and notifies registered listeners when its data changes.
 */
package app.navview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

public interface ListAdapterContract {

    public interface AdapterDataListener {
        void onDataChanged();
    }

    void addDataListener(AdapterDataListener adapterDataListener);

    void bindView(View view, int i);

    View createView(ViewGroup viewGroup, int i);

    Filter getFilter();

    int getItemCount();

    long getItemId(int i);

    int getItemViewType(int i);

    boolean hasStableIds();

    void removeDataListener(AdapterDataListener adapterDataListener);
}
