/*
 * Shows a dialog listing addresses that could not be resolved, each with a search button, plus a
 * close button. createView takes the item and the invalid-address list from the saved state when
 * present, and otherwise from the arguments; restoreState2 writes both back under the same keys. A
 * row's search button starts the update-address action for that address. The close button opens a
 * location preview when one of the item's addresses has a location. Both buttons refresh the
 * screen afterwards, and the back and map buttons are always hidden.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.UnknownAddressScreen;
import com.obsatro.navui.appkit.action.StartUpdateAddressAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAddressUnknownView;
import com.obsatro.navui.viewkit.NavDialogView;

import app.action2.ActionHost;
import app.context.ListItemHolder;
import app.context.ViewFactoryHolder;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.navview.ViewHost;
import d.a.a.route.viewstate.ViewState;
import app.screens.AppContext;
import app.screens.ListItemAdapter;
import app.text.ClickListener;
import app.util.DebugFlags;
import route.overview.ButtonModes;

import java.io.Serializable;
import java.util.List;

public class UnknownAddressScreen2 extends BaseUaScreen implements UnknownAddressScreen {

    /**
     * Kept as fields so restoreState2 can save them and the listeners can read them after
     * createView returns.
     */
    public List<MapCacheStore> invalidAddresses;
    public MapIconCache addressItem;

    public UnknownAddressScreen2(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState options) {
        ((ButtonModes) options).backButtonMode = ViewState.State.GONE;
        ((ButtonModes) options).mapButtonMode = ViewState.State.GONE;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Context context = container.getContext();

        // On recreation the saved bundle wins, and each key is read only if present. On first
        // creation both values come from the arguments, which must then be non-null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("argument-item")) {
                addressItem = (MapIconCache) savedInstanceState.getSerializable("argument-item");
            }
            if (savedInstanceState.containsKey("argument-invalid-addresses")) {
                invalidAddresses = (List<MapCacheStore>) savedInstanceState.getSerializable("argument-invalid-addresses");
            }
        } else {
            addressItem = (MapIconCache) getArguments().getSerializable("argument-item");
            invalidAddresses = (List<MapCacheStore>) getArguments().getSerializable("argument-invalid-addresses");
        }

        // The plural title is used only for more than one address. For example, size 2 gives the
        // plural title, while size 1, size 0 or a null list gives the singular one.
        final int titleResId = (invalidAddresses != null && invalidAddresses.size() > 1)
                                ? R.string.mobile_unknownaddresses_title
                                : R.string.mobile_unknownaddress_title;

        final NavDialogView dialogView = this.host.getTrafficPort().createWidget(NavDialogView.class, context, null);

        final Model<NavDialogView.DialogAttribute> model = dialogView.getModel();
        model.putStringResource(NavDialogView.DialogAttribute.TITLE, titleResId);
        model.putStringResource(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_TEXT, R.string.mobile_unknownaddress_close_button);
        // The neutral button is the close button, and its clicks run LocationPreviewListener.
        model.addModelCallback(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER, new LocationPreviewListener());

        final List<MapCacheStore> allInvalidAddresses = invalidAddresses;

        final ArrayAdapter adapter = new ListItemAdapter<>(context);

        // Each address becomes one list row; this loop needs a non-null list.
        for (final MapCacheStore item : allInvalidAddresses) {
            // Row text and icon id are read from the address's stored entries under these keys.
            final String text = item.getString("One line text address");

            final int iconId = item.getInt("Icon id");

            // Each row gets its own holder and its own SearchAddressListener bound to that
            // address.
            final UnknownAddressListItem listItem = new UnknownAddressListItem(this.host.getTrafficPort());

            final Model<NavAddressUnknownView.UnknownAddressField> listModel = listItem.getModel();
            listModel.putString(NavAddressUnknownView.UnknownAddressField.ADDRESS_TEXT, text);
            listModel.putInt(NavAddressUnknownView.UnknownAddressField.ADDRESS_TYPE_ICON_ID, iconId);

            listModel.putString(NavAddressUnknownView.UnknownAddressField.BUTTON_TEXT,
                                context.getApplicationContext().getString(R.string.mobile_unknownaddress_buttontext));
            listModel.addModelCallback(NavAddressUnknownView.UnknownAddressField.SEARCH_LISTENER, new SearchAddressListener(item));
            adapter.add(listItem);
        }

        // The adapter is put into the dialog model only after all rows have been added.
        model.putValueObject(NavDialogView.DialogAttribute.LIST_ADAPTER, adapter);

        return dialogView.getView();
    }

    @Override
    public void restoreState2(final Bundle savedInstanceState) {
        // These keys match the ones read in createView, so both values survive recreation. The
        // cast requires the list to be Serializable.
        savedInstanceState.putSerializable("argument-item", addressItem);
        savedInstanceState.putSerializable("argument-invalid-addresses", (Serializable) invalidAddresses);
    }

    public class LocationPreviewListener implements ClickListener {
        @Override
        public void onClick(final View view) {
            // Scans the item's Addresses entry for any address holding a location key; the first
            // match ends the loop.
            final List<MapCacheStore> aliasList = (List<MapCacheStore>) addressItem.getObject("Addresses");
            boolean hasAlias = false;
            for (MapCacheStore aliasItem : aliasList) {
                if (aliasItem.getObject("com.obsatro.navui.appkit.search.LOCATION_KEY") != null) {
                    hasAlias = true;
                    break;
                }
            }

            // the preview is only offered when one of the addresses has a resolved location
            if (hasAlias) {
                final MapIconCache item = addressItem;
                final Intent intent = new Intent(LocationPreviewScreen.class.getSimpleName());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("navui-mobilelocationpreviewscreen-mobile-search-item", item);
                getTaskContextBus().startIntent(intent);
            }
            // refresh runs whether or not the preview was started.
            refresh();
        }
    }

    public class SearchAddressListener implements ClickListener {

        public final MapCacheStore address;

        public SearchAddressListener(final MapCacheStore address) {
            this.address = address;
        }

        @Override
        public void onClick(final View view) {
            if (DebugFlags.DEBUG_UI) {
                this.address.toString();
            }
            // The action receives the screen's item, this row's address and a contacts provider
            // id, then isEnabled is called on it.
            final ActionHost action = UnknownAddressScreen2.this.host.resolveItem(Uri.parse("action://StartUpdateAddress"));
            action.setValue(StartUpdateAddressAction.searchItemKey, UnknownAddressScreen2.this.addressItem);
            action.setValue(StartUpdateAddressAction.searchAddressKey, this.address);
            action.setValue(StartUpdateAddressAction.contactProviderIdKey, "search_provider_contacts");
            action.isEnabled();
            // Refreshes after every search click, like the close button does.
            UnknownAddressScreen2.this.refresh();
        }
    }

    /**
     * Row holder for one unknown-address row; execute reports NavListItem as its item type.
     */
    public static class UnknownAddressListItem extends ViewFactoryHolder<NavAddressUnknownView.UnknownAddressField> {

        public UnknownAddressListItem(final ViewHost viewHost) {
            super(viewHost, NavAddressUnknownView.UnknownAddressField.class, NavAddressUnknownView.class);
        }

        @Override
        public ListItemHolder.ItemType execute() {
            return ListItemHolder.ItemType.NavListItem;
        }

        @Override
        public void attachView(final View view) {
            if (DebugFlags.DEBUG_BINDING && !isBoundTo(view)) {
                String error = "view " + view + " is not bindable !!";
            }
        }

    }

}
