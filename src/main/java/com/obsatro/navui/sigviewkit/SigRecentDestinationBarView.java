/*
 * Shows recent destinations as suggestion views taken from an adapter. At construction it picks
 * between a single bar and a split layout by the inflated root's orientation. applyAdapter always
 * clears the current BarLayout, then populates it when an adapter is present, and focus queries
 * and width go to that layout. The single bar keeps adapter order and adds every item. The
 * multi-bar layout sorts item positions, adds items only while their natural widths fit the recent
 * bar, and routes each into a full, search-result or condensed bar by its type.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavRecentDestinationBarView;
import com.obsatro.navui.viewkit.SuggestionBarView;

import app.navui.binding.RecentDestinationComparator;
import app.navui.binding.RecentDestinationFocusCollector;
import app.navui.binding.SuggestionBarPresenter;
import app.data.Maybe;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.screen.NavUtils;
import app.core.result.PlaceResult;
import app.search.adapter.SearchAdapter.ResultItem;
import app.navview.CompletionCallback;
import app.navview.FocusProvider;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class SigRecentDestinationBarView extends SuggestionBarPresenter implements NavRecentDestinationBarView {
    /**
     * Fixed at construction by orientation; every bar operation goes through it.
     */
    public final BarLayout barLayout;

    /**
     * Vertical layout: every adapter item goes into one bar in adapter order, with no width limit.
     */
    public final class SingleBarLayout implements BarLayout {
        public final LinearLayout recentBar;

        public SingleBarLayout(ViewGroup view) {
            this.recentBar = (LinearLayout) SigRecentDestinationBarView.findViewOrThrow(view, R.id.navui_recentSuggestionBar);
        }

        @Override
        public void populate(Adapter adapter) {
            // An empty adapter leaves the bar as removeAllViews left it, which is GONE when called
            // through applyAdapter.
            if (!adapter.isEmpty()) {
                NavUtils.setVisibilityIfChanged(this.recentBar, View.VISIBLE);
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                ResultItem resultItem = (ResultItem) adapter.getItem(i);
                // convertView is null, so no view is recycled and each item gets a fresh view.
                View view = adapter.getView(i, null, null);
                view.setTag(R.id.navui_suggestion_item_type_tag, resultItem.getType());
                SigRecentDestinationBarView.this.bindItemView(view, i);
                this.recentBar.addView(view);
            }
        }

        @Override
        public Set<Focusable> getFocusableViews() {
            FocusableViewSet focusableViewSet = new FocusableViewSet();
            collectFocusableViews(focusableViewSet, this.recentBar);
            return focusableViewSet;
        }

        @Override
        public int getMeasuredWidth() {
            return this.recentBar.getMeasuredWidth();
        }

        @Override
        public void removeAllViews() {
            // Hides the bar and drops all item views; populate shows it again only if the next
            // adapter has items.
            NavUtils.setVisibilityIfChanged(this.recentBar, View.GONE);
            this.recentBar.removeAllViews();
        }

        @Override
        public void onFocusChanged2(CompletionCallback callback) {
            ViewStateHelper.apply(this, callback);
        }

        @Override
        public boolean isFocused() {
            return ViewStateHelper.isEnabled(this);
        }

        @Override
        public void collectFocusableViews(FocusableViewSet focusableViewSet, ViewGroup group) {
            RecentDestinationFocusCollector.collectFocusables(this, focusableViewSet, group);
        }

        @Override
        public void onFocusLost(CompletionCallback callback) {
            ViewStateHelper.reset(this, callback);
        }
    }

    /**
     * Horizontal layout: recentBar is the outer bar whose width is the budget, and items are
     * spread over three inner bars by type.
     */
    public final class MultiBarLayout implements BarLayout {
        public final LinearLayout condensedBar;
        public final LinearLayout fullBar;
        public final LinearLayout recentBar;
        public final LinearLayout searchResultBar;

        public MultiBarLayout(ViewGroup view) {
            this.recentBar = (LinearLayout) SigRecentDestinationBarView.findViewOrThrow(view, R.id.navui_recentSuggestionBar);
            this.fullBar = (LinearLayout) SigRecentDestinationBarView.findViewOrThrow(view, R.id.navui_suggestionBarFull);
            this.searchResultBar = (LinearLayout) SigRecentDestinationBarView.findViewOrThrow(view, R.id.navui_suggestionBarSearchResult);
            this.condensedBar = (LinearLayout) SigRecentDestinationBarView.findViewOrThrow(view, R.id.navui_suggestionBarCondensed);
        }

        /**
         * True when the item holds a PlaceResult under the search-result key that NavUtils reports
         * as home or work; an item with no payload gives false.
         */
        public final boolean isSearchResult(ResultItem resultItem) {
            return resultItem.getItem() != null && NavUtils.isHomeOrWork((PlaceResult) resultItem.getItem().getObject("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY"));
        }

        /**
         * Maps an item to 0, 1 or 2 by type ordinal: ordinal 1 gives 2, ordinal 2 gives 1, and
         * ordinal 0 gives 1 when isSearchResult holds, else 0; any other ordinal throws. These
         * values match the bars populate uses: 0 searchResultBar, 1 fullBar, 2 condensedBar.
         */
        public final int indexFor(ResultItem resultItem) {
            int ordinal = resultItem.getType().ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    return 2;
                }
                if (ordinal == 2) {
                    return 1;
                }
                throw new UnsupportedOperationException(new StringBuilder("unsupported type: ").append(resultItem.getType().name()).toString());
            } else if (isSearchResult(resultItem)) {
                return 1;
            } else {
                return 0;
            }
        }

        // Adds the items in sorted order until the bar has no width left.
        @Override
        public void populate(Adapter baseAdapter) {
            if (!baseAdapter.isEmpty()) {
                NavUtils.setVisibilityIfChanged(this.recentBar, View.VISIBLE);
            }
            // Sorts positions rather than items, so the adapter is left untouched and each
            // position still addresses its item.
            ArrayList<Integer> arrayList = new ArrayList<>();
            for (int i = 0; i < baseAdapter.getCount(); i++) {
                arrayList.add(Integer.valueOf(i));
            }
            Collections.sort(arrayList, new RecentDestinationComparator(this, baseAdapter));
            // The budget is the outer bar's last measured width; before any measure pass this is 0
            // and no item fits.
            int measuredWidth = this.recentBar.getMeasuredWidth();
            for (Integer index : arrayList) {
                int intValue = index;
                ResultItem resultItem = (ResultItem) baseAdapter.getItem(intValue);
                View view = baseAdapter.getView(intValue, null, null);
                // measure(0, 0) is UNSPECIFIED in both dimensions, giving the view's natural
                // width.
                view.measure(0, 0);
                // Stops at the first item that does not fit, so later smaller items are never
                // tried; e.g. with 500 px and items of 200, 250 and 100, the first two are added,
                // 50 px remain and the 100 px item ends the loop. An item of exactly the remaining
                // width still fits.
                if (measuredWidth - view.getMeasuredWidth() < 0) {
                    break;
                }
                measuredWidth -= view.getMeasuredWidth();
                // Only views that fit are tagged with their type and bound.
                view.setTag(R.id.navui_suggestion_item_type_tag, resultItem.getType());
                SigRecentDestinationBarView.this.bindItemView(view, intValue);
                int ordinal = resultItem.getType().ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        this.condensedBar.addView(view);
                    } else if (ordinal == 2) {
                        this.fullBar.addView(view);
                    } else {
                        throw new UnsupportedOperationException(new StringBuilder("unsupported type: ").append(resultItem.getType().name()).toString());
                    }
                } else if (isSearchResult(resultItem)) {
                    this.fullBar.addView(view);
                } else {
                    this.searchResultBar.addView(view);
                }
            }
        }

        @Override
        public Set<Focusable> getFocusableViews() {
            FocusableViewSet focusableViewSet = new FocusableViewSet();
            // Focus order follows the bars: full, then search-result, then condensed.
            collectFocusableViews(focusableViewSet, this.fullBar);
            collectFocusableViews(focusableViewSet, this.searchResultBar);
            collectFocusableViews(focusableViewSet, this.condensedBar);
            return focusableViewSet;
        }

        @Override
        public int getMeasuredWidth() {
            return this.recentBar.getMeasuredWidth();
        }

        @Override
        public void removeAllViews() {
            // Only the inner bars are emptied; the outer bar stays in the hierarchy, hidden until
            // an adapter with items arrives.
            NavUtils.setVisibilityIfChanged(this.recentBar, View.GONE);
            this.fullBar.removeAllViews();
            this.searchResultBar.removeAllViews();
            this.condensedBar.removeAllViews();
        }

        @Override
        public void onFocusChanged2(CompletionCallback callback) {
            ViewStateHelper.apply(this, callback);
        }

        @Override
        public boolean isFocused() {
            return ViewStateHelper.isEnabled(this);
        }

        @Override
        public void collectFocusableViews(FocusableViewSet focusableViewSet, ViewGroup group) {
            RecentDestinationFocusCollector.collectFocusables(this, focusableViewSet, group);
        }

        @Override
        public void onFocusLost(CompletionCallback callback) {
            ViewStateHelper.reset(this, callback);
        }
    }

    public interface BarLayout extends FocusProvider {
        int getMeasuredWidth();

        void populate(Adapter baseAdapter);

        void collectFocusableViews(FocusableViewSet focusableViewSet, ViewGroup group);

        void removeAllViews();
    }

    /**
     * Throws IllegalArgumentException naming the id when the layout lacks a required view, instead
     * of returning null.
     */
    public static View findViewOrThrow(ViewGroup viewGroup, int id) {
        View view = viewGroup.findViewById(id);
        if (view != null) {
            return view;
        }
        throw new IllegalArgumentException("view not found for id: " + id);
    }

    @Override
    public int getItemCount() {
        return this.barLayout.getMeasuredWidth();
    }

    @Override
    public boolean matchesFilter(String element, String searchStr, String displayFilter) {
        // Matches only when all three strings are empty; a null argument throws
        // NullPointerException.
        return element.isEmpty() && searchStr.isEmpty() && displayFilter.isEmpty();
    }

    @Override
    public void applyAdapter(Maybe<Adapter> maybe) {
        // Clearing first stops repeated calls from stacking item views; with no adapter present
        // the bar stays empty and hidden.
        this.barLayout.removeAllViews();
        maybe.peek(this.barLayout::populate);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        return this.barLayout.getFocusableViews();
    }

    public SigRecentDestinationBarView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    public SigRecentDestinationBarView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(viewHost, context, SuggestionBarView.SuggestionBarProperty.class);
        inflateView(SigLinearLayout.class, attributeSet, i, 0, R.layout.navui_recentdestinationbar);
        // Orientation 1 is LinearLayout.VERTICAL; any other orientation uses the multi-bar layout,
        // whose four ids must all be in the inflated layout.
        if (getOrientation() == 1) {
            this.barLayout = new SingleBarLayout(this.rootView);
            return;
        }
        this.barLayout = new MultiBarLayout(this.rootView);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        // Focus state is handled by ViewStateHelper, as in both bar layouts.
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
