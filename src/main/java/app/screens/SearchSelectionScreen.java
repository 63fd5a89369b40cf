/*
 * Shows a menu of search types (address, phone number, POI and latitude/longitude) and turns the
 * chosen type into an intent for the next search screen. restoreState reads the optional verb, app
 * action URI and forward intent from the screen arguments. populateView builds one menu item per
 * SearchMenuItem and registers this screen with the menu, and execute removes that registration
 * and drops the menu reference. onQueryChanged merges the saved arguments with settings for the
 * chosen type and starts the intent through the task context bus. For an address search it also
 * reads the map selection and the system locale to choose between the hierarchical address screen
 * and the generic address mode.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HierarchicalAddressSearchScreen;
import com.obsatro.navui.appkit.HierarchicalSearchSelectionScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemLocaleObservable;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;
import com.obsatro.navui.viewkit.NavActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavSubMenuView;

import app.features.FeatureToggles;
import app.navview.SearchInputListener;
import app.navview.ViewWrapper;
import app.navigation.guidance.SearchScreenIntentBuilder;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.CountryCodes;
import app.util.ResourceUtils;

/**
 * Implementation of the {@link HierarchicalSearchSelectionScreen}.
 */
public class SearchSelectionScreen extends ScreenBase implements HierarchicalSearchSelectionScreen, SearchInputListener {

    /**
     * Set in populateView and cleared in execute; every other method that touches it assumes
     * populateView already ran.
     */
    public NavActionMenuView menuView;

    /**
     * Search verb taken from the arguments; when it is null, no verb is put on the outgoing
     * intent.
     */
    public SearchScreen.SearchAction searchVerb;
    /**
     * App-screen action URI taken from the arguments; it is passed on only when present.
     */
    public Uri appActionUri;
    /**
     * Forward target taken from the arguments; when it is null, the next screen is told to forward
     * home.
     */
    public Intent forwardIntent;

    /**
     * The items we support in this screen's menu. This enum stores all data needed to show these
     * items on-screen.
     */
    public enum SearchMenuItem {
        /**
         * Declaration order is the order in which populateView adds the items, and each constant's
         * name serves as the item id that onQueryChanged parses back with valueOf.
         */
        ADDRESS("@drawable/navui_ic_menu_address_base", "@drawable/navui_ic_menu_address_color",
                R.string.navui_hierarchical_search_address),
        PHONE_NUMBER("@drawable/navui_ic_menu_phone_number_base",
                "@drawable/navui_ic_menu_phone_number_color",
                R.string.navui_hierarchical_search_phone_number),
        POI("@drawable/navui_ic_menu_pois_base", "@drawable/navui_ic_menu_pois_color",
                R.string.navui_hierarchical_search_poi_name_or_category),
        LATITUDE_LONGITUDE("@drawable/navui_ic_menu_latitude_base",
                "@drawable/navui_ic_menu_latitude_color",
                R.string.navui_hierarchical_search_latitude_longitude);

        /**
         * Resource paths that addItem passes to ResourceUtils.loadResourceCache.
         */
        public final String baseIcon;
        public final String colorIcon;
        public final int textResId;

        private SearchMenuItem(final String baseIcon, final String colorIcon, final int textResId) {
            this.baseIcon = baseIcon;
            this.colorIcon = colorIcon;
            this.textResId = textResId;
        }
    }

    @Override
    public void restoreState(final Bundle arguments) {
        super.restoreState(arguments);

        // The screen's own arguments are read here, not the bundle passed in. Each key is read
        // only when present, so a missing key leaves the field's previous value.
        Bundle args = getArguments();

        if (args != null) {
            if (args.containsKey("navui-search-screen-verb")) {
                searchVerb = (SearchScreen.SearchAction) args.getSerializable("navui-search-screen-verb");
            }
            if (args.containsKey("navui-appscreen-action")) {
                appActionUri = args.getParcelable("navui-appscreen-action");
            }
            if (args.containsKey("forwardsTo")) {
                forwardIntent = args.getParcelable("forwardsTo");
            }
        }

        // The title is set on every restore, whatever the arguments hold.
        model3.putStringResource(NavSubMenuView.SubMenuKey.TITLE, R.string.navui_search);
    }

