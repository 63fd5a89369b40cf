/*
 * Presents the map regions list in delete mode and turns the user's selection into an uninstall
 * request. The base list screen supplies the regions; filterRegions and isRegionSelectable decide
 * which rows appear and which can be ticked, and populateRegionModel fills each row. When the
 * delete directive is clicked, onItemUpdated gathers the free products of the selected regions and
 * hands them to the map app context. Selection size drives the delete item's enabled state and
 * summary. Management errors and delete clicks set startPending, and finishIfPending then decides
 * whether the screen ends.
 */
package app.maps.ui;

import android.content.Intent;
import android.os.Parcelable;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.DeleteRegionsScreen;
import com.obsatro.navui.mapviewkit.NavListMapItem.ListMapItemProperty;
import com.obsatro.navui.mapviewkit.NavListMapItem.SelectionType;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;
import com.obsatro.navui.viewkit.NavListView.ListAttribute;

import app.map.download.RegionDownloadManager;
import app.map.update.Product;
import app.map.update.UpdateNode;
import app.routes.format.ByteSizeFormatter;
import app.screens.AppContext;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.data.Maybe;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeleteMapsScreen extends MapRegionListScreen
        implements DeleteRegionsScreen
{
    /**
     * Same object as the MapAppContext given to the base class, kept for dispatching intents,
     * reading global state and starting uninstalls.
     */
    public final MapAppContext parentScreen;

    public DeleteMapsScreen(final AppContext appContext, final MapAppContext mapAppContext)
    {
        super(appContext, mapAppContext);
        model3.putStringResource(ListAttribute.TITLE, R.string.navui_maps_editMaps);
        this.parentScreen = mapAppContext;
    }

    @Override
    public List<UpdateNode> filterRegions(
            final List<UpdateNode> regions)
    {
        // Keeps only the regions that MapNodeFilter, built with this screen, accepts. The same
        // filter is reused in onListUpdated.
        return Lists.filter(regions, new MapNodeFilter(this));
    }

    @Override
    public void populateRegionModel(final UpdateNode node, final Model<ListMapItemProperty> model)
    {
        model.putCharSequence(ListMapItemProperty.NAME_TEXT, node.getName());
        model.putBoolean(ListMapItemProperty.ENABLE_TEXTS, true);

        model.putBoolean(ListMapItemProperty.SHOW_ITEM_STATE_TEXT, false);

        // DELETE selection type shows the row with its delete-style check state; CHECKED reflects
        // membership in the shared selection.
        model.putEnum(ListMapItemProperty.SELECTION_TYPE, SelectionType.DELETE);

        model.putBoolean(ListMapItemProperty.CHECKED, selection.regions.contains(node));

        model.putStringDescriptor(ListMapItemProperty.DESCRIPTION_TEXT,
                selectionState.getDescription(node));

        // The node's progress timeStamp is formatted as a byte size, and the value and unit are
        // resolved and joined with one space, e.g. value "12" and unit "MB" give "12 MB".
        QuantityDescriptor quantValue = ByteSizeFormatter.formatSize(node.getProgress().timeStamp);
        model.putStringDescriptor(
                ListMapItemProperty.SECONDARY_TEXT,
                        new StaticStringDescriptor(quantValue.value.resolve(context) + " " + quantValue.unit.resolve(context)));

    }

    @Override
    public void onMapManagementError(final MapManagementTask.MapUpdateResult updateResult)
    {
        super.onMapManagementError(updateResult);

        // Only update errors change startPending; for any other result just the base handling runs
        // and finishIfPending is not called here.
        if (MapManagementUtils.isUpdateError(updateResult))
        {
            // Results are matched by their ordinal in MapUpdateResult.
            final int ordinal = updateResult.ordinal();
            if (ordinal != 11)
            {
                switch (ordinal)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                        startPending = true;
                        break;
                    case 4:
                    case 5:
                        // For these two results the screen is set to end only when the list
                        // adapter holds no rows, so a non-empty list stays open.
                        if (listAdapter.getCount() == 0)
                        {
                            startPending = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            else
            {
                startPending = true;
            }
            // Runs for every update error, whether or not startPending was set above.
            finishIfPending();
        }
    }

    @Override
    public boolean isRegionSelectable(final UpdateNode node)
    {
        // A null node, such as a missing child, is never selectable.
        if (node == null) {
            return false;
        }
        // A leaf that is not available is selectable if it has exactly one product, or if not
        // every free product passes MultipleRegionsFilter. If a leaf has several products and none
        // are free, the filtered list is empty, all() returns true, and the leaf is not
        // selectable. An available node is selectable only when at least one child is selectable,
        // checked recursively down the tree.
        return
                (!node.isAvailable() && node.isLeaf() && ((node.getProductSet().size() == 1) ||
                !kotlin.collections.CollectionsKt.all(kotlin.collections.CollectionsKt.filter(node.getProductSet(), item -> item.isFree()), new MultipleRegionsFilter(this)))) ||
                (node.isAvailable() && kotlin.collections.CollectionsKt.any(node.getChildNodes(), child -> isRegionSelectable(child)));
    }

    @Override
    public void onRegionChosen(final UpdateNode region)
    {
        // The intent is named after the DeleteRegionsScreen simple name and reuses an existing top
        // instance. It carries the chosen region and passes this screen's own forwardsTo argument
        // on unchanged.
        final Intent screenChosen = new Intent(DeleteRegionsScreen.class.getSimpleName());
        screenChosen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        screenChosen.putExtra("REGION_TO_SHOW_SCREEN_FOR_ARGUMENT", region);
        screenChosen.putExtra("forwardsTo", (Parcelable) (getArguments().getParcelable("forwardsTo")));
        parentScreen.dispatchIntent(screenChosen);
    }

    @Override
    public void onCreateDirectives2(final Menu mainMenu)
    {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        // The menu is cleared first so that replacing it from the XML definition does not leave
        // items from an earlier build.
        mainMenu.clear();

        host.getOptions().replace(R.xml.edit_maps_screen_directives_definition, mainMenu);
    }

    @Override
    public void onItemUpdated(final MenuItem item)
    {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onDirectiveClick()" + item;
        }
        // With no map management task the click is ignored entirely, including the debug branch.
        if (mapManagementTask != null)
        {
            if (item.getId() == R.id.navui_maps_directive_delete_maps)
            {
                // Set before the uninstall starts so the screen can end once the request is
                // handled.
                startPending = true;

                // Group the selected regions by whether they hold a single product.
                final Map<Boolean, List<UpdateNode>> groups = new LinkedHashMap<>();
                for (final Object selected : selection.regions) {
                    final UpdateNode node = (UpdateNode) selected;
                    // For example, selecting A with one product and B with two products gives
                    // TRUE→[A] and FALSE→[B]. The LinkedHashMap keeps groups in first-seen order.
                    final Boolean single = node.getProductSet().size() == 1;
                    List<UpdateNode> group = groups.get(single);
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(single, group);
                    }
                    group.add(node);
                }

                // A group that no selected region fell into becomes an empty list, so the steps
                // below never see null.
                final List<UpdateNode> allSelectedSingleRegions = Result2.ofNullable(groups.get(Boolean.TRUE))
                        .orElse(Collections.emptyList());
                final List<UpdateNode> allSelectedMultiRegions = Result2.ofNullable(groups.get(Boolean.FALSE))
                        .orElse(Collections.emptyList());

                final kotlin.jvm.functions.Function1 productSetOf = node -> ((UpdateNode) node).getProductSet();
                // distinct() removes products shared by several selected regions, and only free
                // ones are kept.
                final List<Product> allSelectedMaps = kotlin.collections.CollectionsKt.distinct(kotlin.collections.CollectionsKt.flatMap(allSelectedSingleRegions, productSetOf));
                final kotlin.jvm.functions.Function1 isFree = map -> ((Product) map).isFree();
                final List<Product> allSelectedFreeSingleMaps = kotlin.collections.CollectionsKt.filter(allSelectedMaps, isFree);

                final List<Product> allSelectedMultiMaps = kotlin.collections.CollectionsKt.distinct(kotlin.collections.CollectionsKt.flatMap(allSelectedMultiRegions, productSetOf));
                final List<Product> allSelectedFreeMultiMaps = kotlin.collections.CollectionsKt.filter(allSelectedMultiMaps, isFree);

                final List<UpdateNode> globalRegions = Collections.unmodifiableList(((RegionDownloadManager) (parentScreen.getGlobalState())).regions);
                // Free products of multi-product regions are kept only if ChildrenSelectionFilter
                // accepts them; it is given the download manager's full region list and both free
                // lists.
                final List<Product> allSelectedMultiMapsFull = kotlin.collections.CollectionsKt.filter(allSelectedFreeMultiMaps, new ChildrenSelectionFilter(globalRegions, allSelectedFreeMultiMaps, allSelectedFreeSingleMaps));
                // The free single-region products are appended, so the uninstall list holds the
                // filtered multi-region products first and then the single-region ones. Only
                // products with isFree() true reach uninstallMapRegions.
                allSelectedMultiMapsFull.addAll(allSelectedFreeSingleMaps);

                parentScreen.uninstallMapRegions(allSelectedMultiMapsFull);
            }
            else
            {
                if (DebugFlags.DEBUG_UI) {
                    String message = "skipping unsupported directive click=" + item;
                }
            }
        }
    }

    @Override
    public void onUpdateDirectives2(final Menu mainMenu)
    {
        super.onUpdateDirectives2(mainMenu);
        // Delete is enabled only while at least one region is selected.
        mainMenu.getItemAt(R.id.navui_maps_directive_delete_maps).setEnabled(!selection.regions.isEmpty());
        updateDeleteActionTitle(mainMenu);
    }

    @Override
    public void onListUpdated(final List<UpdateNode> regions)
    {

        // Skip updates whose filtered regions differ from the full list.
        if (!kotlin.collections.CollectionsKt.filter(regions, PendingUpdateFilter.INSTANCE).equals(kotlin.collections.CollectionsKt.filter(Lists.filter(regions, new MapNodeFilter(this)),
                        ExcludeRegionFilter.INSTANCE)))
        {
            return;
        }

        super.onListUpdated(regions);
        // Runs after the base class has taken the new list.
        setLoading(true);

        if (ActionStats.loggingEnabled)
        {
            ActionStats.recordEvent(AnalyticsEvent.DELETEMAPSSCREEN_SHOWN);
        }
    }

    private void updateDeleteActionTitle(final Menu mainMenu)
    {
        final int selectedCount = selection.regions.size();
        // Every menu item with the delete id is updated, not just the first one.
        for (final MenuItem menuItem : mainMenu)
        {
            if (menuItem.getId() == R.id.navui_maps_directive_delete_maps)
            {
                // For example, 3 selected regions give "(3)", which is passed to the counter
                // string. With 0 selected the plain delete string is used, and the hint is
                // ignored.
                final String deleteHint = "(" + Integer.toString(selectedCount) + ")";
                menuItem.setSummary(selectedCount == 0 ? context.getString(R.string.navui_maps_delete) : context.getString(R.string.navui_maps_delete_counter, deleteHint));
            }
        }
    }
}
