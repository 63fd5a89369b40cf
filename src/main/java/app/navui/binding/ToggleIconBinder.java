/*
 * On model change, sets the toggle row's icon background from ICON_BACKGROUND, then has the view
 * update its padding.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigToggleSettingView;
import com.obsatro.navui.viewkit.NavToggleSettingView;

public final class ToggleIconBinder implements Model.Listener {

    public final SigToggleSettingView view;

    public ToggleIconBinder(SigToggleSettingView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        Drawable drawable = (Drawable) view.model.getObject(NavToggleSettingView.ToggleSettingProperty.ICON_BACKGROUND);
        view.icon.getView().setBackground(drawable);
        // Runs after setBackground, which on Android can apply the drawable's own padding to the
        // view.
        view.updatePadding();
    }
}
