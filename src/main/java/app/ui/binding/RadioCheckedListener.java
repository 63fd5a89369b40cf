/*
 * Relays check-state changes of a radio button to every state change listener registered in its
 * bound model. Each listener gets the compound button and the new checked state.
 */
package app.ui.binding;

import android.widget.CompoundButton;

import app.text.FocusChangeListener;
import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.stockcontrolport.StockRadioButton;

import java.util.Iterator;

public final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener
{

    public final StockRadioButton radioButton;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // With a null bound model no listener is notified.
        if (radioButton.boundModel != null) {
            FocusChangeListener focusChangeListener;

            // The loop's update clause makes the call after the body has fetched the next
            // listener, so each listener is called exactly once.
            for (Iterator iterator = radioButton.boundModel.getModelCallbacks(NavRadioButton.Attribute.STATE_CHANGE_LISTENER).iterator(); iterator.hasNext(); focusChangeListener.onFocusChanged(buttonView, isChecked)) {
                focusChangeListener = (FocusChangeListener) iterator.next();
            }
        }
    }

    public RadioCheckedListener(StockRadioButton radioButton)
    {
        this.radioButton = radioButton;
    }
}
