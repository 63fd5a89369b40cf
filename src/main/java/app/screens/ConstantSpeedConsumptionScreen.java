/*
 * Edits a vehicle profile's constant-speed consumption points as a list of editable rows, on top
 * of the generic VehicleProfileListScreen. convertProfile reads the points out of a profile.
 * setItems turns each point into a ConsumptionItem row that holds the speed and consumption text
 * plus its own SpeedConsumptionPoint. currentItems collects the rows' points back, and
 * applyProfile replaces the builder's list with them. Only points whose pack() is positive survive
 * this round trip, and targetSize fixes the list size at 25.
 */
package app.screens;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.EvConstantSpeedConsumptionsScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavEvConstantSpeedConsumptionView;
import com.obsatro.navui.viewkit.NavEvConstantSpeedConsumptionView.ConstantSpeedConsumptionAttribute;
import com.obsatro.navui.viewkit.NavListView.ListAttribute;

import app.context.ListItemHolder;
import app.context.ViewFactoryHolder;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.vehicle.consumption.SpeedConsumptionPoint;
import app.vehicle.profile.VehicleProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConstantSpeedConsumptionScreen extends VehicleProfileListScreen implements EvConstantSpeedConsumptionsScreen {

    /**
     * One editable row. Its model carries the speed and consumption text, and consumption holds
     * the point the row stands for, starting as a (0, 0) point until a positive one is copied in.
     */
    public static class ConsumptionItem extends ViewFactoryHolder<ConstantSpeedConsumptionAttribute> {
        public SpeedConsumptionPoint consumption;

        public ConsumptionItem(ViewHost viewHost) {
            super(viewHost, ConstantSpeedConsumptionAttribute.class, NavEvConstantSpeedConsumptionView.class);
            this.consumption = new SpeedConsumptionPoint((short) 0, (short) 0);
        }

        @Override
        public ListItemHolder.ItemType execute() {
            return ListItemHolder.ItemType.NavListItem;
        }

        /**
         * Registers watchers on the view's own model for both input fields, so edits in either
         * field reach this item through SpeedInputWatcher and ConsumptionInputListener.
         */
        @Override
        public View createView(Context context) {
            View rootView = super.createView(context);
            NavEvConstantSpeedConsumptionView evCsc = (NavEvConstantSpeedConsumptionView) NavUtils.getInterface(rootView);
            Model<ConstantSpeedConsumptionAttribute> model = evCsc.getModel();
            model.addModelChangedListener(ConstantSpeedConsumptionAttribute.SPEED_INPUT_TEXT, new SpeedInputWatcher(this, model));
            model.addModelChangedListener(ConstantSpeedConsumptionAttribute.CONSUMPTION_INPUT_TEXT, new ConsumptionInputListener(this, model));
            return rootView;
        }

        /**
         * The model is created lazily, so setItems can fill the speed and consumption text through
         * getModel before any view exists.
         */
        @Override
        public Model<ConstantSpeedConsumptionAttribute> getModel() {
            if (this.model == null) {
                this.model = new BaseModel<>(ConstantSpeedConsumptionAttribute.class);
            }
            return this.model;
        }
    }

    public ConstantSpeedConsumptionScreen(AppContext appContext) {
        super(appContext);
        // The description label and its visibility are set once here, so every instance shows the
        // long name under the short title.
        this.model3.putStringResource(ListAttribute.TITLE, R.string.navui_vehicle_profile_constant_speed_consumption_short);
        this.model3.putStringResource(ListAttribute.LIST_DESCRIPTION_LABEL, R.string.navui_vehicle_profile_constant_speed_consumption);
        this.model3.putEnum(ListAttribute.LIST_DESCRIPTION_VISIBILITY, Visibility2.VISIBLE);
    }

    @Override // app.screens.VehicleProfileListScreen
    public void setItems(List consumptions) {
        for (SpeedConsumptionPoint consumption : (List<SpeedConsumptionPoint>) consumptions) {
            Model<ConstantSpeedConsumptionAttribute> itemModel = new BaseModel<>(ConstantSpeedConsumptionAttribute.class);
            if (consumption != null) {
                itemModel.putCharSequence(ConstantSpeedConsumptionAttribute.SPEED_INPUT_TEXT, String.valueOf(consumption.speedInKmh));
                itemModel.putCharSequence(ConstantSpeedConsumptionAttribute.CONSUMPTION_INPUT_TEXT, String.valueOf(consumption.consumptionInWh));
            }
            ConsumptionItem item = new ConsumptionItem(this.host.getTrafficPort());
            // A null point, or one whose pack() is zero or below, leaves the row blank with its
            // (0, 0) default. For example, a point with speed 80 and consumption 150 fills the
            // fields with "80" and "150" when its pack() is positive.
            if (!(consumption == null || consumption.pack() <= 0)) {
                item.getModel().putCharSequence(ConstantSpeedConsumptionAttribute.SPEED_INPUT_TEXT, String.valueOf(consumption.speedInKmh));
                item.getModel().putCharSequence(ConstantSpeedConsumptionAttribute.CONSUMPTION_INPUT_TEXT, String.valueOf(consumption.consumptionInWh));
                item.consumption = new SpeedConsumptionPoint(consumption.speedInKmh, consumption.consumptionInWh);
            }
            // The item's consumption field takes a copy of the point when it is positive, so edits
            // leave the profile's own point alone; otherwise it keeps its zero default.
            this.listAdapter.add(item);
        }
    }

    @Override // app.screens.VehicleProfileListScreen
    public List<SpeedConsumptionPoint> currentItems() {
        List<SpeedConsumptionPoint> items = new ArrayList<>();
        Iterator<ConsumptionItem> it = this.listAdapter.iterator();
        while (it.hasNext()) {
            SpeedConsumptionPoint consumptionPoint = it.next().consumption;
            // Rows whose point is null or has a pack() of zero or below are left out, so blank
            // rows are not saved.
            if (!(consumptionPoint == null || consumptionPoint.pack() <= 0)) {
                items.add(consumptionPoint);
            }
        }
        return items;
    }

    @Override // app.screens.VehicleProfileListScreen
    public int targetSize() {
        return 25;
    }

    @Override // app.screens.VehicleProfileListScreen
    public void applyProfile(VehicleProfileTask.VehicleTag profileBuilder, List items) {
        VehicleProfile.Builder builder = (VehicleProfile.Builder) profileBuilder;
        // Clearing first makes the builder hold exactly the given points, in order, rather than
        // adding them to what it already had.
        builder.constantSpeedConsumptions.clear();
        for (SpeedConsumptionPoint item : (List<SpeedConsumptionPoint>) items) {
            builder.addConstantSpeedConsumption(item);
        }
    }

    @Override // app.screens.VehicleProfileListScreen
    public List<SpeedConsumptionPoint> convertProfile(VehicleProfileTask.VehicleProfile profile) {
        return ((VehicleProfile) profile).constantSpeedConsumptions;
    }

    @Override // app.screens.VehicleProfileListScreen
    public Object createItem() {
        return new SpeedConsumptionPoint((short) 0, (short) 0);
    }
}
