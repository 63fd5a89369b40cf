/*
 * Lists search-area modifiers for a point-of-interest search and launches the search screen for
 * the one the user picks. createView builds the list through SearchLocationModifierAdapter,
 * assuming a route at first, and registers the screen as the list's callback. prepareTaskContext
 * subscribes to the current route, and each onResult rebuilds the modifier items from whether a
 * route exists and whether isOnRoute holds. onItemClicked maps the clicked row back to an area by
 * its label and starts a search intent, forwarding options taken from the screen's arguments.
 * execute undoes the callback registration, and releaseTasks drops the route subscription.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HierarchicalSearchLocationModifierSelectionScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHierarchicalSearchLocationModifierSelectionView;

import app.context.ListItemHolder;
import app.context.SearchOptions.SearchArea;
import app.context.SearchOptions.SearchFlag;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.navigation.guidance.SearchScreenIntentBuilder;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.DebugFlags;

import java.io.Serializable;
import java.util.EnumSet;

public class PoiModifierSelectionScreen extends BaseScreen implements ScrollListener, CurrentRouteTask.RouteResultListener,
  HierarchicalSearchLocationModifierSelectionScreen {
    /**
     * These are the areas onItemClicked can match a clicked row against.
     */
    public static final EnumSet<SearchArea> ALLOWED_AREAS = EnumSet.of(SearchArea.WHOLE_MAP_FIXED, SearchArea.IN_CITY,
            SearchArea.NEAR_DESTINATION_FIXED, SearchArea.NEAR_DEPARTURE_POINT_FIXED, SearchArea.NEAR_POINT_ON_MAP_FIXED);

    public CurrentRouteTask routeTask = null;

    public NavHierarchicalSearchLocationModifierSelectionView listView = null;
    public SearchLocationModifierAdapter modifierAdapter = null;
    public ListItemAdapter listAdapter = null;
    public Model<NavHierarchicalSearchLocationModifierSelectionView.Attribute> listModel = null;
    public final AppContext appContext;

    public PoiModifierSelectionScreen(final AppContext host) {
        super(host);
        appContext = host;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Context context = container.getContext();

        listView = host.getTrafficPort().createWidget(NavHierarchicalSearchLocationModifierSelectionView.class, context, null);
        modifierAdapter = new SearchLocationModifierAdapter(EnumSet.of(SearchFlag.HAS_ROUTE), ALLOWED_AREAS, appContext, context);
        modifierAdapter.refreshModifiers(SearchArea.IN_PRESPECIFIED_AREA);
        // listAdapter is the modifier adapter's own item adapter, not a separate list, so both
        // names below refer to one adapter.
        listAdapter = modifierAdapter.modifierAdapters;

        listModel = listView.getModel();
        listModel.putObject(NavHierarchicalSearchLocationModifierSelectionView.Attribute.LIST_ADAPTER, listAdapter);
        listModel.putCharSequence(NavHierarchicalSearchLocationModifierSelectionView.Attribute.TITLE_TEXT,
                context.getString(R.string.navui_hierarchical_search_point_of_interest));
        listModel.putCharSequence(NavHierarchicalSearchLocationModifierSelectionView.Attribute.SUBTITLE_TEXT, 
                context.getString(R.string.navui_hierarchical_search_modifier_list_hint_title));
        listModel.addModelCallback(NavHierarchicalSearchLocationModifierSelectionView.Attribute.LIST_CALLBACK, this);

        return listView.getView();
    }

    /**
     * Removes the list callback and drops the view references. onResult dereferences listAdapter,
     * so it cannot run usefully after this.
     */
    @Override
    public void execute() {
        listModel.removeModelCallback(NavHierarchicalSearchLocationModifierSelectionView.Attribute.LIST_CALLBACK, this);
        listAdapter = null;
        listView = null;
    }

    /**
     * The route task is fetched only when none is held, but the listener is added on every call.
     */
    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        if (routeTask == null) {
            routeTask = appContext.getStorage().getService(CurrentRouteTask.class);
        }
        routeTask.addRouteListener(this);
    }

    @Override
    public void onResult(final RouteTask route) {
        EnumSet<SearchFlag> searchFlags = null;
        // No route gives an empty flag set. A route gives HAS_ROUTE, plus ENABLE_DEPARTURE_POINT
        // when isOnRoute is true.
        if (route == null) {
            searchFlags = EnumSet.noneOf(SearchFlag.class);
        } else {
            searchFlags = EnumSet.of(SearchFlag.HAS_ROUTE);
            if (route.isOnRoute()) {
                searchFlags.add(SearchFlag.ENABLE_DEPARTURE_POINT);
            }
        }
        // Change notifications are paused while items are cleared and re-added, so the list
        // updates once at the end rather than once per item.
        listAdapter.setNotifyOnChange(false);

        // Rebuild the modifier items for the new search flags.
        final SearchLocationModifierAdapter adapter = modifierAdapter;
        adapter.modifierAdapters.setNotifyOnChange(false);
        adapter.modifierAdapters.clear();
        adapter.activeFlags.clear();
        // EnumSet.copyOf accepts an empty set here because its argument is an EnumSet, which
        // carries its element type.
        adapter.activeFlags = EnumSet.copyOf(searchFlags);
        if (DebugFlags.a) {
            searchFlags.toString();
        }
        // Each modifier type is checked against the new flags. Visible ones get an item whose
        // STATE mirrors the checked result; for example, a checked area is added as ENABLED.
        for (final SearchArea area : adapter.modifierTypes) {
            final boolean enabled = adapter.isModifierChecked(area);
            if (adapter.isModifierVisible(area)) {
                final NavListItemType item = adapter.createModifierItem(area, enabled, false);
                adapter.modifierAdapters.add(item);
                item.getModel().putEnum(NavListItem.Attribute.STATE, enabled ? NavListItem.State.ENABLED : NavListItem.State.DISABLED);
            }
        }
        adapter.modifierAdapters.notifyDataSetChanged();
        adapter.modifierAdapters.setNotifyOnChange(true);

        listAdapter.notifyDataSetChanged();
        listAdapter.setNotifyOnChange(true);
    }

    @Override
    public void releaseTasks() {
        if (routeTask != null) {
            routeTask.removeRouteListener(this);
            routeTask.release();
            routeTask = null;
        }
    }

    /**
     * The clicked row is matched to an area by comparing its primary text with each allowed area's
     * resolved label. The first equal label wins, and no match means the click does nothing.
     */
    @Override
    public void onItemClicked(final View listView, final Object listItem, final int position) {
        SearchScreen.SearchArea screenMode = null;
        for (final SearchArea area : ALLOWED_AREAS) {
            final Model holderModel = ((ListItemHolder) listItem).getModel();
            final Context context = listView.getContext();
            final String labelText = holderModel.getString(NavListItem.Attribute.PRIMARY_TEXT, context);
            if (modifierAdapter.getAreaLabelView(area).resolve(context).equals(labelText)) {
                screenMode = SearchLocationModifierAdapter.toSearchScreenMode(area);
                break;
            }
        }
        if (screenMode != null) {
            final SearchScreenIntentBuilder builder = new SearchScreenIntentBuilder();
            builder.searchLocation(screenMode);
            builder.screenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
            builder.hierarchicalMode(SearchScreen.SearchInputType.POI);

            // Without arguments, no action, verb or forward target is set, not even forwardToHome.
            // With arguments, a missing forwardsTo falls back to home.
            final Bundle myArgs = getArguments();
            if (myArgs != null) {
                final Uri actionToLaunch = (Uri) myArgs.getParcelable("navui-appscreen-action");
                final Serializable currentVerb = myArgs.getSerializable("navui-search-screen-verb");
                final Intent forwardsTo = (Intent) myArgs.getParcelable("forwardsTo");
                if (actionToLaunch != null) {
                    builder.withAppScreenAction(actionToLaunch);
                }
                if (currentVerb instanceof SearchScreen.SearchAction) {
                    builder.verb((SearchScreen.SearchAction) currentVerb);
                }
                if (forwardsTo != null) {
                    builder.forwardTo(forwardsTo);
                } else {
                    builder.forwardToHome();
                }
            }

            getTaskContextBus().startIntent(builder.intent);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final ScrollListener.ListScrollState scrollState) {
        ListViewBinder.bind(this, view, scrollState);
    }
}
