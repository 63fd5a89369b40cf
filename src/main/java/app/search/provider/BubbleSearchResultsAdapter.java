/*
 * List adapter that renders a search adapter's result items, as suggestion bubbles in landscape
 * and as search-result rows otherwise. Change notifications from the search adapter reach the list
 * only while it is enabled through setEnabled. getView builds a fresh wrapper view for each row
 * and picks its style from the orientation and the item type. In landscape it feeds the wrapper a
 * filtered view of the item's model.
 */
package app.search.provider;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;
import com.obsatro.navui.viewkit.NavSuggestionBubbleView;

import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchAdapter.ResultItem;
import app.util.DebugFlags;

public final class BubbleSearchResultsAdapter extends BaseSearchAdapter {

    public final Context context;

    public final SearchAdapter provider;

    /**
     * Gate for forwarding changes; it is false until setEnabled(true) is called.
     */
    public boolean dataChanged;

    public final ViewHost viewFactory;

    public BubbleSearchResultsAdapter(final SearchAdapter provider, final ViewHost viewFactory,
            final Context ctx) {
        super(ctx, 0, 0, provider.getItems());
        this.provider = provider;
        this.viewFactory = viewFactory;
        this.context = ctx;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.dataChanged = enabled;
        // Enabling refreshes at once, so changes missed while disabled show up.
        if (enabled) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onChanged() {
        // The debug branch only reads the item count and has no effect.
        if (DebugFlags.DEBUG_UI) {
            @SuppressWarnings("unused")
            final int i = provider.getItems().size();
        }
        if (dataChanged) {
            notifyDataSetChanged();
        }

    }

    @Override
    public SearchAdapter getAdapter() {
        return provider;
    }

    /**
     * Read from the current resources on each call, so a rotation is seen on the next getView.
     */
    public final int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ResultItem item = provider.getItem(position);
        // A convert view whose wrapper is of the item's view class raises an exception. Any other
        // convert view is ignored, so every row gets a newly created wrapper.
        if (convertView != null) {
            final Class<?> key = item.getViewClass();
            final boolean viewKey = (key != null)
                    && (NavUtils.getInterface(convertView) != null)
                    && key.isAssignableFrom(NavUtils.getInterface(convertView).getClass());

            if (viewKey) {
                throw new IllegalArgumentException("This adapter does not support convert views");
            }
        }

        // In landscape, an EXTRA_ITEM_FULL item gets the full-button container style and other
        // items the bubble container style. Portrait passes 0 as the style.
        final ViewWrapper view = viewFactory.createWidgetWithStyle(
                (Class<? extends ViewWrapper<?>>) ((getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
                        ? NavSuggestionBubbleView.class : NavSearchResultView.class), context, null,
                (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) ? SearchAdapter.ResultItem.ItemType.EXTRA_ITEM_FULL
                        .equals(item.getType()) ? R.attr.navui_suggestionBubbleExtraItemFullButtonContainerStyle
                        : R.attr.navui_suggestionBubbleContainerStyle : 0);
        final Model data = item.getModel();
        // A null model clears the view's data. In landscape the model is wrapped so that the
        // bubble's primary text, image URI, image drawable and enabled properties read the
        // matching search-result properties. Portrait uses the model as it is.
        view.getModel().replaceData(data == null ? null
                : ((getOrientation() == Configuration.ORIENTATION_LANDSCAPE) ? FilterModel
                        .create(data, NavSuggestionBubbleView.SuggestionBubbleProperty.class)
                        .addFilter(NavSuggestionBubbleView.SuggestionBubbleProperty.PRIMARY_TEXT,
                                NavSearchResultView.SearchResultProperty.PRIMARY_TEXT)
                        .addFilter(NavSuggestionBubbleView.SuggestionBubbleProperty.IMAGE_URI,
                                NavSearchResultView.SearchResultProperty.IMAGE_URI)
                        .addFilter(NavSuggestionBubbleView.SuggestionBubbleProperty.IMAGE_DRAWABLE,
                                NavSearchResultView.SearchResultProperty.IMAGE_DRAWABLE)
                        .addFilter(NavSuggestionBubbleView.SuggestionBubbleProperty.ENABLED, NavSearchResultView.SearchResultProperty.ENABLED)
                        : data));
        return view.getView();
    }

}