    /**
     * Constructs the screen and its view object with the appropriate arguments.
     * @param appContext The application context.
     */
    public SearchSelectionScreen(final AppContext appContext) {
        // Binds this screen to a NavSubMenuView whose model is keyed by SubMenuKey.
        super(appContext, NavSubMenuView.class, NavSubMenuView.SubMenuKey.class);
    }

    @Override
    public void populateView(final Context context, final ViewWrapper viewWrapper) {
        // The wrapper must be a NavSubMenuView; any other view fails this cast with
        // ClassCastException.
        final NavSubMenuView embeddedMenu = (NavSubMenuView) viewWrapper;
        menuView = embeddedMenu.getActionMenuView();
        // Registers this screen as the menu's listener; execute removes it again.
        menuView.getModel().addModelCallback(NavActionMenuView.MenuField.MENU_LISTENER, this);

        // Adds all four items in enum order, each using its constant name as its id.
        for (SearchMenuItem item : SearchMenuItem.values()) {
            addItem(context, item.name(), item.baseIcon, item.colorIcon, item.textResId);
        }
    }

    @Override
    public void execute() {
        super.execute();

        // The callback is removed before the reference is cleared. After this, onPrepareBackButton
        // and registerMivaRaHandler find menuView null until populateView runs again.
        menuView.getModel().removeModelCallback(NavActionMenuView.MenuField.MENU_LISTENER, this);
        menuView = null;
    }

    @Override
    public void onPrepareBackButton() {
        // Returns the latitude/longitude item to NORMAL, undoing the DISABLED state set in
        // registerMivaRaHandler.
        NavActionMenuItemView item =
                menuView.findItemById(SearchMenuItem.LATITUDE_LONGITUDE.name());
        item.getModel().putEnum(NavActionMenuItemView.ItemField.STATE, NavActionMenuItemView.ItemState.NORMAL);
    }

    @Override
    public void registerMivaRaHandler() {
        super.registerMivaRaHandler();
        // Only the latitude/longitude item is disabled; the other three keep their state.
        NavActionMenuItemView latLongItem =
                menuView.findItemById(SearchMenuItem.LATITUDE_LONGITUDE.name());
        latLongItem.getModel().putEnum(NavActionMenuItemView.ItemField.STATE, NavActionMenuItemView.ItemState.DISABLED);
    }

    /**
     * The text-entry callbacks do nothing; only onQueryChanged acts on the menu.
     */
    @Override
    public void onTextChanged(final String newText) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onFocusGained() {
    }

    @Override
    public void onTextSubmitted(final String query) {
    }

