/*
 * Copies the VISIBILITY value from a PrilaRia view's model to both its root view and the model of
 * its label. When the value is null, both are left unchanged.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkPrilaRiaView;
import com.obsatro.navui.viewkit.NavMohawkPrilaRiaView;

import app.navview.Visibility2;
import app.screen.NavUtils;

public final class PrilaRiaVisibilityBinder implements Model.Listener {
    @Override
    public final void onChanged() {
        SigMohawkPrilaRiaView sigMohawkPrilaRiaView = this.view;
        Visibility2 visibility = (Visibility2) sigMohawkPrilaRiaView.model.getObject(NavMohawkPrilaRiaView.PrilaRiaViewKey.VISIBILITY);
        if (visibility != null) {
            // The root view receives the enum's int value and is updated only if that value
            // differs. The label model receives the enum itself.
            NavUtils.setVisibilityIfChanged(sigMohawkPrilaRiaView.rootView, visibility.value);
            sigMohawkPrilaRiaView.prilaRiaLabel.getModel().putEnum(NavLabel.Attribute.VISIBILITY, visibility);
        }
    }

    public PrilaRiaVisibilityBinder(SigMohawkPrilaRiaView view) {
        this.view = view;
    }

    public final SigMohawkPrilaRiaView view;
}
