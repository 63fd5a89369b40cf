/*
 * Describes the search areas offered to a search screen and turns them into list rows. It keeps a
 * copy of the active search flags and the set of area types, and it converts between the search
 * screen's area enum and its own. For each area it decides the label, the icon, whether the row is
 * enabled and whether the row is shown at all. refreshModifiers rebuilds the row adapter from
 * these rules and marks the current area as checked.
 */
package app.screens;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;

import app.context.AppContext;
import app.context.LabelResolver;
import app.context.SearchOptions;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;

import java.util.EnumSet;

public class SearchLocationModifierAdapter implements SearchOptions {
    /**
     * Copied in the constructor, so later changes to the caller's set do not reach this adapter;
     * getFlags hands out yet another copy.
     */
    public EnumSet<SearchFlag> activeFlags;
    public final AppContext appContext;
    public final Context context;
    /**
     * Holds the rows built by refreshModifiers; each call clears and refills it.
     */
    public final ListItemAdapter modifierAdapters;
    /**
     * Stored as passed, not copied; EnumSet iterates in enum declaration order, which sets the row
     * order in refreshModifiers.
     */
    public final EnumSet<SearchArea> modifierTypes;

    /**
     * activeFlags must not be null; an empty set is accepted and leaves only the flag-independent
     * areas enabled and visible.
     */
    public SearchLocationModifierAdapter(EnumSet<SearchFlag> activeFlags, EnumSet<SearchArea> modifierTypes, AppContext appContext, Context context) {
        this.activeFlags = EnumSet.copyOf(activeFlags);
        this.appContext = appContext;
        this.context = context;
        this.modifierAdapters = new ListItemAdapter<>(context);
        this.modifierTypes = modifierTypes;
    }

    /**
     * Maps each search screen area to the constant of the same name; any constant not listed
     * throws IllegalStateException.
     */
    public static SearchArea fromSearchScreenMode(SearchScreen.SearchArea searchMode) {
        switch (searchMode) {
            case WHOLE_MAP:
                return SearchArea.WHOLE_MAP;
            case WHOLE_MAP_FIXED:
                return SearchArea.WHOLE_MAP_FIXED;
            case IN_CITY:
                return SearchArea.IN_CITY;
            case ALONG_ROUTE:
                return SearchArea.ALONG_ROUTE;
            case NEAR_DESTINATION:
                return SearchArea.NEAR_DESTINATION;
            case NEAR_DESTINATION_FIXED:
                return SearchArea.NEAR_DESTINATION_FIXED;
            case NEAR_POINT_ON_MAP:
                return SearchArea.NEAR_POINT_ON_MAP;
            case NEAR_POINT_ON_MAP_FIXED:
                return SearchArea.NEAR_POINT_ON_MAP_FIXED;
            case NEAR_DEPARTURE_POINT:
                return SearchArea.NEAR_DEPARTURE_POINT;
            case NEAR_DEPARTURE_POINT_FIXED:
                return SearchArea.NEAR_DEPARTURE_POINT_FIXED;
            case USING_COORDINATES:
                return SearchArea.USING_COORDINATES;
            case USING_COORDINATES_FIXED:
                return SearchArea.USING_COORDINATES_FIXED;
            case IN_PRESPECIFIED_AREA:
                return SearchArea.IN_PRESPECIFIED_AREA;
            default:
                throw new IllegalStateException("Unknown SearchMode " + searchMode.name());
        }
    }

