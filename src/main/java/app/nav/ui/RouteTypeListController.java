/*
 * Fills a NavListView with one radio item for each route criterion the current vehicle type
 * supports, adds an optional quick-access switch as the last item, and reports taps through a
 * RouteTypeCallback. attach must run first: it creates the adapter and publishes it to the list
 * model. It then refreshes at once or, while the settings task context is inactive, registers a
 * RouteListRefreshListener that refreshes once on success. The click listener keeps selectedIndex
 * in step with the view, and onDestroy unregisters the listener and clears everything.
 */
package app.nav.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import app.text.ListViewBinder;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavListView;

import app.context.AppContext;
import app.context.ModelHolder;
import app.text.ControlTag;
import app.text.ScrollListener;
import d.a.a.q0.functional.Lists;
import app.model.ModelWriter;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import app.screens.NavTextUtils;
import app.navigation.guidance.ScaledSpan;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.core.TaskContext;
import app.core.value.RouteRequest;
import app.core.value.RouteType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Controller for route type / quick access list.
 */
public class RouteTypeListController {

  /**
   * The list view model receives the title, the click callback and the adapter, and its adapter
   * slot is set to null in onDestroy.
   */
  public final ModelWriter<NavListView.ListAttribute> listModel;
  /**
   * The settings task context: its active state decides whether attach refreshes at once, and
   * refreshList reads the route options from it.
   */
  public final TaskContext routeSettingsHost;
  /**
   * Set by attach and cleared by onDestroy, and both refreshList and the click listener use it, so
   * they depend on attach having run.
   */
  public NavListView listView;
  public final Context context;
  /**
   * Holds the winding-route feature flag and the saved state of the quick-access toggle.
   */
  public final PreferenceStore settings;
  /**
   * Created in attach and null before that and after onDestroy; refreshList dereferences it, so it
   * fails outside that window.
   */
  public ListItemAdapter<NavListItemType> adapter;
  /**
   * An unmodifiable list of the criteria shown as radio items, in list order; its size is also the
   * position of the quick-access item.
   */
  public List<RouteRequest.RouteOptions.RouteCriterion> routeTypes;
  /**
   * Non-null only while waiting for the task context to become active.
   */
  public RouteListRefreshListener attachedListener;
  /**
   * Told only when a route item other than the current one is tapped.
   */
  public final RouteTypeCallback callback;
  /**
   * -1 indicates no item selected.
   */
  public int selectedIndex = -1;
  /**
   * Identifies context for the purpose of tagging ListItems.
   */
  public final ControlTag controlContext;
  /**
   * Whether the current route type is shown as the selected item.
   */
  public final boolean singleSelection;

  /**
   * Whether the List will contain an item for toggling quick access.
   */
  public final boolean showQuickAccess;

