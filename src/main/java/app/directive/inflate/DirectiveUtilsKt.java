/*
 * Adjusts directive menus for particular screens and maps a search action to a list of address
 * options. The Menu helpers look items up by fixed resource ids and change them in place. They
 * disable items that carry flags, set up the add-stop, drive, new-route and plan items with a
 * caller's listener, or remove groups of items. The enable helpers do nothing when the menu lacks
 * the id. toAddressOptions builds an ordered list of MenuAction values that ends with the primary
 * action for the given search action. Each function first checks its object parameters and throws
 * NullPointerException for a null.
 */
package app.directive.inflate;

import android.content.Context;
import android.content.res.Resources;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;

import app.context.ContextualMenuProvider;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class DirectiveUtilsKt {

    /**
     * Holds eight actions and is built once, when the class loads.
     */
    public static final Set<ContextualMenuProvider.MenuAction> affinityVerbs = kotlin.collections.SetsKt.setOf(new ContextualMenuProvider.MenuAction[]{
            ContextualMenuProvider.MenuAction.DRIVE_HERE,
            ContextualMenuProvider.MenuAction.ADD_STOP,
            ContextualMenuProvider.MenuAction.TRAVEL_VIA,
            ContextualMenuProvider.MenuAction.SET_HOME,
            ContextualMenuProvider.MenuAction.SET_WORK,
            ContextualMenuProvider.MenuAction.ADD_FAVORITE,
            ContextualMenuProvider.MenuAction.SET_THRILL_DESTINATION,
            ContextualMenuProvider.MenuAction.UPDATE
    });

    /**
     * Disables each item whose flags have any bit set in the low 28 bits (mask 0xFFFFFFF). Flags
     * 0x1 mask to 1, so that item is disabled; flags 0x10000000 mask to 0, so that item is left
     * alone. Matches are collected into a list first and disabled in a second pass, so the menu is
     * not changed while it is being iterated.
     */
    public static final void disableDirectivesWithAffinity(final Menu $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$disableDirectivesWithAffinity");

        Iterable $receiver$iv = $receiver;
        Collection destination$iv$iv$iv = new ArrayList();

        Iterator it$iv$iv = $receiver$iv.iterator();
        while (it$iv$iv.hasNext()) {
            Object element$iv$iv = it$iv$iv.next();
            MenuItem it = (MenuItem) element$iv$iv;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if ((it.getFlags() & 0xFFFFFFF) != 0) {
                destination$iv$iv$iv.add(element$iv$iv);
            }
        }

        Iterator iterator = ((List) destination$iv$iv$iv).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            Object element$iv = iterator.next();
            MenuItem it$iv = (MenuItem) element$iv;
            Intrinsics.checkNotNullExpressionValue(it$iv, "it");
            it$iv.setEnabled(false);
        }
    }

    /**
     * Puts the add-stop item first with order 0, makes it primary and enabled, and sets its
     * listener and the add-stop summary text.
     */
    public static final void enableAddStop(final Menu $receiver, final Context appContext, final MenuListener addWayPointDirectiveClickListener) {
        Intrinsics.checkNotNullParameter($receiver, "$this$enableAddStop");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(addWayPointDirectiveClickListener, "addWayPointDirectiveClickListener");

        Resources resources = appContext.getResources();
        MenuItem menuItem = $receiver.getItemAt(R.id.navui_directive_add_waypoint_id);
        if (menuItem != null) {
            menuItem.setOrder( 0);
            menuItem.setEnabled(true);
            menuItem.setRole(MenuItem.ItemRole.PRIMARY);
            menuItem.setListener(addWayPointDirectiveClickListener);
            menuItem.setSummary(resources.getString(R.string.navui_address_option_add_stop));
        }

    }

    /**
     * Drive gets order 2, which places it after new route and plan at order 1; all three take the
     * same icon, resolved from a theme attribute.
     */
    public static final void enableDrive(final Menu $receiver, final Context appContext, final MenuListener driveDirectiveClickListener) {
        Intrinsics.checkNotNullParameter($receiver, "$this$enableDrive");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(driveDirectiveClickListener, "driveDirectiveClickListener");

        MenuItem menuItem = $receiver.getItemAt(R.id.navui_directive_map_ctx_drive_id);
        if (menuItem != null) {
            menuItem.setOrder(2);
            menuItem.setRole(MenuItem.ItemRole.PRIMARY);
            menuItem.setEnabled(true);
            menuItem.setListener(driveDirectiveClickListener);
            menuItem.setIconRes(NavUtils.resolveAttrResourceId(appContext, R.attr.navui_product_mapContextPopupNavigateDrawable));
        }

    }

    /**
     * Same as enableDrive apart from the item id and order 1.
     */
    public static final void enableNewRoute(final Menu $receiver, final Context appContext, final MenuListener driveDirectiveClickListener) {
        Intrinsics.checkNotNullParameter($receiver, "$this$enableNewRoute");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(driveDirectiveClickListener, "driveDirectiveClickListener");

        MenuItem menuItem = $receiver.getItemAt(R.id.navui_directive_map_ctx_new_route_id);
        if (menuItem != null) {
            menuItem.setOrder(1);
            menuItem.setRole(MenuItem.ItemRole.PRIMARY);
            menuItem.setEnabled(true);
            menuItem.setListener(driveDirectiveClickListener);
            menuItem.setIconRes(NavUtils.resolveAttrResourceId(appContext, R.attr.navui_product_mapContextPopupNavigateDrawable));
        }

    }

    /**
     * Unlike drive and new route, the plan item gets role NONE instead of PRIMARY.
     */
    public static final void enablePlan(final Menu $receiver, final Context appContext, final MenuListener driveDirectiveClickListener) {
        Intrinsics.checkNotNullParameter($receiver, "$this$enablePlan");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(driveDirectiveClickListener, "driveDirectiveClickListener");

        MenuItem menuItem = $receiver.getItemAt(R.id.navui_directive_map_ctx_plan_id);
        if (menuItem != null) {
            menuItem.setOrder(1);
            menuItem.setRole(MenuItem.ItemRole.NONE);
            menuItem.setEnabled(true);
            menuItem.setListener(driveDirectiveClickListener);
            menuItem.setIconRes(NavUtils.resolveAttrResourceId(appContext, R.attr.navui_product_mapContextPopupNavigateDrawable));
        }
    }

    /**
     * Removes the four departure-point items by id.
     */
    public static final void removeAtoBDirectivesForPD(final Menu $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$removeAtoBDirectivesForPD");
        $receiver.remove(R.id.navui_directive_set_departure_point_id);
        $receiver.remove(R.id.navui_directive_start_from_here_id);
        $receiver.remove(R.id.navui_directive_convert_departure_point_to_waypoint_id);
        $receiver.remove(R.id.navui_directive_clear_departure_point_id);
    }

    /**
     * Removes six items by id: vehicle profile, thrill destination, rename, update, home and work.
     */
    public static final void removeDirectivesNotNeededForPD(final Menu $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$removeDirectivesNotNeededForPD");
        $receiver.remove(R.id.navui_directive_change_vehicle_profile_id);
        $receiver.remove(R.id.navui_directive_set_plan_thrill_destination_id);
        $receiver.remove(R.id.navui_directive_rename_place_id);
        $receiver.remove(R.id.navui_directive_update_id);
        $receiver.remove(R.id.navui_directive_set_home_id);
        $receiver.remove(R.id.navui_directive_set_work_id);
    }

    /**
     * Builds the options in a fixed order: SHOW_ON_MAP when showOnMap is true, ADD_CROSSING for
     * any action except UPDATE, DRIVE_HERE when includeDriveHere is true and the action is
     * ADD_STOP, and last the primary action. For UPDATE with both flags false the list holds only
     * the primary action; for ADD_STOP with both flags true it holds four entries.
     */
    public static final List<ContextualMenuProvider.MenuAction> toAddressOptions(final SearchScreen.SearchAction $receiver, final boolean showOnMap, final boolean includeDriveHere) {
        Intrinsics.checkNotNullParameter($receiver, "$this$toAddressOptions");
        final ContextualMenuProvider.MenuAction verb = ContextualMenuProvider.MenuAction.DRIVE_HERE;
        Intrinsics.checkNotNullParameter($receiver, "verb");
        ArrayList destination$iv = new ArrayList();

        if (showOnMap) {
            destination$iv.add(ContextualMenuProvider.MenuAction.SHOW_ON_MAP);
        }

        if ($receiver != SearchScreen.SearchAction.UPDATE) {
            destination$iv.add(ContextualMenuProvider.MenuAction.ADD_CROSSING);
        }

        if (includeDriveHere && ($receiver == SearchScreen.SearchAction.ADD_STOP)) {
            destination$iv.add(verb);
        }

        // The primary action is chosen by the enum ordinal, so reordering the SearchAction
        // constants changes which action each one maps to; an ordinal above 7 throws
        // NoWhenBranchMatchedException.
        ContextualMenuProvider.MenuAction primaryAction = null;
        Intrinsics.checkNotNullParameter($receiver, "$this$toAddressOption");

        // cases follow the declaration order of SearchAction
        switch ($receiver.ordinal()) {
            case 0:
                primaryAction = ContextualMenuProvider.MenuAction.DRIVE_HERE;
                break;
            case 1:
                primaryAction = ContextualMenuProvider.MenuAction.SET_HOME;
                break;
            case 2:
                primaryAction = ContextualMenuProvider.MenuAction.TRAVEL_VIA;
                break;
            case 3:
                primaryAction = ContextualMenuProvider.MenuAction.ADD_STOP;
                break;
            case 4:
                primaryAction = ContextualMenuProvider.MenuAction.ADD_FAVORITE;
                break;
            case 5:
                primaryAction = ContextualMenuProvider.MenuAction.SET_THRILL_DESTINATION;
                break;
            case 6:
                primaryAction = ContextualMenuProvider.MenuAction.SET_WORK;
                break;
            case 7:
                primaryAction = ContextualMenuProvider.MenuAction.UPDATE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The primary action always comes last, after any optional entries.
        destination$iv.add(primaryAction);
        return destination$iv;
    }
}