    /**
     * Inverse of fromSearchScreenMode, except that an unlisted constant yields null instead of
     * throwing, so callers must handle null.
     */
    public static SearchScreen.SearchArea toSearchScreenMode(SearchArea searchMode) {
        switch (searchMode) {
            case WHOLE_MAP:
                return SearchScreen.SearchArea.WHOLE_MAP;
            case WHOLE_MAP_FIXED:
                return SearchScreen.SearchArea.WHOLE_MAP_FIXED;
            case IN_CITY:
                return SearchScreen.SearchArea.IN_CITY;
            case IN_PRESPECIFIED_AREA:
                return SearchScreen.SearchArea.IN_PRESPECIFIED_AREA;
            case ALONG_ROUTE:
                return SearchScreen.SearchArea.ALONG_ROUTE;
            case NEAR_DESTINATION:
                return SearchScreen.SearchArea.NEAR_DESTINATION;
            case NEAR_DESTINATION_FIXED:
                return SearchScreen.SearchArea.NEAR_DESTINATION_FIXED;
            case NEAR_POINT_ON_MAP:
                return SearchScreen.SearchArea.NEAR_POINT_ON_MAP;
            case NEAR_POINT_ON_MAP_FIXED:
                return SearchScreen.SearchArea.NEAR_POINT_ON_MAP_FIXED;
            case NEAR_DEPARTURE_POINT:
                return SearchScreen.SearchArea.NEAR_DEPARTURE_POINT;
            case NEAR_DEPARTURE_POINT_FIXED:
                return SearchScreen.SearchArea.NEAR_DEPARTURE_POINT_FIXED;
            case USING_COORDINATES:
                return SearchScreen.SearchArea.USING_COORDINATES;
            case USING_COORDINATES_FIXED:
                return SearchScreen.SearchArea.USING_COORDINATES_FIXED;
            default:
                return null;
        }
    }

    /**
     * Returns a copy, so callers cannot alter the adapter's flags through it.
     */
    @Override
    public EnumSet<SearchFlag> getFlags() {
        return EnumSet.copyOf(this.activeFlags);
    }

    /**
     * FIXED and non-FIXED variants share a label, e.g. NEAR_DESTINATION_FIXED shows the same text
     * as NEAR_DESTINATION; USING_COORDINATES_FIXED and any unlisted area get an empty static
     * string instead of a resource.
     */
    @Override
    public StringDescriptor getAreaLabelView(SearchArea type) {
        int stringId;
        switch (type) {
            case WHOLE_MAP:
            case WHOLE_MAP_FIXED:
                stringId = R.string.navui_location_modifier_current_map;
                break;
            case IN_CITY:
                stringId = R.string.navui_location_modifier_in_city;
                break;
            case ALONG_ROUTE:
                stringId = R.string.navui_location_modifier_along_route;
                break;
            case NEAR_DESTINATION:
            case NEAR_DESTINATION_FIXED:
                stringId = R.string.navui_location_modifier_near_destination;
                break;
            case NEAR_POINT_ON_MAP:
            case NEAR_POINT_ON_MAP_FIXED:
                stringId = R.string.navui_location_modifier_near_point_on_map;
                break;
            case NEAR_DEPARTURE_POINT:
            case NEAR_DEPARTURE_POINT_FIXED:
                stringId = R.string.navui_location_modifier_near_departure_point;
                break;
            case USING_COORDINATES:
                stringId = R.string.navui_location_modifier_latitude_longitude;
                break;
            case USING_COORDINATES_FIXED:
                return new StaticStringDescriptor("");
            default:
                // -1 marks that no resource applies; the return below turns it into an empty
                // static string.
                stringId = -1;
                break;
        }
        return stringId != -1 ? new ResourceStringDescriptor(stringId) : new StaticStringDescriptor("");
    }

    /**
     * Every listed area except IN_PRESPECIFIED_AREA supports search; a constant outside the listed
     * ones throws IllegalArgumentException.
     */
    @Override
    public boolean supportsSearch(SearchArea type) {
        switch (type) {
            case WHOLE_MAP:
            case WHOLE_MAP_FIXED:
            case IN_CITY:
            case ALONG_ROUTE:
            case NEAR_DESTINATION:
            case NEAR_DESTINATION_FIXED:
            case NEAR_POINT_ON_MAP:
            case NEAR_POINT_ON_MAP_FIXED:
            case NEAR_DEPARTURE_POINT:
            case NEAR_DEPARTURE_POINT_FIXED:
            case USING_COORDINATES:
            case USING_COORDINATES_FIXED:
                return true;
            case IN_PRESPECIFIED_AREA:
                return false;
            default:
                throw new IllegalArgumentException("Unknown LocationModifierType " + type.name());
        }
    }

