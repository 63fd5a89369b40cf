/*
 * Model listener that reads the toggle setting's icon drawable from the model, recomputes the
 * view's padding, then sets the drawable on the icon.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigToggleSettingView;
import com.obsatro.navui.viewkit.NavToggleSettingView;

public final class ToggleSettingIconBinder implements Model.Listener {

    public final SigToggleSettingView view;


    public ToggleSettingIconBinder(SigToggleSettingView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigToggleSettingView receiver = this.view;
        // The stored value must be a Drawable or null; any other type throws ClassCastException.
        Drawable iconDrawable = (Drawable) receiver.model.getObject(NavToggleSettingView.ToggleSettingProperty.ICON);
        receiver.updatePadding();
        receiver.icon.setImageDrawable(iconDrawable);
    }
}
