/*
 * Sub-menu screen for choosing the route colour theme among the app's custom themes. The
 * constructor sets the title, takes the theme entries and reads the stored theme id, defaulting to
 * an empty string. populateView lists those themes with a badge on the selected one, shows paging
 * buttons according to a feature setting, and starts listening to that setting, which execute
 * stops. Choosing a theme moves the badge, records its id and resolves a ChangeTheme action of the
 * route theme type.
 */
package app.screens;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ChangeColorScreen;
import com.obsatro.navui.appkit.action.ChangeThemeAction;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavSubMenuView;

import app.context.ThemeDetails;
import app.action2.ActionHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;

import java.util.Collection;
import java.util.Map;

public final class RouteThemeScreen extends ThemedSubMenuScreen implements ChangeColorScreen, PreferenceStore.PreferenceChangeListener {

    public String selectedThemeId;

    public final Collection<Map.Entry<String, ThemeDetails>> routeThemeEntries;

    public RouteThemeScreen(AppContext appContext) {
        super(appContext);
        model3.putStringResource(NavSubMenuView.SubMenuKey.TITLE,
                          R.string.navui_appearance_route_colour_title);
        routeThemeEntries = appContext.getCustomThemes().entrySet();
        selectedThemeId = settings.getStringOrDefault("com.obsatro.navui.setting.routethemeid", "");
    }

    @Override
    public void populateView(Context displayContext, NavSubMenuView navView) {
        super.attachMenu(displayContext, navView);
        ThemeDrawableDescriptor iconDescriptor = new ThemeDrawableDescriptor(R.attr.navui_selectedThemeBadgeContentIcon);
        // White is used when the display context's theme provides no badge background colour.
        int iconBackgroundColor = NavUtils.getColorOrDefault(displayContext, R.attr.navui_selectedThemeBadgeBackgroundColor, Color.WHITE);
        populateThemeItems(routeThemeEntries, iconDescriptor, iconBackgroundColor, selectedThemeId);
        menuView.getModel().putBoolean(NavActionMenuView.MenuField.PAGING_BUTTONS,
                                       settings.getBoolean("com.obsatro.navui.setting.feature.MenuPageControls", false));

        // Registered after the first read, so later changes to this key reach onSettingChanged;
        // execute removes the registration for the same key.
        settings.addListener(this, "com.obsatro.navui.setting.feature.MenuPageControls");
    }

    @Override
    public void execute() {
        super.execute();
        settings.removeListener(this, "com.obsatro.navui.setting.feature.MenuPageControls");
    }

    @Override
    public void onSettingChanged(PreferenceStore settings, String key) {
        // This reads the boolean value, as bindView does.
        menuView.getModel().putBoolean(NavActionMenuView.MenuField.PAGING_BUTTONS,
                                       this.settings.getBoolean("com.obsatro.navui.setting.feature.MenuPageControls", false));
    }

    @Override
    public void onQueryChanged(final String themeId) {
        // The badge is updated before selectedThemeId is overwritten, so updateBadgeVisibility
        // runs while the field still holds the previous id.
        updateBadgeVisibility(themeId);
        selectedThemeId = themeId;
        final Uri uri = Uri.parse(Uri.parse("action://ChangeTheme") + "?theme=" + themeId);
        ActionHost action = host.resolveItem(uri);
        action.setValue(ChangeThemeAction.themeTypeKey, ChangeThemeAction.ThemeType.ROUTE_THEME);
        action.isEnabled();
    }
}
