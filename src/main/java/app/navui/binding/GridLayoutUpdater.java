/*
 * Computes the grid layout of a SigGridActionMenuView from a given width and height and pushes it
 * into the view's pager. It reads padding, item-size and row and column counts from theme
 * attributes and builds a GridMetrics, spacing-based when the view is condensed and size-based
 * otherwise. The result is stored on view.gridLayout, the menu items are regrouped into pages and
 * the page indicator is refreshed. The first run creates and attaches the MenuPagerAdapter; later
 * runs only give the existing adapter the new metrics and notify it.
 */
package app.navui.binding;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigGridActionMenuView;
import com.obsatro.navui.sigviewkit.grid.GridViewPager;
import com.obsatro.navui.viewkit.NavActionMenuItemView;

import app.screen.NavUtils;
import d.a.a.j.menu.GridMetrics;
import d.a.a.j.menu.MenuPagerAdapter;

import java.util.List;

public final class GridLayoutUpdater implements Runnable {
    public final SigGridActionMenuView view;
    public final int width;
    public final int height;

    public GridLayoutUpdater(SigGridActionMenuView sigGridActionMenuView, int width, int height) {
        this.view = sigGridActionMenuView;
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SigGridActionMenuView view = this.view;
        int width = this.width;
        int height = this.height;
        float widthPx = (float) width;
        float heightPx = (float) height;
        Context context = view.context;
        boolean condensed = view.condensedInPortrait;
        int firstPage = 0;
        float paddingTop = NavUtils.getDimensionAttr(context, R.attr.navui_gridPagerAdapterItemPaddingTop, 0);
        float paddingEnd = NavUtils.getDimensionAttr(context, R.attr.navui_gridPagerAdapterItemPaddingEnd, 0);
        float paddingBottom = NavUtils.getDimensionAttr(context, R.attr.navui_gridPagerAdapterItemPaddingBottom, 0);
        // Usable width is the width minus start and end padding: with width 800, start 16 and end
        // 16 it is 768.
        float availableWidth = widthPx - NavUtils.getDimensionAttr(context, R.attr.navui_gridPagerAdapterItemPaddingStart, 0) - paddingEnd;
        float availableHeight = heightPx - paddingTop - paddingBottom;
        float itemPadding = NavUtils.getDimensionAttr(context, R.attr.navui_gridItemPadding, 0);
        // An item is as wide as its label plus the grid item padding on both sides: label 100 and
        // padding 8 give 116.
        float itemWidth = NavUtils.getDimensionAttr(context, R.attr.navui_gridItemLabelWidth, 0) + itemPadding + itemPadding;
        float verticalItemPadding = NavUtils.getDimensionAttr(context, R.attr.navui_gridItemPadding, 0);
        // Item height stacks the icon and the label and adds the item padding twice.
        float itemHeight = NavUtils.getDimensionAttr(context, R.attr.navui_gridItemIconHeight, 0) + verticalItemPadding
                + NavUtils.getDimensionAttr(context, R.attr.navui_gridItemLabelHeight, 0) + verticalItemPadding;
        // A square area counts as landscape. The defaults, used when the attributes are absent,
        // are 4 columns by 2 rows in landscape and 3 by 3 in portrait.
        int defaultRowCount = widthPx >= heightPx ? 2 : 3;
        int rowCountAttr = widthPx >= heightPx ? R.attr.navui_gridRowCntLandscape : R.attr.navui_gridRowCntPortrait;
        int columnCount = NavUtils.getAttrDataOrDefault(context, widthPx >= heightPx ? R.attr.navui_gridColCntLandscape : R.attr.navui_gridColCntPortrait,
                widthPx >= heightPx ? 4 : 3);
        int rowCount = NavUtils.getAttrDataOrDefault(context, rowCountAttr, defaultRowCount);
        GridMetrics gridMetrics;
        // Condensed mode uses only the theme spacing. The other branch sizes the grid from the
        // usable area and the item size.
        if (condensed) {
            float horizontalSpacing = NavUtils.getDimensionAttr(context, R.attr.navui_gridPagerAdapterItemHorizontalSpacing, 0);
            float verticalSpacing = NavUtils.getDimensionAttr(context, R.attr.navui_gridPagerAdapterItemVerticalSpacing, 0);
            gridMetrics = new GridMetrics(new GridMetrics.GridSize(columnCount, rowCount), new GridMetrics.ItemSpacing(horizontalSpacing, verticalSpacing));
        } else {
            gridMetrics = new GridMetrics(new GridMetrics.ItemSpacing(availableWidth, availableHeight), new GridMetrics.ItemSpacing(itemWidth, itemHeight), new GridMetrics.GridSize(columnCount, rowCount));
        }
        // Stored before the adapter is built or updated, because both branches below read
        // view.gridLayout.
        view.gridLayout = gridMetrics;
        List<List<NavActionMenuItemView>> list = view.groupIntoPages();
        view.updatePageIndicator(list);
        MenuPagerAdapter pageAdapter = view.pageAdapter;
        // Only the first run builds an adapter. Later runs keep the adapter and change only its
        // metrics.
        if (pageAdapter == null) {
            GridMetrics gridLayout = view.gridLayout;
            MenuPagerAdapter newAdapter = view.pageAdapter = new MenuPagerAdapter(list, gridLayout, view.itemAddedListener, view.pageSelectListener, view.condensedInPortrait);
            view.gridPager.setAdapter(newAdapter);
            GridViewPager gridViewPager = view.gridPager;
            // A visible view starts at the pager's last child index, and a hidden one starts at
            // page 0.
            gridViewPager.setCurrentItem(view.isVisible() ? gridViewPager.getChildCount() - 1 : firstPage);
            // Posted to the pager, so GridActionMenuRunnable runs after the adapter and current
            // item are set.
            view.gridPager.post(new GridActionMenuRunnable(view));
        } else {
            pageAdapter.gridMetrics = view.gridLayout;
            pageAdapter.notifyDataSetChanged();
        }
    }
}
