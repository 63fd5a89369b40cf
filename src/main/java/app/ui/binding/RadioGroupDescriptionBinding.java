/*
 * Model listener that copies the group's item descriptions, by index, into each radio button's own
 * model.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.controlport.NavRadioGroup;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockRadioGroup;

public final class RadioGroupDescriptionBinding implements Model.Listener
{
    public final StockRadioGroup radioGroup;

    public RadioGroupDescriptionBinding(final StockRadioGroup radioGroup)
    {
        this.radioGroup = radioGroup;
    }

    @Override
    public final void onChanged()
    {
        final String[] descriptions = (String[]) radioGroup.boundModel.getObject(NavRadioGroup.Attribute.ITEM_DESCRIPTIONS);
        // Nothing is written unless there is exactly one description per button. Example: three
        // buttons with two descriptions leaves every button unchanged, so partial updates never
        // happen.
        if (descriptions == null || descriptions.length != radioGroup.radioButtons.size())
        {
            return;
        }
        for (int i = 0; i < radioGroup.radioButtons.size(); i++)
        {
            radioGroup.radioButtons.get(i).getModel().putString(NavRadioButton.Attribute.DESCRIPTION, descriptions[i]);
        }
    }

}
