/*
 * Shows each POI category as a toggle and keeps the set of visible categories in step with it.
 * createItems builds one item per category with its name, toggle side, listeners and an icon
 * requested from the resolver. The select and deselect callbacks edit
 * categoryState.visiblePoiCategories and save it. getSelectedIds parses a stored settings string
 * into ids.
 */
package app.screens;

import android.content.Context;

import com.obsatro.navui.appkit.PoiCategoriesSettingsScreen;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavToggleSettingView;

import app.core.Place2;
import app.data.Result2;
import app.icon.cache.IconResolver;
import app.navview.MarkerStyles;
import app.navview.ViewHost;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class PoiCategoriesScreenImpl extends PoiCategoryScreenBase implements PoiCategoriesSettingsScreen {

    /**
     * Taken from the traffic port's marker styles, which must be an IconResolver or the
     * constructor throws ClassCastException.
     */
    public final IconResolver iconLoader;

    public PoiCategoriesScreenImpl(final AppContext appContext) {
        super(appContext);
        iconLoader = (IconResolver) appContext.getTrafficPort().getMarkerStyles();
    }

    @Override
    public void onItemDeselected(final Object data) {
        final Place2 category = (Place2) data;
        // The contains check skips the save when nothing changes, as when deselecting a category
        // that was never visible.
        if (categoryState.visiblePoiCategories.contains(category)) {
            categoryState.visiblePoiCategories.remove(category);
            categoryState.savePoiCategories();
        }
    }

    @Override
    public void onItemSelected(final Object data) {
        final Place2 category = (Place2) data;
        // Guards against adding a duplicate and saving again.
        if (!categoryState.visiblePoiCategories.contains(category)) {
            categoryState.visiblePoiCategories.add(category);
            categoryState.savePoiCategories();
        }
    }

    @Override
    public List<Long> getSelectedIds() {
        final String selected = host.getSystemPort().getSettings("com.obsatro.navui.settings")
                .getStringOrDefault("com.obsatro.navui.setting.poi_on_map.visible_extra_poi_categories", "");

        final List<Long> selectedIds = new ArrayList<>();
        // An empty setting yields an empty list. Otherwise ids are split on single spaces, so "12
        // 40" gives [12, 40].
        if (!selected.isEmpty()) {
            final String[] splits = selected.split(" ");
            for (final String id : splits) {
                Result2.ofNullable(Long.parseLong(id)).ifPresent(selectedIds::add);
            }
        }

        return selectedIds;
    }

    @Override
    public List<CategoryItem<Place2>> createItems(final Context context) {
        final ViewHost trafficPort = host.getTrafficPort();
        final List<CategoryItem<Place2>> items = new ArrayList<>();
        for (final Place2 category : categoryState.categories) {
            final CategoryItem<Place2> categoryItem = new CategoryItem<>(category, trafficPort);
            items.add(categoryItem);

            final Model itemModel = categoryItem.getModel();
            itemModel.putString(NavToggleSettingView.ToggleSettingProperty.TEXT, category.getName());
            // RIGHT marks a category that is currently visible and LEFT one that is hidden.
            itemModel.putEnum(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED,
                    categoryState.visiblePoiCategories.contains(categoryItem.data)
                            ? NavSwitchButton.Side.RIGHT
                            : NavSwitchButton.Side.LEFT);
            itemModel.addModelCallback(NavToggleSettingView.ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER, new ItemSwitchListener(categoryItem));
            itemModel.addModelCallback(NavToggleSettingView.ToggleSettingProperty.DISABLED_STATE_CLICK_LISTENER, new MenuClickListener(this));

            final String address = category.getAddress();
            if (address != null) {
                // Only categories with an address request an icon, and the IconSetter is bound to
                // this item's model to receive the result.
                final URI uri = URI.create(address);
                iconLoader.resolveDrawable(context, uri, MarkerStyles.ColorTint.UNCHANGED, MarkerStyles.IconSize.STANDARD_ICON_SIZE, MarkerStyles.RenderTarget.UI, new IconSetter(this, itemModel));
            }
        }
        return items;
    }

    @Override
    public boolean isItemEnabled(Object data) {
        // Uses the same membership test as the toggle side in createItems.
        return categoryState.visiblePoiCategories.contains((Place2) data);
    }

}
