/*
 * Wraps an inflated ListView and a pair of up/down scroll buttons in a RelativeLayout, and drives
 * both from a NavList attribute model. setModel binds listeners so that model changes swap the
 * adapter, toggle fast scrolling and the scroll buttons, and apply focus, height and next-focus
 * rules. The scroll listener records the first visible row and sets selectionPending, which the
 * adapter's data-set observer later uses to re-anchor the selected row after a data change.
 * onLayout works out whether every item fits on screen, and onMeasure then hides or shows the
 * scroll buttons. onShow and onHide scroll the list towards the top or the bottom, using either a
 * page jump or a bounded smooth scroll.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavUpDownButtons;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;

import app.data.Result2;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.navview.CompletionCallback;
import app.navview.ViewStateHelper;
import app.navui.binding.StyleAttrIds;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.ScrollListener;
import app.text.VisibilityListener;
import app.ui.binding.ListAutoScroller;
import app.ui.binding.ListEmptyListener;
import app.ui.binding.ListFocusModeBinder;
import app.ui.binding.ListHeightBinding;
import app.ui.binding.ListItemClickListener;
import app.ui.binding.ListNextFocusBinder;
import app.ui.binding.ListObserverRemover;
import app.ui.binding.StockListFocusListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.StateDrawables;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Serves as the NavList control and also as the VisibilityListener registered on the up/down
 * buttons' model, so the buttons' onShow and onHide callbacks land on this view.
 */
@SuppressLint("ViewConstructor")
public class StockList extends RelativeLayout implements NavList, VisibilityListener {

    /**
     * Taken from the inflated layout in the constructor; nearly every NavList call is forwarded to
     * it.
     */
    public ListView listView;
    /**
     * Changed only through setScrollButtonsVisible; it gates updateScrollButtons and the extra
     * measure pass in onMeasure and onLayout.
     */
    public boolean scrollButtonsVisible;
    public NavUpDownButtons upDownButtons;
    public Model<NavUpDownButtons.Attribute> upDownModel;
    /**
     * Recomputed in every onLayout and read by onMeasure to decide whether the scroll buttons take
     * up space.
     */
    public boolean allChildrenVisible;
    public ControlTag controlContext;
    public ModelReader<NavList.Attribute> model;
    public final ModelBindings<NavList.Attribute> modelBinder = new ModelBindings<>();
    /**
     * Set by the scroll listener when the first visible row changes and cleared by adapterObserver
     * once it has re-anchored the selection.
     */
    public boolean selectionPending;
    public int lastScrollPosition;
    public enum ScrollSource { SCROLL_BUTTON_UP, OTHER }
    /**
     * SCROLL_BUTTON_UP is set by onShow so that onScroll can finish an upward scroll at the very
     * top; any idle, touch or unknown scroll state resets it to OTHER.
     */
    public ScrollSource scrollSource = ScrollSource.OTHER;
    /**
     * Created on the first smoothScrollToPosition call and then reused, so a new request replaces
     * the pending one.
     */
    public ListAutoScroller smoothScroller;
    /**
     * Used as the list selector only in SINGLE selection mode; defaultSelector covers the other
     * modes.
     */
    public Drawable highlightSelector;
    public Drawable defaultSelector;
    /**
     * Makes sure adapterObserver is registered at most once, on the first non-null adapter.
     */
    public boolean observerRegistered;

