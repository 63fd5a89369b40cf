/*
 * On each model change, shows the popup's destination icon and estimated arrival time from the
 * model's destination info. When that info equals DestinationInfo.EMPTY, both views are hidden and
 * nothing else changes. Otherwise the icon descriptor is applied, and the arrival text is built
 * from the quantity's value and unit.
 */
package app.navui.binding;

import android.view.View;

import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.parking.info.DestinationInfo;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigWeatherInfoPopupView;
import com.obsatro.navui.viewkit.NavWeatherInfoPopupView;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherInfoPopupUpdater implements Model.Listener {

    public final SigWeatherInfoPopupView view;

    @Override
    public final void onChanged() {
        SigWeatherInfoPopupView view = this.view;

        DestinationInfo destInfo = (DestinationInfo) view.model.getObject(NavWeatherInfoPopupView.WeatherInfoPopupProperty.DESTINATION_INFO);
        if (DestinationInfo.EMPTY.equals(destInfo)) {
            view.destinationIcon.getView().setVisibility(View.GONE);
            view.estimatedTime.getView().setVisibility(View.GONE);
            // Returning here leaves the icon and time models holding their earlier contents while
            // the views are hidden.
            return;
        }

        // Both views are made visible again here because an earlier EMPTY value may have hidden
        // them.
        view.destinationIcon.getView().setVisibility(View.VISIBLE);
        view.estimatedTime.getView().setVisibility(View.VISIBLE);

        view.destinationIcon.getModel().putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, destInfo.icon);

        Model<NavLabel.Attribute> timeModel = view.estimatedTime.getModel();
        QuantityDescriptor eta = destInfo.estimatedTimeOfArrival;
        StringDescriptor value = eta.value;
        StringDescriptor unit = eta.unit;

        StringDescriptor finalText;
        // A unit equal to the empty descriptor leaves the value alone. Otherwise the text joins
        // value, space and unit, so "12" and "min" become "12 min".
        if (!Intrinsics.areEqual(unit, EmptyStringDescriptor.EMPTY)) {
            finalText = new ConcatenatingStringDescriptor(value, new StaticStringDescriptor(" "), unit);
        } else {
            finalText = value;
        }
        // The descriptor is stored rather than a resolved string, so the label resolves the text
        // itself.
        timeModel.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, finalText);
    }

    public WeatherInfoPopupUpdater(SigWeatherInfoPopupView view) {
        this.view = view;
    }
}
