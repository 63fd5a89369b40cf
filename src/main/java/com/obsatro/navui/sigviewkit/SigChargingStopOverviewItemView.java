/*
 * Displays one charging stop in an overview list: icon, charging power, arrival time, address,
 * start and end charge percentages, charging time and a station-info block. Construction inflates
 * the layout and caches each child control. setModelReader then gives every child its own filter
 * model over the same reader. Each filter exposes one item attribute as that child's display
 * property. The station-info block is driven by a listener on the reader instead. Passing a null
 * reader removes the models from the children.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavImage.ImageProperty;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavChargingStopOverviewItemView;
import com.obsatro.navui.viewkit.NavChargingStopOverviewItemView.ChargingStopOverviewItemAttribute;

import app.navui.binding.ModelBackedView;
import app.navui.binding.StyleAttrIds;
import app.model.FilterModel2;
import app.model.ModelReader;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;

public final class SigChargingStopOverviewItemView extends ModelBackedView<ChargingStopOverviewItemAttribute> implements NavChargingStopOverviewItemView {

    /**
     * Child controls cached by inflateView; setModelReader assumes they are all set.
     */
    public NavImage mainIcon;
    public NavImage chargingPowerIcon;
    public NavLabel chargingPowerText;
    public NavLabel arrivalTime;
    public NavLabel addressInfo;
    public NavLabel startPercentage;
    public NavLabel endPercentage;
    public NavLabel chargingSeparator;
    public ConstraintLayout chargingStationInfo;
    public NavQuantity chargingTime;

    /*
     * CONSTRUCTORS
     */
    public SigChargingStopOverviewItemView(ViewHost viewContext, Context context, AttributeSet attr) {
        // Style value 0 means inflation falls back to no extra style.
        this(viewContext, context, attr, 0);
    }

    public SigChargingStopOverviewItemView(final ViewHost viewContext, final Context context, final AttributeSet attr, final int viewStyle) {
        super(viewContext, context);
        // Calls the overridden inflateView, so all child fields are filled before the constructor
        // returns.
        inflateView(LinearLayout.class, attr, viewStyle, 0, R.layout.navui_sigchargingstopitemview);

        TypedArray styleAttributes = context.obtainStyledAttributes(attr, StyleAttrIds.panelGridView, viewFlags, 0);
        styleAttributes.recycle();
    }

    @Override
    public void inflateView(
        final Class<? extends ViewGroup> createAs, final AttributeSet attrs, final int styleAttr, final int defStyleRes, final int viewLayout
    ) {
        super.inflateView(createAs, attrs, styleAttr, defStyleRes, viewLayout);

        // Each control is found through findViewTyped, which yields the control type used by the
        // casts.
        mainIcon = (NavImage) findViewTyped(R.id.mainIcon);

        chargingPowerIcon = (NavImage) findViewTyped(R.id.chargingPowerIcon);

        chargingPowerText = (NavLabel) findViewTyped(R.id.chargingPowerText);

        arrivalTime = (NavLabel) findViewTyped(com.obsatro.gplay.navapp.nds.R.id.time);

        addressInfo = (NavLabel) findViewTyped(R.id.location);

        startPercentage = (NavLabel) findViewTyped(R.id.startPercentage);

        endPercentage = (NavLabel) findViewTyped(R.id.endPercentage);

        chargingSeparator = (NavLabel) findViewTyped(R.id.textSeparator);

        // The station-info block is a plain layout, not a model-backed control, so it is looked up
        // on rootView directly and has no model of its own.
        chargingStationInfo = (ConstraintLayout) rootView.findViewById(R.id.chargingStationInfo);

        chargingTime = (NavQuantity) findViewTyped(R.id.chargingTimePerStop);
    }

    @Override
    public void setModelReader(final ModelReader<ChargingStopOverviewItemAttribute> reader) {
        if (reader != null) {
            // The filter maps the image's DRAWABLE_DESCRIPTOR onto the item's MAIN_ICON, so a new
            // MAIN_ICON in the reader appears as this icon's drawable.
            mainIcon.setModel(FilterModel2.FilterModelFactory.instance.create(reader, ImageProperty.class).addFilter(ImageProperty.DRAWABLE_DESCRIPTOR, ChargingStopOverviewItemAttribute.MAIN_ICON));

            // The label filters below all work the same way: the label's TEXT_DESCRIPTOR reads one
            // item attribute, here ADDRESS_INFO for the location label.
            addressInfo.setModel(FilterModel2.FilterModelFactory.instance.create(reader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ChargingStopOverviewItemAttribute.ADDRESS_INFO));

            chargingPowerText.setModel(FilterModel2.FilterModelFactory.instance.create(reader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ChargingStopOverviewItemAttribute.CHARGING_POWER_TEXT));

            startPercentage.setModel(FilterModel2.FilterModelFactory.instance.create(reader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ChargingStopOverviewItemAttribute.START_PERCENTAGE));

            endPercentage.setModel(FilterModel2.FilterModelFactory.instance.create(reader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ChargingStopOverviewItemAttribute.END_PERCENTAGE));

            arrivalTime.setModel(FilterModel2.FilterModelFactory.instance.create(reader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ChargingStopOverviewItemAttribute.ARRIVAL_TIME));

            chargingPowerIcon.setModel(FilterModel2.FilterModelFactory.instance.create(reader, ImageProperty.class).addFilter(ImageProperty.DRAWABLE_DESCRIPTOR, ChargingStopOverviewItemAttribute.CHARGING_POWER_ICON));

            // Charging time is bound as a quantity value rather than a text descriptor, so
            // NavQuantity does the formatting.
            chargingTime.setModel(FilterModel2.FilterModelFactory.instance.create(reader, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.QUANTITY, ChargingStopOverviewItemAttribute.CHARGING_TIME));

            chargingSeparator.setModel(FilterModel2.FilterModelFactory.instance.create(reader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ChargingStopOverviewItemAttribute.CHARGING_SEPARATOR));

            // The station-info visibility has no filter model, so this listener reads the
            // Visibility2 enum itself whenever that attribute changes.
            reader.addModelChangedListener(ChargingStopOverviewItemAttribute.CHARGING_STATION_INFO_VISIBILITY, new Model.Listener() {
                @Override
                public final void onChanged() {
                    Visibility2 visibility = (Visibility2) reader.getEnum(ChargingStopOverviewItemAttribute.CHARGING_STATION_INFO_VISIBILITY);
                    // A null value leaves the block as it is; otherwise its value field goes to
                    // setVisibilityIfChanged, which leaves the view untouched when the visibility
                    // is already the same.
                    if (visibility != null) {
                        ConstraintLayout constraintLayout = chargingStationInfo;
                        NavUtils.setVisibilityIfChanged(constraintLayout, visibility.value);
                    }
                }
            });
        } else {
            // Clears the model of each bound control; the station-info block keeps whatever
            // visibility it last had.
            mainIcon.setModel(null);

            chargingPowerIcon.setModel(null);

            chargingPowerText.setModel(null);

            arrivalTime.setModel(null);

            addressInfo.setModel(null);

            startPercentage.setModel(null);

            endPercentage.setModel(null);

            chargingTime.setModel(null);

            chargingSeparator.setModel(null);
        }
    }
}
