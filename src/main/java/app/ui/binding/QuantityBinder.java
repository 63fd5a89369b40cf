/*
 * Splits a quantity descriptor from a quantity view's bound model into two label models: the value
 * goes to the text model and the unit to the descriptor model. It then fires the quantity's own
 * model callback, and it runs on each change of the bound model.
 */
package app.ui.binding;

import app.text.quantity.QuantityDescriptor;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockQuantity;

public final class QuantityBinder implements Model.Listener
{

    public final StockQuantity quantity;

    /**
     * Receives the quantity's value as its text descriptor.
     */
    public final FilterModel textModel;

    /**
     * Receives the quantity's unit as its text descriptor.
     */
    public final FilterModel descriptorModel;

    @Override
    public final void onChanged()
    {
        QuantityDescriptor quantityDescriptor = (QuantityDescriptor) quantity.boundModel.getObject(NavQuantity.Attribute.QUANTITY);

        if (quantityDescriptor != null) {
            textModel.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, quantityDescriptor.value);
            descriptorModel.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, quantityDescriptor.unit);
            StockQuantity stockquantity = quantity;
            // Only the unit, resolved to text with the view's context, drives the bidi reordering.
            // With no quantity this step is skipped.
            stockquantity.reorderForBidi(quantityDescriptor.unit.resolve(stockquantity.getContext()));
        } else {
            // A null quantity clears both label models, so no stale value or unit remains.
            textModel.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, null);
            descriptorModel.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, null);
        }

        // Called on both paths, so the callback fires after every change, including a clear.
        quantity.modelCallback.onChanged();
    }

    public QuantityBinder(StockQuantity quantity, FilterModel textModel, FilterModel descriptorModel)
    {
        this.quantity = quantity;
        this.textModel = textModel;
        this.descriptorModel = descriptorModel;
    }
}
