/*
 * Current-location row: the constructor inflates the row and fetches three labels and the charge
 * container, and setModelReader attaches listeners to the reader. Three ChargeLabelUpdater
 * listeners rebind label text, and two VisibilityUpdater listeners, of kinds 0 and 1, toggle the
 * charging-stops label and the charge part.
 */
package com.obsatro.navui.sigviewkit;

import app.screen.NavUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavLDEVRCurrentLocationItemView;

import app.model.ModelReader;
import app.navui.binding.ModelBackedView;
import app.navview.ViewHost;

public final class SigLDEVRCurrentLocationItemView extends ModelBackedView<NavLDEVRCurrentLocationItemView.Attribute> implements NavLDEVRCurrentLocationItemView {

    public final NavLabel numChargingStopsLabel;
    public final NavLabel currentLocationLabel;
    public final NavLabel currentChargeLabel;
    public final LinearLayout currentChargePart;

    public SigLDEVRCurrentLocationItemView(ViewHost viewContext, Context context, AttributeSet attrs)
    {
        this(viewContext, context, attrs, 0);
    }

    public SigLDEVRCurrentLocationItemView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(viewContext, context);

        inflateView(LinearLayout.class, attrs, defStyle, 0, R.layout.navui_ldevr_current_location_item_view);

        // The three labels go through NavUtils.requireInterfaceById, whereas the charge part below
        // uses plain findViewById.
        Object requiredView = NavUtils.requireInterfaceById(rootView, R.id.navui_ldevr_numberOfChargingStops);
        numChargingStopsLabel = (NavLabel) requiredView;

        requiredView = NavUtils.requireInterfaceById(rootView, R.id.navui_ldevr_currentLocationView);
        currentLocationLabel = (NavLabel) requiredView;

        requiredView = NavUtils.requireInterfaceById(rootView, R.id.currentCharge);
        currentChargeLabel = (NavLabel) requiredView;

        currentChargePart = (LinearLayout) rootView.findViewById(R.id.currentChargePart);
    }

    /**
     * The listener is registered under the same attribute the label shows, so the label's text
     * filter is rebuilt when that attribute changes.
     */
    public final void bindLabel(ModelReader<NavLDEVRCurrentLocationItemView.Attribute> modelReader, NavLabel label, NavLDEVRCurrentLocationItemView.Attribute attribute) {
        modelReader.addModelChangedListener(attribute, new ChargeLabelUpdater(modelReader, label, attribute));
    }

    @Override
    public void setModelReader(ModelReader<NavLDEVRCurrentLocationItemView.Attribute> modelReader)
    {
        // A null reader registers nothing; each call with a non-null reader adds five listeners.
        if (modelReader != null) {
            bindLabel(modelReader, currentChargeLabel, NavLDEVRCurrentLocationItemView.Attribute.CURRENT_CHARGE_PERCENTAGE);
            bindLabel(modelReader, numChargingStopsLabel, NavLDEVRCurrentLocationItemView.Attribute.NUM_CHARGING_STOPS);
            bindLabel(modelReader, currentLocationLabel, NavLDEVRCurrentLocationItemView.Attribute.CURRENT_LOCATION);

            // Kind 0 drives the charging-stops label and kind 1 the current charge part; each
            // updater reads the visibility attribute it is registered on.
            modelReader.addModelChangedListener(NavLDEVRCurrentLocationItemView.Attribute.NUM_CHARGING_STOPS_VISIBILITY, new VisibilityUpdater(0, modelReader, this));
            modelReader.addModelChangedListener(NavLDEVRCurrentLocationItemView.Attribute.CURRENT_CHARGE_VISIBILITY, new VisibilityUpdater(1, modelReader, this));
        }
    }
}
