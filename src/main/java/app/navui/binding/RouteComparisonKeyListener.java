/*
 * Lets the key pad start a route from the comparison panel. Releasing the D-pad center or Enter
 * key on an item reads the route from the view's tag and forwards it as a drive-button click.
 */
package app.navui.binding;

import android.view.KeyEvent;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

public final class RouteComparisonKeyListener implements View.OnKeyListener {

    public final SigRouteComparisonPanelView comparisonPanelView;

    public RouteComparisonKeyListener(final SigRouteComparisonPanelView comparisonPanelView) {
        this.comparisonPanelView = comparisonPanelView;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        SigRouteComparisonPanelView comparisonPanelView = this.comparisonPanelView;
        boolean handled = false;
        // Only ACTION_UP counts, so one press fires once, while other keys and key-downs return
        // false and are left to other handlers.
        if (KeyEvent.ACTION_UP == event.getAction() && (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)) {
            NavRouteComparisonPanelView.RouteItem tag = (NavRouteComparisonPanelView.RouteItem) view.getTag(R.id.navui_sigRouteComparisonItemTag);
            comparisonPanelView.notifyDriveButtonClicked(tag);
            handled = true;
        }
        return handled;
    }
}
