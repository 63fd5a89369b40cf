/*
 * Vehicle-profile list screen for EV charging modes: setItems fills the list with one editable row
 * per stored string, currentItems reads the row labels back, and applyProfile writes them into the
 * profile builder. Rows create their model lazily, so text can be set before a view exists, and
 * each view reports input-text changes through a model listener.
 */
package app.screens;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.EvChargingModesScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavEvChargingModeView;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ListItemHolder;
import app.context.ViewFactoryHolder;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.vehicle.profile.VehicleProfile;

import java.util.ArrayList;
import java.util.List;

public class ChargingModesScreen extends VehicleProfileListScreen implements EvChargingModesScreen {

    public ChargingModesScreen(final AppContext appContext) {
        super(appContext);
        model3.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_vehicle_profile_charging_modes);
    }

    @Override
    public void applyProfile(VehicleProfileTask.VehicleTag tag, List items) {
        VehicleProfile.Builder builder = (VehicleProfile.Builder) tag;
        builder.chargingModes.clear();
        for (String s : (List<String>) items) {
            builder.chargingModes.add(s);
        }
    }

    @Override
    public List<String> currentItems() {
        ArrayList<String> items = new ArrayList<>();
        ListItemAdapter.ItemIterator<ChargingModeItem> iterator =
                (ListItemAdapter.ItemIterator<ChargingModeItem>) listAdapter.iterator();
        while (iterator.hasNext()) {
            String label = ((ChargingModeItem) iterator.next()).label;
            if (!TextUtils.isEmpty(label)) {
                items.add(label);
            }
        }
        return items;
    }

    @Override
    public List<String> convertProfile(VehicleProfileTask.VehicleProfile profile) {
        return ((VehicleProfile) profile).chargingModes;
    }

    @Override
    public void setItems(List items) {
        // Every string gets a row, but only a non-empty string is written as input text, so empty
        // strings give blank rows.
        for (String s : (List<String>) items) {
            ChargingModeItem item = new ChargingModeItem(host.getTrafficPort());
            if (!TextUtils.isEmpty(s)) {
                item.getModel().putCharSequence(NavEvChargingModeView.ChargingModeAttribute.INPUT_TEXT, s);
            }
            listAdapter.add(item);
        }
    }

    @Override
    public Object createItem() {
        return "";
    }

    @Override
    public int targetSize() {
        return 10;
    }

    public static class ChargingModeItem extends ViewFactoryHolder<NavEvChargingModeView.ChargingModeAttribute> {

        /**
         * Row text read by currentItems.
         */
        public String label;

        public ChargingModeItem(ViewHost host) {
            super(host, NavEvChargingModeView.ChargingModeAttribute.class, NavEvChargingModeView.class);
        }

        @Override
        public ListItemHolder.ItemType execute() {
            return ListItemHolder.ItemType.NavListItem;
        }

        @Override
        public View createView(Context context) {
            // After the base class builds the view, a listener bound to this row is added for
            // INPUT_TEXT changes on that view's model.
            View view = super.createView(context);
            Model<NavEvChargingModeView.ChargingModeAttribute> model =
                    ((NavEvChargingModeView) NavUtils.getInterface(view)).getModel();
            model.addModelChangedListener(NavEvChargingModeView.ChargingModeAttribute.INPUT_TEXT, new InputTextUpdater(this, model));
            return view;
        }

        @Override
        public Model<NavEvChargingModeView.ChargingModeAttribute> getModel() {
            // Created on first use, so setItems can write input text before createView runs.
            if (this.model == null) {
                this.model = new BaseModel<>(NavEvChargingModeView.ChargingModeAttribute.class);
            }

            return this.model;
        }

    }

}
