/*
 * Builds a paged action menu: primary item views sit in one scrolling row or column, followed by a
 * nested container of secondary items, and layoutView turns item size, spacing and view size into
 * per-item margins and a page step, pageSize. Scroll callbacks from the scroll view (onTouch,
 * onDragMove, onScrollSettled) snap the position to page boundaries, while the page buttons or
 * up/down buttons post fixed page steps through postScroll and scrollByDistance. Edit and move
 * behaviour follows the menu model's EDIT_MODE: selectItem lifts the chosen item into
 * moveItemContainer behind a placeholder, and startMoveAnimation swaps it with a neighbour, using
 * pendingAnimationCount and the interactive flag to hold off touch and edit-mode changes until
 * layoutView sees the count back at zero. Once a right-to-left direction is seen, layout is forced
 * to LTR and child positions are mirrored by hand through RtlLayoutHelper on every layout pass.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavUpDownButtons;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuItemView.ItemEditMode;
import com.obsatro.navui.viewkit.NavActionMenuItemView.ItemField;
import com.obsatro.navui.viewkit.NavActionMenuItemView.ItemType;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavActionMenuView.MenuEditMode;
import com.obsatro.navui.viewkit.NavActionMenuView.MenuField;
import com.obsatro.navui.viewkit.NavHorizontalScrollView;
import com.obsatro.navui.viewkit.NavVerticalScrollView;

import app.screen.NavUtils;
import app.text.VisibilityListener;
import app.text.HitAreaProvider;
import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.navui.binding.ActionMenuLongClickListener;
import app.navui.binding.ActionMenuRunnable;
import app.navui.binding.ActionMenuCloseListener;
import app.navui.binding.ActionMenuHideListener;
import app.navui.binding.ActionMenuClickListener;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.ActionMenuRefresher;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ActionMenuClickListener2;
import app.navui.binding.ActionMenuScrollRunnable;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.navview.CompletionCallback;
import app.navview.SearchInputListener;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.TouchListener;
import app.navview.ViewWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the model-backed component, as the scroll listener of whichever scroll view the layout
 * contains, and as the click listener of the horizontal page buttons, so all paging input arrives
 * through the methods of this class.
 */
