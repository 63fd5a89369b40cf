/*
 * A list adapter for suggested regions whose rows are NavListItem controls built through the view
 * host's control context and bound to each item's model. When constructed with hasVoiceItem, the
 * last position reports a separate voice view type, so that row can be told apart from region
 * rows.
 */
package app.screens2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavListItem;

import app.navview.ViewHost;
import app.screens.FilterableListAdapter;
import app.screens.NavListItemType;
import app.text.Control;
import app.text.ControlTag;
import app.ui.binding.StockViewFactory;

public final class SuggestedRegionAdapter extends FilterableListAdapter<NavListItem.Attribute, NavListItemType> {

    public final boolean hasVoiceItem;

    public SuggestedRegionAdapter(ViewHost viewContext, boolean hasVoiceItem) {
        super(viewContext);
        this.hasVoiceItem = hasVoiceItem;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        ViewHost viewHost = this.viewFactory;
        ControlTag controlContext = viewHost.getControlContext();
        Context context = parent.getContext();
        // Assumes the control context is a StockViewFactory; the row view is taken from the
        // created NavListItem control.
        Control control = ((StockViewFactory) controlContext).createView(NavListItem.class, context, null);
        return ((NavListItem) control).getView();
    }

    @Override
    public void bindView(View convertView, int position) {
        NavListItemType item = this.items.get(position);

        // The row's position is stored as its tag, so the index can be recovered from the view
        // later.
        convertView.setTag(Integer.valueOf(position));

        bindModel(convertView, item.getModel());
    }

    @Override
    public int getItemViewType(int position) {
        int ret;

        // Example: with 5 items and hasVoiceItem true, position 4 is the voice row and 0–3 are
        // regions; with the flag false, all 5 are region rows.
        boolean isVoice = position == this.items.size() - 1;

        if (this.hasVoiceItem && isVoice) {
            ret = R.id.SUGGESTED_VOICE_VIEW_TYPE;
        } else {
            ret = R.id.SUGGESTED_MAP_REGION_VIEW_TYPE;
        }

        return ret;
    }
}
