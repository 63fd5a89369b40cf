/*
 * On model change, passes the maximum available road shield height from the view's model to its
 * label.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkPrilaRiaView;
import com.obsatro.navui.viewkit.NavMohawkPrilaRiaView;

public final class MohawkShieldHeightBinder implements Model.Listener {

    public final SigMohawkPrilaRiaView view;

    public MohawkShieldHeightBinder(SigMohawkPrilaRiaView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        // Read as a boxed Integer and passed on unchanged, with no default applied.
        Integer height = (Integer) view.model.getObject(NavMohawkPrilaRiaView.PrilaRiaViewKey.MAX_AVAILABLE_ROAD_SHIELD_HEIGHT);
        view.prilaRiaLabel.setMaxPrilaRiaHeight(height);
    }
}
