/*
 * Base for sub-menu screens that list themes as action menu items, each with a badge that marks
 * the selected theme. attachMenu must run first: it stores the context and the action menu view
 * and registers this screen as the menu listener, and populateThemeItems and updateBadgeVisibility
 * then rely on both. execute unregisters the listener and clears menuView, so those two methods
 * cannot run afterwards. The search input callbacks are empty defaults for subclasses.
 */
package app.screens;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavSubMenuView;

import app.context.ThemeDetails;
import app.navview.SearchInputListener;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.navview.Visibility2;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.navigation.instruction.drawable.TintedDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;

import java.util.Collection;
import java.util.Map;

public abstract class ThemedSubMenuScreen extends ScreenBase<NavSubMenuView,
        NavSubMenuView.SubMenuKey> implements SearchInputListener {

    /**
     * Null until attachMenu runs, and null again after execute.
     */
    public NavActionMenuView menuView;

    /**
     * Set by attachMenu; used to create item widgets and to resolve the accent color.
     */
    public Context context;
    public final PreferenceStore settings;
    public DrawableDescriptor accentSource;

    public ThemedSubMenuScreen(final AppContext context) {
        super(context, NavSubMenuView.class, NavSubMenuView.SubMenuKey.class);
        this.settings = context.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    /**
     * Builds one menu item per theme, skipping hidden themes unless the unlock setting is true,
     * and shows the badge only on the checked theme.
     */
    public void populateThemeItems(
            final Collection<Map.Entry<String, ThemeDetails>> themes,
            final DrawableDescriptor accentSource,
            final int accentColor,
            final String selectedTheme
    ) {
        this.accentSource = accentSource;
        // When hasText holds for selectedTheme, an item is checked if its map key equals that
        // name; otherwise the theme flagged isDefault is checked. For example, a selected name
        // "night" checks only the entry keyed "night".
        final boolean selectedThemeExists = NavUtils.hasText(selectedTheme);
        boolean isTimingThemeUnlocked;
        try {
            // A stored value of a non-boolean type throws ClassCastException, which is treated as
            // locked.
            isTimingThemeUnlocked = settings.getBoolean(
                    "com.obsatro.navui.setting.theme.secret.unlocked",
                    false);
        } catch (ClassCastException invalidSettingType) {
            if (DebugFlags.debugEnabled) {
                String message = "Invalid setting type: " + invalidSettingType;
            }
            isTimingThemeUnlocked = false;
        }
        for (Map.Entry<String, ThemeDetails> entry : themes) {
            if (entry.getValue().isHidden && !isTimingThemeUnlocked) {
                continue;
            }
            final ResourceDrawableDescriptor themeIcon =
                    new ResourceDrawableDescriptor(entry.getValue().themeIconResId);
            final ResourceStringDescriptor themeDisplayName =
                    new ResourceStringDescriptor(entry.getValue().themeDisplayNameResId);
            final int baseColor = NavUtils.getColorOrDefault(
                    context, R.attr.navui_colorAccentSecondary, -15707513);
            final TintedDrawableDescriptor checkmark = new TintedDrawableDescriptor(
                    this.accentSource, baseColor);
            final String id = entry.getValue().themeKey;
            // Each theme gets a new widget created through the host's traffic port with the
            // attached context.
            final NavActionMenuItemView menuItem = host.getTrafficPort()
                    .createWidget(NavActionMenuItemView.class, context, null);
            final Model menuItemModel = menuItem.getModel();
            menuItemModel.putString(NavActionMenuItemView.ItemField.ID, id);
            menuItemModel.putEnum(NavActionMenuItemView.ItemField.TYPE,
                    NavActionMenuItemView.ItemType.PRIMARY);
            menuItemModel.putEnum(NavActionMenuItemView.ItemField.STATE,
                    NavActionMenuItemView.ItemState.NORMAL);
            menuItemModel.putStringDescriptor(NavActionMenuItemView.ItemField.TEXT, themeDisplayName);
            menuItemModel.putDrawableDescriptor(NavActionMenuItemView.ItemField.BASE_ICON, themeIcon);
            // The badge is fully set up but hidden on every item, so updateBadgeVisibility later
            // only needs to flip its visibility.
            menuItemModel.putEnum(NavActionMenuItemView.ItemField.BADGE_VISIBILITY,
                    Visibility2.INVISIBLE);
            menuItemModel.putString(NavActionMenuItemView.ItemField.BADGE_TEXT, " ");
            menuItemModel.putDrawableDescriptor(
                    NavActionMenuItemView.ItemField.BADGE_CONTENTS_ICON, checkmark);
            menuItemModel.putInt(NavActionMenuItemView.ItemField.BADGE_BACKGROUND_COLOR,
                    accentColor);
            final boolean isChecked = (selectedThemeExists) ?
                    entry.getKey().contentEquals(selectedTheme) :
                    entry.getValue().isDefault;
            // A checked item gets the same badge icon, color and text again, and only its
            // visibility changes from invisible to visible.
            if (isChecked) {
                menuItemModel.putDrawableDescriptor(NavActionMenuItemView.ItemField.BADGE_CONTENTS_ICON,
                        checkmark);
                menuItemModel.putObject(NavActionMenuItemView.ItemField.BADGE_BACKGROUND_COLOR,
                        accentColor);
                menuItemModel.putString(NavActionMenuItemView.ItemField.BADGE_TEXT, " ");
                menuItemModel.putEnum(NavActionMenuItemView.ItemField.BADGE_VISIBILITY,
                        Visibility2.VISIBLE);
            }
            menuView.setItemSelected(menuItem, true);
        }
    }

    /**
     * Must be called before populateThemeItems or updateBadgeVisibility, since both use menuView
     * and populateThemeItems also uses context.
     */
    public void attachMenu(final Context context, final NavSubMenuView subMenu) {
        this.context = context;
        menuView = subMenu.getActionMenuView();
        menuView.getModel().addModelCallback(
                NavActionMenuView.MenuField.MENU_LISTENER,
                this);
    }

    /**
     * Shows the badge on items whose ID equals selectedItemId and hides it on the rest; items
     * without an ID are left alone, and a null selectedItemId hides every badge.
     */
    public void updateBadgeVisibility(String selectedItemId) {
        for (int itemIndex = 0; itemIndex < menuView.getItemCount(); ++itemIndex) {
            final ViewWrapper menuItem = menuView.getItemAt(itemIndex);
            final Model menuItemModel = menuItem.getModel();
            final String itemId = menuItemModel.getString(NavActionMenuItemView.ItemField.ID);
            if (itemId != null) {
                menuItemModel.putEnum(NavActionMenuItemView.ItemField.BADGE_VISIBILITY,
                        itemId.equals(selectedItemId) ? Visibility2.VISIBLE : Visibility2.INVISIBLE);
            }
        }
    }

    @Override
    public void execute() {
        super.execute();
        // Removing the callback keeps the menu from calling back into a finished screen; once
        // menuView is cleared, a second execute call would throw NullPointerException.
        menuView.getModel().removeModelCallback(
                NavActionMenuView.MenuField.MENU_LISTENER,
                this);
        menuView = null;
    }

    @Override
    public void onFocusGained() {
        // Do nothing. Override if needed.
    }

    @Override
    public void onTextChanged(final String s) {
        // Do nothing. Override if needed.
    }

    @Override
    public void onTextSubmitted(final String s) {
        // Do nothing. Override if needed.
    }

    @Override
    public void onClear() {
        // Do nothing. Override if needed.
    }

}
