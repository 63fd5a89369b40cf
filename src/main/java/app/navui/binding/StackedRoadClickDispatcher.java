/*
 * Click listener that passes one click on the stacked road view to every CLICK_LISTENER callback
 * in the view's model, in the model's iteration order.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigStackedRoadView;
import com.obsatro.navui.viewkit.stackedroad.NavStackedRoadView;

import app.text.ClickListener;

import java.util.Iterator;

public final class StackedRoadClickDispatcher implements View.OnClickListener {
    public final SigStackedRoadView stackedRoadView;

    public StackedRoadClickDispatcher(SigStackedRoadView sigStackedRoadView) {
        this.stackedRoadView = sigStackedRoadView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SigStackedRoadView stackedRoadView = this.stackedRoadView;
        int initMarker = SigStackedRoadView.INIT_MARKER;
        // With no registered callbacks the click does nothing.
        Iterator it = stackedRoadView.model.getModelCallbacks(NavStackedRoadView.Property.CLICK_LISTENER).iterator();
        while (it.hasNext()) {
            // Each callback must be a ClickListener, or the cast throws.
            ClickListener listener = (ClickListener) it.next();
            listener.onClick(view);
        }
    }
}