    /**
     * Returns a copy of the configured area types.
     */
    @Override
    public EnumSet<SearchArea> getSearchAreas() {
        return EnumSet.copyOf(this.modifierTypes);
    }

    /**
     * Only IN_CITY is allowed; every other area returns false.
     */
    @Override
    public boolean isAreaAllowed(SearchArea type) {
        switch (type) {
            case IN_CITY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Change notifications are paused while the rows are cleared and refilled so the list is told
     * once, by the explicit notifyDataSetChanged, and are then switched back on.
     */
    public void refreshModifiers(SearchArea currentModifier) {
        this.modifierAdapters.setNotifyOnChange(false);
        this.modifierAdapters.clear();
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "Current LocationModifierType: " + currentModifier;
        }
        for (SearchArea type : this.modifierTypes) {
            // A hidden area gets no row, while a visible area whose check fails gets a disabled
            // row; e.g. ALONG_ROUTE without HAS_ROUTE is shown but disabled.
            boolean isChecked = isModifierChecked(type);
            if (isModifierVisible(type)) {
                NavListItemType item = createModifierItem(type, isChecked, currentModifier == type);
                this.modifierAdapters.add(item);
                item.getModel().putEnum(NavListItem.Attribute.STATE, isChecked ? NavListItem.State.ENABLED : NavListItem.State.DISABLED);
            }
        }
        this.modifierAdapters.notifyDataSetChanged();
        this.modifierAdapters.setNotifyOnChange(true);
    }

    /**
     * Builds one row: the icon follows the area, the layout follows the hierarchical-search
     * setting, CHECKED comes from isSelected and STATE from enabled.
     */
    public final NavListItemType createModifierItem(SearchArea type, boolean enabled, boolean isSelected) {
        ThemeDrawableDescriptor icon;
        NavListItemType itemView = new NavListItemType(this.appContext.getTrafficPort().getControlContext());
        Model model = itemView.getModel();
        switch (type) {
            case WHOLE_MAP:
            case WHOLE_MAP_FIXED:
                icon = new ThemeDrawableDescriptor(R.attr.navui_location_modifier_icon_whole_map);
                break;
            case IN_CITY:
                icon = new ThemeDrawableDescriptor(R.attr.navui_location_modifier_icon_in_city);
                break;
            case ALONG_ROUTE:
                icon = new ThemeDrawableDescriptor(R.attr.navui_location_modifier_icon_along_route);
                break;
            case NEAR_DESTINATION:
            case NEAR_DESTINATION_FIXED:
                icon = new ThemeDrawableDescriptor(R.attr.navui_location_modifier_icon_near_destination);
                break;
            case NEAR_POINT_ON_MAP:
            case NEAR_POINT_ON_MAP_FIXED:
                icon = new ThemeDrawableDescriptor(R.attr.navui_location_modifier_icon_near_point_on_map);
                break;
            case NEAR_DEPARTURE_POINT:
            case NEAR_DEPARTURE_POINT_FIXED:
                icon = new ThemeDrawableDescriptor(R.attr.navui_location_modifier_icon_near_departure_point);
                break;
            case USING_COORDINATES:
                icon = new ThemeDrawableDescriptor(R.attr.navui_location_modifier_icon_using_coordinates);
                break;
            // Areas not listed above, such as USING_COORDINATES_FIXED and IN_PRESPECIFIED_AREA,
            // get a null icon.
            default:
                icon = null;
                break;
        }
        // With the hierarchical-search setting on (default false), the row is an icon row with the
        // area icon as primary; otherwise it is a radio-button row with the icon as secondary.
        if (this.appContext.getSystemPort().getSettings("com.obsatro.navui.settings").getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false)) {
            model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
            model.putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, icon);
        } else {
            model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
            model.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, icon);
        }
        model.putBoolean(NavListItem.Attribute.CHECKED, isSelected);
        model.putEnum(NavListItem.Attribute.STATE, enabled ? NavListItem.State.ENABLED : NavListItem.State.DISABLED);
        model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, getAreaLabelView(type));
        return itemView;
    }

    /**
     * Decides from the flags whether an area's row is enabled; e.g. with flags {HAS_ROUTE,
     * SAFETY_LOCK_ENABLED}, WHOLE_MAP and ALONG_ROUTE give true while IN_CITY and
     * USING_COORDINATES give false.
     */
    public boolean isModifierChecked(SearchArea type) {
        switch (type) {
            case WHOLE_MAP:
            case WHOLE_MAP_FIXED:
                return true;
            case IN_CITY:
                if (this.activeFlags.contains(SearchFlag.SAFETY_LOCK_ENABLED)) {
                    return false;
                }
                return true;
            case ALONG_ROUTE:
            case NEAR_DESTINATION:
            case NEAR_DESTINATION_FIXED:
                return this.activeFlags.contains(SearchFlag.HAS_ROUTE);
            case NEAR_POINT_ON_MAP:
            case NEAR_POINT_ON_MAP_FIXED:
                return this.activeFlags.contains(SearchFlag.SHOW_POINT_ON_MAP);
            case NEAR_DEPARTURE_POINT:
            case NEAR_DEPARTURE_POINT_FIXED:
                return this.activeFlags.contains(SearchFlag.ENABLE_DEPARTURE_POINT);
            case USING_COORDINATES:
            case USING_COORDINATES_FIXED:
                // Either a predefined search or the safety lock disables the coordinate areas.
                return (this.activeFlags.contains(SearchFlag.IS_PREDEFINED_SEARCH) || this.activeFlags.contains(SearchFlag.SAFETY_LOCK_ENABLED)) ? false : true;
            case IN_PRESPECIFIED_AREA:
                return false;
            default:
                throw new IllegalArgumentException("Unknown LocationModifierType " + type.name());
        }
    }

    /**
     * Decides whether a row is shown at all: the whole-map, city, route and destination areas
     * always are, while the point, departure and coordinate areas each depend on their own flag.
     */
    public boolean isModifierVisible(SearchArea type) {
        switch (type) {
            case WHOLE_MAP:
            case WHOLE_MAP_FIXED:
            case IN_CITY:
            case ALONG_ROUTE:
            case NEAR_DESTINATION:
            case NEAR_DESTINATION_FIXED:
                return true;
            case NEAR_POINT_ON_MAP:
            case NEAR_POINT_ON_MAP_FIXED:
                return this.activeFlags.contains(SearchFlag.SHOW_POINT_ON_MAP);
            case NEAR_DEPARTURE_POINT:
            case NEAR_DEPARTURE_POINT_FIXED:
                return this.activeFlags.contains(SearchFlag.ENABLE_DEPARTURE_POINT);
            case USING_COORDINATES:
            case USING_COORDINATES_FIXED:
                // Visibility of the coordinate areas follows ENABLE_COORDINATE_SEARCH, whereas
                // their enabled state in isModifierChecked follows different flags.
                return this.activeFlags.contains(SearchFlag.ENABLE_COORDINATE_SEARCH);
            case IN_PRESPECIFIED_AREA:
                return false;
            default:
                throw new IllegalArgumentException("Unknown LocationModifierType " + type.name());
        }
    }

    /**
     * Label lookup is delegated to LabelResolver, with this adapter passed in as the search
     * options.
     */
    @Override
    public String getSearchLabel(SearchArea searchArea, Context context) {
        return LabelResolver.getLabel(this, searchArea, context);
    }
}
