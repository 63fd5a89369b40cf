/*
 * Supplies the icon, view id, title and availability of each entry in an address context menu,
 * chosen per MenuAction from the address text and whether a route is already active. Both fields
 * are fixed at construction, so the answers for an action never change during the instance's life.
 * Titles are returned as descriptors that are resolved into text later, from string resources,
 * theme attributes or literal text. Equality and hash code depend on the address text alone.
 */
package app.screens;

import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;

import app.context.ContextualMenuProvider;
import app.screen.NavUtils;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;

public class AddressOptionsProvider implements ContextualMenuProvider {
    /**
     * Address shown in the drive-here title. It may be null or empty, and then a generic title is
     * used instead.
     */
    public final String addressText;
    /**
     * True when a route is already running. It swaps the drive-here title, removes its icon and
     * makes drive-here unavailable.
     */
    public final boolean isRouteActive;

    public AddressOptionsProvider(String addressText, boolean isRouteActive) {
        this.addressText = addressText;
        this.isRouteActive = isRouteActive;
    }

    @Override
    public DrawableDescriptor getIcon(MenuAction action) {
        // Theme attribute of the icon, or -1 when the action gets no icon. The -1 sentinel lets a
        // single return statement build the descriptor.
        int iconAttr;
        switch (action) {
            case DRIVE_HERE: {
                iconAttr = this.isRouteActive ? -1 : R.attr.navui_product_addressOptionNavigateDrawable;
                break;
            }
            case SET_THRILL_DESTINATION: {
                iconAttr = R.attr.navui_address_option_icon_set_thrill_destination;
                break;
            }
            default: {
                iconAttr = -1;
            }
        }
        // Callers get null rather than a descriptor for every action without an icon, for example
        // SET_HOME, or DRIVE_HERE while a route is active.
        return (iconAttr != -1) ? new ThemeDrawableDescriptor(iconAttr) : null;
    }

    @Override
    public int getIconResId(MenuAction action) {
        int id;
        switch (action) {
            case SET_HOME: {
                id = R.id.navui_setHome;
                break;
            }
            case SET_WORK: {
                id = R.id.navui_setWork;
                break;
            }
            case DRIVE_HERE: {
                id = R.id.navui_btnDriveHere;
                break;
            }
            case SET_THRILL_DESTINATION: {
                id = R.id.navui_setThrillDestination;
                break;
            }
            case ADD_FAVORITE: {
                id = R.id.navui_btnAddFavorite;
                break;
            }
            case UPDATE: {
                id = R.id.navui_btnUpdate;
                break;
            }
            case TRAVEL_VIA: {
                id = R.id.navui_btnTravelVia;
                break;
            }
            case ADD_STOP: {
                id = R.id.navui_btnAddStop;
                break;
            }
            case ADD_CROSSING: {
                id = R.id.navui_btnAddCrossRoad;
                break;
            }
            case SHOW_ON_MAP: {
                id = R.id.navui_btnShowOnMap;
                break;
            }
            // Any action not listed above maps to -1, so callers must check for it before using
            // the result as a view id.
            default: {
                id = -1;
            }
        }
        return id;
    }

    @Override
    public StringDescriptor getTitle(MenuAction action) {
        final StringDescriptor stringDescriptor;
        switch (action) {
            case SET_HOME: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_set_home);
                break;
            }
            case SET_WORK: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_set_work);
                break;
            }
            case DRIVE_HERE: {
                // The drive-here title takes one of three forms. With a route active it is the
                // new-route-here string. Otherwise, with no address it is the generic
                // navigate-here string. With an address "A" it is the navigate-to string followed
                // by " [A] ".
                if (this.isRouteActive) {
                    stringDescriptor = new ThemeStringDescriptor(R.attr.navui_product_addressOptionNewRouteHereString);
                    break;
                }
                // TextUtils.isEmpty treats null and "" alike, so both fall back to the generic
                // title.
                if (TextUtils.isEmpty(this.addressText)) {
                    stringDescriptor = new ThemeStringDescriptor(R.attr.navui_product_addressOptionNavigateHereString);
                    break;
                }
                stringDescriptor = new ConcatenatingStringDescriptor(new ThemeStringDescriptor(R.attr.navui_product_addressOptionNavigateToString), new StaticStringDescriptor(" [" + this.addressText + "] "));
                break;
            }
            case SET_THRILL_DESTINATION: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_set_thrill_destination);
                break;
            }
            case ADD_FAVORITE: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_add_new_place);
                break;
            }
            case UPDATE: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_update);
                break;
            }
            case TRAVEL_VIA: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_travel_via);
                break;
            }
            case ADD_STOP: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_add_stop);
                break;
            }
            case ADD_CROSSING: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_add_crossing);
                break;
            }
            case SHOW_ON_MAP: {
                stringDescriptor = new ResourceStringDescriptor(R.string.navui_address_option_show_on_map);
                break;
            }
            default: {
                // Unlike getIcon and getIconResId, an unlisted action is an error here rather than
                // a sentinel value.
                final StringBuilder sb = new StringBuilder();
                sb.append("Unexpected AddressOptionType. Got ");
                sb.append(action);
                throw new IllegalArgumentException(sb.toString());
            }
        }
        return stringDescriptor;
    }

    @Override
    public boolean isAvailable(MenuAction action) {
        // Starts as available. Only the default branch and an active route turn it off.
        boolean b = true;
        switch (action) {
            case DRIVE_HERE: {
                // There is no break, so drive-here falls through to the shared break below and
                // keeps this value instead of reaching the default branch.
                b = !this.isRouteActive;
            }
            case SET_HOME:
            case TRAVEL_VIA:
            case ADD_STOP:
            case ADD_FAVORITE:
            case SET_THRILL_DESTINATION:
            case SET_WORK:
            case UPDATE:
                break;
            // ADD_CROSSING, SHOW_ON_MAP and any other action are disabled, though some have ids
            // and labels.
            default:
                b = false;
                break;
        }
        return b;
    }

    @Override
    public boolean equals(final Object o) {
        // Two providers are equal when they have exactly this class and address texts that match,
        // with null matching null. isRouteActive is not compared.
        boolean b = true;
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // An exact class comparison, not instanceof, so an instance of a subclass never equals
        // this one.
        if (AddressOptionsProvider.class == o.getClass()) {
            final AddressOptionsProvider addressOptionsProvider = (AddressOptionsProvider) o;
            if (!NavUtils.equalsNullable(this.addressText, addressOptionsProvider.addressText)) {
                b = false;
            }
            return b;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode;
        // Hashes only addressText, using 0 for null, which keeps hashCode in line with equals.
        if (this.addressText == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.addressText.hashCode();
        }
        return hashCode;
    }
}
