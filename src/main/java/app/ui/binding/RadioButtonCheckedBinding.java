/*
 * Model listener that mirrors the CHECKED attribute onto the radio button.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockRadioButton;

public final class RadioButtonCheckedBinding implements Model.Listener
{
    public final StockRadioButton radioButton;

    public RadioButtonCheckedBinding(final StockRadioButton radioButton)
    {
        this.radioButton = radioButton;
    }

    @Override
    public final void onChanged()
    {
        // An unset CHECKED value reads as false, which unchecks the button.
        radioButton.setChecked(radioButton.boundModel.getBoolean(NavRadioButton.Attribute.CHECKED, false));
    }
}
