/*
 * Destination row: the constructor inflates a ConstraintLayout row and fetches the name, arrival
 * time and charge percentage labels plus the charging container. setModelReader registers a
 * LabelUpdater for each label and one ChargingVisibilityUpdater, which reads the charging
 * visibility attribute and shows or hides the container held in chargingPart.
 */
package com.obsatro.navui.sigviewkit;

import app.screen.NavUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavLDEVRDestinationItemView;

import app.model.ModelReader;
import app.navui.binding.ModelBackedView;
import app.navview.ViewHost;

public final class SigLDEVRDestinationItemView extends ModelBackedView<NavLDEVRDestinationItemView.Attribute> implements NavLDEVRDestinationItemView {

    public final NavLabel destinationNameLabel;
    public final NavLabel arrivalTimeLabel;
    public final NavLabel chargePercentageLabel;
    /**
     * ChargingVisibilityUpdater reads this field directly to toggle its visibility.
     */
    public final View chargingPart;

    public SigLDEVRDestinationItemView(ViewHost viewContext, Context context, AttributeSet attrs)
    {
        this(viewContext, context, attrs, 0);
    }

    public SigLDEVRDestinationItemView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(viewContext, context);

        inflateView(ConstraintLayout.class, attrs, defStyle, 0, R.layout.navui_ldevr_destination_item_view);

        // The labels are fetched through NavUtils.requireInterfaceById; chargingPart below uses
        // plain findViewById.
        Object requiredView = NavUtils.requireInterfaceById(rootView, R.id.destnationLocation);
        destinationNameLabel = (NavLabel) requiredView;

        requiredView = NavUtils.requireInterfaceById(rootView, R.id.destinationArrivalTime);
        arrivalTimeLabel = (NavLabel) requiredView;

        requiredView = NavUtils.requireInterfaceById(rootView, R.id.destinationPercentage);
        chargePercentageLabel = (NavLabel) requiredView;

        chargingPart = rootView.findViewById(R.id.chargingPart);
    }

    /**
     * The listener key and the mapped attribute are the same, so the label's text filter is
     * rebuilt when its own attribute changes.
     */
    public final void bindLabel(ModelReader<NavLDEVRDestinationItemView.Attribute> modelReader, NavLabel label, NavLDEVRDestinationItemView.Attribute attribute) {
        modelReader.addModelChangedListener(attribute, new LabelUpdater(modelReader, label, attribute));
    }

    @Override
    public void setModelReader(ModelReader<NavLDEVRDestinationItemView.Attribute> modelReader)
    {
        // A null reader registers nothing; each call with a non-null reader adds four listeners.
        if (modelReader != null) {
            bindLabel(modelReader, destinationNameLabel, NavLDEVRDestinationItemView.Attribute.DESTINATION_NAME);
            bindLabel(modelReader, arrivalTimeLabel, NavLDEVRDestinationItemView.Attribute.ARRIVAL_TIME);
            bindLabel(modelReader, chargePercentageLabel, NavLDEVRDestinationItemView.Attribute.CHARGE_PERCENTAGE);

            // The updater is given this view so it can reach chargingPart.
            modelReader.addModelChangedListener(NavLDEVRDestinationItemView.Attribute.DESTINATION_CHARGING_VISIBILITY, new ChargingVisibilityUpdater(modelReader, this));
        }
    }
}
