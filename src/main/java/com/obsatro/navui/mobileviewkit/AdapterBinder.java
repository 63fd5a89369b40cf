/*
 * Model listener that, when the LIST_ADAPTER property changes, reads the list adapter contract
 * from the model reader and puts a new BenefitsAdapter wrapping it on the given view's benefits
 * list.
 */
package com.obsatro.navui.mobileviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavThirtyDaysFreeView;

import app.model.ModelReader;
import app.navview.ListAdapterContract;

public final class AdapterBinder implements Model.Listener {
    public final ModelReader modelReader;
    public final MobileThirtyDaysFreeView thirtyDaysView;

    public AdapterBinder(ModelReader modelReader, MobileThirtyDaysFreeView thirtyDaysView) {
        this.modelReader = modelReader;
        this.thirtyDaysView = thirtyDaysView;
    }

    @Override
    public final void onChanged() {
        ListAdapterContract listAdapterContract = (ListAdapterContract) this.modelReader.getObject(NavThirtyDaysFreeView.ThirtyDaysFreeProperty.LIST_ADAPTER);
        // A null contract leaves the current adapter in place, and each non-null change builds a
        // fresh wrapper.
        if (listAdapterContract != null) {
            this.thirtyDaysView.benefitsList.setAdapter(this.thirtyDaysView.new BenefitsAdapter(listAdapterContract));
        }
    }
}
