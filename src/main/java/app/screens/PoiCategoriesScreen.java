/*
 * Shows POI categories as on/off toggles and keeps the shared category selection in step with
 * them. Each toggle carries a pair of category type and category code. A selection change first
 * tries the code as an extra category, which is kept in visibleExtraCategories and saved. Only
 * when no extra category matches does it fall back to enabling or hiding the category type.
 * createItems builds the toggle models with a state-tinted background, and the show-all directive
 * set up in onCreateDirectives2 forwards to the full category settings screen.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.PoiCategoriesSettingsScreen;
import com.obsatro.navui.appkit.StandardPoiCategoriesSettingsScreen;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavToggleSettingView;

import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.core.Place2;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.poi.category.PoiCategoryDescription;
import app.nav.ui.PoiCategorySelection;
import app.util.DebugFlags;
import app.util.TintStateDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiCategoriesScreen extends PoiCategoryScreenBase implements StandardPoiCategoriesSettingsScreen {
    /**
     * Resolved in onCreateDirectives2; onItemUpdated compares against it by identity.
     */
    public MenuItem showAllCategoriesDirective;

    public PoiCategoriesScreen(AppContext dependencies) {
        super(dependencies);
    }

    /**
     * The code is tried as an extra category first; only when none matches is the category type
     * added to the enabled set and made visible, and the contains check keeps a repeated selection
     * from adding it twice.
     */
    @Override
    public void onItemSelected(Object item) {
        Pair<Place2.PlaceCategory, Long> wrappedCategory = (Pair) item;
        if (!updateCategorySelection(wrappedCategory.second, true)) {
            PoiCategorySelection poiCategorySelection = this.categoryState;
            Place2.PlaceCategory type = wrappedCategory.first;
            if (!poiCategorySelection.enabledCategoryTypes.contains(type)) {
                poiCategorySelection.enabledCategoryTypes.add(type);
                poiCategorySelection.setCategoryVisible(type, true);
            }
        }
    }

    /**
     * Mirror of onItemSelected: the type is removed and hidden only if it was enabled, so
     * deselecting twice changes nothing.
     */
    @Override
    public void onItemDeselected(Object item) {
        Pair<Place2.PlaceCategory, Long> wrappedCategory = (Pair) item;
        if (!updateCategorySelection(wrappedCategory.second, false)) {
            PoiCategorySelection poiCategorySelection = this.categoryState;
            Place2.PlaceCategory type = wrappedCategory.first;
            if (poiCategorySelection.enabledCategoryTypes.contains(type)) {
                poiCategorySelection.enabledCategoryTypes.remove(type);
                poiCategorySelection.setCategoryVisible(type, false);
            }
        }
    }

    /**
     * Collects the code of each category whose description type is not STANDARD, in poiLayer
     * order, and returns it as a read-only list.
     */
    @Override
    public List<Long> getSelectedIds() {
        List<Long> list = new ArrayList<>();
        for (PoiCategoryDescription category : this.poiLayer.getAll()) {
            long categoryCode = category.categoryCode;
            if (category.type != PoiCategoryDescription.DescriptionType.STANDARD) {
                list.add(Long.valueOf(categoryCode));
            }
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Builds one toggle per category description; each item's data is the (type, code) pair that
     * the selection callbacks and isCategoryChecked read back.
     */
    @Override
    public List<CategoryItem<Pair<Place2.PlaceCategory, Long>>> createItems(Context context) {
        ViewHost vh = host.getTrafficPort();
        List<CategoryItem<Pair<Place2.PlaceCategory, Long>>> items = new ArrayList<>();
        for (PoiCategoryDescription desc : this.poiLayer.getAll()) {
            CategoryItem<Pair<Place2.PlaceCategory, Long>> item = new CategoryItem<>(new Pair<>(desc.categoryType, desc.categoryCode), vh);
            items.add(item);
            Model m = item.getModel();
            m.putString(NavToggleSettingView.ToggleSettingProperty.TEXT, desc.label);
            int backgroundId = NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_background);
            Drawable background = copyDrawable(context.getResources().getDrawable(backgroundId));
            // Same background tinted with the category color when enabled and greyed out when disabled
            TintStateDrawable iconBackground = new TintStateDrawable(context);
            int[] enabledState = {android.R.attr.state_enabled};
            Integer enabledColor = desc.backgroundColor;
            iconBackground.addState(enabledState, background);
            iconBackground.tintByState.put(enabledState, new TintStateDrawable.TintEntry(enabledColor, 255));
            int[] disabledState = {-android.R.attr.state_enabled};
            // The disabled tint uses alpha 128, while the enabled tint uses the category's own
            // color at full alpha 255.
            Integer disabledColor = -1;
            iconBackground.addState(disabledState, background);
            iconBackground.tintByState.put(disabledState, new TintStateDrawable.TintEntry(disabledColor, 128));
            m.putObject(NavToggleSettingView.ToggleSettingProperty.ICON_BACKGROUND, iconBackground);
            m.putObject(NavToggleSettingView.ToggleSettingProperty.ICON, copyDrawable(context.getResources().getDrawable(desc.iconId)));
            // The switch starts on RIGHT when the category is currently checked and on LEFT
            // otherwise.
            m.putEnum(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED, isCategoryChecked((Pair) item.data) ? NavSwitchButton.Side.RIGHT : NavSwitchButton.Side.LEFT);
            m.addModelCallback(NavToggleSettingView.ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER, new ItemSwitchListener(item));
            m.addModelCallback(NavToggleSettingView.ToggleSettingProperty.DISABLED_STATE_CLICK_LISTENER, new DisabledCategoryClickListener(this));
        }
        return items;
    }

    @Override
    public boolean isItemEnabled(Object wrappedCategory) {
        return isCategoryChecked((Pair) wrappedCategory);
    }

    /**
     * Returns true whenever the code matched an extra category, even if the set did not change;
     * false tells the caller to fall back to the category type. The set is saved only when an
     * element was actually added or removed.
     */
    public final boolean updateCategorySelection(Long entry, boolean add) {
        Place2 extraCategory = this.categoryState.findCategoryById(entry);
        if (extraCategory == null) {
            return false;
        }
        PoiCategorySelection poiCategorySelection;
        if (add) {
            poiCategorySelection = this.categoryState;
            if (!poiCategorySelection.visibleExtraCategories.contains(extraCategory)) {
                poiCategorySelection.visibleExtraCategories.add(extraCategory);
                poiCategorySelection.saveExtraCategories();
            }
        } else {
            poiCategorySelection = this.categoryState;
            if (poiCategorySelection.visibleExtraCategories.remove(extraCategory)) {
                poiCategorySelection.saveExtraCategories();
            }
        }
        return true;
    }

    /**
     * Extra categories take precedence: if the code resolves to one, its visibility decides;
     * otherwise membership of the type in the enabled set does.
     */
    public boolean isCategoryChecked(Pair<Place2.PlaceCategory, Long> wrappedCategory) {
        Place2 extraCategory = this.categoryState.findCategoryById(wrappedCategory.second);
        if (extraCategory != null) {
            return this.categoryState.visibleExtraCategories.contains(extraCategory);
        }
        return this.categoryState.enabledCategoryTypes.contains(wrappedCategory.first);
    }

    /**
     * The parent builds its menu first; then the directive definition is applied and the show-all
     * item looked up before an update is scheduled.
     */
    @Override
    public void onCreateDirectives2(Menu menu) {
        boolean verboseLogging = DebugFlags.VERBOSE_LOGGING;
        super.onCreateDirectives2(menu);
        host.getOptions().replace(R.xml.standard_poi_categories_settings_screen_directives_definition, menu);
        this.showAllCategoriesDirective = menu.getItemAt(R.id.navui_directive_show_all_categories_id);
        scheduleUpdate();
    }

    /**
     * Only the show-all directive reacts, by forwarding to the category settings screen named by
     * its simple class name.
     */
    @Override
    public void onItemUpdated(MenuItem directive) {
        if (directive == this.showAllCategoriesDirective) {
            forward(new Intent(PoiCategoriesSettingsScreen.class.getSimpleName()));
        }
    }
}
