/*
 * Builds the tiles of a point-of-interest category picker from PoiCategoryRepository2 descriptions
 * and reports taps to registered selection listeners. The main right-to-left grid gets one tile
 * per category plus a special button. An optional second, left-to-right grid repeats all
 * categories. Callers set callbacks before calling refresh, which hands each adapter to the
 * callbacks and fills it only while it is empty.
 */
package app.poi.category;

import android.content.Context;
import android.content.res.Resources;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavGridItemView;
import com.obsatro.navui.viewkit.NavGridItemView.GridItemAttribute;
import com.obsatro.navui.viewkit.NavGridView;

import app.context.AppContext;
import app.core.Place2.PlaceCategory;
import app.navview.ViewHost;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PoiCategoryPanel {
    /**
     * Must be set before refresh; while it is null, refresh does nothing.
     */
    public PoiCategoryGridCallbacks callbacks;
    public final Context context;
    public final NavGridView.GridAdapter gridView;
    /**
     * Descriptions behind the main grid's category tiles, in source order; tile click indexes
     * point into this list.
     */
    public final List<PoiCategoryDescription> categoryItems;
    public final boolean showSpecial;
    public final NavGridView.GridAdapter specialGridView;
    /**
     * This is an immutable empty list when showSpecial is false, paired with a null
     * specialGridView.
     */
    public final List<PoiCategoryDescription> specialItems;
    public final int specialButtonAttr;
    public final ViewHost resourceProvider;
    public final PoiCategoryRepository2 source;
    /**
     * A set, so a listener registered twice is notified only once, and in no fixed order.
     */
    public final Set<PoiCategorySelectionListener> selectionListeners = new HashSet();

    /**
     * Adds one tile per description, in list order, using each tile's list index as its click
     * index, then notifies the adapter once.
     */
    public final void addItems(NavGridView.GridAdapter gridAdapter, List<PoiCategoryDescription> list) {

        Resources resources = this.context.getResources();
        int resolveAttrResourceId = NavUtils.resolveAttrResourceId(this.context, R.attr.navui_poi_category_background);
        for (int i = 0; i < list.size(); i++) {
            PoiCategoryDescription poiCategoryDescription = list.get(i);
            PlaceCategory categoryType = poiCategoryDescription.categoryType;
            NavGridItemView itemView = this.resourceProvider.createWidget(NavGridItemView.class, this.context, null);
            Model model = itemView.getModel();
            model.addModelCallback(GridItemAttribute.CLICK_LISTENER, new CategoryClickListener(this, categoryType, i));
            model.putObject(GridItemAttribute.ICON_DRAWABLE, resources.getDrawable(poiCategoryDescription.iconId));
            // mutate() gives each tile its own drawable state, so per-tile changes do not spread
            // to other tiles loaded from the same resource.
            model.putObject(GridItemAttribute.BACKGROUND_DRAWABLE, resources.getDrawable(resolveAttrResourceId).mutate());
            model.putInt(GridItemAttribute.BACKGROUND_COLOR, poiCategoryDescription.backgroundColor);
            model.putString(GridItemAttribute.LABEL, poiCategoryDescription.label);
            // Priority 1 ranks category tiles ahead of the special button's 0 in
            // PoiCategoryGridView's ordering.
            model.putInt(GridItemAttribute.PRIORITY, 1);
            gridAdapter.add(itemView);
        }
        gridAdapter.notifyDataSetChanged();
    }

    public PoiCategoryPanel(PoiCategoryRepository2 source, AppContext appContext, Context context, boolean showSpecial, int specialButtonAttr) {
        this.source = source;
        this.context = context;
        this.resourceProvider = appContext.getTrafficPort();
        this.showSpecial = showSpecial;
        this.specialButtonAttr = specialButtonAttr;
        this.categoryItems = new ArrayList();
        // Right-to-left, so after the priority sort the special button sits last.
        this.gridView = new PoiCategoryGridView(context, 0, PoiCategoryGridView.GridDirection.RIGHT_TO_LEFT);
        if (showSpecial) {
            this.specialItems = new ArrayList();
            this.specialGridView = new PoiCategoryGridView(context, 0);
            return;
        }
        this.specialItems = Collections.emptyList();
        this.specialGridView = null;
    }

    public void refresh() {
        if (this.callbacks != null) {
            // The callback receives the adapter before it is filled; the notifyDataSetChanged
            // calls below report the tiles added afterwards.
            this.callbacks.onItemsReady(this.gridView);
            // Filling only an empty grid means repeated refresh calls keep the existing tiles
            // instead of duplicating them.
            if (this.gridView.isEmpty()) {
                List<PoiCategoryDescription> all = this.source.getAll();
                // subList(0, size) spans the whole list, so every description is appended.
                this.categoryItems.addAll(all.subList(0, all.size()));
                addItems(this.gridView, this.categoryItems);
                // The special button is added last with the lowest priority.
                NavGridView.GridAdapter gridAdapter = this.gridView;
                Resources resources = this.context.getResources();
                NavGridItemView itemView = this.resourceProvider.createWidget(NavGridItemView.class, this.context, null);
                Model model = itemView.getModel();
                itemView.getModel().addModelCallback(GridItemAttribute.CLICK_LISTENER, new SpecialButtonClickListener(this));
                model.putObject(GridItemAttribute.ICON_DRAWABLE, resources.getDrawable(NavUtils.resolveAttrResourceId(this.context, this.specialButtonAttr)));
                model.putObject(GridItemAttribute.BACKGROUND_DRAWABLE, resources.getDrawable(NavUtils.resolveAttrResourceId(this.context, R.attr.navui_poi_category_special_button_background)).mutate());
                model.putInt(GridItemAttribute.BACKGROUND_COLOR, NavUtils.getColorOrDefault(this.context, R.attr.navui_poi_category_background_color_special_button, 0));
                // The special button shows only its themed icon and no text.
                model.putString(GridItemAttribute.LABEL, "");
                model.putInt(GridItemAttribute.PRIORITY, 0);
                gridAdapter.add(itemView);
                gridAdapter.notifyDataSetChanged();
            }
            if (this.showSpecial) {
                this.callbacks.onSpecialItemsReady(this.specialGridView);
                if (this.specialGridView != null && this.specialGridView.isEmpty()) {
                    // Each grid is filled by its own getAll call, so the two grids can differ if
                    // the categories change in between.
                    this.specialItems.addAll(this.source.getAll());
                    addItems(this.specialGridView, this.specialItems);
                }
            }
        }
    }


    /**
     * onCategoryClick receives the tapped category and its index in the list its grid was built
     * from.
     */
    public interface PoiCategorySelectionListener {

        void onCategoryClick(PlaceCategory placeCategory, int i);

        void onSpecialClick();
    }

    public interface PoiCategoryGridCallbacks {

        void onItemsReady(NavGridView.GridAdapter gridAdapter);

        void onSpecialItemsReady(NavGridView.GridAdapter gridAdapter);
    }

}
