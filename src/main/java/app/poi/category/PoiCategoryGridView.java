/*
 * Grid adapter that orders its tiles by their PRIORITY value before they are first shown. It caps
 * the shown count with a column limit, and a right-to-left grid reverses that order. Mutators mark
 * the order stale, and getView rebuilds sortedItems once before serving views from it.
 */
package app.poi.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.viewkit.NavGridItemView;
import com.obsatro.navui.viewkit.NavGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiCategoryGridView extends NavGridView.GridAdapter {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * False means the order is stale. getView rebuilds the order and sets this to true, and each
     * add or column-count change sets it back to false.
     */
    public boolean dirty;
    public GridDirection direction;
    public int maxItems;
    public final Comparator<NavGridItemView> priorityOrder;
    public final List<NavGridItemView> sortedItems;

    public enum GridDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

    public PoiCategoryGridView(Context context, int i, GridDirection gridDirection) {
        super(context, i);
        this.priorityOrder = PriorityComparator.INSTANCE;
        // Integer.MAX_VALUE means no cap until setColumnCount is called.
        this.maxItems = Integer.MAX_VALUE;
        this.direction = gridDirection;
        this.sortedItems = new ArrayList();
    }

    public PoiCategoryGridView(Context context, int i) {
        this(context, i, GridDirection.LEFT_TO_RIGHT);
    }

    @Override
    public void add(NavGridItemView navGridItemView) {
        super.add(navGridItemView);
        this.dirty = false;
    }

    @Override
    public void addAll(NavGridItemView... navGridItemViews) {
        super.addAll(navGridItemViews);
        this.dirty = false;
    }

    @Override
    public void addAll(Collection<? extends NavGridItemView> collection) {
        super.addAll(collection);
        this.dirty = false;
    }

    @Override
    public void setColumnCount(int maxItems) {
        this.dirty = false;
        this.maxItems = maxItems;
    }

    @Override
    public int getColumnCount() {
        // For example, 7 items with a cap of 4 give 4 columns, and 3 items give 3.
        return Math.min(getCount(), this.maxItems);
    }

    @Override
    public long getItemId(int i) {
        return (long) getPosition(getItem(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Items are sorted by priority once after each change; right-to-left grids show them reversed.
        if (!this.dirty) {
            sort(this.priorityOrder);
            this.sortedItems.clear();
            // Only the first min(maxItems, count) items are kept, so getView never returns items
            // past the cap.
            for (int index = 0; index < Math.min(this.maxItems, getCount()); index++) {
                this.sortedItems.add(getItem(index));
            }
            if (this.direction == GridDirection.RIGHT_TO_LEFT) {
                // Reverses the ascending priority order, so category tiles at priority 1 come
                // before a special button at priority 0, which ends up last.
                Collections.sort(this.sortedItems, Collections.reverseOrder(this.priorityOrder));
                ArrayList reorderedItems = new ArrayList(this.sortedItems);
                // Items beyond the cap keep their order and follow the reversed ones.
                for (int size = this.sortedItems.size(); size < getCount(); size++) {
                    reorderedItems.add(getItem(size));
                }
                clear();
                // Calling super.addAll skips the override above, which would mark the order stale
                // again and force another rebuild on the next getView.
                super.addAll(reorderedItems);
            }
            this.dirty = true;
        }
        // i must be below the capped count; a higher position throws IndexOutOfBoundsException.
        return this.sortedItems.get(i).getView();
    }
}
