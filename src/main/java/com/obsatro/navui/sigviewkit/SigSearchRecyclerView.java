/*
 * Shows search results in a vertical RecyclerView, together with up/down page buttons, an item
 * count and a bottom option label, all driven by a RecyclerViewProperty model. The constructor
 * inflates the layout, attaches a linear layout manager, a scroll listener and a global layout
 * listener, and reads spacing dimensions from the theme. setModel connects adapter and
 * numeric-input changes to binder objects and filters the model into the child controls.
 * ResultsAdapter forwards RecyclerView adapter calls to a ListAdapterContract and hides the
 * buttons whenever the data changes. layoutView decides from half the root height whether the
 * buttons and the count are shown and how tall the buttons are, and scrolling keeps their enabled
 * flags and the drag listeners in step.
 */
package com.obsatro.navui.sigviewkit;

import app.focus.FocusableViewList;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavUpDownButtons;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigConstraintLayout;
import com.obsatro.navui.sigviewkit.recyclerview.RecyclerViewLinearLayoutManager;
import com.obsatro.navui.viewkit.NavSearchRecyclerView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ListAdapterContract;
import app.navview.ViewHost;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.SearchAdapterBinder;
import app.navui.binding.SearchLayoutListener;
import app.navui.binding.SearchResultsUpdater;
import app.screen.NavUtils;
import app.text.VisibilityListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.StateDrawables;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;


public class SigSearchRecyclerView extends ModelBackedComponent<NavSearchRecyclerView.RecyclerViewProperty> implements NavSearchRecyclerView {

    public final RecyclerView recyclerView;
    public final NavUpDownButtons upDownButtons;
    public final NavLabel bottomOptionLabel;
    public final NavQuantity quantityView;
    /**
     * This margin and the three scroll-button sizes below are theme dimension attributes, read
     * once in the constructor. Each falls back to DEFAULT_VALUE, which is 0, when the theme does
     * not define it.
     */
    public final int commonMargin;

    public final int scrollButtonPaddingBottom;
    public final int scrollButtonMinHeight;
    public final int scrollButtonPrefHeight;

    public final RecyclerViewLinearLayoutManager layoutManager;
    /**
     * Cleared by ResultsAdapter.onDataChanged whenever new data arrives, and reported by
     * isFocused.
     */
    public boolean hasResults;
    /**
     * Ensures the up/down click callback is registered on the buttons' model only once, even if
     * setModel runs again with another model.
     */
    private boolean clickListenerAdded;

    @Override
    public void onFocusChanged2(CompletionCallback listener) {
        // listeners is a CopyOnWriteArraySet, so adding the same callback twice keeps a single
        // entry, and iterating while callbacks are added or removed does not throw.
        listeners.add(listener);
    }

