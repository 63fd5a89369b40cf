/*
 * Lists each CountryCode that has a non-empty localized name as a single-choice radio item sorted
 * by that name, and hands the chosen alpha-3 code back through the launch arguments. restoreState
 * fills selectedCountry, plus flowMode on a fresh start, before createView builds the rows and
 * finds the selected one. getStorage and item clicks then call refreshList to highlight it, and
 * isActive writes the choice into the result and closes. selectedIndex and selectedCountry are
 * shared by these methods, and refreshList needs createView to have set adapter and listView
 * first.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.context.FlowType;
import d.a.a.route.viewstate.ViewState;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.screens.AppContext;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import route.overview.ButtonModes;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.CountryCodes;
import app.util.CountryResources;
import app.util.DebugFlags;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.CountrySelectionScreen;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Screen for selecting a country.
 */
public class CountrySelectionFragment extends BaseUaScreen implements CountrySelectionScreen, ScrollListener {

    public Context context;
    /** Code of the selected country */
    public String selectedCountry;
    public NavListView listView;
    public ListItemAdapter adapter;
    public Model<NavListView.ListAttribute> listModel;
    /**
     * -1 means no row is matched. createView resets it and sets it to the row of selectedCountry,
     * and refreshList falls back to row 0 if it is still -1.
     */
    public int selectedIndex = -1;
    /** Flow the screen was opened from */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;

    public CountrySelectionFragment(AppContext resources) {
        super(resources);
    }

    @Override
    public void addOption(ViewState viewState) {
        super.addOption(viewState);
        // The startup flow hides the map button and every other flow shows it; the back button is
        // shown in both.
        if (flowMode == FlowType.STARTUP_FLOW) {
            ((ButtonModes)viewState).mapButtonMode = ViewState.State.GONE;
        } else {
            ((ButtonModes)viewState).mapButtonMode = ViewState.State.SHOWN;
        }
        ((ButtonModes)viewState).backButtonMode = ViewState.State.SHOWN;
    }

    public final void refreshList() {
        // With no matching country, for example selectedCountry null, row 0 (the first name in
        // sort order) is highlighted. selectedCountry is left unchanged, so isActive still returns
        // the old value.
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        if (DebugFlags.DEBUG_UI) {
        }
        // createView filled the adapter with notification off. This pushes the whole list once,
        // and the next line restores per-change notification.
        adapter.notifyDataSetChanged();
        adapter.setNotifyOnChange(true);
        listView.setItemSelected(selectedIndex, true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (DebugFlags.DEBUG_LOGGING) {
        }

        context = container.getContext();
        listView = host.getViewKit().createWidgetWithStyle(NavListView.class, context, null, 0);
        listView.setSelectionMode(NavList.SelectionMode.SINGLE);

        listModel = listView.getModel();
        adapter = new ListItemAdapter<>(context);
        listModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, adapter);
        // Registers this screen as the list callback; execute removes the registration again.
        listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
        listModel.putStringResource(NavListView.ListAttribute.TITLE, R.string.mobile_country_selection_screen_title);

        // The currently selected item
        selectedIndex = -1;

        adapter.setNotifyOnChange(false);
        adapter.clear();

        // Sort a list of country codes by name
        CountryCodes.CountryCode[] countryCodeValues = CountryCodes.CountryCode.values();
        List<CountryCodes.CountryCode> countryNameCodes = new ArrayList<>(); // buffer of sorted country name codes
        for (int i = 0; i < countryCodeValues.length; i++) {
            String countryName = CountryResources.getCountryName(context, countryCodeValues[i]);
            if (!TextUtils.isEmpty(countryName)) {
                // only add countries with an existing name
                countryNameCodes.add(countryCodeValues[i]);
            }
        }
        // String.compareTo orders by UTF-16 code units, not locale collation, so "Åland" (Å is
        // U+00C5) sorts after "Zimbabwe" (Z is U+005A).
        Collections.sort(countryNameCodes, new CountryNameComparator(context));
        // Add list of items
        for (CountryCodes.CountryCode code : countryNameCodes) {
            String countryName = CountryResources.getCountryName(context, code);

            int flagDrawableId = CountryResources.getFlagResId(context, code);
            // A resource id of 0 means no flag exists, so the row gets a null icon.
            ResourceDrawableDescriptor icon = (flagDrawableId == 0) ? null
                    : new ResourceDrawableDescriptor(flagDrawableId);

            // Create a list item
            boolean selected = code.alpha3.equals(selectedCountry);

            NavListItemType item = new NavListItemType(host.getViewKit()
                    .getControlContext());
            Model<NavListItem.Attribute> model = item.getModel();
            model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
            model.putStaticStringAsDescriptor(NavListItem.Attribute.PRIMARY_TEXT, countryName);
            model.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, icon);
            model.putInt(NavListItem.Attribute.SECONDARY_ICON_COLOR, 0);
            // The code is kept on the item so onItemClicked can read its alpha3 back.
            item.tag = code;

            adapter.add(item);

            if (selected) {
                // The row just added is the last one, so its index is count minus 1; the third
                // country added gets index 2.
                selectedIndex = adapter.getCount()-1;
            }
        }

