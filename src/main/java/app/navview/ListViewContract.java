/*
 * A view that acts as a SearchAdapter listener and exposes its adapter, a data-refresh call and an
 * enabled toggle.
 */
package app.navview;

import app.search.adapter.SearchAdapter;

public interface ListViewContract extends SearchAdapter.Listener {
    SearchAdapter getAdapter();

    void notifyDataSetChanged();

    void setEnabled(boolean enabled);
}
