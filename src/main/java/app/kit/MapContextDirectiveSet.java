/*
 * Builds and serves the map context menu. attachContext fills a category map of localized names to
 * ranked keys, then configures route, stop, place and vehicle items in a directive set with text,
 * icons, indexes and, for some, actions resolved through the app context. setDirectiveListener
 * must supply that app context once, before attachContext runs. getRoot hands out a rebuilt copy
 * of the current items, and replace inflates an XML layout onto a given menu using the attached
 * context. onDestroy drops that context, so replace needs a fresh attachContext afterwards.
 */
package app.kit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.directive.inflate.DirectiveSetInflater;
import app.directive.inflate.MenuItemImpl;
import app.directive.inflate.SigDirectiveSet;
import app.directive.view.DirectiveHost;
import app.screens.NavTextUtils;
import app.screen.NavUtils;
import app.screen.util.ScreenUtilKt;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.DebugFlags;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class MapContextDirectiveSet implements DirectiveHost {
    /**
     * Set once by setDirectiveListener. attachContext dereferences it for every resolveItem call.
     */
    public AppContext appContext;
    /**
     * Set by attachContext and nulled by onDestroy. replace reads it for resources and layouts.
     */
    public Context context;
    public final NavigationHost componentContext;
    /**
     * Maps each localized category name to a key ranked 1 to 5 and is rebuilt on every
     * attachContext. getMap returns this same map, not a copy.
     */
    public final Map<CharSequence, Menu.MenuKey> categories;
    public final SigDirectiveSet directiveSet;

    public MapContextDirectiveSet(NavigationHost app, SettingsStore settingsStore) {
        this.categories = new HashMap<>();
        this.componentContext = app;
        // setSystemSettings can later replace the setting store of this set.
        this.directiveSet = new SigDirectiveSet(settingsStore, null);
    }

    @Override
    public void attachContext(Context softCtx) {
        this.context = softCtx;
        boolean isLoggable = DebugFlags.DEBUG_LOGGING;
        Resources resources = softCtx.getResources();
        // Cleared first so that names from an earlier attach, possibly in another language, do not
        // stay beside the new ones.
        this.categories.clear();
        Map<CharSequence, Menu.MenuKey> categoriesMap = this.categories;
        String stringAlternative = resources.getString(R.string.navui_category_alternative_route);
        // Keys are the localized strings. If two category resources resolve to the same text in
        // some language, the later put replaces the earlier one and the map ends with fewer than
        // five entries.
        categoriesMap.put(stringAlternative, new Menu.MenuKey(stringAlternative, 1));
        Map<CharSequence, Menu.MenuKey> categoriesMap2 = this.categories;
        String stringStops = resources.getString(R.string.navui_category_manage_stops);
        categoriesMap2.put(stringStops, new Menu.MenuKey(stringStops, 2));
        Map<CharSequence, Menu.MenuKey> categoriesMap3 = this.categories;
        String stringManageThisRoute = resources.getString(R.string.navui_category_manage_this_route);
        categoriesMap3.put(stringManageThisRoute, new Menu.MenuKey(stringManageThisRoute, 3));
        Map<CharSequence, Menu.MenuKey> categoriesMap4 = this.categories;
        String stringModifyRoute = resources.getString(R.string.navui_category_modify_route);
        categoriesMap4.put(stringModifyRoute, new Menu.MenuKey(stringModifyRoute, 4));
        Map<CharSequence, Menu.MenuKey> categoriesMap5 = this.categories;
        String stringMoreOptions = resources.getString(R.string.navui_more_options);
        categoriesMap5.put(stringMoreOptions, new Menu.MenuKey(stringMoreOptions, 5));
        // This must already be non-null, because the cancel-route action and several later items
        // call resolveItem on it.
        AppContext appContext = this.appContext;
        Map<CharSequence, Menu.MenuKey> map = this.categories;
        SigDirectiveSet directiveSet = this.directiveSet;
        // Both reset calls come before any item is fetched, so every item below is configured
        // after them and none of that setup is undone by them.
        directiveSet.flushKeys();
        directiveSet.clear();
        // Each getItem result is cast to MenuItemImpl, so the set must return that type for every
        // id used here. The drive and plan items are both PRIMARY, share the navigate and primary
        // drawables, and differ in their text attribute and index.
        MenuItemImpl driveItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_map_ctx_drive_id);
        // Summary and content description read the same theme attribute, so both show the same
        // text.
        driveItem.setSummary(NavUtils.getAttrStringOrDefault(softCtx, R.attr.navui_product_addressOptionNavigateHereString, ""));
        driveItem.setContentDescription(NavUtils.getAttrStringOrDefault(softCtx, R.attr.navui_product_addressOptionNavigateHereString, ""));
        driveItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_product_mapContextPopupNavigateDrawable));
        driveItem.setIconRes(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_product_mapContextPopupPrimaryDrawable));
        driveItem.setIndex(272041028);
        MenuItemImpl planItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_map_ctx_plan_id);
        planItem.setSummary(NavUtils.getAttrStringOrDefault(softCtx, R.attr.navui_product_addressOptionPlanHereString, ""));
        planItem.setContentDescription(NavUtils.getAttrStringOrDefault(softCtx, R.attr.navui_product_addressOptionPlanHereString, ""));
        planItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_product_mapContextPopupNavigateDrawable));
        planItem.setIconRes(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_product_mapContextPopupPrimaryDrawable));
        planItem.setIndex(272041026);
        String stringAddToMyPlaces = resources.getString(R.string.navui_add_to_my_places);
        MenuItemImpl addToMyPlacesItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_add_to_my_places_id);
        addToMyPlacesItem.setSummary(stringAddToMyPlaces);
        addToMyPlacesItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupAddToMyPlacesIcon));
        addToMyPlacesItem.setIndex(1379403713);
        String stringCancelRoute = resources.getString(R.string.navui_cancelroute);
        MenuItemImpl cancelRouteItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_cancel_route_id);
        cancelRouteItem.setSummary(stringCancelRoute);
        // Tag and subtitle are fixed English strings, while the summary is a localized resource.
        cancelRouteItem.setTag("Current Route");
        cancelRouteItem.setSubtitle("Clear Route");
        cancelRouteItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupCancelRouteIcon));
        cancelRouteItem.setIndex(16);
        cancelRouteItem.setSubtitleRes(1);
        // resolveItem is called here while the menu is built, and its result is stored on the
        // item.
        cancelRouteItem.setAction(appContext.resolveItem(Uri.parse("action://CancelRoute")));
        String stringTakeRoute = resources.getString(R.string.navui_take_this_route);
        // Its summary comes from the take-this-route string, while the content description reuses
        // the navigate-here attribute of the drive item.
        MenuItemImpl takeRouteItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_take_alternative_route_id);
        takeRouteItem.setSummary(stringTakeRoute);
        takeRouteItem.setContentDescription(NavUtils.getAttrStringOrDefault(softCtx, R.attr.navui_product_addressOptionNavigateHereString, ""));
        takeRouteItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_product_mapContextPopupNavigateDrawable));
        takeRouteItem.setIconRes(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_product_mapContextPopupPrimaryDrawable));
        takeRouteItem.setSubtitleRes(64);
        takeRouteItem.setIndex(32);
        String stringSearchNear = resources.getString(R.string.navui_search_near_here);
        MenuItemImpl searchNearItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_search_near_destination);
        searchNearItem.setSummary(stringSearchNear);
        searchNearItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupSearchNearDestinationIcon));
        searchNearItem.setIndex(512);
        String stringSearchNear2 = resources.getString(R.string.navui_search_near_here);
        // Requests the same id as the previous item but sets a different index and adds a subtitle
        // resource. Whether this yields one item or two depends on how getItem treats a repeated
        // id.
        MenuItemImpl searchNearItem2 = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_search_near_destination);
        searchNearItem2.setSummary(stringSearchNear2);
        searchNearItem2.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupSearchNearDestinationIcon));
        searchNearItem2.setIndex(524288);
        searchNearItem2.setSubtitleRes(262144);
        String stringStartRouteFromHere = resources.getString(R.string.navui_start_route_from_here);
        MenuItemImpl startRouteFromHereItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_start_route_from_here_id);
        startRouteFromHereItem.setSummary(stringStartRouteFromHere);
        startRouteFromHereItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupStartRouteFromHereIcon));
        // Start route from here, skip previous stops, order stops and skip waypoint all use index
        // 2048, so index alone does not tell these four apart.
        startRouteFromHereItem.setIndex(2048);
        startRouteFromHereItem.setSubtitleRes(1537);
        String stringSkipPreviousStops = resources.getString(R.string.navui_skip_previous_stops);
        MenuItemImpl skipPreviousStopsItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_skip_previous_stops_id);
        skipPreviousStopsItem.setSummary(stringSkipPreviousStops);
        skipPreviousStopsItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupSkipNextStopIcon));
        skipPreviousStopsItem.setIndex(2048);
        skipPreviousStopsItem.setSubtitleRes(2049);
        String stringOrder = resources.getString(R.string.navui_order_stops);
        MenuItemImpl orderStopsItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_order_stops_id);
        orderStopsItem.setSummary(stringOrder);
        orderStopsItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupReorderStopsIcon));
        orderStopsItem.setTag("Current Route");
        orderStopsItem.setSubtitle("Reorder Stops");
        orderStopsItem.setIndex(2048);
        orderStopsItem.setSubtitleRes(513);
        orderStopsItem.setAction(appContext.resolveItem(Uri.parse("action://LaunchScreen/WaypointReorderingScreen?history=clear")));
        String stringSkipWayPoint = resources.getString(R.string.navui_skip_waypoint);
        MenuItemImpl skipWayPointItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_skip_waypoint_id);
        skipWayPointItem.setSummary(stringSkipWayPoint);
        skipWayPointItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupCancelWayPoint));
        skipWayPointItem.setIndex(2048);
        // The lookup uses the same localized string as the put above, so it finds that key unless
        // a later category with equal text replaced it. A missing key would be null here and
        // passed on to both keyed items.
        Menu.MenuKey key = map.get(resources.getString(R.string.navui_category_alternative_route));
        String stringChangeRouteType = resources.getString(R.string.navui_change_route_type);
        // addKeyedItem places this item at position 1 under the alternative-route key; the
        // avoid-part-of-route item below takes position 2 under the same key.
        MenuItemImpl changeRouteTypeItem = (MenuItemImpl) directiveSet.addKeyedItem(MenuItem.ItemRole.NONE, R.id.navui_directive_change_route_type_id, 1, NavTextUtils.wrapInList(key));
        changeRouteTypeItem.setSummary(stringChangeRouteType);
        changeRouteTypeItem.setTag("Current Route");
        changeRouteTypeItem.setSubtitle("Change Route Type");
        changeRouteTypeItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_product_mapContextPopupChangeRouteTypeDrawable));
        changeRouteTypeItem.setIndex(1073741840);
        changeRouteTypeItem.setSubtitleRes(4194305);
        changeRouteTypeItem.setAction(appContext.resolveItem(Uri.parse("action://LaunchScreen/ChangeCurrentRouteTypeScreen")));
        String stringAvoidPartOfRoute = resources.getString(R.string.navui_avoid_part_of_route);
        MenuItemImpl avoidPartOfRouteItem = (MenuItemImpl) directiveSet.addKeyedItem(MenuItem.ItemRole.NONE, R.id.navui_directive_avoid_part_of_route_id, 2, NavTextUtils.wrapInList(key));
        avoidPartOfRouteItem.setSummary(stringAvoidPartOfRoute);
        avoidPartOfRouteItem.setTag("Current Route");
        avoidPartOfRouteItem.setSubtitle("Avoid Part of Route");
        avoidPartOfRouteItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupAvoidPartOfRouteIcon));
        avoidPartOfRouteItem.setIndex(16);
        avoidPartOfRouteItem.setSubtitleRes(4196353);
        avoidPartOfRouteItem.setAction(appContext.resolveItem(Uri.parse("action://LaunchScreen/ListInstructionsScreen?avoidPartOfRoute=yes")));
        String stringAddNewPlace = resources.getString(R.string.navui_add_new_place);
        // Its content description comes from a short string resource, where the other PRIMARY
        // items use a theme attribute.
        MenuItemImpl addNewPlaceItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_add_new_place_id);
        addNewPlaceItem.setSummary(stringAddNewPlace);
        addNewPlaceItem.setContentDescription(resources.getString(R.string.navui_add_location_short));
        addNewPlaceItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupAddToMyPlacesIcon));
        addNewPlaceItem.setIndex(2097216);
        String stringClearDeparture = resources.getString(R.string.navui_clear_departure_point);
        MenuItemImpl clearDepartureItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_clear_departure_point_id);
        clearDepartureItem.setSummary(stringClearDeparture);
        clearDepartureItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupClearDeparturePointIcon));
        clearDepartureItem.setIndex(256);
        clearDepartureItem.setAction(appContext.resolveItem(Uri.parse("action://ClearDeparturePoint")));
        String stringDriveThisRoute = resources.getString(R.string.navui_drive_this_route);
        // The id refers to converting the departure point to a waypoint, while the summary is the
        // drive-this-route string. Its action URI comes from ScreenUtilKt instead of a parsed
        // literal.
        MenuItemImpl driveThisRouteItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_convert_departure_point_to_waypoint_id);
        driveThisRouteItem.setSummary(stringDriveThisRoute);
        driveThisRouteItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupConvertDepartureWaypointIcon));
        driveThisRouteItem.setIndex(256);
        // subtitleRes 1537 is shared with the start-route-from-here and start-from-here items.
        driveThisRouteItem.setSubtitleRes(1537);
        driveThisRouteItem.setAction(appContext.resolveItem(ScreenUtilKt.convertDeparturePointUri()));
        String stringStartFromHere = resources.getString(R.string.navui_start_from_here);
        MenuItemImpl startFromHereItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_start_from_here_id);
        startFromHereItem.setSummary(stringStartFromHere);
        startFromHereItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupStartHereIcon));
        startFromHereItem.setIndex(1107296256);
        startFromHereItem.setSubtitleRes(1537);
        startFromHereItem.setAction(appContext.resolveItem(Uri.parse("action://StartFromHere")));
        String stringChangeVehicle = resources.getString(R.string.navui_change_vehicle_profile);
        MenuItemImpl changeVehicleItem = (MenuItemImpl) directiveSet.getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_change_vehicle_profile_id);
        changeVehicleItem.setSummary(stringChangeVehicle);
        changeVehicleItem.setGroupId(NavUtils.resolveAttrResourceId(softCtx, R.attr.navui_mapContextPopupChangeVehicleProfileIcon));
        changeVehicleItem.setIndex(8);
        changeVehicleItem.setAction(appContext.resolveItem(Uri.parse("action://LaunchScreen/VehicleProfileScreen")));
    }

    @Override
    public void setSystemSettings(PreferenceStore preferenceStore) {
        // Writes straight into the set's field, so copies made later by getRoot are built with
        // this store.
        this.directiveSet.settingStore = preferenceStore;
    }

    @Override
    public Menu getRoot() {
        SigDirectiveSet directiveSet = this.directiveSet;
        // Hand out a copy of every directive so callers cannot change this set
        Collection copiedItems = Collections.synchronizedCollection(new LinkedHashSet<>());
        if (!directiveSet.directives.isEmpty()) {
            for (MenuItem menuItem : directiveSet.directives) {
                MenuItemImpl item = (MenuItemImpl) menuItem;
                // The first four shortcut values are passed by position, so an array with fewer
                // than four entries throws ArrayIndexOutOfBoundsException.
                int[] flagMasks = item.getShortcuts();
                copiedItems.add(directiveSet.buildDirective(item.type, item.id, item.priority, item.label, item.shortLabel,
                        item.oneWordLabel, item.mainDrawable, item.getIconRes(), flagMasks[0], flagMasks[1], flagMasks[2],
                        flagMasks[3], item.checkable, item.checked, item.focusable, item.focused, item.enabled,
                        item.action, item.clickListener, item.routeAffinity, item.contextAffinity, item.directiveCategories,
                        item.triggerKeys, item.key, item.tag));
            }
        }
        // Only the items are rebuilt. The key map, listener, pubsub store and setting store are
        // passed to the new set as the same objects.
        return new SigDirectiveSet(copiedItems, directiveSet.keyMap, directiveSet.listener, directiveSet.pubsubStore,
                directiveSet.settingStore);
    }

    @Override
    public Map<CharSequence, Menu.MenuKey> getMap() {
        return this.categories;
    }

    @Override
    public Menu replace(int i, Menu directiveSet) {
        // Every call fetches the current stores from the navigation host and builds a new
        // inflater, so nothing from an earlier inflate is reused.
        PreferenceStore navSettings = this.componentContext.getSettings("com.obsatro.navui.settings");
        DirectiveSetInflater inflater = new DirectiveSetInflater(this.context, this.componentContext.getGlobalSettings(), navSettings);
        // Uses the context stored by attachContext, which is null before that call and after
        // onDestroy.
        XmlResourceParser resource = this.context.getResources().getLayout(i);
        if (resource == null) {
            // With no parser there is nothing to inflate, so the caller's menu comes back
            // unchanged.
            return directiveSet;
        }
        try {
            // A layout that cannot be parsed leaves the given set unchanged
            try {
                // The inflater works on the passed menu, and whatever it returns, a new menu or
                // the same one, becomes the result.
                Menu extDirectiveSet = inflater.inflate(directiveSet, resource);
                return extDirectiveSet;
            } catch (IOException e) {
                return directiveSet;
            } catch (XmlPullParserException e3) {
                return directiveSet;
            }
        } finally {
            // Runs after success, after either caught exception, and when any other exception
            // escapes, so the parser is always closed once it was obtained.
            resource.close();
        }
    }

    @Override
    public void onDestroy() {
        // Only the context and the set's keys are dropped. Categories, items and appContext stay,
        // and appContext cannot be set again.
        this.context = null;
        this.directiveSet.flushKeys();
    }

    @Override
    public void setDirectiveListener(AppContext appCtx) {
        // appContext is write-once: a second call throws even when it passes the same context.
        if (this.appContext != null) {
            throw new IllegalStateException("SigDirectiveSetComponent already initialized!");
        }
        this.appContext = appCtx;
    }
}
