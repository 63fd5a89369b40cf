/*
 * Charging-connector setting screen for adapter cables. createView builds a
 * SelectableSettingBuilder with the screen's title and description and returns its view.
 * prepareTaskContext later fills the screen's list adapter using the current selection.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SuitableChargingConnectorScreen;

import app.core.TaskContext;
import app.screens.AppContext;
import app.screens.ChargingConnectorScreen;

public final class SuitableChargingConnectorFragment extends ChargingConnectorScreen implements SuitableChargingConnectorScreen {
    public SelectableSettingBuilder creator;

    public SuitableChargingConnectorFragment(AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The superclass view is created first, but its return value is not used; the builder's
        // view is returned instead.
        super.createView(layoutInflater, viewGroup, bundle);
        AppContext appContext = this.host;
        Context context = viewGroup.getContext();
        SelectableSettingBuilder selectableSettingBuilder = new SelectableSettingBuilder(appContext, context);
        this.creator = selectableSettingBuilder;
        // The title resource is passed as both the first and the third argument.
        return selectableSettingBuilder.createSettingView(R.string.mobile_vehicle_profile_adapter_cables_screen_title, R.string.mobile_vehicle_profile_adapter_cables_screen_description_text, R.string.mobile_vehicle_profile_adapter_cables_screen_title).getView();
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        super.prepareTaskContext(taskContext);
        // creator is set only in createView, so this must run after it; before that the field is
        // null and the call throws NullPointerException. Integer.MAX_VALUE is passed as the last
        // argument.
        this.creator.fillSelectableList(getListAdapter(), this.selectedItems, Integer.MAX_VALUE);
    }
}