  /**
   * Reads storage, settings, the Android context and the control tag from the app context, and
   * wires the click listener and the title into the list model; no adapter exists until attach
   * runs.
   */
  public RouteTypeListController(AppContext appContext,
      ModelWriter<NavListView.ListAttribute> listModel, int title, RouteTypeCallback callback,
      boolean singleSelection, boolean showQuickAccess) {
    this.routeSettingsHost = appContext.getStorage();
    NavigationHost systemPort = appContext.getSystemPort();
    this.settings = systemPort.getSettings("com.obsatro.navui.settings");
    this.context = systemPort.getContext();
    this.controlContext = appContext.getTrafficPort().getControlContext();
    this.listModel = listModel;
    this.callback = callback;
    this.singleSelection = singleSelection;
    this.showQuickAccess = showQuickAccess;

    listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK,
        new ListItemClickListener());
    listModel.putStringResource(NavListView.ListAttribute.TITLE, title);
  }

  /**
   * Rebuilds the list from scratch: it collects the criteria for the vehicle type, drops WINDING
   * unless enabled, adds one radio item per criterion plus the optional switch, and then restores
   * the selection.
   */
  public final void refreshList() {
    RouteRequest.RouteOptions options = NavTextUtils.resolveCriteria(routeSettingsHost);
    // Change notifications are held off during the rebuild and sent once afterwards, so the view
    // is not redrawn after every add.
    adapter.setNotifyOnChange(false);
    adapter.clear();
    VehicleProfileTask.VehicleProfile.VehicleType vehicleType = options.getVehicleClass();
    Resources resources = context.getResources();
    // Each vehicle type has its own list of supported route types.
    int routeTypesArrayId;
    switch (vehicleType) {
      case CAR:
        routeTypesArrayId = R.array.navui_routeplanning_always_values_car;
        break;
      case BUS:
        routeTypesArrayId = R.array.navui_routeplanning_always_values_bus;
        break;
      case TRUCK:
        routeTypesArrayId = R.array.navui_routeplanning_always_values_truck;
        break;
      case TAXI:
        routeTypesArrayId = R.array.navui_routeplanning_always_values_taxi;
        break;
      case VAN:
        routeTypesArrayId = R.array.navui_routeplanning_always_values_van;
        break;
      case BICYCLE:
        routeTypesArrayId = R.array.navui_routeplanning_always_values_bicycle;
        break;
      case PEDESTRIAN:
        routeTypesArrayId = R.array.navui_routeplanning_always_values_pedestrian;
        break;
      case MOTORCYCLE:
        routeTypesArrayId = R.array.navui_routeplanning_always_values_motorcycle;
        break;
      default:
        // An unlisted vehicle type stops the rebuild with an exception, and by then the adapter
        // has already been cleared.
        throw new IllegalArgumentException(
            "Vehicle type " + vehicleType.name() + " not recognised");
    }
    // Each string in the vehicle's resource array is a settings value and is turned into a
    // RouteType.
    List<RouteType> supportedRouteTypes =
        Lists.map(Arrays.asList(resources.getStringArray(routeTypesArrayId)),
            RouteType::fromSettingsValue);
    List<RouteRequest.RouteOptions.RouteCriterion> criteria =
        new ArrayList<>();
    for (RouteType routeType : supportedRouteTypes) {
      RouteRequest.RouteOptions.RouteCriterion routeCriterion;
      switch (routeType) {
        case SINGLE_FASTEST:
          routeCriterion = RouteRequest.RouteOptions.RouteCriterion.FASTEST;
          break;
        case SINGLE_SHORTEST:
          routeCriterion = RouteRequest.RouteOptions.RouteCriterion.SHORTEST;
          break;
        case SINGLE_MOST_ECONOMICAL:
          routeCriterion = RouteRequest.RouteOptions.RouteCriterion.MOST_ECONOMICAL;
          break;
        case SINGLE_WALKING_ROUTE:
          routeCriterion = RouteRequest.RouteOptions.RouteCriterion.WALKING_ROUTE;
          break;
        case SINGLE_BICYCLE_ROUTE:
          routeCriterion = RouteRequest.RouteOptions.RouteCriterion.BICYCLE_ROUTE;
          break;
        case SINGLE_WINDING:
          routeCriterion = RouteRequest.RouteOptions.RouteCriterion.WINDING;
          break;
        case SINGLE_PURE_FASTEST:
          routeCriterion = RouteRequest.RouteOptions.RouteCriterion.PURE_FASTEST;
          break;
        case SINGLE_COMPROMISE:
          routeCriterion = RouteRequest.RouteOptions.RouteCriterion.COMPROMISE;
          break;
        case MULTIPLE_DEFAULT:
          // MULTIPLE_DEFAULT maps to no single criterion, so it is skipped instead of listed.
          continue;
        default:
          // Any other RouteType aborts the rebuild after the adapter was cleared.
          throw new IllegalStateException("Unsupported RouteConfig");
      }
      criteria.add(routeCriterion);
    }
    boolean enableWending =
        settings.getBoolean("com.obsatro.navui.setting.feature.MenuWindingRouteTypeEnabled", false);
    if (!enableWending) {
      // List.remove drops the first WINDING entry, for example FASTEST, WINDING, SHORTEST becomes
      // FASTEST, SHORTEST.
      criteria.remove(RouteRequest.RouteOptions.RouteCriterion.WINDING);
    }
    // Frozen so that selection and click handling index a stable list, where positions 0 to size
    // minus one are route items.
    routeTypes = Collections.unmodifiableList(criteria);
    for (RouteRequest.RouteOptions.RouteCriterion criterion : routeTypes) {
      // Each item takes its primary text from startSpan and its secondary icon from centerMarker.
      ScaledSpan routeText = NavTextUtils.getRouteTypeItem(criterion);
      ModelHolder<NavListItem.Attribute> item = new NavListItemType(controlContext);
      Model model = item.getModel();
      model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
      model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, routeText.startSpan);
      model.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE,
          routeText.centerMarker);
      ((ArrayAdapter) adapter).add(item);
    }
    // Add quick access toggle button item to list.
    if (showQuickAccess) {
      ArrayAdapter quickAccessAdapter = adapter;
      ModelHolder<NavListItem.Attribute> quickAccessItem = new NavListItemType(controlContext);
      Model model = quickAccessItem.getModel();
      model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.SWITCH_BUTTON);
      model.putStringResource(NavListItem.Attribute.PRIMARY_TEXT,
          R.string.navui_route_type_quick_access_toggle);
      // The switch label may wrap to any number of lines.
      model.putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, Integer.MAX_VALUE);
      quickAccessAdapter.add(quickAccessItem);
    }
    // A single notification covers all the adds made while notify-on-change was off.
    adapter.notifyDataSetChanged();
    adapter.setNotifyOnChange(true);
    if (singleSelection) {
      // If the current route type is missing from the list, index 0 is chosen; for example, a
      // saved WINDING hidden by the flag selects the first item.
      selectedIndex = routeTypes.indexOf(options.getRouteType());
      selectedIndex = (selectedIndex == -1) ? 0 : selectedIndex;
      for (int i = 0; i < routeTypes.size(); i++) {
        // Every route item is set explicitly, so any earlier selection is cleared.
        listView.setItemSelected(i, i == selectedIndex);
      }
    } else {
      // With no tracked item, the first tap on any route item counts as a change and reaches the
      // callback.
      selectedIndex = -1;
    }
    // Set status of quick access toggle list item.
    if (showQuickAccess) {
      boolean isQuickAccessEnabled =
          settings.getBoolean("com.obsatro.navui.setting.route_type_quick_access_enabled", false);
      // The switch sits right after the route items, at index routeTypes.size().
      listView.setItemSelected(routeTypes.size(), isQuickAccessEnabled);
    }
  }

  /**
   * Cleans up the listener, the adapter and the view.
   */
  public void onDestroy() {
    // Removes a pending refresh listener if the task context never became active.
    if (attachedListener != null) {
      routeSettingsHost.removeListener(attachedListener);
    }
    // The adapter is detached from the model before it is cleared and released.
    listModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, null);
    adapter.clear();
    adapter = null;
    listView = null;
  }

  public void attach(Context context, NavListView listView) {
    this.listView = listView;
    // MULTIPLE mode lets the switch and a route item be selected together; single choice among
    // route items is kept by hand in the click listener.
    listView.setSelectionMode(NavList.SelectionMode.MULTIPLE);
    adapter = new ListItemAdapter<>(context);
    listModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, adapter);
    // Refreshes now if settings are available, otherwise waits for
    // RouteListRefreshListener.onSuccess.
    if (routeSettingsHost.isActive()) {
      refreshList();
    } else {
      attachedListener = new RouteListRefreshListener();
      routeSettingsHost.addListener(attachedListener);
    }
  }

  /**
   * Handles taps: the position after the route items toggles quick access, and the others behave
   * as radio buttons.
   */
  public class ListItemClickListener implements ScrollListener {
    @Override
    public void onItemClicked(View v, Object contentModel, int pos) {
      // Compares the tap position against the number of route items, which equals the position of
      // the switch.
      if (routeTypes.size() == pos) {
        // The quick access toggle is the last item; store its selection state.
        settings.putBoolean("com.obsatro.navui.setting.route_type_quick_access_enabled",
            listView.isItemSelected(pos));
      } else {
        // A new position clears the old radio item, marks the new one and notifies the callback;
        // for example, with selectedIndex 1 a tap on 2 turns item 1 off, turns item 2 on and
        // passes routeTypes.get(2).
        if (selectedIndex != pos) {
          if (selectedIndex != -1) {
            listView.setItemSelected(selectedIndex, false);
          }
          listView.setItemSelected(pos, true);
          callback.onRouteTypeSelected(routeTypes.get(pos));
        } else {
          // Tapping the selected item again marks it once more, keeping it selected without
          // calling the callback.
          if (selectedIndex != -1) {
            listView.setItemSelected(selectedIndex, true);
          }
        }
        // Updated in both branches so the next tap compares against this position.
        selectedIndex = pos;
      }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, ListScrollState state) {
      // Scroll state handling is passed to ListViewBinder.
      ListViewBinder.bind(this, view, state);
    }
  }

  /**
   * Receives the criterion the user picked.
   */
  public interface RouteTypeCallback {
    void onRouteTypeSelected(RouteRequest.RouteOptions.RouteCriterion newRouteType);
  }

  /**
   * Waits for the settings task context, and only success triggers work.
   */
  public final class RouteListRefreshListener implements TaskContext.StateListener {

    /**
     * A failure leaves this listener registered, so a later success still refreshes the list.
     */
    @Override
    public void onFailure(Boolean transientFailure,
        TaskContext.StateListener.ConnectionLostReason reason) {
    }

    @Override
    public void onSuccess() {
      // The listener unregisters itself before refreshing, so the refresh runs once.
      routeSettingsHost.removeListener(attachedListener);
      attachedListener = null;
      refreshList();
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
    }
  }
}
