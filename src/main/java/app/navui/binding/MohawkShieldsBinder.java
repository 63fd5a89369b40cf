/*
 * Model listener that, on each change, only asks the view's primary shield binding to refresh.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadShieldsView;

public final class MohawkShieldsBinder implements Model.Listener {

    public final SigMohawkRoadShieldsView view;


    public MohawkShieldsBinder(SigMohawkRoadShieldsView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        this.view.primaryShieldBinding.refresh();
    }
}
