/*
 * Pages lists of menu items through a ViewPager, laying each page's items row by row into a
 * GridLayout sized by gridMetrics. Each item gets margins that leave no gap at the trailing or
 * bottom edge, a focus listener that reports the page position and a click listener that reports
 * the item, both through the consumers passed in. Pages are rebuilt from the same item views, so
 * destroyItem must detach those views first.
 */
package d.a.a.j.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavActionMenuItemView;

import app.data.ValueConsumer;
import app.util.DebugFlags;

import java.util.List;

public final class MenuPagerAdapter extends PagerAdapter {

    /**
     * The outer list holds pages and each inner list one page's items in grid order; the same item
     * views are reused whenever a page is built.
     */
    public final List<List<NavActionMenuItemView>> pages;
    public final ValueConsumer<NavActionMenuItemView> items;
    public final ValueConsumer<Integer> columnCounts;
    /**
     * Not final, so a replaced value applies only to pages instantiated afterwards.
     */
    public GridMetrics gridMetrics;

    public final boolean wrapContent;

    public MenuPagerAdapter(
            @NonNull List<List<NavActionMenuItemView>> pages,
            @NonNull GridMetrics gridMetrics,
            @NonNull final ValueConsumer<NavActionMenuItemView> items,
            @NonNull ValueConsumer<Integer> columnCounts, boolean wrapContent) {
        this.pages = pages;
        this.gridMetrics = gridMetrics;
        this.items = items;
        this.columnCounts = columnCounts;
        this.wrapContent = wrapContent;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ViewGroup gridWrapper = (ViewGroup) object;
        ViewGroup grid = gridWrapper.findViewById(R.id.navui_gridLayout);
        // Emptying the grid detaches the reused item views, because a view that still has a parent
        // cannot be added to a new grid later.
        grid.removeAllViews();
        gridWrapper.removeAllViews();
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated without a parent; it is added to the container just before returning.
        ConstraintLayout gridWrapper = (ConstraintLayout) inflater.inflate(R.layout.navui_gridlayout_menu, null);
        GridLayout grid = gridWrapper.findViewById(R.id.navui_gridLayout);

        final int columns = gridMetrics.columns.columns;
        final int rows = gridMetrics.columns.rows;

        if (wrapContent) {
            grid.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            grid.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        grid.setColumnCount(columns);
        grid.setRowCount(rows);

        final List<NavActionMenuItemView> page;
        page = pages.get(position);
        if (DebugFlags.DEBUG_UI) {
            page.size();
        }
        for (int pos = 0; pos < page.size(); pos++) {
            NavActionMenuItemView menuItemView = page.get(pos);
            final View itemView = menuItemView.getView();
            GridLayout.LayoutParams layout = (GridLayout.LayoutParams) itemView.getLayoutParams();
            if (layout != null) {
                if (columns != 0) {
                    // Row-major placement: with 3 columns, position 4 goes to column 4 % 3 = 1 and
                    // row 4 / 3 = 1.
                    layout.columnSpec = GridLayout.spec(pos % columns);
                    layout.rowSpec = GridLayout.spec(pos / columns);
                    itemView.setLayoutParams(layout);
                }
            }
            itemView.setOnFocusChangeListener(new FocusChangeListener(this, position));
            grid.addView(itemView);

            /*
              Adjust view margin.
             */
            boolean hasMarginEnd = (pos % columns + 1) < columns;
            // Only items before the last column get an end margin, and only items above the last
            // row get a bottom margin; with 3 columns and 2 rows, position 4 gets only an end
            // margin and position 5 gets neither.
            boolean hasMarginBottom = ((int) ((float) pos / (float) columns) + 1) < rows;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                    itemView.getLayoutParams();
            if (hasMarginEnd) {
                // Do not add margin if the buttons are at the edge.
                marginLayoutParams.setMarginEnd((int) gridMetrics.spacing.horizontalSpacing);
            }
            if (hasMarginBottom) {
                // Spacing floats are truncated to whole pixels, e.g. 7.9 becomes 7.
                marginLayoutParams.bottomMargin = (int) gridMetrics.spacing.verticalSpacing;
            }
            itemView.setLayoutParams(marginLayoutParams);

            /*
            Attach the click handler.
            */
            itemView.setOnClickListener(new ClickListener(this, menuItemView));
        }

        ((ViewGroup) container).addView(gridWrapper);
        return gridWrapper;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the wrapper view itself.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone, so notifyDataSetChanged makes the ViewPager destroy and
        // rebuild all pages.
        return POSITION_NONE;
    }
}