    @Override
    public void onFocusLost(CompletionCallback listener) {
        listeners.remove(listener);
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the latest scroll state from scrollListener. onScrolled uses it to tell a finger drag
     * apart from a fling or a programmatic scroll.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    public final Set<CompletionCallback> listeners = new CopyOnWriteArraySet<>();

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                // When scrolling settles, drag listeners receive the final first visible position
                // once. A scroll-ended analytics event is also recorded if logging is on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyDragListeners(SigSearchRecyclerView.this);
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.HIERARCHICAL_ADDRESS_SEARCH_ADDRESS_SCROLL_ENDED);
                    }
                }
            }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll step refreshes the up/down enabled flags, because reaching either
                // end of the list changes canScrollVertically.
                SigSearchRecyclerView.this.updateScrollButtons();
                // Only drags report on every step; a fling or smooth scroll reports once, when it
                // becomes idle.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    notifyDragListeners(SigSearchRecyclerView.this);
                }
        }
    };

    /**
     * Passes the first visible adapter position to each DRAG_LISTENER callback registered on the
     * model. For a LinearLayoutManager this position is RecyclerView.NO_POSITION (-1) when no item
     * is laid out.
     */
    public static void notifyDragListeners(SigSearchRecyclerView recycler) {
        final int firstPosition = recycler.layoutManager.findFirstVisibleItemPosition();
        final java.util.Collection<NavSearchRecyclerView.DragListener> listeners = recycler.getModel().getModelCallbacks(RecyclerViewProperty.DRAG_LISTENER);
        for (NavSearchRecyclerView.DragListener dragListener : listeners) {
            dragListener.onDragItem(firstPosition);
        }
    }

    /**
     * One reusable scroller: scrollToPosition retargets it for each request, and it snaps the
     * target to the top of the list.
     */
    public final RecyclerView.SmoothScroller smoothScroller;

    public SigSearchRecyclerView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigSearchRecyclerView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, RecyclerViewProperty.class);

        // Inflation comes first because findViewTyped and rootView lookups below need the inflated
        // children.
        inflateView(SigConstraintLayout.class, attrs, defStyle, 0, R.layout.navui_searchrecyclerview);
        upDownButtons = (NavUpDownButtons) findViewTyped(R.id.navui_upDownButtons);
        bottomOptionLabel = (NavLabel) findViewTyped(R.id.navui_bottomSearchOption);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.navui_searchListView);
        quantityView = (NavQuantity) findViewTyped(R.id.navui_itemAmountQuantity);
        // Uses the same two accent colour attributes that ResultsAdapter uses for each row
        // background, so the bottom option matches the list items.
        StateListDrawable d = StateDrawables.createListItemDrawableFromAttrs(context, R.attr.navui_colorAccentSecondary, R.attr.navui_colorAccent);
        bottomOptionLabel.getView().setBackground(d);
        // Vertical and not reversed, so position 0 sits at the top and positive scroll moves
        // toward later items.
        layoutManager = new RecyclerViewLinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.addOnScrollListener(scrollListener);
        // SearchLayoutListener receives a callback each time the list's view tree finishes a
        // layout pass.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
        scrollButtonPaddingBottom = NavUtils.getDimensionAttr(this.context, R.attr.navui_scrollButtonPaddingBottom, DEFAULT_VALUE);
        commonMargin = NavUtils.getDimensionAttr(this.context, R.attr.navui_commonMargin, DEFAULT_VALUE);
        scrollButtonPrefHeight = NavUtils.getDimensionAttr(this.context, R.attr.navui_scrollButtonPrefHeight, DEFAULT_VALUE);
        scrollButtonMinHeight = NavUtils.getDimensionAttr(this.context, R.attr.navui_scrollButtonMinHeight, DEFAULT_VALUE);

        smoothScroller = new TopSmoothScroller(rootView.getContext());
    }

    public static class TopSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        /**
         * -1 is the value of LinearSmoothScroller.SNAP_TO_START. With it, the scroll ends with the
         * target's top edge at the list's top instead of stopping as soon as the item becomes
         * visible.
         */
        @Override
        public int getVerticalSnapPreference() {
            // snap the target item to the start of the list
            return -1;
        }
    }

    @Override
    public void layoutView(boolean changed, int left, int top, int right, int bottom) {
        // The superclass lays out first, so the list and root heights read below reflect this
        // pass.
        super.layoutView(changed, left, top, right, bottom);

        // Scroll buttons and item count are only shown when the list content is taller than the list
        if (recyclerView.computeVerticalScrollRange() > recyclerView.getHeight()) {
            View quantityView = this.quantityView.getView();
            View upDownButtons = this.upDownButtons.getView();
            int quantityViewHeight = quantityView.getMeasuredHeight();
            // The buttons may use half the root height, minus the margin and the bottom padding.
            // For example, root 800, margin 16 and padding 24 give 400 - 40 = 360. With min 60,
            // preferred 100 and a count 50 tall, 360 >= 150, so both views show and the buttons
            // are sized to 200 (two buttons of preferred height).
            int heightForUpDownButtons = rootView.getHeight() / 2 - commonMargin - scrollButtonPaddingBottom;
            // Not even two minimum-height buttons fit, so both the buttons and the count are
            // hidden.
            if (heightForUpDownButtons < scrollButtonMinHeight) {
                NavUtils.setVisibilityIfChanged(upDownButtons, View.GONE);
                NavUtils.setVisibilityIfChanged(quantityView, View.GONE);
            } else if (heightForUpDownButtons >= scrollButtonPrefHeight + quantityViewHeight) {
                NavUtils.setVisibilityIfChanged(upDownButtons, View.VISIBLE);
                NavUtils.setVisibilityIfChanged(quantityView, View.VISIBLE);
                setViewSize(upDownButtons, upDownButtons.getWidth(), scrollButtonPrefHeight * 2);
            } else if (heightForUpDownButtons >= scrollButtonMinHeight + quantityViewHeight) {
                NavUtils.setVisibilityIfChanged(upDownButtons, View.VISIBLE);
                NavUtils.setVisibilityIfChanged(quantityView, View.VISIBLE);
                setViewSize(upDownButtons, upDownButtons.getWidth(), scrollButtonMinHeight * 2);
            } else {
                NavUtils.setVisibilityIfChanged(upDownButtons, View.VISIBLE);
                NavUtils.setVisibilityIfChanged(quantityView, View.GONE);
                setViewSize(upDownButtons, upDownButtons.getWidth(), scrollButtonMinHeight * 2);
            }
            // The enabled flags are refreshed here because the buttons may have just become
            // visible or been resized.
            updateScrollButtons();
        } else {
            // The content fits without scrolling, so both views are hidden directly without size
            // checks.
            upDownButtons.getView().setVisibility(View.GONE);
            quantityView.getView().setVisibility(View.GONE);
        }
    }

    public final void updateScrollButtons() {
        // canScrollVertically(-1) is false at the top, which disables up. canScrollVertically(1)
        // is false at the bottom, which disables down.
        upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, recyclerView.canScrollVertically(-1));
        upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, recyclerView.canScrollVertically(1));
    }

    public final void setViewSize(View view, int width, int height) {
        // Skips setLayoutSize when the view already has the requested size, so repeated layout
        // passes with unchanged sizes leave its layout params alone.
        if (view.getHeight() != height || view.getWidth() != width) {
            NavUtils.setLayoutSize(view, width, height);
        }
    }

    /**
     * Adapts a ListAdapterContract to RecyclerView. The contract creates and binds the item views,
     * and this class adds layout params, row backgrounds and the data-changed handling.
     */
    public final class ResultsAdapter extends RecyclerView.Adapter
            implements Filterable, ListAdapterContract.AdapterDataListener {
        public final ListAdapterContract adapter;

        public ResultsAdapter(ListAdapterContract adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onDataChanged() {
            // New data hides the buttons and the count until the next layoutView decides again
            // from the new content height.
            hasResults = false;
            upDownButtons.getView().setVisibility(View.GONE);
            quantityView.getView().setVisibility(View.GONE);

            // INITIAL_POSITION is optional: null leaves the scroll position as it is. An offset of
            // 0 puts that item's top at the list's top.
            Integer initialPos = getModel().getInt(RecyclerViewProperty.INITIAL_POSITION);
            if (initialPos != null) {
                layoutManager.scrollToPositionWithOffset(initialPos, 0);
            }
            // notify the observers that the whole data set changed
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = adapter.createView(parent, viewType);
            // Each row spans the list's width and wraps its content height, replacing any layout
            // params the contract's view carried.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);

            // Each created row gets its own drawable instance, built from the same accent
            // attributes as the bottom label.
            StateListDrawable d = StateDrawables.createListItemDrawableFromAttrs(view.getContext(),
                    R.attr.navui_colorAccentSecondary,
                    R.attr.navui_colorAccent);
            view.setBackground(d);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder
            // instances.
            ItemViewHolder ivHolder = (ItemViewHolder) holder;
            adapter.bindView(ivHolder.itemView, position);
        }

        @Override
        public Filter getFilter() {
            return adapter.getFilter();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Focus order is the up/down buttons, then the bottom label, then only the rows currently
        // attached. Off-screen items are recycled views and are not included.
        FocusableViewSet focusableView = new FocusableViewSet();
        focusableView.addAll(upDownButtons.getFocusableViews());
        focusableView.addView(bottomOptionLabel.getView());
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            focusableView.addView(view);
        }
        return focusableView;
    }

    @Override
    public boolean isFocused() {
        return hasResults;
    }

    @Override
    public void scrollToPosition(int position) {
        // The target position must be within the adapter's range. The shared scroller then
        // animates until that item's top meets the list's top.
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void setModel(Model<RecyclerViewProperty> model) {
        // Listeners on the previous model are removed before the swap, so that model stops driving
        // this view.
        if (super.model != null) {
            super.model.removeModelChangedListeners();
        }
        super.model = model;
        if (model != null) {
            // A new listener is built on every call, but clickListenerAdded registers only the
            // first one. That one still works after a model change because it reads only
            // layoutManager and recyclerView, which never change.
            final VisibilityListener listener = new VisibilityListener() {

                // The up button snaps the current first visible item to the end, moving the list
                // back by a page.
                @Override
                public void onShow() {
                    // For example, if item 20 is first visible, the scroll ends with item 20's
                    // bottom at the list's bottom, showing the items before it.
                    final int topPosition = layoutManager.findFirstVisibleItemPosition();
                    RecyclerView.SmoothScroller scroller = new RecyclerViewLinearLayoutManager.SnapToEndScroller(layoutManager.context);
                    scroller.setTargetPosition(topPosition);
                    layoutManager.startSmoothScroll(scroller);
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.HIERARCHICAL_ADDRESS_SEARCH_ADDRESS_UP_DOWN_BUTTON_CLICKED);
                    }
                }

                @Override
                public void onHide() {
                    // The down button finds the last item that is fully visible and snaps it to
                    // the start. When there is none, the list moves down by its own height.
                    int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // NO_POSITION results when no item fits entirely on screen, for instance when
                    // a single item is taller than the list.
                    if (lastItem == RecyclerView.NO_POSITION) {
                        recyclerView.smoothScrollBy(0, recyclerView.getHeight());
                    } else {
                        RecyclerView.SmoothScroller scroller = new RecyclerViewLinearLayoutManager.SnapToStartScroller(layoutManager.context);
                        scroller.setTargetPosition(lastItem);
                        layoutManager.startSmoothScroll(scroller);
                    }
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.HIERARCHICAL_ADDRESS_SEARCH_ADDRESS_UP_DOWN_BUTTON_CLICKED);
                    }
                }
            };
            if (!clickListenerAdded) {
                upDownButtons.getModel().addModelCallback(NavUpDownButtons.Attribute.CLICK_LISTENER, listener);
                clickListenerAdded = true;
            }

            // Adapter changes go to SearchAdapterBinder and numeric input changes go to
            // SearchResultsUpdater, both holding this view.
            model.addModelChangedListener(RecyclerViewProperty.ADAPTER, new SearchAdapterBinder(this));
            model.addModelChangedListener(RecyclerViewProperty.USER_NUMERIC_INPUT, new SearchResultsUpdater(this, model));

            // The count shows the model's ITEM_AMOUNT_QUANTITY. The bottom label's text,
            // visibility and click listener likewise come from the model.
            quantityView.setModel(ModelReaders.createReader(model, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.QUANTITY, RecyclerViewProperty.ITEM_AMOUNT_QUANTITY));
            bottomOptionLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, RecyclerViewProperty.BOTTOM_SEARCH_OPTION_TEXT)
                    .addFilter(NavLabel.Attribute.VISIBILITY, RecyclerViewProperty.BOTTOM_SEARCH_OPTION_VISIBILITY)
                    .addFilter(NavLabel.Attribute.CLICK_LISTENER, RecyclerViewProperty.BOTTOM_SEARCH_OPTION_CLICK_LISTENER)
                    );
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // The list items on screen, top to bottom, are the default focus targets.
        FocusableViewList defaultViews = new FocusableViewList();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            defaultViews.addView(recyclerView.getChildAt(i));
        }
        return defaultViews;
    }
}
