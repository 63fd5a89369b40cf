/*
 * Shows a details screen for a single location as a list of information items. createView resolves
 * the location from saved state or arguments, builds the list widget and its adapters, and fills
 * the list. prepareTaskContext starts a suggestion search for fuel-station waypoints, and the
 * listener stores the returned details map and rebuilds the list. populateList is the single place
 * that turns the shared fields (location, primaryText, detailsMap, isEvsProvider, line limits)
 * into list items, so it is called again whenever any of them changes. onPauseScreen releases the
 * search task, and execute drops the view references.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.MoreInformationScreen;
import com.obsatro.navui.appkit.action.StartDriveToAction;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavListView;
import com.obsatro.navui.viewkit.NavMoreInformationItemView;

import app.screen.NavUtils;
import app.action2.ActionHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.common.collections.CollectionUtils;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.core.PaymentMethod;
import app.core.Place2;
import app.core.TaskContext;
import app.kit.IconUriResolver;
import app.nav.ui.PoiCategoryVisibility;
import app.search.provider.ModelListAdapter;
import app.search.provider.SearchResultAdapter;
import app.search.adapter.SearchAdapter.ResultItem;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.DebugFlags;
import app.util.LabelInfo;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class MoreInformationScreen2 extends BaseScreen implements MoreInformationScreen{

    public NavListView listView;
    public Context context;
    public Location2 location;
    public Model<NavListView.ListAttribute> listModel;
    public SearchResultAdapter searchResultAdapter;
    public ModelListAdapter modelListAdapter;
    
    public LocationSearchTask locationSearchTask;

    /**
     * Null until the first suggestion callback arrives; maps each sub-header to the values shown
     * under it, and populateList adds one item per entry.
     */
    public Map<String, List<String>> detailsMap;

    public final PoiCategoryVisibility poiCategoryVisibility;

    /**
     * True only for an EV charging station whose via points contain the payment provider; it
     * decides whether detail values are translated.
     */
    public boolean isEvsProvider;
    public String primaryText;
    /**
     * Line limits read from the theme in createView, defaulting to 1 when the attribute is
     * missing.
     */
    public int primaryMaxLines;
    public int secondaryMaxLines;

    public ButtonBarDataAdapter buttonBarPresenter;

    /**
     * The payment-provider visibility comes from the app context once and is consulted in
     * populateList before translating detail values.
     */
    public MoreInformationScreen2(AppContext appContext) {
        super(appContext);
        poiCategoryVisibility = appContext.getPaymentProviders();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Restoring from saved state reads the key written by restoreState2, so the two keys must
        // stay identical.
        if (savedInstanceState != null) {
            location = host.getStorage().getTask(savedInstanceState.getString("MORE_INFORMATION_SCREEN_LOCATION"));
        }
        // If location is still null, try to get it from getArguments()
        if (location == null) {
            Bundle arguments = getArguments();
            Location2 locationFromArguments = null;
            if (arguments != null && arguments.containsKey("navui-appscreen-location")) {
                locationFromArguments = host.getStorage().getTask(arguments.getString("navui-appscreen-location"));
            }
            if (DebugFlags.DEBUG_UI) {
                String message = "Received Location2: " + locationFromArguments;
            }
            location = locationFromArguments;
        }
        // Neither saved state nor arguments produced a location, and every later step dereferences
        // it, so the screen refuses to build.
        if (location == null) {
            throw new IllegalArgumentException("No location received");
        }

        context = viewGroup.getContext();
        listView = host.getViewKit().createWidget(
                NavListView.class, context, null);
        listModel = listView.getModel();
        // The list title is fixed to the location name at creation and is not refreshed by
        // populateList.
        listModel.putStringDescriptor(NavListView.ListAttribute.TITLE,
                new StaticStringDescriptor(location.getName()));
        modelListAdapter = new ModelListAdapter();
        // The list shows searchResultAdapter, which wraps modelListAdapter; populateList adds
        // items to the inner adapter and toggles notification on the outer one.
        searchResultAdapter =
                new SearchResultAdapter(modelListAdapter, host.getViewKit(), context);
        listModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, searchResultAdapter);

        // This adapter is unregistered in execute(), so execute() must only run after
        // onCreateView.
        buttonBarPresenter = new ButtonBarDataAdapter(listView.getButtonBarFilterModel());
        registerDirectiveAdapter(buttonBarPresenter);
        // Index 0 of the styled pair gives the primary text limit and index 1 the secondary; the
        // array is recycled right after reading.
        TypedArray typedArray = context.obtainStyledAttributes(StyleableAttrs.attrPair);
        primaryMaxLines = typedArray.getInteger(0, 1);
        secondaryMaxLines = typedArray.getInteger(1, 1);
        typedArray.recycle();
        // Fills the list at once; prepareTaskContext and the suggestion callback fill it again as
        // their data arrives.
        populateList();
        return listView.getView();
    }

    @Override
    public void execute() {
        // With listView cleared, later populateList calls from the suggestion callback become
        // no-ops.
        listModel = null;
        searchResultAdapter = null;
        listView = null;
        unregisterDirectiveAdapter(buttonBarPresenter);
        buttonBarPresenter.unregister();
    }

    @Override
    public void onCreateDirectives2(Menu menuSet) {
        super.onCreateDirectives2(menuSet);
        host.getOptions().replace(R.xml.more_info_screen_directives_definition, menuSet);
    }

    @Override
    public void prepareTaskContext(TaskContext taskFactory) {
        // An existing task is reused; onPauseScreen nulls it so the next call fetches a fresh one.
        if (locationSearchTask == null) {
            locationSearchTask = taskFactory.getService(LocationSearchTask.class);
        }
        // For any other location type no search runs, primaryText stays unset, and the list is
        // still rebuilt.
        if(location instanceof FuelStationWaypoint){
            FuelStationWaypoint fsWp = (FuelStationWaypoint)location;
            primaryText = ((FuelStationWaypoint)location).getTimes().getName();
            locationSearchTask.searchSuggestions(fsWp,
                    new LocationSearchListener());
            // Requires both conditions; an EV charging station without the provider via point
            // leaves the flag false.
            isEvsProvider =
                    fsWp.getTimes().getCategory() == Place2.PlaceCategory.EVS_CHARGING_STATION &&
                            fsWp.getViaPoints().contains(PaymentMethod.PROVIDER);
        }
        populateList();
    }

    @Override
    @Deprecated
    public void restoreState2(Bundle outState) {
        if (location != null) {
            // Only written when a location exists; createView reads it back under the same key.
            outState.putString("MORE_INFORMATION_SCREEN_LOCATION", location.toPersistentString());
        }
    }

    @Override
    public void onItemUpdated(MenuItem item) {
        // Only the drive directive is handled; other items are ignored.
        if (item.getId() == R.id.navui_directive_drive_id) {
            ActionHost action = host.resolveItem(Uri.parse("action://StartDriveTo"));
            // The destination travels as the location's persistent string, the screen to forward
            // to is the home screen's simple class name, and the no-history flag keeps the
            // launched activity off the back stack.
            action.setValue(StartDriveToAction.destinationLocationKey, location.toPersistentString());
            action.setValue(StartDriveToAction.forwardScreenKey, HomeScreen.class.getSimpleName());
            action.setValue(StartDriveToAction.intentFlagKey, Intent.FLAG_ACTIVITY_NO_HISTORY);
            action.execute();
        }
    }

    @Override
    public void onPauseScreen() {
        // Releasing and nulling the task ensures prepareTaskContext obtains a new one after the
        // screen resumes.
        if (locationSearchTask != null) {
            locationSearchTask.release();
            locationSearchTask = null;
        }
    }

    public final void populateList() {
        // populateList runs from onCreateView, onTaskKitReady and the suggestion callback. Any of
        // these can come before the view exists or after execute() cleared it, and then nothing
        // happens. The null check covers that case.
        if(listView !=null){
            // Notification is suspended while items are rebuilt, so the list refreshes once at the
            // end instead of after each add; it is restored below.
            searchResultAdapter.setNotifyOnChange(false);
            // Clearing first makes each call rebuild the list rather than append duplicates.
            modelListAdapter.clear();
            // First item: the POI icon, plus the primary text line limit and brand flag only once
            // primaryText has been set by prepareTaskContext.
            if(location instanceof FuelStationWaypoint){
                FuelStationWaypoint fuelStationWaypoint = (FuelStationWaypoint)location;
                BaseModel<NavMoreInformationItemView.MoreInformationItemViewKey> modelSpec=
                    new BaseModel<>(NavMoreInformationItemView.MoreInformationItemViewKey.class);
                String imageUri =  host.getSettingsPort().getIconUriForPoi(fuelStationWaypoint,false).toString();
                modelSpec.putObject(NavMoreInformationItemView.MoreInformationItemViewKey.IMAGE_URI, imageUri);
                if(!TextUtils.isEmpty(primaryText)){
                    modelSpec.putString(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_PRIMARY_TEXT, primaryText);
                    modelSpec.putInt(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_PRIMARY_TEXT_MAX_LINES, primaryMaxLines);
                    boolean isProvider = fuelStationWaypoint.getTimes().isDeleted();
                    modelSpec.putBoolean(NavMoreInformationItemView.MoreInformationItemViewKey.IS_BRAND, isProvider);
                }
                modelListAdapter.createTypedItem(null, modelSpec,
                        NavMoreInformationItemView.class,
                        ResultItem.ItemType.SEARCH_RESULT);
            }
            // Second item: the address, with optional flag image, secondary and tertiary lines
            // taken from the label info built for the waypoint.
            if(location instanceof FuelStationWaypoint){
                FuelStationWaypoint waypoint = (FuelStationWaypoint)location;
                LabelInfo labelInfo = NavUtils.buildLocationItem(context, waypoint, null);
                BaseModel<NavMoreInformationItemView.MoreInformationItemViewKey> modelSpec = new BaseModel<>(NavMoreInformationItemView.MoreInformationItemViewKey.class);
                modelSpec.putCharSequence(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_PRIMARY_TEXT,
                        waypoint.getName());
                modelSpec.putInt(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_PRIMARY_TEXT_MAX_LINES, primaryMaxLines);
                int flagId = labelInfo.count;
                // A count of 0 means no flag image, so the key is left unset.
                if (flagId != 0) {
                    modelSpec.putInt(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_IMAGE_FLAG_ID, flagId);
                }
                if (NavUtils.hasText(labelInfo.secondaryText)) {
                    modelSpec.putCharSequence(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_SECONDARY_TEXT,
                            labelInfo.secondaryText);
                    modelSpec.putInt(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_SECONDARY_TEXT_MAX_LINES, secondaryMaxLines);
                }
                if (NavUtils.hasText(labelInfo.tertiaryText)) {
                    modelSpec.putCharSequence(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_TERTIARY_TEXT,
                            labelInfo.tertiaryText);
                }
                modelListAdapter.createTypedItem(null, modelSpec,
                        NavMoreInformationItemView.class,
                        ResultItem.ItemType.SEARCH_RESULT);
            }
            // Contact item, added only when the waypoint label is non-empty; the label is shown as
            // the phone number beside the localized phone caption and a trailing space.
            if (location instanceof FuelStationWaypoint) {
                FuelStationWaypoint fuelStationWaypoint =
                        (FuelStationWaypoint) location;
                if (!TextUtils.isEmpty(fuelStationWaypoint.getLabel())) {
                    StringBuilder phoneStringBuilder = new StringBuilder();
                    CharSequence phone =
                            context.getResources().getText(R.string.navui_moreinformation_contact_phone);
                    phoneStringBuilder.append(phone).append(" ");
                    BaseModel<NavMoreInformationItemView.MoreInformationItemViewKey> modelSpec = new BaseModel<>(
                            NavMoreInformationItemView.MoreInformationItemViewKey.class);
                    // A left-to-right mark keeps the number's order in right-to-left layouts
                    CharSequence contactPhone =
                            "\u200e" + fuelStationWaypoint.getLabel();
                    modelSpec.putCharSequence(
                            NavMoreInformationItemView.MoreInformationItemViewKey.CONTACT_PHONE_NUMBER,
                            contactPhone);
                    modelSpec.putCharSequence(NavMoreInformationItemView.MoreInformationItemViewKey.CONTACT_PHONE,
                            phoneStringBuilder.toString());
                    modelSpec.putCharSequence(
                            NavMoreInformationItemView.MoreInformationItemViewKey.CONTACT_SUB_HEADER, context.getResources()
                                    .getText(R.string.navui_moreinformation_contact_subheader));
                    modelListAdapter.createTypedItem(null, modelSpec,
                            NavMoreInformationItemView.class,
                            ResultItem.ItemType.SEARCH_RESULT);
                }
            }
            // One item per details entry, in the map's iteration order; nothing is added while the
            // map is null or empty.
            if (detailsMap != null && !detailsMap.isEmpty()) {
                for (Map.Entry<String, List<String>> itemEntry : detailsMap.entrySet()) {

                    BaseModel<NavMoreInformationItemView.MoreInformationItemViewKey> modelSpec =
                            new BaseModel<>(NavMoreInformationItemView.MoreInformationItemViewKey.class);

                    modelSpec.putCharSequence(
                            NavMoreInformationItemView.MoreInformationItemViewKey.SUB_HEADER_TEXT, itemEntry.getKey());
                    List<String> items;
                    // Values are passed through the translation resolver only for an EV provider
                    // station with payment providers present; otherwise the raw strings are shown.
                    if (isEvsProvider && !poiCategoryVisibility.paymentProviders.isEmpty()) {
                        items = (List<String>) CollectionUtils.map(itemEntry.getValue(), new TranslationResolver(this));
                    } else {
                        items = itemEntry.getValue();
                    }
                    // The values are joined with a comma and space, so ["A", "B"] becomes "A, B".
                    String itemsJoined = TextUtils.join(", ", items);
                    Matcher matcher = Patterns.PHONE.matcher(itemsJoined);
                    // matches() tests the whole joined string, so a single phone number gets the
                    // left-to-right mark, like the contact number above, while a list of several
                    // values usually does not.
                    if (matcher.matches()) {
                        itemsJoined = "\u200e" + itemsJoined;
                    }
                    modelSpec.putCharSequence(NavMoreInformationItemView.MoreInformationItemViewKey.CONTENT_TEXT,
                            itemsJoined);

                    modelListAdapter.createTypedItem(null, modelSpec,
                            NavMoreInformationItemView.class,
                            ResultItem.ItemType.SEARCH_RESULT);
                }
            }
            // Every position from 0 to count - 1 is marked false in enabledItems after the
            // rebuild.
            for (int i = 0; i < searchResultAdapter.getCount(); i++) {
                searchResultAdapter.enabledItems.put(i, false);
            }
            // Both adapters are notified after notification is re-enabled, so the rebuilt items
            // reach the list view.
            searchResultAdapter.notifyDataSetChanged();
            searchResultAdapter.setNotifyOnChange(true);
            modelListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Suggestion results replace the stored map and trigger a rebuild; if the view is gone the map
     * is kept for the next createView.
     */
    public class LocationSearchListener implements LocationSearchTask.SuggestionMapListener {
        @Override
        public void onSuggestions(Map<String, List<String>> suggestionMap) {
            detailsMap = suggestionMap;
            populateList();
        }
    }

}