    /**
     * Re-applies the selected row's current top offset after the adapter's data changes, so the
     * selection keeps its on-screen place rather than jumping.
     */
    public final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (StockList.this.listView == null) {
                return;
            }
            int itemCount = StockList.this.listView.getCount();
            // Acts only when a scroll has been recorded since the last re-anchor and the recorded
            // row still exists. For example, if lastScrollPosition is 12 and only 10 items remain,
            // nothing is done and the flag stays set.
            if (selectionPending && lastScrollPosition < itemCount) {
                View selectedView = StockList.this.listView.getSelectedView();
                if (selectedView != null) {
                    // The offset is measured from inside the top padding, because
                    // setSelectionFromTop takes its distance relative to that padding.
                    int topPos = selectedView.getTop() - StockList.this.listView.getPaddingTop();
                    StockList.this.listView.setSelectionFromTop(StockList.this.listView.getSelectedItemPosition(), topPos);
                }
                selectionPending = false;
                // Posted rather than run directly so that it runs after the list has processed the
                // change; setAdapter cancels and runs it if a new adapter comes first.
                StockList.this.post(selectionRestorer);
            }
        }
    };

    public final Runnable selectionRestorer = new ListObserverRemover(this);

    public StockList(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.controlContext = controlContext;
        // Inflation must come before the findViewById calls; the list and buttons exist only in
        // the stocklist layout.
        inflate(context, R.layout.stocklist, this);
        listView = findViewById(R.id.navui_list);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSmoothScrollbarEnabled(true);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setCacheColorHint(Color.TRANSPARENT);
        upDownButtons = findViewById(R.id.navui_updownbuttons);
        upDownModel = new BaseModel<>(NavUpDownButtons.Attribute.class);
        // Registers this view for the buttons' click callback, so button presses reach onShow and
        // onHide.
        upDownModel.addModelCallback(NavUpDownButtons.Attribute.CLICK_LISTENER, this);
        upDownButtons.setModel(upDownModel);

        // The list does not take focus by itself; focus moves are handled through the focus
        // binders and getFocusableViews.
        listView.setFocusable(false);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setOnScrollListener(scrollListener);
        listView.setOnFocusChangeListener(new StockListFocusListener(this));

        // Custom attributes.
        TypedArray typedArr = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_LIST, defStyle, 0);

        // Index 2 of the styleable array is the list selector colour; when the attribute is
        // absent, the themed secondary accent is used instead.
        int listSelectorColor = typedArr.getColor(2, -1);
        // If the styled list selector colour is set, it is paired with the themed accent as the
        // focus colour; otherwise both colours come from theme attributes.
        if (typedArr.hasValue(2)) {
            int focusColor = StateDrawables.resolveColor(context, R.attr.navui_colorAccent);
            defaultSelector = StateDrawables.createListItemDrawable(context, listSelectorColor, focusColor);
        } else {
            defaultSelector = StateDrawables.createListItemDrawableFromAttrs(
                    context, R.attr.navui_colorAccentSecondary, R.attr.navui_colorAccent);
        }

        listView.setSelector(defaultSelector);
        highlightSelector = StateDrawables.createFocusDrawable(context, R.attr.navui_colorAccent);

        // Styled index 0 enables fast scrolling and index 3 shows the scroll buttons; both default
        // to off, and the model can override them later.
        setFastScrollEnabled(typedArr.getBoolean(0, false));
        setScrollButtonsVisible(typedArr.getBoolean(3, false));

        // The TypedArray is recycled only after every index has been read.
        typedArr.recycle();
    }

    /**
     * Before switching adapters, any posted selectionRestorer is cancelled and run at once, so it
     * never acts on the new adapter with stale state.
     */
    private void setAdapter(ListAdapter adapter) {
        removeCallbacks(selectionRestorer);
        selectionRestorer.run();

        if (!observerRegistered && adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
            observerRegistered = true;
        }
        listView.setAdapter(adapter);
    }

    /**
     * Turns on both fast scrolling and its always-visible mode, so the thumb does not fade out
     * while the list is idle.
     */
    private void setFastScrollEnabled(boolean fastScrollEnabled) {
        listView.setFastScrollEnabled(fastScrollEnabled);
        listView.setFastScrollAlwaysVisible(fastScrollEnabled);
    }

    /**
     * When the buttons are shown, the click callback is registered and the scrollbar is enabled;
     * when they are hidden, the buttons are GONE, the callback is removed and the scrollbar is
     * turned off.
     */
    private void setScrollButtonsVisible(boolean scrollButtonsVisible) {
        NavUpDownButtons.Attribute clickListener = NavUpDownButtons.Attribute.CLICK_LISTENER;
        if (scrollButtonsVisible) {
            upDownModel.addModelCallback(clickListener, this);
            upDownButtons.getView().setVisibility(View.VISIBLE);
            listView.setVerticalScrollBarEnabled(true);
        } else {
            upDownButtons.getView().setVisibility(View.GONE);
            upDownModel.removeModelCallback(clickListener, this);
            listView.setVerticalScrollBarEnabled(false);
        }
        this.scrollButtonsVisible = scrollButtonsVisible;
    }

    private boolean getScrollButtonsVisible() {
        return scrollButtonsVisible;
    }

    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        // A null view is ignored. The header is always added with null data and as non-selectable,
        // whatever data and isSelectable are passed.
        if (view != null) {
            listView.addHeaderView(view, null, false);
        }
    }

    @Override
    public void removeHeaderView(View headerView) {
        listView.removeHeaderView(headerView);
    }

    @Override
    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    public int getSelectedItemPosition() {
        return listView.getSelectedItemPosition();
    }

    @Override
    public void setSelection(int position) {
        listView.setSelection(position);
    }

    @Override
    public boolean isItemChecked(int position) {
        return listView.isItemChecked(position);
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        listView.setItemChecked(position, value);
    }

    /**
     * Sets the framework's private selector position and next-selected position to
     * INVALID_POSITION by reflection. A field that cannot be found is skipped, an access failure
     * is dropped, and a list that is not a StockListView is left unchanged.
     */
    @Override
    public void clearChoices() {
        try {
            final StockListView stockListView = (StockListView) listView;
            Objects.requireNonNull(stockListView);

            Field selectorPositionField = StockListView.getDeclaredFieldOrNull(
                    StockListView.absListViewClass, "mSelectorPosition");
            if (selectorPositionField != null) {
                try {
                    selectorPositionField.setInt(stockListView, AbsListView.INVALID_POSITION);
                } catch (IllegalAccessException e) {
                    // The exception is only turned into a string, and only when error logging is
                    // on; the method carries on with the next field.
                    if (DebugFlags.errorLogging) {
                        e.toString();
                    }
                }
            }

            Field nextSelectedPositionField = StockListView.getDeclaredFieldOrNull(
                    StockListView.adapterViewClass, "mNextSelectedPosition");
            if (nextSelectedPositionField != null) {
                try {
                    nextSelectedPositionField.setInt(stockListView, AbsListView.INVALID_POSITION);
                } catch (IllegalAccessException e) {
                    if (DebugFlags.errorLogging) {
                        e.toString();
                    }
                }
            }
        } catch (ClassCastException e) {
            // the list is not a StockListView, so there is nothing to reset
        }
    }

    /**
     * From then on every touch on the list is consumed by TouchBlocker, and the scroll buttons are
     * hidden.
     */
    @Override
    public void clearSelection() {
        listView.setOnTouchListener(new TouchBlocker());
        setScrollButtonsVisible(false);
    }

    @Override
    public void setSelectionMode(NavList.SelectionMode selectionMode) {
        // A mode outside the three listed ones throws IllegalArgumentException instead of leaving
        // the old choice mode in place.
        switch (selectionMode) {
            case NONE:
                listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
                listView.setSelector(defaultSelector);
                break;

            // Single choice switches to the highlight selector so the checked row stands out; the
            // other modes go back to the default selector.
            case SINGLE:
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                listView.setSelector(highlightSelector);
                break;

            case MULTIPLE:
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                listView.setSelector(defaultSelector);
                break;

            default:
                throw new IllegalArgumentException("Unsupported selection mode: " + selectionMode);
        }
    }

    @Override
    public SparseBooleanArray getSelectedItemPositions() {
        return listView.getCheckedItemPositions();
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    /**
     * Returns the control context of this control.
     *
     * @return The control context of this control.
     */
    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        ViewStateHelper.apply(this, completionCallback);
    }

    /**
     * The list is filled by ListEmptyListener only when the model holds an adapter; otherwise an
     * empty list is returned.
     */
    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        FocusableViewList focusableViews = new FocusableViewList();
        Result2.ofNullable(model.getObject(NavList.Attribute.LIST_ADAPTER)).ifPresent(
                new ListEmptyListener(this, focusableViews));

        return focusableViews;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet result = new FocusableViewSet();
        // The list counts as focusable only when at least one shown child is a real item rather
        // than a header or footer; in that case the buttons' focusables are added too.
        if (listView != null && listView.getChildCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() > 0) {
            result.addView(listView);
            if (upDownButtons != null) {
                result.addAll(upDownButtons.getFocusableViews());
            }
        }
        return result;
    }

    @Override
    public Model<NavList.Attribute> getModel() {
        // Creates and binds a model on first use, so callers always get back a model with all
        // bindings active.
        if (model == null) {
            setModel(Model.getModel(NavList.Attribute.class));
        }

        return model.getModel();
    }

    @Override
    public void setModel(ModelReader<NavList.Attribute> modelReader) {
        // Disposes the previous model's bindings first, so an old reader can no longer trigger
        // these setters once it has been replaced.
        modelBinder.disposables.execute();
        this.model = modelReader;

        if (modelReader != null) {
            ModelBindings<NavList.Attribute>.FilterScope binder = modelBinder.createFilterScope(modelReader);
            // Each listener reads its value from the model field rather than from the parameter;
            // both refer to the same reader once the assignment above has run.
            binder.bindListener(NavList.Attribute.SCROLL_BUTTONS_VISIBLE, () -> setScrollButtonsVisible(
                    model.getBoolean(NavList.Attribute.SCROLL_BUTTONS_VISIBLE, false)));
            binder.bindListener(NavList.Attribute.LIST_ADAPTER, () -> setAdapter(
                    (ListAdapter) model.getObject(NavList.Attribute.LIST_ADAPTER)));
            binder.bindListener(NavList.Attribute.FOCUS_MODE, new ListFocusModeBinder(this));
            binder.bindListener(NavList.Attribute.FAST_SCROLL_ENABLED, () -> setFastScrollEnabled(
                    model.getBoolean(NavList.Attribute.FAST_SCROLL_ENABLED, false)));
            binder.bindListener(NavList.Attribute.WRAP_CONTENT_HEIGHT, new ListHeightBinding(this));
            binder.bindListener(NavList.Attribute.NEXT_FOCUS, new ListNextFocusBinder(this));
        }
    }

    /**
     * Focus gained or lost is recorded only when action logging is enabled; the superclass call
     * always happens first.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (ActionStats.loggingEnabled) {
            AnalyticsEvent value = hasWindowFocus ?
                    AnalyticsEvent.LIST_WINDOW_FOCUS_GAINED :
                    AnalyticsEvent.LIST_WINDOW_FOCUS_LOST;
            ActionStats.recordEvent(value);
        }
    }

    @Override
    public void onFocusLost(final CompletionCallback completionCallback) {
        ViewStateHelper.reset(this, completionCallback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public View getView() {
        return this;
    }

    public View getSelectedItem() {
        return listView.getSelectedView();
    }

    /**
     * Key events go straight to the list, so its own arrow-key selection handling still works even
     * though the list itself does not take focus.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return listView.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return listView.onKeyDown(keyCode, event);
    }

    /**
     * Items must use AbsListView.LayoutParams because ListView requires that type for its
     * children.
     */
    @Override
    public ViewGroup.LayoutParams getNewListItemLayoutParams() {
        return new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public NavUpDownButtons getUpDownButtons() {
        return upDownButtons;
    }

    /**
     * Scrolls the ListView with nine tenths of the control height.
     *
     * @param direction the direction to scroll to (positive or negative).
     */
    public final void scrollByPage(int direction) {
        // Only the sign of direction is used. For example, a height of 500 and direction -3 become
        // -1 and a 450 pixel jump, run as smoothScrollBy(-450, 400).
        direction = (int) Math.signum(direction);
        int pageJump = (int) (listView.getHeight() * 0.9f);
        listView.smoothScrollBy(direction * pageJump, 400);
    }

    /**
     * Scrolls towards targetPosition by posting the shared ListAutoScroller with a target, an
     * optional bound row, a direction state and a per-step duration; a target already strictly
     * between the first and last visible rows does nothing.
     */
    public final void smoothScrollToPosition(int targetPosition, int boundPositon) {
        if (smoothScroller == null) {
            smoothScroller = new ListAutoScroller(getContext(), listView);
        }
        // Any run still pending is cancelled so that two scroll requests never run at the same
        // time.
        smoothScroller.listView.removeCallbacks(smoothScroller);

        // With no bound the scroll runs until it reaches the target; state 2 is used for targets
        // at or above the first visible row and 1 for targets at or below the last.
        if (boundPositon == ListView.INVALID_POSITION) {
            smoothScroller.listView.removeCallbacks(smoothScroller);
            final int firstPos = smoothScroller.listView.getFirstVisiblePosition();
            final int lastPos = firstPos + smoothScroller.listView.getChildCount() - 1;

            final int delta;
            // For example, with first row 10 and target 3, delta is 8 and the duration becomes 400
            // / 8 = 50.
            if (targetPosition <= firstPos) {
                delta = firstPos - targetPosition + 1;
                smoothScroller.scrollState = 2;
            } else if (targetPosition >= lastPos) {
                delta = targetPosition - lastPos + 1;
                smoothScroller.scrollState = 1;
            } else {
                return;
            }

            if (delta > 0) {
                smoothScroller.scrollDuration = 400 / delta;
            } else {
                smoothScroller.scrollDuration = 400;
            }

            // The target is set last, with no limit and no last position, just before the runnable
            // is posted.
            smoothScroller.scrollTarget = targetPosition;
            smoothScroller.limitPosition = ListView.INVALID_POSITION;
            smoothScroller.lastPosition = ListView.INVALID_POSITION;
            smoothScroller.listView.post(smoothScroller);
        } else {
            // With a bound, the number of rows scrolled is limited so the bound row stays on
            // screen; the code returns at once if the bound is already at or beyond the edge it
            // would leave.
            final int firstPos = smoothScroller.listView.getFirstVisiblePosition();
            final int lastPos = firstPos + smoothScroller.listView.getChildCount() - 1;

            int delta;
            if (targetPosition <= firstPos) {
                // Example: first 10, last 19, bound 15, target 2 gives distanceToBound 4 and delta
                // 9; because 3 < 9, delta is clamped to 3, state becomes 4 and the duration is
                // 133.
                final int distanceToBound = lastPos - boundPositon;
                if (distanceToBound < 1) {
                    return;
                }
                delta = firstPos - targetPosition + 1;
                if (distanceToBound - 1 < delta) {
                    smoothScroller.scrollState = 4;
                    delta = distanceToBound - 1;
                } else {
                    smoothScroller.scrollState = 2;
                }
            } else if (targetPosition >= lastPos) {
                // This mirrors the upward case: the distance is taken from the first visible row
                // to the bound, and a clamped scroll uses state 3 in place of 1.
                final int distanceToBound = boundPositon - firstPos;
                if (distanceToBound < 1) {
                    return;
                }
                delta = targetPosition - lastPos + 1;
                if (distanceToBound - 1 < delta) {
                    smoothScroller.scrollState = 3;
                    delta = distanceToBound - 1;
                } else {
                    smoothScroller.scrollState = 1;
                }
            } else {
                return;
            }

            // A clamp can bring delta down to 0 when the bound is one row from the edge; the fixed
            // 400 then prevents a division by zero.
            if (delta > 0) {
                smoothScroller.scrollDuration = 400 / delta;
            } else {
                smoothScroller.scrollDuration = 400;
            }

            smoothScroller.scrollTarget = targetPosition;
            smoothScroller.limitPosition = boundPositon;
            smoothScroller.lastPosition = ListView.INVALID_POSITION;
            smoothScroller.listView.post(smoothScroller);
        }
    }

    /**
     * Scrolls upward, in response to the up button. An empty list is left alone.
     */
    @Override
    public void onShow() {
        if (listView.getChildCount() == 0) {
            return;
        }

        // This flag lets onScroll add a final scroll to offset 0 once row 0 is reached, so any
        // header is fully revealed.
        scrollSource = ScrollSource.SCROLL_BUTTON_UP;
        // A first child taller than the list cannot be brought into view by moving one row, so the
        // list moves by a page instead.
        if (listView.getChildAt(0).getHeight() > listView.getHeight()) {
            scrollByPage(-1);
        } else {
            // The current first visible row is passed as the bound, which keeps it on screen while
            // the list scrolls towards row 0.
            smoothScrollToPosition(0, listView.getFirstVisiblePosition());
        }
    }

    @Override
    public void onHide() {
        if (listView.getChildCount() == 0) {
            return;
        }

        scrollSource = ScrollSource.OTHER;
        // Scrolls downward, in response to the down button; an oversized last child is handled
        // with a page jump, as in onShow.
        if (listView.getChildAt(listView.getChildCount() - 1).getHeight() > listView.getHeight()) {
            scrollByPage(1);
        } else {
            int lastVisiblePosition = listView.getLastVisiblePosition();
            int newPos = listView.getCount() - 1;
            // When the final item is already partly visible, a row-based scroll would not move the
            // list. For example, with bottom 620, height 600 and padding 10, 620 > 590 leads to a
            // page jump.
            if (newPos == lastVisiblePosition) {
                View lastVisible = listView.getChildAt(listView.getChildCount() - 1);
                int lastDraw = lastVisible != null ? lastVisible.getBottom() : 0;
                if (lastDraw > listView.getHeight() - listView.getListPaddingBottom()) {
                    // the last list item is cut off at the bottom, so scroll by a page
                    scrollByPage(1);
                    return;
                }
            }

            // Otherwise the list smooth-scrolls to the last item, with the current last visible
            // row as the bound.
            smoothScrollToPosition(newPos, lastVisiblePosition);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Show the scroll buttons only when not all children are visible
        if (getScrollButtonsVisible()) {
            // Button visibility follows the last layout's result, and the second measure pass lets
            // the list use or give up the buttons' space.
            upDownButtons.getView().setVisibility(allChildrenVisible ? GONE : VISIBLE);
            // Redo the measurements as things may have changed
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The old value is kept so that a re-measure happens only when the value actually changes,
        // which keeps onLayout from looping.
        final boolean prevAllChildrenVisible = allChildrenVisible;

        // ensure the list items are laid out before checking visibility
        super.onLayout(changed, l, t, r, b);
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            int itemCount = 0;
            if (adapter != null) {
                itemCount = adapter.getCount();
            }
            // Child count equals item count only when every item has a view. Partly clipped edge
            // items are then checked and may turn the flag off.
            allChildrenVisible = listView.getChildCount() == itemCount;
            // check if the first and last children are not overflowing the edge too badly, if so, all
            // children will be considered non-visible and the scroll buttons will be displayed
            if (allChildrenVisible) {
                updateItemVisibility(listView.getFirstVisiblePosition());
                updateItemVisibility(listView.getLastVisiblePosition());
            }
            // The new result would change whether the buttons are shown, so the view is measured
            // again at its current exact size and laid out once more.
            if (prevAllChildrenVisible != allChildrenVisible && getScrollButtonsVisible()) {
                int widthMeasured = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
                int heightMeasured = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
                measure(widthMeasured, heightMeasured);
                // lay out again with the new measurements
                super.onLayout(changed, l, t, r, b);
            }
        }
    }

    /**
     * The argument is used directly as a child index; -1, which is INVALID_POSITION, is ignored. A
     * child that is not found, or not visible at all, leaves the flag as it is.
     */
    public final void updateItemVisibility(final int child) {
        if (child > -1) {
            View firstChild = listView.getChildAt(child);
            Rect clipRect = new Rect();
            float visibleRatio;
            if (firstChild != null && firstChild.getGlobalVisibleRect(clipRect)) {
                int childArea = firstChild.getWidth() * firstChild.getHeight();
                int visibleArea = clipRect.width() * clipRect.height();
                visibleRatio = visibleArea / (float) childArea;
                // Less than three quarters of the child's area on screen counts as not visible.
                // For example, a 200x100 child with a 200x70 visible part has a ratio of 0.7 and
                // clears the flag.
                if (visibleRatio < 0.75f) {
                    allChildrenVisible = false;
                }
            }
        }
    }

    /**
     * The scroll listener for this list.
     */
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        // Starts at -1 so that the first scroll callback always counts as a change of the first
        // row.
        private int lastFirstVisibleItem = -1;

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem,
                             final int visibleItemCount, final int totalItemCount) {
            updateScrollButtons(StockList.this);

            // This triggers only while moving up from a positive first row to row 0, and only if
            // the list has headers and over-scroll is allowed; the source is reset first so it
            // triggers once.
            if (scrollSource == ScrollSource.SCROLL_BUTTON_UP && firstVisibleItem == 0 &&
                    lastFirstVisibleItem > 0) {
                if (listView.getHeaderViewsCount() > 0 && listView.getOverScrollMode() !=
                        View.OVER_SCROLL_NEVER) {
                    scrollSource = ScrollSource.OTHER;
                    listView.smoothScrollToPositionFromTop(0, 0);
                }
            }
            // With no model, or with an empty list, no pending selection is recorded, so
            // adapterObserver has nothing to restore.
            if (model != null && view.getCount() > 0) {
                // Remember the new first visible position.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    lastScrollPosition = firstVisibleItem;
                    selectionPending = true;
                }
            }
            lastFirstVisibleItem = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            updateScrollButtons(StockList.this);

            if (model == null) {
                return;
            }

            // The model's scroll callbacks get the framework scroll state mapped to ScrollListener
            // states, after the buttons are updated even if there is no model.
            Collection<ScrollListener> listeners = model.getModelCallbacks(NavList.Attribute.LIST_CALLBACK);
            final ScrollListener.ListScrollState state;
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    scrollSource = ScrollSource.OTHER;
                    state = ScrollListener.ListScrollState.IDLE;
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    scrollSource = ScrollSource.OTHER;
                    state = ScrollListener.ListScrollState.TOUCH_SCROLL;
                    break;
                // A fling keeps the scroll source as it is, so an upward scroll started by the
                // button can still reach the top-offset step in onScroll.
                case SCROLL_STATE_FLING:
                    state = ScrollListener.ListScrollState.FLING;
                    break;
                default:
                    scrollSource = ScrollSource.OTHER;

                    state = ScrollListener.ListScrollState.UNKNOWN;
                    break;
            }

            for (ScrollListener listener : listeners) {
                listener.onScrollStateChanged(view, state);
            }
        }
    };

    /**
     * Enables or disables the up/down buttons depending on the scroll position ot the ListView.
     *
     * @param list the list to adjust the buttons for.
     */
    public static void updateScrollButtons(StockList list) {
        // Does nothing while the buttons are hidden; otherwise each button is enabled only if the
        // list can still scroll in its direction.
        if (list.getScrollButtonsVisible()) {
            boolean upEnabled = list.listView.canScrollVertically(-1);
            boolean downEnabled = list.listView.canScrollVertically(1);
            list.upDownModel.putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, upEnabled);
            list.upDownModel.putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, downEnabled);
        }
    }

    /**
     * Returning true consumes every touch, so the list it is attached to cannot be scrolled or
     * tapped by touch.
     */
    public static class TouchBlocker implements OnTouchListener {

        public TouchBlocker() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // block the touch event
            return true;
        }
    }

    /**
     * Carries the pending-selection flag and the scroll position across a save and restore of the
     * view state.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public boolean selectionPending;
        public int lastScrollPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // write superclass's state
            super.writeToParcel(dest, flags);

            // write this class' custom state
            dest.writeInt(this.selectionPending ? 1 : 0);
            // The fields are written after the superclass state and must be read back in the same
            // order: the flag as 1 or 0, then the position.
            dest.writeInt(lastScrollPosition);
        }

        private SavedState(Parcel source) {
            super(source);

            // read this class' custom state
            this.selectionPending = source.readInt() != 0;
            // Reads in the same order writeToParcel used; any non-zero value counts as true.
            this.lastScrollPosition = source.readInt();
        }
    }

    /**
     * The saved parcel wraps the superclass state, which onRestoreInstanceState unwraps before
     * passing it on.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);

        // set state of your information into savedState
        savedState.selectionPending = selectionPending;
        // the scroll position is not saved
        savedState.lastScrollPosition = 0;

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // State this view did not create goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // set your state from savedState

        this.selectionPending = savedState.selectionPending;
        this.lastScrollPosition = savedState.lastScrollPosition;

    }

}