        if (DebugFlags.DEBUG_LIST) {
        }

        return listView.getView();

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // load selected items from the arguments that started the screen
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                if (arguments.containsKey("selected-country")) {
                    selectedCountry = arguments.getString("selected-country");
                }
                if (arguments.containsKey("flow-mode")) {
                    flowMode = (FlowType) arguments.getSerializable("flow-mode");
                }
            }
        } else {
            selectedCountry = savedInstanceState.getString("selected-country");
        }
    }

    @Override
    public void execute() {
        if (DebugFlags.DEBUG_LOGGING) {

        }

        // Unregisters once and clears the model, so a second call does nothing.
        if (listModel != null) {
            listModel.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
            listModel = null;
        }
    }

    @Override
    public boolean isActive() {
        final Bundle args = getArguments();
        // Reuses the launch bundle as the result, dropping "forwardsTo" and adding the chosen
        // code, which may be null if nothing was picked. Unlike restoreState, this needs non-null
        // arguments.
        args.remove("forwardsTo");
        args.putString("selected-country", selectedCountry);
        setSerializableResult(args);
        close();
        return true;
    }

    @Override
    public String getName() {
        return CountrySelectionScreen.class.getSimpleName();
    }

    @Override
    public void restoreState2(Bundle savedInstanceState) {
        // Saves only the country; restoreState reads it back under the same key.
        savedInstanceState.putString("selected-country", selectedCountry);
    }

    @Override
    public void getStorage() {
        super.getStorage();

        if (DebugFlags.DEBUG_LOGGING) {

        }

        refreshList();
    }

    @Override
    public void onItemClicked(View itemView, Object item, int position) {
        if (DebugFlags.DEBUG_UI) {

        }
        // The clicked position is also the adapter index, and the item's tag holds the CountryCode
        // set in createView.
        selectedIndex = position;
        selectedCountry = ((CountryCodes.CountryCode)((NavListItemType) item).tag).alpha3;
        refreshList();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState scrollState) {
        ListViewBinder.bind(this, view, scrollState);
    }

    public static final class CountryNameComparator implements Comparator, Serializable {
        /**
         * Being transient, the context is dropped on serialization, so a deserialized comparator
         * has a null context.
         */
        public final transient Context context;

        public CountryNameComparator(Context ctx) {
            context = ctx;
        }
        @Override
        public int compare(Object lhs, Object rhs) {
            CountryCodes.CountryCode lhsCode = (CountryCodes.CountryCode)lhs;
            CountryCodes.CountryCode rhsCode = (CountryCodes.CountryCode)rhs;
            // Looks up both names on every comparison, so a sort of n codes does about 2·n·log n
            // name lookups.
            return CountryResources.getCountryName(context, lhsCode).compareTo(
                    CountryResources.getCountryName(context, rhsCode));
        }
    }

}
