/*
 * Orders grid tiles by their PRIORITY model value, lowest first, through one shared stateless
 * instance. PoiCategoryGridView sorts with it and uses it reversed for right-to-left grids.
 */
package app.poi.category;

import com.obsatro.navui.viewkit.NavGridItemView;
import com.obsatro.navui.viewkit.NavGridItemView.GridItemAttribute;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<NavGridItemView> {
    public static final PriorityComparator INSTANCE = new PriorityComparator();

    @Override
    public final int compare(NavGridItemView navGridItemView, NavGridItemView navGridItemView2) {
        return Integer.compare(navGridItemView.getModel().getInt(GridItemAttribute.PRIORITY), navGridItemView2.getModel().getInt(GridItemAttribute.PRIORITY));
    }
}
