/*
 * Controls a sub-menu screen whose menu id, title and pop permission come from fragment arguments.
 * restoreState reads the arguments and attaches the edit listeners; getStorage then subscribes to
 * the paging setting and the edit-mode state and, when the pop argument holds a URI, binds one
 * setting or pubsub key through a menu option object. onPauseScreen undoes those subscriptions,
 * onDestroy removes the model callbacks, and updateEditMode maps the stored edit mode onto the
 * view's title.
 */
package app.screens;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.ScreenToPop;
import com.obsatro.navui.appkit.SubMenuScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavSubMenuView;

import app.data.Result2;
import app.data.ValueConsumer;
import app.navview.ViewWrapper;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.text.ClickListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.ResourceUtils;
import app.context.ScreenPopHelper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SubMenuController extends ActionMenuScreen implements SubMenuScreen, PreferenceStore.PreferenceChangeListener, SettingsStore.SettingChangeListener, MivaRaScreenToPop {

    /**
     * URI scheme that binds the pop argument to a key in the named preference store.
     */
    private static final String SETTING_SCHEME = "setting";

    /**
     * URI scheme that binds the pop argument to a key in the global settings store.
     */
    private static final String PUBSUB_SCHEME = "pubsub";

    /**
     * Query parameter holding the boolean the bound key is compared against; when it is missing
     * the comparison value is true.
     */
    private static final String ALLOWED_VALUE = "value";

    /**
     * Done-button callback for edit mode, attached in restoreState and removed in onDestroy.
     */
    @SuppressWarnings("rawtypes")
    public final ClickListener editingDoneListener = new MenuEditClickListener(this);

    /**
     * Subscriptions created by getStorage for a setting URI and emptied in onPauseScreen;
     * copy-on-write iteration works on a snapshot, so listeners can be removed inside the loop.
     */
    public final Set<SettingMenuOption> settingOptions = new CopyOnWriteArraySet<>();

    /**
     * Subscriptions created by getStorage for a pubsub URI, released the same way as
     * settingOptions.
     */
    public final Set<PubSubMenuOption> pubSubOptions = new CopyOnWriteArraySet<>();

    /**
     * Resolved text of the menuId argument, or the raw id when no resource has that name;
     * getMenuId returns it.
     */
    public String menuTitleText;

    /**
     * Title shown outside edit mode; it stays null when there is no menuTitle argument.
     */
    public StringDescriptor titleText;

    public boolean mivaRaAllowed;

    /**
     * When non-null, getStorage subscribes to the key it names and onPauseScreen unsubscribes
     * again.
     */
    public Uri bindingUri; // Set when the argument is neither "true" nor "false"

    public SubMenuController(final AppContext appContext) {
        super(appContext, NavSubMenuView.class, NavSubMenuView.SubMenuKey.class);

        model3.putStringResource(NavSubMenuView.SubMenuKey.EDITING_DONE_TEXT, R.string.navui_menu_reorder_done_text);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ViewWrapper inflateView(final Class viewClass, final ViewGroup parentView) {
        // Grid layout selects the grid sub-menu style attribute, otherwise the plain sub-menu
        // style is used.
        final int style = isGridLayout() ? R.attr.navui_subMenuGridStyle : R.attr.navui_subMenuStyle;
        return (NavSubMenuView) host.getTrafficPort().createWidgetWithStyle(viewClass, parentView.getContext(), null, style);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void restoreState(final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        final Model<NavSubMenuView.SubMenuKey> model = model3;
        model.addModelCallback(NavSubMenuView.SubMenuKey.MENU_LISTENER, editModeListener);
        model.addModelCallback(NavSubMenuView.SubMenuKey.EDITING_DONE_LISTENER, editingDoneListener);

        final String allowedInSl = getArguments().getString("allowedInMivaRa");

        if (allowedInSl != null && !allowedInSl.isEmpty()) {
            if (allowedInSl.equalsIgnoreCase("true")) {
                mivaRaAllowed = false;
            } else if (allowedInSl.equalsIgnoreCase("false")) {
                mivaRaAllowed = true;
            } else {
                bindingUri = Uri.parse(allowedInSl);
            }
        }

        final String menuId = getArguments().getString("menuId");
        // menuId is required, so restoreState fails without it.
        if (menuId == null) {
            throw new IllegalStateException("Menu ID must be set as an argument before the view is created");
        }

        final Context context = host.getSystemPort().getContext();
        // When no resource has the name in menuId, the id itself becomes the menu text.
        try {
            menuTitleText = context.getString(ResourceUtils.getResourceId(context, menuId));
        } catch (final PackageManager.NameNotFoundException e) {
            menuTitleText = menuId;
        }

        // The title is either a resource name or a literal text
        final String titleArgName = getArguments().getString("menuTitle");
        if (titleArgName != null) {
            try {
                final int titleResId = ResourceUtils.getResourceId(host.getSystemPort().getContext(), titleArgName);
                titleText = new ResourceStringDescriptor(titleResId);
            } catch (final PackageManager.NameNotFoundException e) {
                titleText = new StaticStringDescriptor(titleArgName);
            }
        }
    }

    @Override
    public NavActionMenuView getMenuView() {
        return ((NavSubMenuView) requireView()).getActionMenuView();
    }

    @Override
    public String getMenuId() {
        return menuTitleText;
    }

    @Override
    public void execute() {
        super.execute();
        updateEditMode();
    }

    @Override
    public void loadMenuItems() {
        super.loadMenuItems();

        if (firstSecondaryItem != null && (!firstSecondaryItem.isSelected() || !firstSecondaryItem.isExpanded())) {
            refresh();
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SUBMENU_LOADED);
        }
    }

    public final void updateEditMode() {
        // The mode is read from the state store (0 when unset), written to the model and read back
        // to pick the title: ordinal 1 gets the reorder edit title, 2 the move title, and any
        // other value titleText.
        final NavActionMenuView.MenuEditMode startMenuEditMode = NavActionMenuView.MenuEditMode.fromValue(
                stateStore.getIntOrDefault("com.obsatro.navui.pubsub.menu_edit_mode", 0));
        model3.putEnum(NavSubMenuView.SubMenuKey.EDIT_MODE, startMenuEditMode);

        final NavActionMenuView.MenuEditMode editMode =
                (NavActionMenuView.MenuEditMode) model3.getEnum(NavSubMenuView.SubMenuKey.EDIT_MODE);
        if (editMode != null) {
            switch (editMode.ordinal()) {
            case 1:
                model3.putObject(NavSubMenuView.SubMenuKey.TITLE, new ResourceStringDescriptor(R.string.navui_menu_reorder_edit_title));
                break;
            case 2:
                model3.putObject(NavSubMenuView.SubMenuKey.TITLE, new ResourceStringDescriptor(R.string.navui_menu_reorder_move_title));
                break;
            default:
                model3.putObject(NavSubMenuView.SubMenuKey.TITLE, titleText);
            }
        }

        // Analytics record whether editing is off (NONE) or on for the mode that was read.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent((startMenuEditMode == NavActionMenuView.MenuEditMode.NONE)
                    ? AnalyticsEvent.MENU_EDIT_MODE_DISABLED
                    : AnalyticsEvent.MENU_EDIT_MODE_ENABLED);
        }
    }

    @Override
    public boolean canPopTo(final Class<? extends ScreenToPop> screen) {
        // Popping is allowed only when the target is exactly the MivaRaScreenToPop class and
        // mivaRaAllowed is set.
        return MivaRaScreenToPop.class.equals(screen) && mivaRaAllowed;
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        // Removes the two listeners added in getStorage; binding subscriptions exist only with a
        // binding URI, and the sets are cleared so the next getStorage starts from none.
        settings.removeListener(this, "com.obsatro.navui.setting.feature.MenuPageControls");
        stateStore.removeListener(this, "com.obsatro.navui.pubsub.menu_edit_mode");

        if (bindingUri != null) {
            for (final SettingMenuOption sho: settingOptions) {
                sho.settings.removeListener(sho, sho.key);
            }
            settingOptions.clear();

            for (final PubSubMenuOption pso: pubSubOptions) {
                pso.pubSub.removeListener(pso, pso.key);
            }
            pubSubOptions.clear();
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();

        // Paging buttons start from the current setting (false when unset) and follow later
        // changes through onSettingChanged.
        model3.putBoolean(NavSubMenuView.SubMenuKey.PAGING_BUTTONS,
                settings.getBoolean("com.obsatro.navui.setting.feature.MenuPageControls", false));
        settings.addListener(this, "com.obsatro.navui.setting.feature.MenuPageControls");
        stateStore.addListener(this, "com.obsatro.navui.pubsub.menu_edit_mode");

        if (bindingUri != null) {
            // One consumer receives the computed boolean from whichever store the URI names.
            final ValueConsumer<Boolean> toggleValue = new InvertedToggleListener(this);

            final String scheme = bindingUri.getScheme();
            final String settingKey = bindingUri.getAuthority();
            final boolean defaultValue = Result2.ofNullable(bindingUri.getQueryParameter(ALLOWED_VALUE))
                    .map(Boolean::parseBoolean)
                    .orElse(Boolean.TRUE);

            if (SETTING_SCHEME.equals(scheme)) {
                final PreferenceStore psb = host.getSystemPort().getSettings("com.obsatro.navui.settings");

                final SettingMenuOption sho = new SettingMenuOption(psb, settingKey, toggleValue, defaultValue);
                settingOptions.add(sho);
                // After subscribing, the listener is called once so the consumer gets the current
                // value at once instead of waiting for the first change.
                sho.settings.addListener(sho, sho.key);
                sho.onSettingChanged(sho.settings, sho.key);
            } else if (PUBSUB_SCHEME.equals(scheme)) {
                final SettingsStore ps = host.getSystemPort().getGlobalSettings();

                final PubSubMenuOption pso = new PubSubMenuOption(ps, settingKey, toggleValue, defaultValue);
                pubSubOptions.add(pso);
                pso.pubSub.addListener(pso, pso.key);
                pso.onValueChanged(pso.pubSub, pso.key);
            } else {
                // Any other scheme, including a URI with none (scheme null), throws.
                throw new IllegalArgumentException("Unknown scheme specified: " + scheme);
            }
        }

        // The edit mode title is set again here because getStorage runs when listeners are
        // re-attached, and execute calls it too.
        updateEditMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final Model<NavSubMenuView.SubMenuKey> model = model3;
        model.removeModelCallback(NavSubMenuView.SubMenuKey.MENU_LISTENER, editModeListener);
        model.removeModelCallback(NavSubMenuView.SubMenuKey.EDITING_DONE_LISTENER, editingDoneListener);
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onSettingChanged(PreferenceStore settingsStore, String key) {
        // Only the paging key is handled; the value is re-read from the settings field, not from
        // the store passed in.
        if (key.equals("com.obsatro.navui.setting.feature.MenuPageControls")) {
            model3.putBoolean(NavSubMenuView.SubMenuKey.PAGING_BUTTONS,
                    settings.getBoolean("com.obsatro.navui.setting.feature.MenuPageControls", false));
        }
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onValueChanged(SettingsStore settingsStore, String key) {
        // Only the edit-mode key triggers a title and mode update; other keys are ignored.
        if (key.equals("com.obsatro.navui.pubsub.menu_edit_mode")) {
            updateEditMode();
        }
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    // Contains common fields of below classes.
    public abstract static class MenuOptionBase {

        /**
         * key names the watched entry; on each change valueSupplier receives whether the entry
         * equals defaultValueFlag.
         */
        public final String key;
        public final boolean defaultValueFlag;
        public final ValueConsumer<Boolean> valueSupplier;

        public MenuOptionBase(final String key, final boolean defaultValueFlag,
                              final ValueConsumer<Boolean> valueSupplier) {
            this.key = key;
            this.defaultValueFlag = defaultValueFlag;
            this.valueSupplier = valueSupplier;
        }

    }

    /** Encapsulates controller callback for toggling the state of settings-based submenu items. */
    public static class SettingMenuOption extends MenuOptionBase implements PreferenceStore.PreferenceChangeListener {

        public final PreferenceStore settings;

        public SettingMenuOption(final PreferenceStore settings, final String key,
                                 final ValueConsumer<Boolean> valueSupplier, final boolean defaultValueFlag) {
            super(key, defaultValueFlag, valueSupplier);
            this.settings = settings;
        }

        @Override
        public void onSettingChanged(final PreferenceStore settings, final String key) {
            // An unset key reads as false; e.g. with defaultValueFlag false an unset key passes
            // true to the consumer, and a stored true passes false.
            final boolean newValue = settings.getBoolean(key, false);
            valueSupplier.accept(newValue == defaultValueFlag);
        }

    }

    public static class PubSubMenuOption extends MenuOptionBase implements SettingsStore.SettingChangeListener {

        public final SettingsStore pubSub;

        public PubSubMenuOption(final SettingsStore pubSub, final String key,
                                 final ValueConsumer<Boolean> valueSupplier, final boolean defaultValueFlag) {
            super(key, defaultValueFlag, valueSupplier);
            this.pubSub = pubSub;
        }

        @Override
        public void onValueChanged(final SettingsStore pubSub, final String key) {
            // Same comparison as SettingMenuOption, read from the global settings store.
            final boolean newValue = pubSub.getBoolean(key, false);
            valueSupplier.accept(newValue == defaultValueFlag);
        }

    }

}
