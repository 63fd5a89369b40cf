/*
 * Sub-menu screen that lists the map color schemes for the current map source kind and saves the
 * one the user picks. populateView reads the stored scheme key and collects themes from the map
 * configuration, using terrain sources when the terrain setting is on. It passes them to
 * populateThemeItems together with the selected-badge icon and color. onQueryChanged stores the
 * chosen key, updates badge visibility and runs a ChangeMapColor action that carries the key.
 */
package app.screens;

import android.content.Context;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ChangeColorScreen;
import com.obsatro.navui.viewkit.NavSubMenuView;

import app.context.ThemeDetails;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.screen.ScreenRegistry;
import app.settings.MapSources;
import app.support.Log2;

import java.util.LinkedHashMap;

public class MapColorScreen extends ThemedSubMenuScreen implements ChangeColorScreen {
    public LinkedHashMap<String, ThemeDetails> mapColorSchemes;

    public MapColorScreen(AppContext appScreenContext) {
        super(appScreenContext);
        this.model3.putStringResource(NavSubMenuView.SubMenuKey.TITLE, R.string.navui_appearance_map_color_title);
    }

    @Override
    public void populateView(Context context, NavSubMenuView viewWrapper) {
        super.attachMenu(context, viewWrapper);
        String stringOrDefault = this.settings.getStringOrDefault("com.obsatro.navui.setting.mapcolorscheme", "");
        // A LinkedHashMap keeps the sources in their listed order for the menu. A later source
        // with the same themeKey replaces the earlier value but keeps its position.
        this.mapColorSchemes = new LinkedHashMap<>();
        MapSources mapSources = this.host.getSystemPort().getSystemMapConfigurationManager();
        // The terrain setting defaults to false, so without a stored value the plain NDS sources
        // are listed.
        MapSources.MapSource.MapSourceKind sourceKind = this.settings.getBoolean("com.obsatro.navui.setting.ShowTerrainOnMap", false)
                ? MapSources.MapSource.MapSourceKind.NDS_TERRAIN
                : MapSources.MapSource.MapSourceKind.NDS;
        for (MapSources.MapSource mapSource : ((ScreenRegistry) mapSources).getListeners(sourceKind)) {
            this.mapColorSchemes.put(mapSource.getSource().themeKey, mapSource.getSource());
        }
        populateThemeItems(this.mapColorSchemes.entrySet(), new ThemeDrawableDescriptor(R.attr.navui_selectedMapColorBadgeContentIcon), NavUtils.getColorOrDefault(context, R.attr.navui_selectedMapColorBadgeBackgroundColor, -1), stringOrDefault);
    }

    @Override
    public void onQueryChanged(String colorScheme) {
        this.settings.putString("com.obsatro.navui.setting.mapcolorscheme", colorScheme);
        updateBadgeVisibility(colorScheme);
        // The action URI is built from the fixed prefix and the scheme key, then resolved and
        // executed at once, after the setting has been saved.
        this.host.resolveItem(Uri.parse(Log2.concat("action://ChangeMapColor?map_color=", colorScheme))).execute();
    }
}
