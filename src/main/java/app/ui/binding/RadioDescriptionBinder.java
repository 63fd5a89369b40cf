/*
 * Copies a radio button's description from its bound model into the secondary label, and shows
 * that label only when the description is non-empty.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.view.View;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockRadioButton;

public final class RadioDescriptionBinder implements Model.Listener
{

    public final StockRadioButton radioButton;

    @Override
    public final void onChanged()
    {
        String description = radioButton.boundModel.getString(NavRadioButton.Attribute.DESCRIPTION);

        // The text is written even when it is null or empty, so an old description is replaced
        // before the label is hidden.
        radioButton.secondaryLabel.getModel().putString(NavLabel.Attribute.TEXT, description);
        radioButton.secondaryLabel.getView().setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    public RadioDescriptionBinder(StockRadioButton radioButton)
    {
        this.radioButton = radioButton;
    }
}
