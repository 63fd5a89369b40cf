/*
 * Builds the contextual menu's list adapters from the current directive set, and turns taps on
 * menu rows back into directive actions. When onEvent receives a new Menu, it recomputes
 * route-based filter flags, drops directives that fail those flags, are disabled or have one of
 * six excluded ids, and lays the rest out as a tree of adapters. The root adapter is published to
 * the screen model, and deeper tree levels become SUB_MENU adapters on the row above them. A row
 * tap goes through contextualListener to every registered directive click callback, including this
 * controller, whose onIntValue looks the id up in the last stored set and dismisses that item.
 */
package app.screens;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.screen.NavUtils;
import app.context.AppContext;
import app.context.EventListener;
import app.context.ListItemHolder;
import app.context.ModelHolder;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.directive.inflate.SigDirectiveSet;
import app.text.ContextualMenuListener;
import app.text.IntValueListener;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.DebugFlags;
import app.util.TreeNode;
import app.support.Log2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ContextualMenuController implements EventListener, IntValueListener {

    public final Context context;
    public final AppContext host;
    public final int maxItems;
    public final Model<BaseScreen.ModelSlot> model;
    public Menu directiveSet;
    public CurrentRouteTask currentRoute;

    public int filterFlags;

    public ContextualMenuController(AppContext screenContext, Model<BaseScreen.ModelSlot> model, Context context) {
        if (model == null) {
            throw new NullPointerException("Null Model");
        }
        this.context = context;
        host = screenContext;
        this.model = model;
        // Reads the item limit from the theme attribute, falling back to 4 when the attribute is
        // absent.
        maxItems = NavUtils.getAttrDataOrDefault(context, R.attr.navui_contextual_menu_max_items, 4);
        // Without a host, no route listener or model callbacks are registered and currentRoute
        // stays null.
        if (screenContext == null) {
            return;
        }
        currentRoute = screenContext.getTaskContext().getService(CurrentRouteTask.class);
        currentRoute.addRouteListener(routeListener);
        // Registers this controller as a directive click callback, so
        // contextualListener.onItemClicked reaches onIntValue with the tapped item's id.
        this.model.addModelCallback(BaseScreen.ModelSlot.CONTEXTUAL_MENU_DIRECTIVE_CLICK_LISTENER, this);
        this.model.addModelCallback(BaseScreen.ModelSlot.CONTEXTUAL_MENU_LIST_CALLBACK, contextualListener);
    }

    @Override
    public void onEvent(Menu set) {
        if (set == null) {
            throw new NullPointerException("DirectiveSet is null");
        }
        if (DebugFlags.DEBUG_LOGGING) {
            String msg = "onDirectiveSetChanged() set = " + set;
        }
        // Kept so that onIntValue can resolve clicked ids against this same set later.
        directiveSet = set;

        // Flags are refreshed from the current route before filtering, so the filter reflects
        // route state at the moment the set arrives.
        updateFilterFlags(currentRoute.getRouteData());

        // Items are removed through the iterator from the list that sortedCopy returns; the kept
        // items stay in its order.
        final List<MenuItem> filtered = this.directiveSet.sortedCopy(null);
        if (!filtered.isEmpty()) {
            for (Iterator<MenuItem> i = filtered.iterator(); i.hasNext();) {
                final MenuItem item = i.next();
                if (DebugFlags.DEBUG_DIRECTIVES) {
                    Integer.toHexString(item.getFlags());
                    Integer.toHexString(item.getCount());
                }
                // getCount() is used as a required-flag mask: a non-zero mask must be fully
                // contained in filterFlags. Example: a mask of 0x200 with filterFlags 1 gives 1 &
                // 0x200 = 0, which differs from 0x200, so the item is removed; with filterFlags
                // 0x201 the AND equals 0x200 and the item is kept.
                if ((item.getCount() != 0) && (filterFlags & item.getCount()) != item.getCount()) {
                    i.remove();
                } else if (!item.isEnabled()) {
                    i.remove();
                } else if ((item.getId() == R.id.navui_directive_set_plan_thrill_destination_id)
                        || (item.getId() == R.id.navui_directive_plan_thrill_contextual_menu_skip_waypoint_id)
                        || (item.getId() == R.id.navui_directive_add_plan_thrill_waypoint_id)
                        || (item.getId() == R.id.navui_directive_delete_destination_id)
                        || (item.getId() == R.id.navui_directive_start_route_from_here_id)
                        || (item.getId() == R.id.navui_directive_skip_previous_stops_id)) {
                    // These six ids are always left out of this menu, whatever their flags or
                    // enabled state.
                    i.remove();
                }
            }
        }
        if (DebugFlags.DEBUG_DIRECTIVES) {
            Log2.log("\tfiltered and priority ordered list = ", filtered);
        }
        final TreeNode<Menu.MenuSlot> root = SigDirectiveSet.buildTree(filtered);
        // The tree is reshaped under the maxItems limit before any rows are built.
        NavUtils.flattenTree(root, maxItems);
        @SuppressWarnings("unchecked")
        ArrayAdapter<ListItemHolder> rootAdapter = new ListItemAdapter(context);
        ArrayAdapter<ListItemHolder> currentParentAdapter = rootAdapter;
        // Nodes at depth 2 go straight into the root adapter, and each deeper level gets its own
        // adapter.
        int currentParentDepth = 2;
        final List<TreeNode<Menu.MenuSlot>> rootFlatList = new ArrayList<TreeNode<Menu.MenuSlot>>();
        LinkedList<ArrayAdapter<ListItemHolder>> parentStack = new LinkedList<ArrayAdapter<ListItemHolder>>();
        NavUtils.flattenInto(root, rootFlatList);
        // Drops the first flattened entry so that it gets no row of its own.
        rootFlatList.remove(0);
        ListItemHolder currentItemHolder = null;
        // Deeper nodes open a sub menu on the previous item; shallower ones return to a parent adapter
        for (TreeNode<Menu.MenuSlot> node : rootFlatList) {
            int nextNodeDepth = node.depth();
            // Example: depths 2, 3, 3, 2 put the first node in the root adapter, then the next two
            // in a new adapter that is stored as SUB_MENU on the first node's holder, and then the
            // last node goes back into the root adapter.
            if (nextNodeDepth > currentParentDepth) {
                parentStack.addFirst(currentParentAdapter);
                @SuppressWarnings("unchecked")
                ArrayAdapter<ListItemHolder> newAdapter = new ListItemAdapter(context);
                currentParentAdapter = newAdapter;
                // The new adapter hangs off the row created just before it; if there is no such
                // row, it is pushed but attached to nothing.
                if (currentItemHolder != null) {
                    Model<NavContextualMenuItem.MenuItemProperty> model = ((ModelHolder<NavContextualMenuItem.MenuItemProperty>) currentItemHolder)
                            .getModel();
                    model.putObject(NavContextualMenuItem.MenuItemProperty.SUB_MENU, newAdapter);
                }
                currentParentDepth = nextNodeDepth;
            } else {
                // Pops one saved adapter per level climbed, so the node lands in the adapter for
                // its own depth.
                while (currentParentDepth > nextNodeDepth) {
                    currentParentAdapter = parentStack.removeFirst();
                    currentParentDepth--;
                }
            }
            // Every node gets a fresh holder. Group nodes without a MenuItem show only their key
            // label and keep a null tag, which makes onItemClicked ignore taps on them.
            currentItemHolder = new ContextualMenuItemBinder(host.getTrafficPort().getControlContext());
            if (node.value.item == null) {
                ((ModelHolder<NavContextualMenuItem.MenuItemProperty>) currentItemHolder).getModel().putCharSequence(
                        NavContextualMenuItem.MenuItemProperty.TEXT, node.value.key.label);
            } else {
                ((ModelHolder<NavContextualMenuItem.MenuItemProperty>) currentItemHolder).getModel().putCharSequence(
                        NavContextualMenuItem.MenuItemProperty.TEXT, node.value.item.getSummary());
                ((ModelHolder<NavContextualMenuItem.MenuItemProperty>) currentItemHolder).getModel().putInt(
                        NavContextualMenuItem.MenuItemProperty.ICON_ID, node.value.item.getIconRes());
                ((ModelHolder<NavContextualMenuItem.MenuItemProperty>) currentItemHolder).tag = node.value.item;
            }
            ((ModelHolder<NavContextualMenuItem.MenuItemProperty>) currentItemHolder).getModel().addModelCallback(
                    NavContextualMenuItem.MenuItemProperty.DISABLED_CLICK_LISTENER, new ActionClickListener2(node));
            currentParentAdapter.add(currentItemHolder);
        }
        // Only the root adapter is published; submenus are reached through each item's SUB_MENU
        // property.
        model.putObject(BaseScreen.ModelSlot.CONTEXTUAL_MENU_LIST_ADAPTER, rootAdapter);
    }

    public final ContextualMenuListener contextualListener = new ContextualMenuListener() {
        @Override
        public void onItemClicked(View view, Object item, int position) {
            // Rows with no MenuItem tag, such as group headers, do nothing when tapped.
            final MenuItem menuItem = (MenuItem) ((ListItemHolder) item).getTag();
            if (menuItem == null) {
                return;
            }
            // Every callback registered under the click-listener slot receives the id, not only
            // this controller.
            for (Object listener : model.getModelCallbacks(BaseScreen.ModelSlot.CONTEXTUAL_MENU_DIRECTIVE_CLICK_LISTENER)) {
                ((IntValueListener) listener).onIntValue(menuItem.getId());
            }
        }

        @Override
        public void onContextualMenu(NavContextualMenu menu) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState scrollState) {
            ListViewBinder.bind(this, view, scrollState);
        }
    };

    public final CurrentRouteTask.RouteResultListener routeListener = new CurrentRouteTask.RouteResultListener() {

        @Override
        public void onResult(RouteTask task) {
            // Only the flags are updated here; the menu is not rebuilt, so the new flags apply at
            // the next onEvent.
            updateFilterFlags(task);
        }
    };

    // Flags are matched against each directive's required flags in onEvent
    public final void updateFilterFlags(RouteTask task) {
        // Resets the flags, then sets bit 1 when there is guidance. While the route is not ready,
        // it also adds the 0x200 bit if there are enough alternatives: at least 2 for a
        // recalculated route, otherwise at least 1. Example: a recalculated route with one
        // alternative fails 1 >= 2, so filterFlags stays 1.
        filterFlags = 0;
        if ((task != null) && task.getGuidance() != null) {
            filterFlags |= 1;
            if (!currentRoute.isReady()) {
                final RouteRequest options = task.getRouteOptions();
                if (options.getAlternatives().size() >= (options.isRecalculated() ? 2 : 1)) {
                    filterFlags |= 0x201;
                }
                // reset() runs after the check whenever the route is not ready, whether or not the
                // bit was added.
                options.reset();
            }
        }
    }

    @Override
    public void onIntValue(int value) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(value);
        }
        // The value is a directive id from a row tap. An id with no item in the stored set raises
        // an AssertionError that shows the id in hex.
        MenuItem item = directiveSet.getItemAt(value);
        if (item != null) {
            item.dismiss();
        } else {
            throw new AssertionError(Log2.newBuilder("invalid id. Got 0x").append(Integer.toHexString(value)).toString());
        }
    }

}
