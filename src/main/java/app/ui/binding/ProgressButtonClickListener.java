/*
 * Handles a click on a progress button by setting its progress to full and marking progress as
 * disabled. It then notifies every click listener registered in the button's model, passing the
 * button itself.
 */
package app.ui.binding;

import android.view.View;

import app.model.ModelReader;
import app.text.ClickListener;
import com.obsatro.navui.controlport.NavProgressButton;
import com.obsatro.navui.stockcontrolport.StockProgressButton;

import java.util.Iterator;

public final class ProgressButtonClickListener implements View.OnClickListener
{

    public final StockProgressButton progressButton;

    @Override
    public final void onClick(View view)
    {
        // The button state changes before any callback runs, so listeners see level 100 and
        // progress disabled.
        progressButton.setProgressLevel(100);
        progressButton.isProgressDisabled = true;
        ModelReader<NavProgressButton.Attribute> model = progressButton.model;

        // Without a model the state still changes, but no listener is called.
        if (model != null) {
            for (Iterator iterator = model.getModelCallbacks(NavProgressButton.Attribute.CLICK_LISTENER).iterator(); iterator.hasNext();) {
                ClickListener clickListener = (ClickListener) iterator.next();
                clickListener.onClick(progressButton);
            }
        }
    }

    public ProgressButtonClickListener(StockProgressButton progressButton)
    {
        this.progressButton = progressButton;
    }
}
