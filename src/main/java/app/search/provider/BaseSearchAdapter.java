/*
 * Base list adapter over result items whose setEnabled hides or shows the adapter itself through
 * ViewVisibility.
 */
package app.search.provider;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.search.adapter.SearchAdapter;
import app.navview.ViewVisibility;
import app.navview.ListViewContract;

import java.util.List;

public abstract class BaseSearchAdapter extends ArrayAdapter<SearchAdapter.ResultItem> implements ListViewContract {

    public BaseSearchAdapter(Context context, int layoutResourceId, int textViewResourceId) {
        super(context, layoutResourceId, textViewResourceId);
    }

    public BaseSearchAdapter(Context context, int layoutResourceId, int textViewResourceId, List<SearchAdapter.ResultItem> objects) {
        super(context, layoutResourceId, textViewResourceId, objects);
    }

    @Override
    public void setEnabled(boolean Value) {
        ViewVisibility.setVisible(this, Value);
    }
}
