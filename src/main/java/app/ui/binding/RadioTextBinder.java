/*
 * Sets a radio button's text from the text descriptor in its bound model, resolved with the
 * button's context, on each model change. The button's stored typeface is then applied again.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockRadioButton;

public final class RadioTextBinder implements Model.Listener
{

    public final StockRadioButton radioButton;

    @Override
    public final void onChanged()
    {
        radioButton.setText(radioButton.boundModel.getString(NavRadioButton.Attribute.TEXT_DESCRIPTOR, radioButton.getContext()));
        radioButton.setNavTypeface(radioButton.navTypeface);
    }

    public RadioTextBinder(StockRadioButton radioButton) {
        this.radioButton = radioButton;
    }
}
