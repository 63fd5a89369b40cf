/*
 * Consumer that receives a route comparison panel model and copies its drive-button text, no-route
 * text and drive-button-enabled flag into a route list item transaction. It then registers a
 * DriveButtonBinder on the panel model for later changes to the enabled flag. The transaction is
 * not committed here; committing is left to whoever supplied it.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteListItemView;

import app.data.ValueConsumer;
import app.ui.descriptor.string.StringDescriptor;

public final class RouteComparisonBinder implements ValueConsumer {

    public final ModelTransaction transaction;
    public final SigRouteComparisonPanelView.RouteItemViewHolder listener;


    /**
     * Constructs a new {@link app.navui.binding.RouteComparisonBinder} instance.
     */
    public RouteComparisonBinder(ModelTransaction transaction, SigRouteComparisonPanelView.RouteItemViewHolder listener) {
        this.transaction = transaction;
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        ModelTransaction transaction = this.transaction;
        SigRouteComparisonPanelView.RouteItemViewHolder listener = this.listener;
        // The value must be a Model; both text entries must hold StringDescriptor values or null.
        Model model = (Model) value;
        transaction.putStringDescriptor(NavRouteListItemView.Attributes.DRIVE_BUTTON_TEXT,
                (StringDescriptor) model.getObject(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_TEXT));
        transaction.putStringDescriptor(
                NavRouteListItemView.Attributes.NO_ROUTE_POSSIBLE_TEXT,
                (StringDescriptor) model.getObject(NavRouteComparisonPanelView.Attributes.NO_ROUTE_POSSIBLE_TEXT));
        // When the panel model has no enabled flag, the button is treated as enabled (default
        // true).
        transaction.putBoolean(
                NavRouteListItemView.Attributes.DRIVE_BUTTON_ENABLED,
                model.getBoolean(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_ENABLED, true));
        // Each accept call registers one more listener on the panel model for the same attribute.
        model.addModelChangedListener(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_ENABLED,
                new DriveButtonBinder(model, listener));
    }
}