public class SigActionMenuView extends ModelBackedComponent<MenuField> implements NavActionMenuView, TouchListener, ClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Any item whose id starts with this prefix turns edit mode on when it is added in
     * setItemSelected.
     */
    private static final String MENU_CUSTOMIZATION_ITEM_ID = "com.obsatro.navui.stocknavapp/menucustomisation";
    /**
     * Carries the focus scroll runnables and the deferred paging-button updates; both are posted
     * to and removed from this one handler, so removeCallbacks can cancel them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Scratch rectangle returned by getItemHitRect; every call overwrites it, so a caller must use
     * the result before asking for another item's rectangle.
     */
    public final Rect hitRect = new Rect();
    /**
     * Ids of the items added so far; setItemSelected rejects a duplicate id with an exception, and
     * showMenu clears the set together with the views.
     */
    public final Set<String> itemIds = new HashSet<String>();
    /**
     * Scratch rectangle that updatePartialVisibility fills with the scroll view's hit rect before
     * testing each item.
     */
    public final Rect parentHitRect = new Rect();
    /**
     * Exactly one of the two scroll views is non-null after construction (the constructor throws
     * if both exist), and isVertical simply tests the vertical one.
     */
    public final SigHorizontalScrollView horizontalScrollView;
    public final SigVerticalScrollView verticalScrollView;
    /**
     * The code treats one child of this container as not being an item: updateItemCounts subtracts
     * one from its child count, and setItemSelected inserts primary items at the index of
     * secondaryItemContainer, so primary items stay ahead of it.
     */
    public final LinearLayout primaryItemContainer;
    public final LinearLayout secondaryItemContainer;
    /**
     * Holds the selected item while it is lifted out of the row in move mode; getItemAt falls back
     * to its first child when the primary slot holds the placeholder instead of an item.
     */
    public final ViewGroup moveItemContainer;
    /**
     * Only looked up when the layout has a horizontal scroll view; they stay null in the vertical
     * layout, where upDownButtons take their role.
     */
    public NavButton previousPageButton;
    public NavButton nextPageButton;
    /**
     * Taken from the layout and may be null; every use checks for that first.
     */
    public final NavUpDownButtons upDownButtons;
    public int itemSpacingHorizontal;
    public int itemSpacingVertical;
    public int itemHeight;
    public int itemWidth;
    public int pageEdgeSpacing;
    public int edgePaddingStart;
    public int edgePaddingEnd;
    /**
     * firstItemOffset, lastItemOffset and itemStep are read only in the horizontal layout and set
     * the margins of the secondary items in layoutView.
     */
    public int firstItemOffset;
    public int lastItemOffset;
    public int itemStep;
    public int innerPadding;
    public int pageButtonsOffset;
    /**
     * Scroll distance of one page step in pixels; it stays at Integer.MAX_VALUE until layoutView
     * finds at least two item slots, and a zero value makes the paging methods do nothing to avoid
     * dividing by zero.
     */
    public int pageSize = Integer.MAX_VALUE;
    /**
     * Extent of one item along the scroll axis (itemHeight or itemWidth); half of it is the
     * distance past which a settled scroll counts as a page change.
     */
    public int pageSizeCurrent;
    /**
     * A value of -1 means no gap has been computed yet; layoutView recomputes the gap then and
     * whenever the model's edit mode is non-null and not editing, so the spacing stays fixed while
     * editing.
     */
    public int pageGap = -1;
    public final int bottomPadding;
    public final int verticalFadingEdge;
    public final int horizontalFadingEdge;
    public int itemCount;
    public int primaryItemCount;
    public int secondaryItemCount;
    /**
     * Index of the item lifted by selectItem, or -1 when nothing is selected.
     */
    public int selectedIndex = -1;
    /**
     * False while a move animation is in progress; touches are swallowed and updateEditMode is
     * deferred until layoutView sets it back to true.
     */
    public volatile boolean interactive = true;
    public boolean editMode;
    /**
     * Set by realignFocusedItem so the scroll it posts does not count as a user drag in
     * onDragMove; the next touch event clears it.
     */
    public boolean skipFocusScroll;
    public final int animationDuration;
    /**
     * Counts the outstanding steps of a move swap; onMoveAnimationEnd decrements it and commits
     * the swap only when it reaches zero.
     */
    public int pendingAnimationCount;
    public boolean allowPaging = true;
    public boolean centeredLayout;
    public boolean showLeadingPadding = true;
    public boolean showTrailingPadding = true;
    public boolean scrollingForward;
    public boolean pagingButtonsEnabled;
    /**
     * Non-null only after MOVE mode has started: it saves the paging-button setting to restore,
     * and pagingButtonsListener writes new model values into it instead of applying them.
     */
    public Boolean pagingButtonsOverride;
    /**
     * Number of items that fit in the scroll view, or -1 while it cannot be measured.
     */
    public int pageCountEstimate = -1;
    public View focusedView;
    public Runnable pendingFocusRunnable;
    /**
     * A scroll request from onTouch that arrived while the view was still moving; onScrollSettled
     * consumes it, using the sign of pendingScrollDistance as direction and its magnitude against
     * maxFlingVelocity.
     */
    public boolean pendingScroll;
    public int pendingScrollDistance;
    /**
     * A quarter of the platform's maximum fling velocity; a pending scroll faster than this
     * changes page even when the half-item distance rule would not.
     */
    public final int maxFlingVelocity;
    public final Runnable pagingRunnable = new ActionMenuRunnable(this);
    /**
     * Set when updateEditMode is called during a move animation; layoutView replays updateEditMode
     * once interaction is restored.
     */
    public boolean pendingEditModeUpdate;
    /**
     * Set by selectItem when the selected item lies outside the vertical viewport;
     * onScrollSettled, or layoutView when no scroll is running, then calls realignFocusedItem
     * once.
     */
    public boolean pendingFocusRealign;
    public boolean needsLayoutUpdate;
    /**
     * Padding change that has not yet been applied: selectItem adds pageSize when it lifts an item
     * and subtracts it when it puts one back, and applyPendingScroll applies the total as padding
     * plus scroll, then resets it. Touches are swallowed while it is non-zero.
     */
    public int scrollPaddingOffset;
    public int scrollPaddingVertical;
    /**
     * Page-buttons top offset last handled by updateButtonsMargin; an unchanged offset makes the
     * method skip its adjustment.
     */
    public int lastButtonsTopMargin;
    public int buttonsTopOffset;
    public int buttonsBaseTopMargin;
    public int buttonsTopMarginLimit;
    /**
     * Extra right margin or padding applied in the vertical layout, on the side chosen by
     * updatePadding and the paging listener.
     */
    public int rightMarginWithStatusBar;

    /**
     * Created on the first layout pass that finds an RTL direction; isVisible reports only whether
     * this helper exists.
     */
    public RtlLayoutHelper rtlHelper = null;

    /**
     * Mirrors children by hand after an LTR layout: each affected child is shifted so its left
     * edge moves to the parent's width minus its right edge, and the shift is stored in a view tag
     * so it can be undone before the next layout.
     */
    public static class RtlLayoutHelper {
        /**
         * Ids of views that applyRtlOffsets leaves in place; every other direct child is mirrored.
         */
        public final Set<Integer> offsetIds;
        /**
         * View groups whose direct children are mirrored in addition to the root's children.
         */
        public final List<ViewGroup> groups;


        private RtlLayoutHelper() {
            offsetIds = new HashSet<Integer>();
            groups = new ArrayList<ViewGroup>();
        }

        public static void addOffsetId(RtlLayoutHelper helper, int viewId) {
            helper.offsetIds.add(Integer.valueOf(viewId));
        }

        /**
         * Undoes the shift recorded in each child's tag and clears the tag, so applying offsets
         * again after a new layout does not add to a previous shift.
         */
        public static void resetRtlOffsets(RtlLayoutHelper helper, ViewGroup parent) {
            int numChildren = parent.getChildCount();
            for (int i = 0; i < numChildren; i++) {
                View view = parent.getChildAt(i);
                Integer offset = (Integer) view.getTag(R.id.navui_view_rtl_offset_x);
                if (offset != null) {
                    view.offsetLeftAndRight(-offset.intValue());
                    view.setTag(R.id.navui_view_rtl_offset_x, null);
                }
            }
        }

        /**
         * Mirrors each direct child whose id is not in offsetIds and records the applied shift for
         * resetRtlOffsets; layoutView calls it with skipMargins true, so margins are ignored
         * there.
         */
        public static void applyRtlOffsets(RtlLayoutHelper helper, ViewGroup parent, boolean skipMargins) {
            int numChildren = parent.getChildCount();
            for (int i = 0; i < numChildren; i++) {
                View view = parent.getChildAt(i);
                if (!helper.offsetIds.contains(Integer.valueOf(view.getId()))) {
                    // For example, with a parent 100 wide and a child from 10 to 30, the offset is
                    // 100 - 30 - 10 = 60, moving the child to 70..90, its mirror image.
                    int offset = ((ViewGroup) view.getParent()).getWidth() - view.getRight() - view.getLeft();
                    if (!skipMargins) {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        int lm = 0;
                        int rm = 0;
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
                            lm = margins.leftMargin;
                            rm = margins.rightMargin;
                        }
                        // Whether the margin difference is added or subtracted depends on the flag
                        // that layoutView stores on the root view after shifting it by its own
                        // margins.
                        Boolean marginsAdjusted = (Boolean) view.getTag(R.id.navui_view_rtl_margins_adjusted);
                        if (Boolean.TRUE.equals(marginsAdjusted)) {
                            offset += rm - lm;
                        } else {
                            offset += lm - rm;
                        }
                    }
                    view.offsetLeftAndRight(offset);
                    view.setTag(R.id.navui_view_rtl_offset_x, Integer.valueOf(offset));
                }
            }
        }
    }

    /**
     * Registered on every item's model by setItemSelected; it tracks which item view has focus and
     * posts a scroll runnable for it.
     */
    public final FocusChangeListener2 mFocusChangeListener = new FocusChangeListener2() {

        @Override
        public void onFocusChange(View focusedView, boolean gainFocus) {
            if (gainFocus) {
                SigActionMenuView.this.focusedView = focusedView;
                // A focused view in neither container has no item index, so any pending focus
                // scroll is cancelled and nothing is posted.
                if (indexOfView(focusedView) == -1) {
                    mainHandler.removeCallbacks(pendingFocusRunnable);
                    return;
                }
                // The page estimate is computed lazily the first time an item gains focus after it
                // was reset to -1.
                if (pageCountEstimate == -1) {
                    updatePageEstimate();
                }
                pendingFocusRunnable = new ActionMenuScrollRunnable(SigActionMenuView.this, focusedView);
                mainHandler.post(pendingFocusRunnable);
            } else if (focusedView == SigActionMenuView.this.focusedView) {
                mainHandler.removeCallbacks(pendingFocusRunnable);
                SigActionMenuView.this.focusedView = null;
            }
        }
    };

    public final View.OnLongClickListener longClickListener = new ActionMenuLongClickListener(this);

    /**
     * Attached to both translate animations of a swap, so each one's end counts as one of the
     * steps tracked by pendingAnimationCount.
     */
    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            onMoveAnimationEnd();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * The neighbour being swapped with and the view at the selected index; startMoveAnimation sets
     * both and onMoveAnimationEnd clears them after the swap.
     */
    public NavActionMenuItemView movingItemView;
    public View movingView;

    /**
     * Applies the model's PAGING_BUTTONS value, where only Boolean.TRUE enables the buttons and
     * null counts as false.
     */
    public final Model.Listener pagingButtonsListener = new Model.Listener() {
        @Override
        public void onChanged() {
            boolean pagingButtons = false;
            if (Boolean.TRUE.equals(model.getBoolean(MenuField.PAGING_BUTTONS))) {
                pagingButtons = true;
            }
            // While move mode holds the override, the new value is only stored there, so it takes
            // effect when updateEditMode leaves move mode and restores it.
            if (pagingButtonsOverride != null) {
                pagingButtonsOverride = Boolean.valueOf(pagingButtons);
                return;
            }
            pagingButtonsEnabled = pagingButtons;
            updatePadding();
            // In the vertical layout with paging buttons on, the scroll view gets the status-bar
            // right margin to keep clear of the up/down buttons.
            if (isVertical() && pagingButtonsEnabled) {
                FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) verticalScrollView.getLayoutParams();
                llp.rightMargin = rightMarginWithStatusBar;
                verticalScrollView.setLayoutParams(llp);
            }
            schedulePageButtonUpdate();
        }
    };

    /**
     * Copies the menu's FOCUS_MODE value, including null, onto every primary and secondary item
     * model.
     */
    public final Model.Listener focusModeListener = new Model.Listener() {

        @Override
        public void onChanged() {
            Boolean focusMode = model.getBoolean(MenuField.FOCUS_MODE);
            for (int i = 0; i < primaryItemCount; i++) {
                getItemAt(i).getModel().putBoolean(ItemField.FOCUS_MODE,
                        focusMode);
            }
            for (int i = 0; i < secondaryItemCount; i++) {
                ((NavActionMenuItemView) NavUtils.getInterface(secondaryItemContainer.getChildAt(i))).getModel().putBoolean(ItemField.FOCUS_MODE,
                        focusMode);
            }
        }
    };

    public final Model.Listener pageButtonsOffsetListener = new ActionMenuHideListener(this);
    public final Model.Listener editModeListener = new ActionMenuRefresher(this);

    public SigActionMenuView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    /**
     * Chooses the vertical or horizontal layout, binds the scroll view it contains and reads the
     * matching style dimensions; which scroll view exists decides isVertical for the life of the
     * object.
     */
    public SigActionMenuView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttrId) {
        super(viewHost, context, MenuField.class);
        boolean useVerticalLayout = true;
        // A zero defStyleAttrId falls back to navui_actionMenuViewStyle as the default style
        // attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds007,
                defStyleAttrId == 0 ? R.attr.navui_actionMenuViewStyle : defStyleAttrId, 0);
        boolean verticalMenu = a.getBoolean(23, false);
        // A vertical menu is used only when the style asks for it and the screen is in landscape
        // orientation.
        if (!(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && verticalMenu)) {
            useVerticalLayout = false;
        }
        if (useVerticalLayout) {
            inflateView(SigFrameLayout.class, attrs, defStyleAttrId, R.attr.navui_actionMenuViewStyle, R.layout.navui_sigactionmenuview_vertical);
        } else {
            inflateView(SigFrameLayout.class, attrs, defStyleAttrId, R.attr.navui_actionMenuViewStyle, R.layout.navui_sigactionmenuview);
        }
        verticalScrollView = (SigVerticalScrollView) findViewTyped(R.id.navui_actionMenuVerticalScrollView);
        horizontalScrollView = (SigHorizontalScrollView) findViewTyped(R.id.navui_actionMenuHorizontalScrollView);
        primaryItemContainer = (LinearLayout) rootView.findViewById(R.id.navui_actionMenuPrimaryItemContainer);
        secondaryItemContainer = (LinearLayout) rootView.findViewById(R.id.navui_actionMenuSecondaryItemContainer);
        upDownButtons = (NavUpDownButtons) findViewTyped(R.id.navui_singleUpdownbuttons);
        // The base top margin, the margin limit and the offset captured here are the reference
        // values that updateButtonsMargin uses when it moves the buttons.
        if (upDownButtons != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) upDownButtons.getView().getLayoutParams();
            buttonsBaseTopMargin = layoutParams.topMargin;
            buttonsTopMarginLimit = NavUtils.getDimensionAttr(context, R.attr.navui_doubleCommonMargin, 0);
            TypedArray buttons = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds091, R.attr.navui_upDownButtonsStyle, 0);
            buttonsTopOffset = buttons.getDimensionPixelSize(8, 0);
            buttons.recycle();
            // In the vertical layout the up/down buttons page the menu: onShow steps one page back
            // and onHide one page forward.
            upDownButtons.getModel().addModelCallback(NavUpDownButtons.Attribute.CLICK_LISTENER, new VisibilityListener() {
                @Override
                public void onShow() {
                    // While a scroll is still running, the step is taken relative to the value
                    // stopAndGetScrollY returns instead of the current position, so repeated
                    // presses do not lose the distance of the unfinished scroll.
                    if (canScrollPages()) {
                        final int pageMove = verticalScrollView.stopAndGetScrollY() - verticalScrollView.getScrollY() - pageSize;
                        rootView.post(new Runnable() {
                            public void run() {
                                scrollByDistance(pageMove);
                            }
                        });
                        return;
                    }
                    scrollToPrevious();
                }

                @Override
                public void onHide() {
                    if (canScrollPages()) {
                        final int pageMove = verticalScrollView.stopAndGetScrollY() - verticalScrollView.getScrollY() + pageSize;
                        rootView.post(new Runnable() {
                            public void run() {
                                scrollByDistance(pageMove);
                            }
                        });
                        return;
                    }
                    postScroll(pageSize);
                }
            });
        }
        // The vertical layout must not also contain a horizontal scroll view; finding both is
        // treated as a broken layout and throws.
        if (verticalScrollView != null) {
            if (horizontalScrollView == null) {
                verticalScrollView.setFadingEdgeStrength(1.0F);
                verticalScrollView.setVerticalScrollBarEnabled(false);
                verticalScrollView.setHorizontalScrollBarEnabled(false);
                verticalScrollView.setSmoothScrollingEnabled(true);
                verticalScrollView.setFadingEdgeLength(0);
                verticalScrollView.setScrollBarStyle(0);
                verticalScrollView.getModel().addModelCallback(NavVerticalScrollView.VerticalScrollViewProperty.SCROLL_LISTENER, this);
                primaryItemContainer.setOrientation(LinearLayout.VERTICAL);
                allowPaging = a.getBoolean(0, true);
                showLeadingPadding = a.getBoolean(1, true);
                showTrailingPadding = a.getBoolean(2, true);
                centeredLayout = a.getBoolean(22, false);
                itemSpacingVertical = a.getDimensionPixelSize(9, 0);
                itemHeight = a.getDimensionPixelSize(11, 0);
                scrollPaddingVertical = a.getDimensionPixelSize(19, 0);
                edgePaddingStart = a.getDimensionPixelSize(17, 0);
                edgePaddingEnd = a.getDimensionPixelSize(18, 0);
                innerPadding = a.getDimensionPixelSize(20, 0);
                rightMarginWithStatusBar = NavUtils.getDimensionAttr(context, R.attr.navui_scrollToRightMarginWithStatusBar, 0);
            } else {
                throw new IllegalStateException("Horizontal and Vertical scroll bars exist in layout");
            }
        }
        // The horizontal layout uses the previous/next page buttons and registers this object as
        // their click listener.
        if (horizontalScrollView != null) {
            previousPageButton = (NavButton) findViewTyped(R.id.navui_actionMenuPreviousPageButton);
            previousPageButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, this);
            nextPageButton = (NavButton) findViewTyped(R.id.navui_actionMenuNextPageButton);
            nextPageButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, this);
            horizontalScrollView.setFadingEdgeStrength(1.0F);
            horizontalScrollView.setPageIndicatorEnabled(false);
            horizontalScrollView.setSmoothScrollingEnabled(true);
            horizontalScrollView.setFadingEdgeLength(0);
            horizontalScrollView.getModel().addModelCallback(NavHorizontalScrollView.Attribute.SCROLL_LISTENER, this);
            primaryItemContainer.setOrientation(LinearLayout.HORIZONTAL);
            itemSpacingHorizontal = a.getDimensionPixelSize(5, 0);
            itemWidth = a.getDimensionPixelSize(10, 0);
            pageEdgeSpacing = a.getDimensionPixelSize(14, 0);
            itemStep = a.getDimensionPixelSize(12, 0);
            firstItemOffset = a.getDimensionPixelSize(13, 0);
            lastItemOffset = a.getDimensionPixelSize(15, 0);
            pageButtonsOffset = a.getDimensionPixelSize(6, 0);
        }
        // Fading edges default to half an item; the other orientation's item size is still zero
        // here, so its default fading edge is zero too.
        bottomPadding = a.getDimensionPixelSize(7, 0);
        horizontalFadingEdge = a.getDimensionPixelSize(4, itemWidth / 2);
        verticalFadingEdge = a.getDimensionPixelSize(8, itemHeight / 2);
        animationDuration = a.getInteger(3, 0);
        a.recycle();
        // The fling threshold is a quarter of the platform maximum, scaled to the device by
        // ViewConfiguration.
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity() / 4;
        // With splitting disabled, all pointers of a gesture go to the child that received the
        // first one.
        rootView.setMotionEventSplittingEnabled(false);
        moveItemContainer = (ViewGroup) rootView.findViewById(R.id.navui_actionMenuMoveItemContainer);
        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // rtlHelper is still null here, so the vertical padding is set up for the LTR case;
        // updatePadding runs again from the paging listener.
        updatePadding();
    }

    /**
     * Only the horizontal page buttons reach this handler; each posts a scroll of one page step in
     * its direction.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(previousPageButton.getView())) {
            if (canScrollPages()) {
                // During a running scroll the step is measured from getEffectiveScrollX rather
                // than the current scroll position, as for the up/down buttons.
                postScroll(horizontalScrollView.getEffectiveScrollX() - horizontalScrollView.getScrollX() - pageSize);
            } else {
                scrollToPrevious();
            }
        } else if (view.equals(nextPageButton.getView())) {
            if (canScrollPages()) {
                postScroll(horizontalScrollView.getEffectiveScrollX() - horizontalScrollView.getScrollX() + pageSize);
            } else {
                // When no scroll is running, next moves a full pageSize while previous goes
                // through scrollToPrevious, which moves -pageSize.
                postScroll(pageSize);
            }
        }
    }

    /**
     * Returns true only for the horizontal scroll view, meaning this class handles its scroll
     * requests; any other view is left to its default handling.
     */
    @Override
    public boolean onTouch(View view, int scrollX, int scrollY, int oldX, int oldY, int scrollPlane) {
        if (view.equals(horizontalScrollView)) {
            // If the view has not moved since the last scroll, the request is turned directly into
            // a page step in the direction given by the sign. Otherwise it is stored for
            // onScrollSettled to resolve.
            if (!(horizontalScrollView.lastScrollX != horizontalScrollView.getScrollX())) {
                if (scrollX < 0) {
                    scrollToPreviousPage();
                } else {
                    scrollToNextPage();
                }
            } else {
                pendingScroll = true;
                pendingScrollDistance = scrollX;
            }
            return true;
        }
        return false;
    }

    /**
     * Moves forward to the next page boundary. With pageSize 300 and scroll 450, the remainder is
     * 150 and the post is +150, landing on 600; from 600 exactly, the remainder is 0 and the post
     * is a full +300.
     */
    public final void scrollToNextPage() {
        if (pageSize != 0) {
            int scrollX = isVertical() ? verticalScrollView.getScrollY() : horizontalScrollView.getScrollX();
            postScroll(pageSize - (scrollX % pageSize));
        }
    }

    /**
     * The expression reduces to -remainder, so it scrolls back to the start of the current page:
     * from 450 with pageSize 300 the post is -150, landing on 300, and at an exact boundary the
     * distance is zero.
     */
    public final void scrollToPreviousPage() {
        if (pageSize != 0) {
            int scrollX = isVertical() ? verticalScrollView.getScrollY() : horizontalScrollView.getScrollX();
            int remainder = scrollX % pageSize;
            postScroll(-(pageSize - (pageSize - remainder)));
        }
    }

    public final void scrollToPrevious() {
        postScroll(-pageSize);
    }

    /**
     * In EDIT or MOVE mode, scrolls so the selected item, or the last primary item when nothing is
     * selected, lies inside the view, as measured by offsetToFitItem.
     */
    public final void realignFocusedItem() {
        MenuEditMode editMode = (MenuEditMode) model.getEnum(MenuField.EDIT_MODE);
        if (MenuEditMode.EDIT.equals(editMode) || MenuEditMode.MOVE.equals(editMode)) {
            int offset = offsetToFitItem(selectedIndex == -1 ? primaryItemCount - 1 : selectedIndex);
            if (offset != 0) {
                // Marks the coming scroll as programmatic so onDragMove does not treat it as a
                // user drag that clears the selection.
                skipFocusScroll = true;
                postScroll(offset);
            }
        }
    }

    /**
     * Runs when a scroll comes to rest and decides the snapping step; the early returns keep move
     * animations, pending padding and zero-distance scrolls out of the page logic.
     */
    @Override
    public void onScrollSettled(View view, int xPosition, int yPosition, int deltaX, int deltaY) {
        boolean pageChanged = false;
        if (pendingFocusRealign) {
            pendingFocusRealign = false;
            realignFocusedItem();
        }
        // During a move swap, the settling of the accompanying scroll is one of the three steps
        // counted in pendingAnimationCount.
        if (!interactive) {
            onMoveAnimationEnd();
            return;
        }
        // Padding queued by selectItem is applied first; the next settle event then runs the page
        // logic on the adjusted position.
        if (scrollPaddingOffset != 0) {
            applyPendingScroll();
            return;
        }
        if (xPosition == deltaX && yPosition == deltaY) {
            return;
        }
        if (!isVertical() && secondaryItemContainer.getVisibility() == View.INVISIBLE) {
            NavUtils.setVisibilityIfChanged(secondaryItemContainer, View.GONE);
        }
        if (itemCount > 0 && !isVertical()) {
            // A move of more than a page snaps to the nearest boundary in the direction of travel.
            // With pageSize 300 and xPosition 700, the remainder is 100, so forward posts +200 and
            // backward posts -100.
            if (Math.abs(xPosition - deltaX) > pageSize) {
                if (pageSize != 0) {
                    boolean forward;
                    if (xPosition == deltaX) {
                        forward = scrollingForward;
                    } else {
                        forward = xPosition < deltaX;
                    }
                    int remainder = xPosition % pageSize;
                    if (remainder != 0) {
                        if (forward) {
                            postScroll(pageSize - remainder);
                        } else {
                            postScroll(-remainder);
                        }
                    }
                }
            } else {
                boolean handled = false;
                if (pendingScroll) {
                    pendingScroll = false;
                    boolean back = pendingScrollDistance < 0;
                    // With pageSize 300 and pageSizeCurrent 200, a remainder of 120 gives 120
                    // going forward and 180 going back, both at least 100, so the page changes
                    // either way; below that only a fast fling changes it.
                    int remainder = xPosition % pageSize;
                    if (remainder > 0) {
                        // Change page when past half an item or after a fast fling
                        boolean changePage = (back ? pageSize - remainder : remainder) >= pageSizeCurrent / 2;
                        if (!changePage) {
                            changePage = Math.abs(pendingScrollDistance) > maxFlingVelocity;
                        }
                        if (changePage) {
                            if (back) {
                                scrollToPreviousPage();
                            } else {
                                scrollToNextPage();
                            }
                            handled = true;
                        }
                    }
                }
                // When no page change was triggered, the position is snapped, except in MOVE mode
                // where the lifted item's scrolling is left alone.
                if (!handled) {
                    MenuEditMode editMode = (MenuEditMode) model.getEnum(MenuField.EDIT_MODE);
                    if (pageSize != 0 && editMode != MenuEditMode.MOVE) {
                        boolean forward;
                        if (xPosition == deltaX) {
                            forward = scrollingForward;
                        } else {
                            forward = xPosition < deltaX;
                        }
                        int remainder = xPosition % pageSize;
                        if (remainder != 0) {
                            int toNextPage = pageSize - remainder;
                            // With pageSize 300, pageSizeCurrent 200 and forward travel, remainder
                            // 80 gives toNextPage 220 ≥ 100, so -80 is posted back to the page
                            // start; remainder 250 gives 50 < 100, so +50 is posted. Going
                            // backward, remainder 80 posts -80 and remainder 250 posts +50.
                            if ((forward ? toNextPage : remainder) >= pageSizeCurrent / 2) {
                                pageChanged = true;
                            }
                            if (forward) {
                                postScroll(pageChanged ? -(pageSize - toNextPage) : toNextPage);
                            } else {
                                postScroll(!pageChanged ? -remainder : toNextPage);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called as the scroll position changes; it records the direction, refreshes paging buttons
     * and partial visibility, and forwards the new position to every secondary item.
     */
    @Override
    public void onDragMove(View view, int xPosition, int yPosition, int deltaX, int deltaY) {
        boolean scrolled = true;
        // A user drag in MOVE mode drops the selection and tells every menu listener through
        // onTextChanged(null); scrolls started by realignFocusedItem are exempt through
        // skipFocusScroll.
        if (interactive && !skipFocusScroll && ((MenuEditMode) model.getEnum(MenuField.EDIT_MODE)) == MenuEditMode.MOVE) {
            selectItem(-1);
            for (Object listener : getModel().getModelCallbacks(MenuField.MENU_LISTENER)) {
                ((SearchInputListener) listener).onTextChanged(null);
            }
        }
        schedulePageButtonUpdate();
        if (isVertical()) {
            if (yPosition != deltaY) {
                scrollingForward = yPosition < deltaY;
            } else {
                scrolled = false;
            }
        } else if (xPosition != deltaX) {
            scrollingForward = xPosition < deltaX;
        } else {
            scrolled = false;
        }
        if (scrolled) {
            updatePartialVisibility();
        }
        // Secondary item children are cast directly, while the other loops go through
        // NavUtils.getInterface.
        for (int i = 0; i < secondaryItemContainer.getChildCount(); i++) {
            ((NavActionMenuItemView) secondaryItemContainer.getChildAt(i)).onScrollChanged(xPosition, yPosition, deltaX, deltaY);
        }
    }

    @Override
    public void onDragEnd(View view, int xPosition, int yPosition, int deltaX, int deltaY) {
    }

    /**
     * Returning true consumes the event while a move is animating or padding is pending; otherwise
     * touches near the selected item's overspill views are redirected before normal handling.
     */
    @Override
    public boolean onTouchEvent2(MotionEvent me) {
        if (!interactive || (scrollPaddingOffset != 0)) {
            return true;
        }

        final int selectedIndexTmp = selectedIndex;
        if (selectedIndexTmp != -1) {
            final NavActionMenuItemView item = getItemAt(selectedIndexTmp);
            if (item != null) {
                final View[] overspillViews = item.getOverspillViews();
                if (overspillViews != null) {
                    for (final View overspillView : overspillViews) {
                        final int[] location = new int[] { 0, 0 };
                        // The rectangle is built in screen coordinates to match getRawX/getRawY,
                        // since an overspill view can lie outside the item's own bounds.
                        overspillView.getLocationOnScreen(location);
                        // Touches inside an overspill view are moved to its centre
                        final Rect overspillHitRect = new Rect(location[0], location[1],
                                overspillView.getWidth() + location[0], overspillView.getHeight() + location[1]);

                        if (overspillView instanceof HitAreaProvider) {
                            final Rect extendedHitArea = ((HitAreaProvider) overspillView).getExtendedHitArea();
                            overspillHitRect.left -= extendedHitArea.left;
                            overspillHitRect.top -= extendedHitArea.top;
                            overspillHitRect.right += extendedHitArea.right;
                            overspillHitRect.bottom += extendedHitArea.bottom;
                        }

                        final int x = (int) me.getRawX();
                        final int y = (int) me.getRawY();

                        // For example, with a hit rectangle spanning x 100..140 and a touch at raw
                        // x 120, the event shifts by 0 horizontally; a touch at 130 shifts by -10,
                        // to the centre 120. The first containing view wins.
                        if (overspillHitRect.contains(x, y)) {
                            me.offsetLocation((overspillHitRect.left + overspillHitRect.right) / 2 - x,
                                    (overspillHitRect.top + overspillHitRect.bottom) / 2 - y);
                            break;
                        }
                    }
                }
            }
        }
        skipFocusScroll = false;
        return false;
    }

    /**
     * Recomputes the page estimate and returns whichever scroll view exists to its origin.
     */
    @Override
    public void reset() {
        updatePageEstimate();
        if (horizontalScrollView != null) {
            horizontalScrollView.scrollTo(0, 0);
        }
        if (verticalScrollView != null) {
            verticalScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Runs scrollByDistance later from the root view's message queue instead of within the current
     * call.
     */
    public final void postScroll(final int scrollBy) {
        rootView.post(new Runnable() {
            public void run() {
                scrollByDistance(scrollBy);
            }
        });
    }

    /**
     * In the vertical layout the scroller is driven directly so the target can be clamped and its
     * duration set; the horizontal layout hands the distance to smoothScrollBy.
     */
    public final void scrollByDistance(int scrollBy) {
        if (isVertical()) {
            SigVerticalScrollView view = verticalScrollView;
            if (view.getChildCount() != 0) {
                view.stopFlingIfRunning();
                int maxScrollY = view.getMaxScrollY();
                int scrollY = view.getScrollY();
                // The target is clamped to 0..maxScrollY: from scrollY 100 with a maximum of 500,
                // a request of +600 gives a delta of 400.
                int delta = Math.max(0, Math.min(scrollBy + scrollY, maxScrollY)) - scrollY;
                view.savedScrollY = scrollY + delta;
                int scrollDuration = view.flingDuration;
                // The duration grows in whole steps of pageSize pixels (integer
                // division) and is never shorter than half the base duration.
                int duration = Math.max(Math.abs(delta) / view.pageSize * scrollDuration, view.flingDuration / 2);
                view.scroller.startScroll(0, scrollY, 0, delta, duration);
                view.invalidate();
                // savedScrollY already holds the final position, so code reading it sees the
                // target before the animation finishes.
                view.scheduleScrollSettled();
            }
        } else {
            horizontalScrollView.smoothScrollBy(scrollBy);
        }
    }

    /**
     * Enables moving the selected item up or down in priority except at the ends: with 5 primary
     * items, index 0 disables increase and index 4 disables decrease.
     */
    public final void updateItemPriorityState() {
        if (selectedIndex != -1) {
            ViewWrapper item = getItemAt(selectedIndex);
            if (item != null) {
                item.getModel().putBoolean(ItemField.INCREASE_PRIORITY_ENABLED, selectedIndex > 0);
                item.getModel().putBoolean(ItemField.DECREASE_PRIORITY_ENABLED, selectedIndex < primaryItemCount - 1);
            }
        }
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    /**
     * An unknown id gives index -1, for which getItemAt returns null.
     */
    @Override
    public NavActionMenuItemView findItemById(String id) {
        return getItemAt(indexOfItemId(id));
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // The selected item is the default focus target; without a selection the first item is.
        FocusableViewList views = new FocusableViewList();
        NavActionMenuItemView item = getItemAt(selectedIndex >= 0 ? selectedIndex : 0);
        if (item != null) {
            views.addView(item.getView());
        }
        return views;
    }

    /**
     * Collects the focusable primary items (the first itemCount - secondaryItemCount children,
     * leaving out the secondary container), the focusable secondary items and, when present, the
     * up/down buttons.
     */
    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet focusableViews = new FocusableViewSet();
        for (int i = 0; i < itemCount - secondaryItemCount; i++) {
            View item = primaryItemContainer.getChildAt(i);
            if (item.isFocusable()) {
                focusableViews.addView(item);
            }
        }
        for (int i = 0; i < secondaryItemContainer.getChildCount(); i++) {
            View item = secondaryItemContainer.getChildAt(i);
            if (item.isFocusable()) {
                focusableViews.addView(item);
            }
        }
        if (upDownButtons != null) {
            focusableViews.addAll(upDownButtons.getFocusableViews());
        }
        return focusableViews;
    }

    /**
     * A null model is stored and nothing is registered; otherwise the four listeners are attached
     * and the edit mode is reset to NONE.
     */
    @Override
    public void setModel(Model<MenuField> model) {
        this.model = model;
        if (model == null) {
            return;
        }
        model.addModelChangedListener(MenuField.PAGING_BUTTONS, pagingButtonsListener);
        this.model.addModelChangedListener(MenuField.FOCUS_MODE, focusModeListener);
        this.model.addModelChangedListener(MenuField.PAGE_BUTTONS_TOP_OFFSET, pageButtonsOffsetListener);
        this.model.addModelChangedListener(MenuField.EDIT_MODE, editModeListener);
        this.model.putEnum(MenuField.EDIT_MODE, MenuEditMode.NONE);
    }

    /**
     * Flushes any queued padding shift, then drops the scroll view's pending target so it is not
     * applied on a later layout.
     */
    @Override
    public void onStop() {
        super.onStop();
        applyPendingScroll();
        if (isVertical()) {
            verticalScrollView.pendingScrollY = null;
        } else {
            horizontalScrollView.pendingScrollX = null;
        }
    }

    @Override
    public boolean isVisible() {
        return rtlHelper != null;
    }

    /**
     * Runs the RTL setup once, recomputes the page geometry and item margins from the new bounds,
     * lays out with mirroring when needed, and finally restores interaction after a completed move
     * swap.
     */
    @Override
    public void layoutView(boolean changed, int left, int top, int right, int bottom) {
        // On the first RTL layout the root is switched to LTR and mirrored by hand; rtlHelper
        // becoming non-null prevents the setup from running again.
        if (rootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL && rtlHelper == null) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            ((LinearLayout.LayoutParams) secondaryItemContainer.getLayoutParams()).gravity = Gravity.RIGHT;
            if (horizontalScrollView != null) {
                horizontalScrollView.setRtl(true);
            }
            if (verticalScrollView != null) {
                verticalScrollView.setVerticalScrollbarPosition(1);
            }
            // Each item view is itself set to RTL so its content reads right to left, while the
            // order of items is handled by the offsets.
            for (int i = 0; i < primaryItemContainer.getChildCount(); i++) {
                View child = primaryItemContainer.getChildAt(i);
                if (child instanceof SigActionMenuItemView) {
                    child.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
            rtlHelper = new RtlLayoutHelper();
            // Horizontally the primary container's children are mirrored through the helper's
            // groups; vertically the container itself becomes RTL, and the old left padding is
            // reapplied as start padding so it moves to the right.
            if (!isVertical()) {
                rtlHelper.groups.add(primaryItemContainer);
            } else {
                final int primaryItemContainerTop = primaryItemContainer.getPaddingTop();
                final int primaryItemContainerBottom = primaryItemContainer.getPaddingBottom();
                final int primaryItemContainerStart = primaryItemContainer.getPaddingLeft();
                final int primaryItemContainerEnd = primaryItemContainer.getPaddingRight();
                primaryItemContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                primaryItemContainer.setPaddingRelative(primaryItemContainerStart, primaryItemContainerTop, primaryItemContainerEnd, primaryItemContainerBottom);
            }
            secondaryItemContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Views listed by addOffsetId are skipped by applyRtlOffsets and keep their LTR
            // positions.
            RtlLayoutHelper.addOffsetId(rtlHelper, R.id.navui_actionMenuPreviousPageButton);
            RtlLayoutHelper.addOffsetId(rtlHelper, R.id.navui_actionMenuNextPageButton);
            moveItemContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            if (!isVertical()) {
                RtlLayoutHelper.addOffsetId(rtlHelper, R.id.navui_actionMenuVerticalScrollView);
                RtlLayoutHelper.addOffsetId(rtlHelper, R.id.navui_actionMenuMoveItemContainer);
            }
            RtlLayoutHelper.addOffsetId(rtlHelper, R.id.navui_actionMenuHorizontalScrollView);
            RtlLayoutHelper.addOffsetId(rtlHelper, R.id.navui_singleUpdownbuttons);
            if (upDownButtons != null) {
                upDownButtons.getView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                ((FrameLayout.LayoutParams) upDownButtons.getView().getLayoutParams()).gravity = Gravity.LEFT;
                RtlLayoutHelper.addOffsetId(rtlHelper, R.id.navui_upDownButtons);
            }
        }
        if (itemCount > 0) {
            int w = right - left;
            int h = bottom - top;
            boolean isVertical = isVertical();
            if (isVertical) {
                pageSizeCurrent = itemHeight;
            } else {
                pageSizeCurrent = itemWidth;
            }
            // Worked example, horizontal: width 1000, itemWidth 200 and spacing 20 give pagingSize
            // 220 and pageCount 4; freeSpace is 200, so pageGap becomes 50, and with 3 slots per
            // step pageSize is (200 + 50) × 3 = 750.
            int itemSpacing = isVertical ? itemSpacingVertical : itemSpacingHorizontal;
            int size = isVertical ? h : w;
            // The left case applies when the primary container holds nothing but the secondary
            // container; the right case applies when there are no secondary items or they are not
            // visible.
            boolean disableLeftPadding = primaryItemContainer.getChildCount() + -1 <= 0;
            boolean disableRightPadding = secondaryItemContainer.getChildCount() <= 0 || secondaryItemContainer.getVisibility() != View.VISIBLE;
            int pagingSize = pageSizeCurrent + itemSpacing;
            if (pagingSize != 0) {
                int pageCount = size / pagingSize;
                int offset = getPagedScrollOffset();
                // The space taken by the secondary items counts as whole item slots, rounded up:
                // an offset of 230 with pagingSize 220 counts as 2.
                int offsetPages = offset / pagingSize;
                if (offset % pagingSize > 0) {
                    offsetPages++;
                }
                int totalPages = offsetPages + primaryItemCount;
                // With few items the slot count shrinks to items plus one: 2 primary items and no
                // offset give a pageCount of 3 instead of 4.
                if (totalPages < pageCount) {
                    pageCount = totalPages + 1;
                }
                // With one slot or none, no page is computed and the existing margins and pageSize
                // stay as they were.
                if (pageCount > 1) {
                    int freeSpace = size - pageSizeCurrent * pageCount;
                    int pageRemainder = freeSpace % pageCount;
                    MenuEditMode menuEditMode = (MenuEditMode) model.getEnum(MenuField.EDIT_MODE);
                    // A centred layout uses the style spacing as the gap; otherwise free space is
                    // shared between the slots, but only when paging is allowed and the gap is
                    // unset or the menu is not editing.
                    if (centeredLayout) {
                        pageGap = itemSpacing;
                    } else if (pageGap == -1 || (menuEditMode != null && !menuEditMode.isEditing())) {
                        if (allowPaging) {
                            pageGap = freeSpace / pageCount;
                        }
                    }
                    int pages = pageCount - 1;
                    pageSize = (pageSizeCurrent + pageGap) * pages;
                    if (secondaryItemCount > 0) {
                        int topMargin;
                        int bottomMargin;
                        int leftMargin;
                        int rightMargin;
                        int pageGapInner = pageGap / 2;
                        // Horizontally, the first secondary item gets firstItemOffset on the left
                        // (zero with no primary items) and itemStep plus half the gap on the
                        // right, and the last gets firstItemOffset on the right. Vertically, edge
                        // paddings and innerPadding are used instead, with the top inner padding
                        // dropped when there are no primary items.
                        for (int i = 0; i < secondaryItemCount; i++) {
                            if (secondaryItemCount == 1) {
                                leftMargin = isVertical ? edgePaddingEnd : disableLeftPadding ? 0 : firstItemOffset;
                                topMargin = isVertical ? !disableLeftPadding ? innerPadding : 0 : lastItemOffset;
                                bottomMargin = isVertical ? innerPadding : 0;
                                rightMargin = 0;
                            } else if (i == 0) {
                                leftMargin = isVertical ? edgePaddingEnd : disableLeftPadding ? 0 : firstItemOffset;
                                topMargin = isVertical ? !disableLeftPadding ? innerPadding : 0 : lastItemOffset;
                                rightMargin = isVertical ? edgePaddingStart : itemStep + pageGapInner;
                                bottomMargin = isVertical ? innerPadding : 0;
                            } else if (i == secondaryItemCount - 1) {
                                topMargin = isVertical ? innerPadding : lastItemOffset;
                                rightMargin = isVertical ? edgePaddingEnd : firstItemOffset;
                                bottomMargin = isVertical ? innerPadding : 0;
                                leftMargin = 0;
                            } else {
                                topMargin = isVertical ? innerPadding : lastItemOffset;
                                rightMargin = isVertical ? edgePaddingStart : itemStep + pageGapInner;
                                bottomMargin = isVertical ? innerPadding : 0;
                                leftMargin = 0;
                            }
                            NavUtils.setHorizontalAndVerticalMargins(secondaryItemContainer.getChildAt(i), leftMargin, topMargin, rightMargin, bottomMargin);
                        }
                    }
                    // Half an item plus a gap: with an item of 200 and a gap of 50 the leading
                    // margin is 150; horizontally the remainder of the free space is added to the
                    // trailing margin.
                    int leadingMargin = pageSizeCurrent / 2 + pageGap;
                    int trailingMargin = (isVertical ? 0 : pageRemainder) + leadingMargin;
                    if (!isVertical && !disableLeftPadding) {
                        int step = pageSizeCurrent + pageGap;
                        // Without visible secondary items the trailing margin fills the last page.
                        // With 10 items, 3 slots per step and a step of 250, fullPages becomes 4
                        // and the trailing margin is 250 × 2 + 150 + 0 = 650.
                        if (disableRightPadding) {
                            // Fill the last page up so the items end on a page boundary
                            int fullPages = totalPages / pages;
                            if (totalPages % pages > 0) {
                                fullPages++;
                            }
                            trailingMargin = step * (fullPages * pages - primaryItemCount) + leadingMargin + pageRemainder;
                        } else {
                            // With 10 items and 3 slots, one item sits on the last page, so
                            // lastPageWidth is 250 and pageWidth 1000. A secondary width of 400
                            // fits, giving a trailing margin of 200; a width of 700 does not,
                            // giving -100 + 750 = 650, which pushes the secondary items on by
                            // another step.
                            int lastPageItems = primaryItemCount % pages;
                            if (lastPageItems == 0) {
                                lastPageItems = pages;
                            }
                            secondaryItemContainer.measure(0, 0);
                            int secondaryWidth = secondaryItemContainer.getMeasuredWidth();
                            int lastPageWidth = lastPageItems * step;
                            int pageWidth = pageCount * step;
                            if (lastPageWidth + secondaryWidth + leadingMargin <= pageWidth) {
                                trailingMargin = pageWidth - secondaryWidth - lastPageWidth - leadingMargin + pageRemainder;
                            } else {
                                trailingMargin = pageWidth - secondaryWidth - lastPageWidth - leadingMargin + pageRemainder + pageWidth - step;
                            }
                        }
                    } else if (!isVertical && !disableRightPadding) {
                        secondaryItemContainer.measure(0, 0);
                        leadingMargin = (size - secondaryItemContainer.getMeasuredWidth()) / 2;
                        trailingMargin = pageRemainder + leadingMargin;
                    }
                    if (!showLeadingPadding) {
                        leadingMargin = 0;
                    }
                    if (!showTrailingPadding) {
                        trailingMargin = 0;
                    }
                    // When the secondary container is shown it is the child at index
                    // primaryItemCount, so it takes the last, trailing margin after the items.
                    int childCount = primaryItemCount;
                    if (!disableRightPadding) {
                        childCount++;
                    }
                    for (int i = 0; i < childCount; i++) {
                        View child = primaryItemContainer.getChildAt(i);
                        if (childCount == 1) {
                            NavUtils.setMargins(child, isVertical ? 0 : leadingMargin, isVertical ? leadingMargin : 0, isVertical ? 0 : trailingMargin,
                                    isVertical ? trailingMargin : 0);
                        } else if (i == 0) {
                            NavUtils.setMargins(child, isVertical ? 0 : leadingMargin, isVertical ? leadingMargin : 0, isVertical ? 0 : pageGap,
                                    isVertical ? pageGap : 0);
                        } else if (i == childCount - 1) {
                            NavUtils.setMargins(child, 0, 0, isVertical ? 0 : trailingMargin, isVertical ? trailingMargin : 0);
                        } else {
                            NavUtils.setMargins(child, 0, 0, isVertical ? 0 : pageGap, isVertical ? pageGap : 0);
                        }
                    }
                    if (isVertical) {
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(primaryItemContainer.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
                        primaryItemContainer.measure(widthSpec, 0);
                        NavUtils.setMargins(primaryItemContainer, -2147483647, 0, -2147483647, 0);
                    } else {
                        // Leftover height is split one third above and two thirds below: a height
                        // of 300, content 200 and bottomPadding 10 leave 90, giving a top margin
                        // of 30 and a bottom margin of 60. The page buttons move down by the same
                        // top margin.
                        primaryItemContainer.measure(0, 0);
                        int topBottomMargin = h - primaryItemContainer.getMeasuredHeight() - bottomPadding;
                        int topMargin2 = topBottomMargin / 3;
                        if (topBottomMargin > 0) {
                            NavUtils.setMargins(primaryItemContainer, -2147483647, topMargin2, -2147483647, topBottomMargin - topMargin2);
                        } else {
                            NavUtils.setMargins(primaryItemContainer, -2147483647, 0, -2147483647, 0);
                        }
                        NavUtils.setMargins(previousPageButton.getView(), -2147483647, pageButtonsOffset + topMargin2, -2147483647, -2147483647);
                        NavUtils.setMargins(nextPageButton.getView(), -2147483647, topMargin2 + pageButtonsOffset, -2147483647, -2147483647);
                    }
                    if (!isVertical) {
                        // The page count sent to the scroll view is content width over pageSize,
                        // for example 2250 / 750 = 3, and is 1 when the content width equals the
                        // view's width.
                        int contentWidth = primaryItemContainer.getMeasuredWidth() - primaryItemContainer.getPaddingLeft() - primaryItemContainer.getPaddingRight();
                        int contentPages = contentWidth / pageSize;
                        int totalPageCount = contentWidth == size ? 1 : contentPages;
                        horizontalScrollView.getModel().putInt(NavHorizontalScrollView.Attribute.TOTAL_PAGES, totalPageCount);
                        horizontalScrollView.getModel().putInt(NavHorizontalScrollView.Attribute.PAGE_SIZE, pageSize);
                        horizontalScrollView.getModel().putInt(NavHorizontalScrollView.Attribute.NEW_PAGE_THRESHOLD, pageSizeCurrent / 2);
                    } else {
                        verticalScrollView.getModel().putInt(NavVerticalScrollView.VerticalScrollViewProperty.PAGE_SIZE, pageSize);
                    }
                    if (horizontalScrollView != null) {
                        horizontalScrollView.setFadingEdgeLength(horizontalFadingEdge);
                    }
                    if (verticalScrollView != null) {
                        verticalScrollView.setFadingEdgeLength(verticalFadingEdge);
                    }
                    // The flag makes the partial-visibility pass below run after the children are
                    // laid out with the new margins.
                    needsLayoutUpdate = true;
                }
            }
        }
        // Mirroring is redone on each pass: old shifts are removed, the normal layout runs, and
        // the new positions are mirrored again.
        if (isVisible()) {
            RtlLayoutHelper.resetRtlOffsets(rtlHelper, rootView);
            for (ViewGroup child3 : rtlHelper.groups) {
                RtlLayoutHelper.resetRtlOffsets(rtlHelper, child3);
            }
            super.layoutView(changed, left, top, right, bottom);
            RtlLayoutHelper.applyRtlOffsets(rtlHelper, rootView, true);
            for (ViewGroup child32 : rtlHelper.groups) {
                RtlLayoutHelper.applyRtlOffsets(rtlHelper, child32, true);
            }
            View child_ = rootView;
            boolean marginsAdjusted = false;
            ViewGroup.LayoutParams layoutParams = child_.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                // The root also moves by the difference of its own margins, and the tag records
                // whether it did, for applyRtlOffsets calls that take margins into account.
                int offset = mlp.rightMargin - mlp.leftMargin;
                if (offset != 0) {
                    child_.offsetLeftAndRight(offset);
                    marginsAdjusted = true;
                }
            }
            child_.setTag(R.id.navui_view_rtl_margins_adjusted, Boolean.valueOf(marginsAdjusted));
        } else {
            super.layoutView(changed, left, top, right, bottom);
        }
        if (needsLayoutUpdate) {
            needsLayoutUpdate = false;
            updatePartialVisibility();
        }
        updateButtonsMargin();
        schedulePageButtonUpdate();
        // A zero count while not interactive means a move swap has just been committed, so touch
        // handling, a deferred edit-mode change and the listeners' onFocusGained callbacks are
        // restored here, after the swap's layout.
        if (pendingAnimationCount == 0 && !interactive) {
            setTouchEventHandling(true);
            interactive = true;
            if (pendingEditModeUpdate) {
                pendingEditModeUpdate = false;
                updateEditMode();
            }
            for (Object listener : getModel().getModelCallbacks(MenuField.MENU_LISTENER)) {
                ((SearchInputListener) listener).onFocusGained();
            }
        }
        // A realign requested by selectItem runs here only when no scroll is running; otherwise
        // onScrollSettled runs it when the scroll ends.
        if (pendingFocusRealign && !canScrollPages()) {
            pendingFocusRealign = false;
            realignFocusedItem();
        }
    }

    /**
     * Despite its name, this adds an item to the menu: it checks the id, type and state, wires the
     * listeners, inserts the view into the matching container and announces the id to the menu
     * listeners.
     */
    @Override
    public void setItemSelected(NavActionMenuItemView item, boolean batch) {
        ItemEditMode mode = ItemEditMode.DISABLED;
        String id = item.getModel().getString(ItemField.ID);
        if (id == null) {
            throw new IllegalArgumentException("Item id is not set!");
        }
        if (id.startsWith(MENU_CUSTOMIZATION_ITEM_ID)) {
            setEditModeEnabled(true);
        }
        String itemId = item.getModel().getString(ItemField.ID);
        ItemType type = (ItemType) item.getModel().getEnum(ItemField.TYPE);
        if (type == null) {
            throw new IllegalArgumentException("Item type is not set!");
        }
        if (item.getModel().getEnum(ItemField.STATE) == null) {
            throw new IllegalArgumentException("Item state is not set!");
        }
        // Primary items take their edit mode from the menu: ordinal 1 maps to EDIT, ordinal 2 to
        // MOVE_UNSELECTED, and any other mode gives NONE when editMode is on. All other items stay
        // DISABLED.
        if (model != null && ItemType.PRIMARY.equals(type)) {
            int ordinal = ((MenuEditMode) model.getEnum(MenuField.EDIT_MODE)).ordinal();
            if (ordinal == 1) {
                mode = ItemEditMode.EDIT;
            } else if (ordinal == 2) {
                mode = ItemEditMode.MOVE_UNSELECTED;
            } else if (editMode) {
                mode = ItemEditMode.NONE;
            }
        }
        item.getModel().putEnum(ItemField.EDIT_MODE, mode);
        View itemView = item.getView();
        itemView.setOnClickListener(new ActionMenuClickListener2(this));
        itemView.setOnLongClickListener(longClickListener);
        item.getModel().addModelCallback(ItemField.FOCUS_CHANGE_LISTENER, mFocusChangeListener);
        // The id check runs after the listeners are attached, so a duplicate id throws after the
        // item has already been wired.
        if (!itemIds.add(itemId)) {
            throw new IllegalArgumentException("Item id already exists in ActionMenu!");
        }
        if (type == ItemType.PRIMARY) {
            // Inserting at the secondary container's index keeps every primary item before it,
            // which getItemAt's position arithmetic relies on.
            primaryItemContainer.addView(item.getView(), primaryItemContainer.indexOfChild(secondaryItemContainer));
        } else {
            secondaryItemContainer.addView(item.getView());
        }
        if (item.getModel().getBoolean(ItemField.PARTIALLY_VISIBLE) == null) {
            item.getModel().putBoolean(ItemField.PARTIALLY_VISIBLE, Boolean.valueOf(false));
        }
        updateItemCounts();
        for (Object listener : getModel().getModelCallbacks(MenuField.MENU_LISTENER)) {
            ((SearchInputListener) listener).onTextSubmitted(item.getModel().getString(ItemField.ID));
        }
        item.getModel().putBoolean(ItemField.FOCUS_MODE, true);
        item.getModel().addModelCallback(ItemField.INCREASE_PRIORITY_LISTENER, new ActionMenuClickListener(this));
        item.getModel().addModelCallback(ItemField.DECREASE_PRIORITY_LISTENER, new ActionMenuCloseListener(this));
        // A single add in touch mode flashes the page indicator or scroll bars; batch adds skip
        // it.
        if (!batch && rootView.isInTouchMode()) {
            if (horizontalScrollView != null) {
                horizontalScrollView.showPageIndicator();
            } else if (verticalScrollView != null) {
                verticalScrollView.showScrollBarsIfHidden();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Positions 0 to primaryItemCount - 1 map to the primary container, and the rest map to
     * secondary children: with 4 primary items, position 5 is secondary child 1. Anything outside
     * 0..itemCount-1 gives null.
     */
    @Override
    public NavActionMenuItemView getItemAt(int position) {
        if (position >= itemCount || position < 0) {
            return null;
        }
        NavActionMenuItemView item;
        if (primaryItemCount <= 0 || position >= primaryItemCount) {
            return (NavActionMenuItemView) NavUtils.getInterface(secondaryItemContainer.getChildAt(position - primaryItemCount));
        } else {
            item = (NavActionMenuItemView) NavUtils.getInterface(primaryItemContainer.getChildAt(position));
            // A primary slot holding the move placeholder is not an item, so the lifted item in
            // moveItemContainer is returned instead.
            if (item == null) {
                return (NavActionMenuItemView) NavUtils.getInterface(moveItemContainer.getChildAt(0));
            }
            return item;
        }
    }

    /**
     * Removes every item view and id, leaving the secondary container in place as the child after
     * the removed range, then turns edit mode off.
     */
    @Override
    public void showMenu() {
        if (itemCount > 0) {
            primaryItemContainer.removeViews(0, itemCount - secondaryItemCount);
            secondaryItemContainer.removeAllViews();
            updateItemCounts();
            itemIds.clear();
        }
        setEditModeEnabled(false);
    }

    /**
     * In touch mode the update is deferred to pagingRunnable, and any earlier post is removed
     * first so repeated calls leave only one pending; otherwise updatePageButtons runs
     * immediately.
     */
    public final void schedulePageButtonUpdate() {
        if (rootView.isInTouchMode()) {
            mainHandler.removeCallbacks(pagingRunnable);
            mainHandler.post(pagingRunnable);
            return;
        }
        updatePageButtons();
    }

    /**
     * The first count excludes the secondary container, which is the one non-item child of the
     * primary container.
     */
    public final void updateItemCounts() {
        primaryItemCount = primaryItemContainer.getChildCount() - 1;
        secondaryItemCount = secondaryItemContainer.getChildCount();
        itemCount = primaryItemCount + secondaryItemCount;
    }

    /**
     * Measures how many items fit in the scroll view from the first item's size plus spacing: a
     * width of 1000 with items of 200 and spacing of 20 gives 4. The result stays -1 with no
     * primary items or before the scroll view has a size.
     */
    public final void updatePageEstimate() {
        updateItemCounts();
        if (primaryItemCount > 0) {
            int pageSize;
            View item = primaryItemContainer.getChildAt(0);
            if (isVertical()) {
                pageSize = item.getMeasuredHeight() + itemSpacingVertical;
            } else {
                pageSize = item.getMeasuredWidth() + itemSpacingHorizontal;
            }
            int pageHeight;
            if (isVertical()) {
                pageHeight = verticalScrollView.getHeight();
            } else {
                pageHeight = horizontalScrollView.getWidth();
            }
            if (pageHeight > 0) {
                pageCountEstimate = pageHeight / pageSize;
                return;
            } else {
                pageCountEstimate = -1;
                return;
            }
        }
        pageCountEstimate = -1;
    }

    public final void updatePageButtons() {
        if (pageSize == 0) {
            return;
        }
        // Starts true and is cleared only in the vertical layout, when the scroll view sits at its
        // maximum position.
        boolean hasBottomOverspill = true;
        if (horizontalScrollView != null) {
            int containerWidth = horizontalScrollView.getMeasuredWidth();
            View scrollChild = horizontalScrollView.getChildAt(0);
            boolean hasOverspill = scrollChild != null && scrollChild.getMeasuredWidth() > containerWidth;
            // The current page is rounded to the nearest one: with pageSize 750, a scrollX of 400
            // has a remainder of 400 ≥ 375 and counts as page 1.
            int pageCount = (horizontalScrollView.getMaxScrollX() + pageGap) / pageSize;
            int scrollX = horizontalScrollView.getScrollX();
            int remainder = scrollX % pageSize;
            int page = scrollX / pageSize + (remainder >= pageSize / 2 ? 1 : 0);
            // Each page button shows only when paging buttons are enabled, the content is wider
            // than the view, and there is a page on its side; otherwise it becomes INVISIBLE and
            // keeps its space.
            NavUtils.setVisibilityIfChanged(previousPageButton.getView(), pagingButtonsEnabled && hasOverspill && page > 0 ? View.VISIBLE : View.INVISIBLE);
            NavUtils.setVisibilityIfChanged(nextPageButton.getView(), pagingButtonsEnabled && hasOverspill && page < pageCount ? View.VISIBLE : View.INVISIBLE);
        }
        if (verticalScrollView != null && upDownButtons != null) {
            int scrollContainerHeight = verticalScrollView.getMeasuredHeight();
            View scrollChild = verticalScrollView.getChildAt(0);
            boolean overspill = scrollChild != null && scrollChild.getMeasuredHeight() > scrollContainerHeight;
            int scrollY = verticalScrollView.getScrollY();
            if (DebugFlags.DEBUG_UI) {
                int remainder = scrollY % pageSize;
                int page = scrollY / pageSize;
                int pageBuffer = pageSize / 2;
                int pageCount = verticalScrollView.getMaxScrollY() / pageSize;
                int pageOverspill = verticalScrollView.getMaxScrollY() % pageSize;
                int pageBuffer2 = pageSize / 2;
                verticalScrollView.getMaxScrollY();
            }
            boolean hasTopOverspill = scrollY > 0;
            if (scrollY == verticalScrollView.getMaxScrollY()) {
                hasBottomOverspill = false;
            }
            if (pagingButtonsEnabled) {
                upDownButtons.getView().setVisibility(overspill && (hasTopOverspill || hasBottomOverspill) ? View.VISIBLE : View.INVISIBLE);
                upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, hasTopOverspill);
                upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, hasBottomOverspill);
            } else {
                // With paging buttons off, the up/down buttons are removed from layout, except in
                // MOVE mode where they stay INVISIBLE.
                boolean isMoving = MenuEditMode.MOVE.equals(getModel().getEnum(MenuField.EDIT_MODE));
                upDownButtons.getView().setVisibility(!isMoving ? View.GONE : View.INVISIBLE);
            }
        }
    }

    /**
     * Flags horizontal items that are cut by the edge of the scroll view, meaning they intersect
     * it without fitting inside; the selected item and fully visible or fully hidden items are
     * reported as not partially visible.
     */
    public final void updatePartialVisibility() {
        if (!isVertical()) {
            for (int i = 0; i < itemCount; i++) {
                ViewWrapper item = getItemAt(i);
                if (item != null) {
                    boolean showPartialVisibility = false;
                    if (i >= 0 && i != selectedIndex && i < itemCount) {
                        Rect itemRect = getItemHitRect(i);
                        if (itemRect != null) {
                            if (isVertical()) {
                                verticalScrollView.getHitRect(parentHitRect);
                                itemRect.offset(0, -verticalScrollView.getScrollY());
                            } else {
                                horizontalScrollView.getHitRect(parentHitRect);
                                // Into the scroll view's parent's coordinates, as its hit rect.
                                itemRect.offset(horizontalScrollView.getLeft() - horizontalScrollView.getScrollX(), horizontalScrollView.getTop());
                            }
                            if (!(parentHitRect.contains(itemRect) || !Rect.intersects(parentHitRect, itemRect))) {
                                showPartialVisibility = true;
                            }
                        }
                    }
                    item.getModel().putBoolean(ItemField.PARTIALLY_VISIBLE, Boolean.valueOf(showPartialVisibility));
                }
            }
        }
    }

    /**
     * Secondary children are reported after the primary items, offset by primaryItemCount; a view
     * in neither container gives -1.
     */
    public final int indexOfView(View view) {
        int indexInPrimaryContainer = primaryItemContainer.indexOfChild(view);
        if (indexInPrimaryContainer != -1) {
            return indexInPrimaryContainer;
        }
        int indexInSecondaryContainer = secondaryItemContainer.indexOfChild(view);
        return indexInSecondaryContainer != -1 ? indexInSecondaryContainer + primaryItemCount : indexInSecondaryContainer;
    }

    /**
     * Looks at primary items first, then secondary ones, and returns the first match as a menu
     * position, or -1 when none matches.
     */
    public final int indexOfItemId(String itemId) {
        for (int i = 0; i < primaryItemCount; i++) {
            ViewWrapper item = getItemAt(i);
            if (item != null && item.getModel().getString(ItemField.ID).equals(itemId)) {
                return i;
            }
        }
        int secondaryCount = secondaryItemContainer.getChildCount();
        for (int i = 0; i < secondaryCount; i++) {
            ViewWrapper item = (NavActionMenuItemView) NavUtils.getInterface(secondaryItemContainer.getChildAt(i));
            if (item.getModel().getString(ItemField.ID).equals(itemId)) {
                return secondaryItemContainer.indexOfChild(item.getView()) + this.primaryItemCount;
            }
        }
        return -1;
    }

    public final void setTouchEventHandling(boolean enabled) {
        if (isVertical()) {
            verticalScrollView.setHandleTouchEvent(enabled);
        } else {
            horizontalScrollView.setHandleTouchEvent(enabled);
        }
    }

    /**
     * Swaps the selected item with its previous or next neighbour by animation; it does nothing
     * while another swap is running, and it restores interaction at once when the neighbour is
     * missing or is not a primary item.
     */
    public final void startMoveAnimation(boolean previousItem) {
        int animateX = 0;
        int animateY = 0;
        if (interactive) {
            interactive = false;
            Collection<?> callbacks = getModel().getModelCallbacks(MenuField.MENU_LISTENER);
            for (Object listener : callbacks) {
                ((SearchInputListener) listener).onClear();
            }
            setTouchEventHandling(false);
            // After selectItem has lifted an item, the child at the selected index is its
            // placeholder, so the placeholder and the neighbour are the two views that trade
            // places.
            movingView = primaryItemContainer.getChildAt(selectedIndex);
            NavActionMenuItemView item = getItemAt(previousItem ? selectedIndex - 1 : selectedIndex + 1);
            if (item == null || !ItemType.PRIMARY.equals(item.getModel().getEnum(ItemField.TYPE))) {
                setTouchEventHandling(true);
                interactive = true;
                for (Object listener2 : NavUtils.orEmpty(callbacks)) {
                    ((SearchInputListener) listener2).onFocusGained();
                }
                return;
            }
            if (isVertical()) {
                animateY = item.getView().getTop() - movingView.getTop();
            } else {
                // The distance is the neighbour's offset along the scroll axis; the placeholder
                // moves by it, the neighbour by its negative, and fillAfter holds both in place
                // until onMoveAnimationEnd clears the animations.
                animateX = item.getView().getLeft() - movingView.getLeft();
            }
            movingItemView = item;
            TranslateAnimation animation = new TranslateAnimation(0.0f, (float) animateX, 0.0f, (float) animateY);
            animation.setDuration((long) animationDuration);
            animation.setFillAfter(true);
            animation.setAnimationListener(animationListener);
            TranslateAnimation itemAnimation = new TranslateAnimation(0.0f, (float) (-animateX), 0.0f, (float) (-animateY));
            itemAnimation.setDuration((long) animationDuration);
            itemAnimation.setFillAfter(true);
            itemAnimation.setAnimationListener(animationListener);
            // Three decrements are needed before the swap is committed: one for each of the two
            // translate animations ending, and one from onScrollSettled, which calls
            // onMoveAnimationEnd while interactive is false during the accompanying scroll. Touch
            // and interaction are only restored in layoutView once the count is back at zero.
            pendingAnimationCount += 3;
            // The menu scrolls by the same distance, so the lifted item in moveItemContainer keeps
            // its place on screen while the row moves under it.
            scrollByDistance(isVertical() ? animateY : animateX);
            movingView.startAnimation(animation);
            item.getView().startAnimation(itemAnimation);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.ITEM_STAYS_STILL_WHILE_MENU_MOVES);
            }
        }
    }

    /**
     * Commits the swap once the last counted step ends by moving the view at the old index to the
     * neighbour's index: with the selected view at 2 and the neighbour at 3, newIndex is 3, the
     * removal shifts the neighbour to 2, and re-adding puts the moved view at 3.
     */
    public final void onMoveAnimationEnd() {
        pendingAnimationCount--;
        if (pendingAnimationCount == 0) {
            int newIndex = indexOfView(movingItemView.getView());
            movingView.clearAnimation();
            movingItemView.getView().clearAnimation();
            primaryItemContainer.removeView(movingView);
            primaryItemContainer.addView(movingView, newIndex);
            selectedIndex = newIndex;
            if (isVertical()) {
                verticalScrollView.stopAndGetScrollY();
                verticalScrollView.requestLayout();
            } else {
                horizontalScrollView.getEffectiveScrollX();
                horizontalScrollView.requestLayout();
            }
            movingView = null;
            movingItemView = null;
            updateItemPriorityState();
        }
    }

    /**
     * Does nothing when the flag is unchanged. Turning edit mode on lifts only DISABLED primary
     * items to NONE and keeps their other modes; turning it off sets every primary item to
     * DISABLED.
     */
    public final void setEditModeEnabled(boolean enabled) {
        if (editMode != enabled) {
            editMode = enabled;
            for (int i = 0; i < itemCount; i++) {
                ViewWrapper item = getItemAt(i);
                if (item != null && ItemType.PRIMARY.equals(item.getModel().getEnum(ItemField.TYPE))) {
                    if (editMode) {
                        if (((ItemEditMode) item.getModel().getEnum(ItemField.EDIT_MODE)) == ItemEditMode.DISABLED) {
                            item.getModel().putEnum(ItemField.EDIT_MODE, ItemEditMode.NONE);
                        }
                    } else {
                        item.getModel().putEnum(ItemField.EDIT_MODE, ItemEditMode.DISABLED);
                    }
                }
            }
        }
    }

    /**
     * Applies only in the vertical layout without paging buttons: the status-bar margin goes on
     * the left once the RTL helper exists and on the right otherwise.
     */
    public final void updatePadding() {
        if (isVertical() && !pagingButtonsEnabled) {
            int paddingStart = isVisible() ? rightMarginWithStatusBar : 0;
            int paddingEnd = isVisible() ? 0 : rightMarginWithStatusBar;
            primaryItemContainer.setPadding(paddingStart, 0, paddingEnd, 0);
        }
    }

    /**
     * Returns the scroll needed to show a primary item. Vertically this is one item height up or
     * down when the item is clipped. Horizontally it is the distance to the start of the item's
     * page: a left edge of 1600 with pageSize 750 gives 1500, and a scrollX of 900 gives 600.
     */
    public final int offsetToFitItem(int position) {
        View view = primaryItemContainer.getChildAt(position);
        int toFit = 0;
        if (view == null) {
            return 0;
        }
        if (isVertical()) {
            if (view.getTop() - verticalScrollView.getScrollY() < 0) {
                toFit = -itemHeight;
            } else if (view.getBottom() - verticalScrollView.getScrollY() > verticalScrollView.getHeight()) {
                toFit = itemHeight;
            }
        } else {
            toFit = (view.getLeft() / pageSize) * pageSize;
            toFit -= horizontalScrollView.getScrollX();
        }
        return toFit;
    }

    public final boolean isVertical() {
        return verticalScrollView != null;
    }

    /**
     * Secondary items are positioned inside the nested secondary container, so their rectangles
     * are shifted by its position to share the primary items' coordinates.
     */
    public final Rect getItemHitRect(int position) {
        ViewWrapper item = getItemAt(position);
        if (item == null) {
            return null;
        }
        item.getView().getHitRect(hitRect);
        boolean secondary = false;
        if (position < itemCount && position >= 0 && (primaryItemCount <= 0 || position >= primaryItemCount)) {
            secondary = true;
        }
        if (secondary) {
            hitRect.offset(secondaryItemContainer.getLeft(), secondaryItemContainer.getTop());
        }
        return hitRect;
    }

    /**
     * Space taken by visible secondary items along the scroll axis: vertically a fixed style
     * value, horizontally one edge spacing per item plus a step between items, so 3 items with 30
     * and 10 give 90 + 20 = 110.
     */
    public final int getPagedScrollOffset() {
        if (secondaryItemCount <= 0 || secondaryItemContainer.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (isVertical()) {
            return scrollPaddingVertical;
        }
        return (pageEdgeSpacing * secondaryItemCount) + (itemStep * (secondaryItemCount - 1));
    }

    /**
     * Returns true while the active scroll view's scroller is still running, which switches the
     * paging buttons to steps measured from the scroller instead of the current position.
     */
    public final boolean canScrollPages() {
        if (horizontalScrollView != null) {
            return !horizontalScrollView.scroller.isFinished();
        }
        if (verticalScrollView != null) {
            return !verticalScrollView.scroller.isFinished();
        }
        return false;
    }

    /**
     * Moves the up/down buttons down or back up so their centre keeps at least
     * buttonsTopMarginLimit below the model's PAGE_BUTTONS_TOP_OFFSET; it acts only when that
     * offset has changed and both values are positive.
     */
    public final void updateButtonsMargin() {
        if (upDownButtons != null && pagingButtonsEnabled) {
            int topMargin;
            int[] location = new int[2];
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) upDownButtons.getView().getLayoutParams();
            int marginTop = 0;
            if (model.getInt(MenuField.PAGE_BUTTONS_TOP_OFFSET) != null) {
                topMargin = model.getInt(MenuField.PAGE_BUTTONS_TOP_OFFSET);
            } else {
                topMargin = 0;
            }
            upDownButtons.getView().getLocationOnScreen(location);
            if (upDownButtons.getView().getHeight() > 0) {
                // The gap is measured from the buttons' vertical centre on screen, less the style
                // offset read in the constructor.
                marginTop = (location[1] + (upDownButtons.getView().getHeight() / 2)) - buttonsTopOffset;
            }
            if (lastButtonsTopMargin != topMargin && marginTop > 0 && topMargin > 0) {
                if (p.topMargin >= buttonsBaseTopMargin && marginTop - topMargin < buttonsTopMarginLimit) {
                    // The shortfall is applied twice over: a limit of 32 and a gap of 20 push the
                    // margin down by 24.
                    p.topMargin += (buttonsTopMarginLimit - (marginTop - topMargin)) * 2;
                    upDownButtons.getView().setLayoutParams(p);
                } else if (p.topMargin <= buttonsBaseTopMargin || marginTop - topMargin <= buttonsTopMarginLimit) {
                    if (p.topMargin < buttonsBaseTopMargin) {
                        p.topMargin = buttonsBaseTopMargin;
                        upDownButtons.getView().setLayoutParams(p);
                    }
                } else if (marginTop - topMargin - buttonsTopMarginLimit > p.topMargin - buttonsBaseTopMargin) {
                    p.topMargin = buttonsBaseTopMargin;
                    upDownButtons.getView().setLayoutParams(p);
                } else {
                    p.topMargin -= (marginTop - topMargin - buttonsTopMarginLimit) * 2;
                    upDownButtons.getView().setLayoutParams(p);
                }
                lastButtonsTopMargin = topMargin;
            }
        }
    }

    /**
     * Applies the model's edit mode to the secondary items, the paging controls and every primary
     * item; during a move animation it only sets a flag for layoutView to replay.
     */
    public final void updateEditMode() {
        if (!interactive) {
            pendingEditModeUpdate = true;
            return;
        }
        MenuEditMode editMode = (MenuEditMode) model.getEnum(MenuField.EDIT_MODE);
        if (editMode == null) {
            editMode = MenuEditMode.NONE;
        }
        // Any mode other than MOVE drops the current selection, putting a lifted item back in its
        // slot.
        if (editMode != MenuEditMode.MOVE && selectedIndex != -1) {
            selectItem(-1);
        }
        boolean isEditing = editMode.isEditing();
        // Editing hides the secondary items as INVISIBLE (4) in the vertical layout, keeping their
        // space, and as GONE (8) horizontally; otherwise they are VISIBLE (0).
        int editVisibility = isEditing ? isVertical() ? 4 : 8 : 0;
        int previousVisibility = secondaryItemContainer.getVisibility();
        NavUtils.setVisibilityIfChanged(secondaryItemContainer, editVisibility);
        if (editMode != MenuEditMode.MOVE) {
            if (isVertical()) {
                verticalScrollView.setVerticalScrollBarEnabled(rootView.isInTouchMode());
            } else {
                horizontalScrollView.setPageIndicatorEnabled(rootView.isInTouchMode());
            }
        }
        if (editMode == MenuEditMode.MOVE) {
            // The paging button state is saved and the buttons are forced off while moving. Any
            // other mode restores the saved value and clears the override, so the model listener
            // applies new values directly again.
            pagingButtonsOverride = Boolean.valueOf(pagingButtonsEnabled);
            pagingButtonsEnabled = false;
            schedulePageButtonUpdate();
        } else if (pagingButtonsOverride != null) {
            pagingButtonsEnabled = pagingButtonsOverride.booleanValue();
            pagingButtonsOverride = null;
            schedulePageButtonUpdate();
        }
        for (int i = 0; i < itemCount; i++) {
            ViewWrapper item = getItemAt(i);
            if (item != null && ItemType.PRIMARY.equals(item.getModel().getEnum(ItemField.TYPE))) {
                ItemEditMode itemEditMode;
                int ordinal = editMode.ordinal();
                if (ordinal == 1) {
                    itemEditMode = ItemEditMode.EDIT;
                } else if (ordinal == 2) {
                    // In ordinal 2 only the selected index gets MOVE_SELECTED; ordinal 1 gives
                    // EDIT and every other mode NONE.
                    itemEditMode = selectedIndex == i ? ItemEditMode.MOVE_SELECTED : ItemEditMode.MOVE_UNSELECTED;
                } else {
                    itemEditMode = ItemEditMode.NONE;
                }
                item.getModel().putEnum(ItemField.EDIT_MODE, itemEditMode);
            }
        }
        // A change in the secondary items' visibility changes the page margins, so the scroll view
        // is laid out again.
        if (previousVisibility != editVisibility) {
            if (isVertical()) {
                verticalScrollView.requestLayout();
            } else {
                horizontalScrollView.requestLayout();
            }
        }
    }

    /**
     * Puts any previously lifted item back in its slot, then lifts the new one into
     * moveItemContainer at the same screen position behind a placeholder of its size; -1 only
     * restores.
     */
    public final void selectItem(int index) {
        int previousIndex = selectedIndex;
        if (previousIndex == index) {
            return;
        }
        selectedIndex = index;
        ViewWrapper unSelectedItem = getItemAt(previousIndex);
        NavActionMenuItemView selectedItem = getItemAt(selectedIndex);
        int scrollBy;
        if (unSelectedItem != null) {
            unSelectedItem.getModel().putEnum(ItemField.EDIT_MODE, ItemEditMode.EDIT);
            moveItemContainer.removeAllViews();
            // The view removed here is the placeholder inserted when the item was lifted; the
            // restored item takes its index.
            primaryItemContainer.removeViewAt(previousIndex);
            primaryItemContainer.addView(unSelectedItem.getView(), previousIndex);
            // Measuring and laying out at once gives offsetToFitItem the item's updated position.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            rootView.layout(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
            // Lifting adds pageSize to scrollPaddingOffset and restoring subtracts it, so moving
            // the selection from one item to another nets zero padding change.
            scrollPaddingOffset -= pageSize;
            scrollBy = offsetToFitItem(previousIndex);
        } else {
            scrollBy = 0;
        }
        if (selectedItem != null) {
            View itemView = selectedItem.getView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                itemView.setLayoutParams(layoutParams);
            }
            int x;
            int y;
            if (isVertical()) {
                int yPositionOffset;
                // In the vertical layout an item outside the viewport is drawn one item height
                // inward, and pendingFocusRealign asks for a scroll to bring it back into view.
                if (selectedItem.getView().getTop() - verticalScrollView.getScrollY() < 0) {
                    yPositionOffset = itemHeight;
                    pendingFocusRealign = true;
                    verticalScrollView.requestLayout();
                } else if (selectedItem.getView().getBottom() - verticalScrollView.getScrollY() > verticalScrollView.getHeight()) {
                    yPositionOffset = -itemHeight;
                    pendingFocusRealign = true;
                    verticalScrollView.requestLayout();
                } else {
                    yPositionOffset = 0;
                }
                // x and y are the item's position in the root view's coordinates, with the scroll
                // offset removed, so the lifted copy appears where the item was on screen.
                x = selectedItem.getView().getLeft() + (primaryItemContainer.getLeft() + verticalScrollView.getLeft());
                y = (selectedItem.getView().getTop() + (primaryItemContainer.getTop() + verticalScrollView.getTop())) - verticalScrollView.getScrollY();
                y += yPositionOffset;
            } else {
                x = selectedItem.getView().getLeft() + (primaryItemContainer.getLeft() + horizontalScrollView.getLeft());
                x -= horizontalScrollView.getScrollX();
                y = horizontalScrollView.getTop() + primaryItemContainer.getTop() + selectedItem.getView().getTop();
            }
            primaryItemContainer.removeViewAt(index);
            final View movePlaceHolderView = new View(context);
            movePlaceHolderView.setLayoutParams(new LinearLayout.LayoutParams(selectedItem.getView().getWidth(), selectedItem.getView().getHeight()));
            primaryItemContainer.addView(movePlaceHolderView, index);
            selectedItem.getModel().putEnum(ItemField.EDIT_MODE, ItemEditMode.MOVE_SELECTED);
            final Point offset = selectedItem.getContentOffset();
            moveItemContainer.addView(selectedItem.getView());
            ViewGroup.MarginLayoutParams moveContainerParams = (ViewGroup.MarginLayoutParams) moveItemContainer.getLayoutParams();
            // The left margin is not set for the vertical RTL layout, where moveItemContainer
            // keeps its mirrored horizontal placement.
            if (rtlHelper == null || !isVertical()) {
                moveContainerParams.leftMargin = x - offset.x;
            }
            moveContainerParams.topMargin = y - offset.y;
            if (isVertical()) {
                // Vertically the lifted item either keeps clear of the paging buttons (enabled now
                // or saved in the override) or keeps its own width.
                if (Boolean.TRUE.equals(pagingButtonsOverride) || pagingButtonsEnabled) {
                    moveContainerParams.rightMargin = rightMarginWithStatusBar;
                } else {
                    moveContainerParams.width = selectedItem.getView().getWidth();
                }
            }
            moveItemContainer.setLayoutParams(moveContainerParams);
            updateItemPriorityState();
            scrollPaddingOffset += pageSize;
            scrollBy = 0;
        }
        // A selection hides the scroll bar or page indicator; updateEditMode turns it back on when
        // leaving MOVE mode.
        if (index != -1) {
            if (isVertical()) {
                verticalScrollView.setVerticalScrollBarEnabled(false);
            } else {
                horizontalScrollView.setPageIndicatorEnabled(false);
            }
        }
        if (scrollBy != 0) {
            postScroll(scrollBy);
        } else {
            applyPendingScroll();
        }
    }

    /**
     * Applies scrollPaddingOffset as equal padding on both ends of the scroll axis and scrolls by
     * the same amount, so the content stays put on screen; outside touch mode the queued offset is
     * discarded.
     */
    public final void applyPendingScroll() {
        if (!rootView.isInTouchMode()) {
            scrollPaddingOffset = 0;
        }
        if (scrollPaddingOffset != 0) {
            if (isVertical()) {
                primaryItemContainer.setPadding(primaryItemContainer.getPaddingLeft(), primaryItemContainer.getPaddingTop() + scrollPaddingOffset,
                        primaryItemContainer.getPaddingRight(), primaryItemContainer.getPaddingBottom() + scrollPaddingOffset);
                verticalScrollView.pendingScrollY = Integer.valueOf(verticalScrollView.getScrollY() + scrollPaddingOffset);
                verticalScrollView.requestLayout();
            } else {
                primaryItemContainer.setPadding(primaryItemContainer.getPaddingLeft() + scrollPaddingOffset, primaryItemContainer.getPaddingTop(),
                        primaryItemContainer.getPaddingRight() + scrollPaddingOffset, primaryItemContainer.getPaddingBottom());
                // For example, an offset of 750 with scrollX at 300 adds 750 to both left and
                // right padding and sets the pending scroll target to 1050.
                horizontalScrollView.pendingScrollX = Integer.valueOf(horizontalScrollView.getScrollX() + scrollPaddingOffset);
                horizontalScrollView.requestLayout();
            }
            scrollPaddingOffset = 0;
        }
    }
}
