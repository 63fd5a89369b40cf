/*
 * Sub-menu screen listing the available themes, with the current one marked by a badge.
 * populateView reads the stored theme id and the badge icon and colour, builds one item per theme,
 * and shows paging buttons according to a feature flag. It also subscribes to that flag, so
 * onSettingChanged can refresh the buttons, and execute removes the subscription. onQueryChanged
 * moves the badge to the chosen theme and resolves a ChangeTheme action for it.
 */
package app.screens;

import android.content.Context;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ChangeColorScreen;
import com.obsatro.navui.appkit.action.ChangeThemeAction;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavSubMenuView;

import app.action2.ActionHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.util.DebugFlags;

public class ThemeColorScreen extends ThemedSubMenuScreen implements PreferenceStore.PreferenceChangeListener, ChangeColorScreen {

    public ThemeColorScreen(final AppContext context) {
        super(context);
        // The title is fixed at construction, before any view is populated.
        model3.putStringResource(NavSubMenuView.SubMenuKey.TITLE, R.string.navui_appearance_theme_colour_title);
    }

    @Override
    public void populateView(final Context viewContext, final NavSubMenuView menuView) {
        super.attachMenu(viewContext, menuView);
        // An absent or non-string theme id leaves the selection as an empty string.
        String selected = "";
        try {
            selected = settings.getStringOrDefault("com.obsatro.navui.setting.themeid", "");
        } catch (ClassCastException e) {
            // Setting was not a string
        }
        ThemeDrawableDescriptor selectedContentIcon = new ThemeDrawableDescriptor(R.attr.navui_selectedThemeBadgeContentIcon);
        // Falls back to -1 when the theme attribute yields no colour.
        int selectedBackgroundColor = NavUtils.getColorOrDefault(viewContext, R.attr.navui_selectedThemeBadgeBackgroundColor, -1);
        populateThemeItems(host.getThemes().entrySet(), selectedContentIcon, selectedBackgroundColor, selected);
        final boolean enablePageControls = settings.getBoolean("com.obsatro.navui.setting.feature.MenuPageControls", false);
        this.menuView.getModel().putBoolean(NavActionMenuView.MenuField.PAGING_BUTTONS, enablePageControls);
        // Subscribed after the initial value is applied; execute must remove it.
        settings.addListener(this, "com.obsatro.navui.setting.feature.MenuPageControls");
    }

    @Override
    public void execute() {
        super.execute();
        settings.removeListener(this, "com.obsatro.navui.setting.feature.MenuPageControls");
    }

    @Override
    public void onSettingChanged(final PreferenceStore store, final String key) {
        try {
            // Only the paging flag reacts; changes to other keys are ignored.
            if (key.equals("com.obsatro.navui.setting.feature.MenuPageControls")) {
                // Like populateView, this reads the boolean value, defaulting to false when the
                // key is absent.
                final boolean enablePageControls = settings.getBoolean("com.obsatro.navui.setting.feature.MenuPageControls")
                        && settings.getBoolean("com.obsatro.navui.setting.feature.MenuPageControls", false);
                this.menuView.getModel().putBoolean(NavActionMenuView.MenuField.PAGING_BUTTONS, enablePageControls);
            }
        } catch (PreferenceStore.PreferenceException e) {
            // A failed read leaves the paging buttons as they were.
            if (DebugFlags.DEBUG_LOG) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onQueryChanged(final String query) {
        updateBadgeVisibility(query);

        Uri changeThemeUri = Uri.parse("action://ChangeTheme");
        changeThemeUri = Uri.parse(changeThemeUri + "?theme=" + query);
        final ActionHost hostAction = host.resolveItem(changeThemeUri);
        // Marks the resolved action as a UI theme change before isEnabled is queried.
        hostAction.setValue(ChangeThemeAction.themeTypeKey, ChangeThemeAction.ThemeType.UI_THEME);
        hostAction.isEnabled();
    }
}
