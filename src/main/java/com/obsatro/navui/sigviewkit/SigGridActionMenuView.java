/*
 * Shows action menu items as pages of a grid in a view pager, with a page indicator that is hidden
 * when there is only one page. The items list is the single source of order: its indices, together
 * with the grid's column and row counts, decide each item's page, row and column. That same
 * mapping drives both the grouping into adapter pages and directional focus search. Each change to
 * the items calls refreshPages, which regroups the list, updates the indicator and resets the
 * adapter's pages. A change in the pager's size queues a grid layout update.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPageIndicator;
import com.obsatro.navui.sigviewkit.grid.GridViewPager;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavGridActionMenuView;

import app.screen.NavUtils;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.GridLayoutUpdater;
import app.navui.binding.ActionMenuIdPredicate;
import app.navui.binding.ActionMenuItemMapper;
import app.navui.binding.GridMenuItemClickListener;
import app.data.ValueConsumer;
import app.data.BiMapper;
import d.a.a.q0.functional.Lists;
import d.a.a.j.menu.GridMetrics;
import d.a.a.j.menu.MenuPagerAdapter;
import app.focus.Focusable;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.util.DmTuple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A menu in which the menu items are arranged in pages of a grid. The page indicator is hidden
 * when there is only one page.
 */
public final class SigGridActionMenuView extends ModelBackedComponent<NavActionMenuView.MenuField>
    implements NavGridActionMenuView {

    /**
     * Default start index
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Menu items in display order; an item's index fixes its page, row and column, so reordering
     * this list moves items on screen.
     */
    public final List<NavActionMenuItemView> items = new ArrayList<NavActionMenuItemView>();

    /**
     * Returned as-is by isFocused.
     */
    public boolean enabled;

    /**
     * Listeners registered through {@link #onFocusChanged2(CompletionCallback)}.
     */
    public final Set<CompletionCallback> listeners = new CopyOnWriteArraySet<CompletionCallback>();

    /**
     * Pager that shows one grid page per adapter page; its current item is the page index the
     * indicator tracks.
     */
    public final GridViewPager gridPager;

    public final NavPageIndicator pageIndicator;

    /**
     * Stays null until assigned elsewhere; refreshPages does nothing while this or gridLayout is
     * null.
     */
    public MenuPagerAdapter pageAdapter;

    /**
     * Grid layout metrics to perform edge calculations
     */
    public GridMetrics gridLayout;

    /**
     * Pager width and height from the last layout that queued a grid update; null until the first
     * layout.
     */
    public Pair<Integer, Integer> lastSize;

    /**
     * Handler bound to this menu, kept as a field.
     */
    public final ValueConsumer<NavActionMenuItemView> itemAddedListener = new GridMenuItemClickListener(
            this);

    /**
     * Selects the given page in the pager.
     */
    public final ValueConsumer<Integer> pageSelectListener = new ValueConsumer<Integer>() {
        @Override
        public void accept(Integer param) {
            // The pager's page-change listener then moves the indicator to the same page.
            gridPager.setCurrentItem(param);
        }

    };

    /**
     * Called when a page is selected in the grid. Used to update a page indicator.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pageIndicator.setCurrentPage(position);
        }
    };

    /**
     * Finds the item that gets the focus when moving from the focused item in the given direction.
     */
    public final BiMapper<View, Integer, View> focusSearchListener = new BiMapper<View, Integer, View>() {

        @Override
        public View apply(View focused, Integer direction) {
            // Read once into a local so the whole search uses one layout, even if the field is
            // reassigned meanwhile.
            GridMetrics layout = gridLayout;
            View nextFocusable = null;
            if (layout != null) {
                NavActionMenuItemView focusedItem = (NavActionMenuItemView) focused;
                int focusDirection = direction;
                // determine the column, row and page of the current focused item
                DmTuple<Integer, Integer, Integer> focusedPosition = null;
                // Items are matched by identity, not equals; a focused view that is not in the
                // list leaves the position null and the search returns null.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) == focusedItem) {
                        int columns = layout.columns.columns;
                        int rows = layout.columns.rows;
                        // As a float, index / columns is truncated by the int casts. With 3
                        // columns, 2 rows and i = 7: column 7 % 3 = 1, row (int) 2.33 % 2 = 0,
                        // page (int) 1.16 = 1.
                        float index = i;
                        focusedPosition = new DmTuple<Integer, Integer, Integer>(i % columns,
                                (int) (index / columns) % rows, (int) (index / (columns * rows)));
                        break;
                    }
                }
                if (focusedPosition != null) {
                    int columns = layout.columns.columns;
                    int rows = layout.columns.rows;
                    int column = focusedPosition.first;
                    int row = focusedPosition.second;
                    int page = focusedPosition.third;
                    // Index of the page's first item; with 3x2 pages, page 1 starts at 6.
                    int pageStart = page * columns * rows;
                    NavActionMenuItemView foundItem = null;
                    switch (focusDirection) {
                        case View.FOCUS_LEFT:
                            if (pageStart + row * columns + column - 1 >= 0) {
                                // Within the page, left is the previous index. From the first cell
                                // of a page it goes to the last cell of the previous page. With
                                // 3x2 and index 6, that is 0 + 3 + 2 = 5. The first item of page 0
                                // finds nothing.
                                if (row * columns + column - 1 >= 0) {
                                    foundItem = items.get(pageStart + row * columns + column - 1);
                                } else if (page - 1 >= 0) {
                                    // last item of the previous page
                                    foundItem = items.get((page - 1) * columns * rows
                                            + (rows - 1) * columns + columns - 1);
                                }
                            }
                            break;
                        case View.FOCUS_UP:
                            if (row - 1 >= 0) {
                                // Up never leaves the current page; the top row finds nothing.
                                foundItem = items.get(pageStart + (row - 1) * columns + column);
                            }
                            break;
                        case View.FOCUS_RIGHT:
                            if (pageStart + row * columns + column + 1 < items.size()) {
                                // Right moves within the page, and from the last cell of a full
                                // page it goes to the next page's first item. With 3x2 and index
                                // 5, that is 6, but only if at least 7 items exist.
                                if (row * columns + column + 1 < columns * rows) {
                                    foundItem = items.get(pageStart + row * columns + column + 1);
                                } else if ((page + 1) * columns * rows < items.size()) {
                                    // first item of the next page
                                    foundItem = items.get((page + 1) * columns * rows);
                                }
                            }
                            break;
                        case View.FOCUS_DOWN:
                            // Down stays on the page and needs an item directly below; a short
                            // last row leaves cells above it with no downward target.
                            if (pageStart + (row + 1) * columns + column < items.size()
                                    && row + 1 < rows) {
                                foundItem = items.get(pageStart + (row + 1) * columns + column);
                            }
                            break;
                        default:
                            // Only the four arrow directions are handled; forward, backward or any
                            // other value throws.
                            throw new UnsupportedOperationException("unsupported direction: "
                                    + focusDirection);
                    }

                    if (foundItem != null) {
                        nextFocusable = foundItem.getView();
                    }
                }
            }
            return nextFocusable;
        }
    };


    public SigGridActionMenuView(final ViewHost viewContext, final Context context,
            final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigGridActionMenuView(final ViewHost viewContext, final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(viewContext, context, NavActionMenuView.MenuField.class);

        final int navuiStyle = R.attr.navui_actionMenuGridViewStyle;
        final int defStyleRes = R.layout.navui_sigactionmenuview_grid;

        // Inflation creates rootView, so it must run before the findViewById calls below.
        inflateView(SigFrameLayout.class, attrs, defStyle, navuiStyle, defStyleRes);
        final boolean isPortrait = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        final boolean condensedInPortrait = NavUtils.getAttrBoolean(context,
                R.attr.navui_condensedGridMenuInPortraitEnabled, false);
        // True only when the device is in portrait and the theme attribute enables the condensed
        // grid; defaults to false when the attribute is absent.
        this.condensedInPortrait = isPortrait && condensedInPortrait;

        gridPager = (GridViewPager)rootView.findViewById(R.id.navui_actionMenuGridPager);
        // Keeps the page indicator in step with pages the user swipes to.
        gridPager.setOnPageChangeListener(pageChangeListener);

        // The pager asks this mapper for the next focus target, so key navigation follows the
        // grid's own index math.
        gridPager.setFocusSearchListener(focusSearchListener);

        pageIndicator = (NavPageIndicator)rootView.findViewById(R.id.navui_actionMenuGridPageIndicator);
    }

    /**
     * Fixed at construction from the orientation at that moment.
     */
    public final boolean condensedInPortrait;

    /**
     * Splits items into chunks of columns * rows. With 3x2 and 14 items, the pages hold 6, 6 and 2
     * items. Needs gridLayout to be non-null; callers go through refreshPages, which checks it. In
     * right-to-left layouts the page order is reversed, but the order of items inside each page is
     * kept.
     */
    public final List<List<NavActionMenuItemView>> groupIntoPages() {
        List<NavActionMenuItemView> seq = items;
        int n = gridLayout.columns.columns * gridLayout.columns.rows;
        if (n < 1) {
            throw new IllegalArgumentException("n must be greater than 0");
        }
        ArrayList<List<NavActionMenuItemView>> result =
                new ArrayList<List<NavActionMenuItemView>>();
        List<NavActionMenuItemView> temp = new ArrayList<NavActionMenuItemView>();
        for (int i = 0;i < seq.size(); i++) {
            // Starts a new page at each multiple of n except index 0, so no empty leading page is
            // added.
            if (i > 0 && i % n == 0) {
                result.add(temp);
                temp = new ArrayList<NavActionMenuItemView>();
            }
            temp.add(seq.get(i));
        }
        // Adds the final, possibly partial, page; with no items the result is empty.
        if (!temp.isEmpty()) {
            result.add(temp);
        }
        if (LayoutDirectionHelper.isRightToLeft(this)) {
            Collections.reverse(result);
        }
        return result;
    }

    public final void refreshPages() {
        if ((pageAdapter == null) || (gridLayout == null)) {
            return;
        }

        List<List<NavActionMenuItemView>> pages = groupIntoPages();
        // The indicator is updated before the adapter, and reads the pager's current item before
        // notifyDataSetChanged can move it.
        updatePageIndicator(pages);
        pageAdapter.pages.clear();
        pageAdapter.pages.addAll(pages);
        // Lets the pager rebuild its pages from the replaced list.
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Counts an empty menu as one page, so the indicator never gets zero pages. A current page
     * past the end is clamped to the last page: with 2 pages and current item 4, the indicator
     * shows page 1.
     */
    public final void updatePageIndicator(List<List<NavActionMenuItemView>> pages) {
        int currentItem = gridPager.getCurrentItem();
        int total = pages.isEmpty() ? 1 : pages.size();
        if (currentItem >= total) {
            currentItem = total > 1 ? total-1 : 0;
        }
        pageIndicator.setTotalPages(total);
        pageIndicator.setCurrentPage(currentItem);
        if (total == 1) {
            // INVISIBLE keeps the indicator's space in the layout, so the grid does not shift when
            // a second page appears.
            pageIndicator.getView().setVisibility(View.INVISIBLE);
        } else {
            pageIndicator.getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChanged2(CompletionCallback listener) {
        // The set ignores duplicate callbacks, and copy-on-write lets it be changed while it is
        // being iterated.
        listeners.add(listener);
    }

    @Override
    public void showMenu() {
        if (!items.isEmpty()) {
            items.clear();
            refreshPages();
        }
    }

    @Override
    public void layoutView(final boolean changed, final int left, final int top,
            final int right, final int bottom) {
        super.layoutView(changed, left, top, right, bottom);

        int width = gridPager.getWidth();
        int height = gridPager.getHeight();

        // Queues a grid update only when the pager's measured size differs from the last one
        // queued, so repeated layouts at the same size do not requeue it.
        if ((lastSize == null) || (lastSize.first != width)
                || (lastSize.second != height)) {
            lastSize = Pair.create(width, height);
            // Posting runs the update after the current layout pass, with the size captured now.
            gridPager.post(new GridLayoutUpdater(this, width, height));
        }
    }


    @Override
    public boolean isFocused() {
        return enabled;
    }

    @Override
    public void onFocusLost(CompletionCallback listener) {
        // Removes a callback added through onFocusChanged2; removing one that is absent has no
        // effect.
        listeners.remove(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the View of this menu item at the given index, or null if index is out of bounds.
     * @param index The zero-indexed index of the item to retrieve.
     * @return The View.
     */
    @Override
    public NavActionMenuItemView getItemAt(final int index) {
        // Returns null rather than throwing for negative or too-large indices.
        NavActionMenuItemView itemView = null;
        if (index >= 0 && index < items.size()) {
            itemView = items.get(index);
        }
        return itemView;
    }


    @Override
    public NavActionMenuItemView findItemById(final String stringId) {
        final ActionMenuIdPredicate predicate = new ActionMenuIdPredicate(stringId);
        // First item in list order whose id matches, or null when none does.
        final NavActionMenuItemView item = Lists.findFirst(items, predicate).orNull();
        return item;
    }

    @Override
    public void reset() {
        // nothing to reset
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Maps each item to a Focusable in list order.
        List<Focusable> list = Lists.map(items, ActionMenuItemMapper.INSTANCE);
        return list;
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Same Focusables as getDefaultViews, without order and with duplicates collapsed.
        return new HashSet<Focusable>(getDefaultViews());
    }

    @Override
    public void setItemSelected(NavActionMenuItemView item, boolean selected) {
        NavActionMenuItemView.ItemType type = (NavActionMenuItemView.ItemType) item.getModel()
                .getEnum(NavActionMenuItemView.ItemField.TYPE);
        // Items whose TYPE is not PRIMARY, including a missing TYPE, are ignored and trigger no
        // refresh.
        if (!NavActionMenuItemView.ItemType.PRIMARY.equals(type)) {
            return;
        }
        items.add(item);
        refreshPages();
    }
}
