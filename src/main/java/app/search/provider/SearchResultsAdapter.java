/*
 * List adapter that renders a search adapter's result items as search-result rows, or as
 * suggestion bubbles in landscape. Changes from the search adapter are forwarded to the list only
 * while it is enabled through setEnabled. getView reuses a convert view when its wrapper fits the
 * item's view class and otherwise creates a wrapper for the current orientation. It then loads the
 * item's model into the wrapper, filtered for the bubble in landscape.
 */
package app.search.provider;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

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

public final class SearchResultsAdapter extends BaseSearchAdapter {

    public final Context context;

    public final SearchAdapter provider;

    /**
     * Gate for forwarding changes; it is false until setEnabled(true) is called.
     */
    public boolean dataChanged;

    public final ViewHost viewFactory;

    public SearchResultsAdapter(final SearchAdapter provider, final ViewHost viewFactory,
            final Context ctx) {
        super(ctx, 0, 0, provider.getItems());
        this.provider = provider;
        this.viewFactory = viewFactory;
        this.context = ctx;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.dataChanged = enabled;
        // Enabling refreshes at once, so changes made while disabled show up.
        if (enabled) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onChanged() {
        // Only reads the item count and has no effect on behaviour.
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

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ResultItem item = provider.getItem(position);
        ViewWrapper view = null;
        if (convertView != null) {
            final Class<?> key = item.getViewClass();
            // Reuse needs three things: a non-null item view class, a wrapper behind the convert
            // view, and that wrapper being an instance of the class. For example, a
            // NavSearchResultView wrapper is reused for an item whose view class is
            // NavSearchResultView, while a null view class forces a new widget.
            final boolean viewKey = (key != null)
                    && (NavUtils.getInterface(convertView) != null)
                    && key.isAssignableFrom(NavUtils.getInterface(convertView).getClass());

            if (viewKey) {
                view = (ViewWrapper) NavUtils.getInterface(convertView);
            } else {
                // Landscape picks the bubble view type.
                view = viewFactory.createWidget(
                        (Class<? extends ViewWrapper<?>>) ((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                                ? NavSuggestionBubbleView.class : NavSearchResultView.class),
                        context, null);

            }

        } else {
            // With no convert view a wrapper is always created, chosen by orientation as in the
            // branch above.
            view = viewFactory.createWidget(
                    (Class<? extends ViewWrapper<?>>) ((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                            ? NavSuggestionBubbleView.class : NavSearchResultView.class), context,
                    null);

        }

        final Model data = item.getModel();
        // A null model clears the view's data. Orientation is read again here, so in landscape the
        // bubble's primary text, image URI and brand flag read the matching search-result
        // properties, even for a reused view. Portrait passes the model unchanged.
        view.getModel().replaceData(data == null ? null
                : (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        ? FilterModel
                                .create(data,
                                        NavSuggestionBubbleView.SuggestionBubbleProperty.class)
                                .addFilter(
                                        NavSuggestionBubbleView.SuggestionBubbleProperty.PRIMARY_TEXT,
                                        NavSearchResultView.SearchResultProperty.PRIMARY_TEXT)
                                .addFilter(
                                        NavSuggestionBubbleView.SuggestionBubbleProperty.IMAGE_URI,
                                        NavSearchResultView.SearchResultProperty.IMAGE_URI)
                                .addFilter(
                                        NavSuggestionBubbleView.SuggestionBubbleProperty.IS_BRAND,
                                        NavSearchResultView.SearchResultProperty.IS_BRAND)
                        : data);
        return view.getView();
    }

}