    /**
     * The query is the id of the chosen item, which is a SearchMenuItem name; any other string
     * makes valueOf throw IllegalArgumentException.
     */
    @Override
    public void onQueryChanged(final String query) {
        // depending on which query was selected, get the next step to send the user to:

        SearchMenuItem selectedItem = SearchMenuItem.valueOf(query);

        // we build on an existing forwardTo if it is given
        SearchScreenIntentBuilder intentBuilder = new SearchScreenIntentBuilder();
        if (forwardIntent != null) {
            intentBuilder.forwardTo(forwardIntent);
        } else {
            // When the arguments carry no forward intent, the next screen is sent back home
            // afterwards.
            intentBuilder.forwardToHome();
        }

        // The verb and the app action are copied only when the arguments supplied them.
        if (searchVerb != null) {
            intentBuilder.verb(searchVerb);
        }

        if (appActionUri != null) {
            intentBuilder.withAppScreenAction(appActionUri);
        }

        if (selectedItem == SearchMenuItem.ADDRESS) {
            AppContext context = this.host;
            MapSelectionTask mapSelectionService =
                    context.getTaskKit().getService(MapSelectionTask.class);
            // the first selected item is taken as the current country
            CountryCodes.CountryCode currentCountryCode =
                    (CountryCodes.CountryCode) mapSelectionService.getSelection().getCountries().toArray()[0];
            // The country is read before the selection is cleared. If the country set is empty,
            // toArray()[0] above throws ArrayIndexOutOfBoundsException.
            mapSelectionService.clearSelection();

            SystemLocaleObservable localeObservable = this.host.getSystemPort()
                    .getService(SystemLocaleObservable.class);
            Model<SystemLocaleObservable.LocaleAttribute> localeModel = localeObservable.getModel();
            String locale = localeModel.getString(SystemLocaleObservable.LocaleAttribute.LOCALE);
            // The locale was read before this refresh, so the check below uses the value held
            // before refreshing.
            localeObservable.refresh();

            // Both conditions must hold. For example, COUNTRY_JPN with the locale "en-US" takes
            // the generic address path, and so does a null locale.
            boolean isCountryJapan = currentCountryCode == CountryCodes.CountryCode.COUNTRY_JPN
                    && locale != null && locale.equals("ja-JP");

            // Even for that country and locale, the hierarchical address screen is chosen only
            // when the HIERARCHICAL_SEARCH feature is enabled.
            if (isCountryJapan && context
                    .getAnalytics()
                    .isFeatureEnabled(FeatureToggles.FeatureId.HIERARCHICAL_SEARCH)) {
                // Japanese users get the hierarchical address search screen
                intentBuilder.action(HierarchicalAddressSearchScreen.class
                        .getSimpleName());
            } else {
                // This path sets no action, only the ADDRESS input mode and an extra holding the
                // string "true".
                intentBuilder.hierarchicalMode(SearchScreen.SearchInputType.ADDRESS);
                // disable screen mode changing
                intentBuilder.intent.putExtra("navui-search-screen-disable-screen-mode-changing", String.valueOf(true));
            }
        } else if (selectedItem == SearchMenuItem.POI) {
            // POIs don't go to the hierarchical screen, so the corresponding component just needs
            // to be set to the generic SearchScreen:
            intentBuilder.action(SearchScreen.class.getSimpleName());
            // POI search sets both its input mode and a whole-map search area.
            intentBuilder.hierarchicalMode(SearchScreen.SearchInputType.POI);
            intentBuilder.searchLocation(SearchScreen.SearchArea.WHOLE_MAP);
        } else if (selectedItem == SearchMenuItem.LATITUDE_LONGITUDE) {
            // Latitude/longitude and phone number set only the input mode; neither sets an action
            // or a search area.
            intentBuilder.hierarchicalMode(SearchScreen.SearchInputType.LATLONG);
        } else if (selectedItem == SearchMenuItem.PHONE_NUMBER) {
            intentBuilder.hierarchicalMode(SearchScreen.SearchInputType.PHONE_NUMBER);
        }
        final Intent intent = intentBuilder.intent;
        // The builder's own intent object is started, so every builder call above must be made
        // before this line.
        getTaskContextBus().startIntent(intent);
    }

    /**
     * Builds one PRIMARY item in the NORMAL state with the given id, text and both icons, then
     * hands it to menuView through setItemSelected(item, true). It needs menuView to have been set
     * by populateView.
     */
    private void addItem(final Context context, final String id, final String baseIcon,
            final String primaryIcon, final int nameResId) {
        DrawableDescriptor baseDescriptor = ResourceUtils
                .loadResourceCache(context, baseIcon).get();
        DrawableDescriptor primaryDescriptor = ResourceUtils
                .loadResourceCache(context, primaryIcon).get();

        final ResourceStringDescriptor text =
                new ResourceStringDescriptor(nameResId);
        final NavActionMenuItemView menuItemView =
                host.getTrafficPort().createWidget(NavActionMenuItemView.class, context, null);
        final Model modelRoute = menuItemView.getModel();
        modelRoute.putString(NavActionMenuItemView.ItemField.ID, id);
        modelRoute.putEnum(NavActionMenuItemView.ItemField.TYPE, NavActionMenuItemView.ItemType.PRIMARY);
        modelRoute.putEnum(NavActionMenuItemView.ItemField.STATE, NavActionMenuItemView.ItemState.NORMAL);
        modelRoute.putStringDescriptor(NavActionMenuItemView.ItemField.TEXT, text);
        modelRoute.putDrawableDescriptor(NavActionMenuItemView.ItemField.BASE_ICON, baseDescriptor);
        modelRoute.putDrawableDescriptor(NavActionMenuItemView.ItemField.COLOR_ICON, primaryDescriptor);

        menuView.setItemSelected(menuItemView, true);
    }
}
